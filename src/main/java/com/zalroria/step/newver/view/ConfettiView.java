/*
 * Animates falling, spinning confetti rectangles. Each onDraw advances every particle in particles
 * one step, draws those still above the bottom edge, and requests another frame while any remain.
 * Once all have fallen past, animating is cleared and drawing stops until it is set again.
 */
package com.zalroria.step.newver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import app.log.StepUtils;

public class ConfettiView extends View {
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final Paint paint = new Paint();
    public final Random random = new Random();
    public boolean animating = false;

    public static final int[] PARTICLE_COLORS = {
            StepUtils.parseColor("#FFD700"),
            StepUtils.parseColor("#FF4500"),
            StepUtils.parseColor("#1E90FF"),
            StepUtils.parseColor("#32CD32"),
            StepUtils.parseColor("#FF69B4"),
            StepUtils.parseColor("#00FFFF")
    };

    /**
     * An inner class, so it can use the view's Random and size; speeds are per drawn frame, not
     * per unit of time.
     */
    public final class Particle {
        public float x, y;
        public float speedY, rotation, rotationSpeed;
        public float size;
        public int color;

        public Particle() {
            // With an unmeasured view, width falls back to 1000 and height to 500, which also
            // keeps nextInt from receiving zero.
            x = random.nextFloat() * (getWidth() == 0 ? 1000 : getWidth());
            y = -random.nextFloat() * 200;
            // Size is 15 to 34 px, fall speed 5 to 15 px per frame, and spin -10 to 10 degrees per
            // frame.
            size = 15 + random.nextInt(20);
            speedY = 5 + random.nextFloat() * 10;
            rotation = random.nextFloat() * 360;
            rotationSpeed = (random.nextFloat() - 0.5f) * 20;
            color = PARTICLE_COLORS[random.nextInt(PARTICLE_COLORS.length)];
            // This second assignment sets the starting height, between 0 and one view height above
            // the top edge.
            y = -random.nextInt(getHeight() == 0 ? 500 : getHeight());
        }

        public void update() {
            y += speedY;
            // Each step also drifts the particle sideways by up to 1 px either way.
            x += (random.nextFloat() - 0.5f) * 2;
            rotation += rotationSpeed;
        }
    }

    public ConfettiView(Context context) {
        super(context);
    }

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        boolean stillActive = false;
        for (Particle p : particles) {
            p.update();
            if (p.y < getHeight()) {
                stillActive = true;
                paint.setColor(p.color);
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                // The piece is a size by size/2 rectangle, rotated around its top-left corner at
                // the particle position.
                canvas.drawRect(0, 0, p.size, p.size / 2, paint);
                canvas.restore();
            }
        }
        if (stillActive) {
            postInvalidateOnAnimation();
        } else {
            animating = false;
        }
    }
}
