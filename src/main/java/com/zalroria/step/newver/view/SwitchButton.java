/*
 * Draws a toggle switch as a rounded track with a circular thumb and animates it between two
 * states. onSizeChanged fixes the geometry (track rectangle, corner and thumb radius, and the two
 * thumb end positions), and onDraw paints purely from those fields. onClick and setCurStatus
 * change status and start an animation that moves circleX and blends the track colour between gray
 * and green, but only onClick notifies the registered listener. The thumb's on and off colours
 * come from their setters and stay 0 until those run.
 */
package com.zalroria.step.newver.view;

import app.log.StepUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalroria.step.R;

public class SwitchButton extends View implements View.OnClickListener {
    public int backgroundColor;
    public Paint backgroundPaint;
    public float circleX;
    /**
     * Remains 0 until the first onSizeChanged call sets it from the height.
     */
    public int cornerRadius = 0;
    /**
     * Length in milliseconds of the next animateToggle run; onClick sets it to 300 and
     * setCurStatus sets it to 0.
     */
    public int duration = 200;
    public int greenColor;
    public int grayColor;
    public int height;
    public CheckedChangeListener listener;
    public int leftX;
    public int offColor;
    public int onColor;
    public float radius;
    public RectF rect;
    public int rightX;
    public SwitchState status = SwitchState.CLOSE;
    public int centerY;
    public int thumbColor;
    public Paint thumbPaint;
    public int width;

    public interface CheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public enum SwitchState {
        OPEN,
        CLOSE
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public SwitchButton(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        // Reads the SwitchView attributes over the given default style resource. Only indices 0
        // and 1 are used, for the thumb and track colours; any other attribute is ignored.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(set, R.styleable.SwitchView, defStyleAttr, 2131886855);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i <indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.thumbColor = obtainStyledAttributes.getColor(index, Color.BLACK);
            } else if (index == 1) {
                this.backgroundColor = obtainStyledAttributes.getColor(index, Color.GRAY);
            }
        }
        obtainStyledAttributes.recycle();
        this.grayColor = StepUtils.parseColor("#DCDCDC");
        this.greenColor = StepUtils.parseColor("#34EA4D");
        this.thumbPaint = createPaint(this.thumbColor, Paint.Style.FILL);
        // The track paint starts black whatever the backgroundColor attribute says, and the colour
        // animation later overwrites it with blends between gray and green.
        this.backgroundPaint = createPaint(StepUtils.parseColor("#000000"), Paint.Style.FILL);
        this.status = SwitchState.CLOSE;
        setOnClickListener(this);
    }

    /**
     * Plays two animators together for duration milliseconds: one moves circleX from fromX to toX,
     * the other blends the track colour from fromColor to toColor. Each frame calls postInvalidate
     * so onDraw repaints with the new values. With duration 0, as setCurStatus sets it, the set
     * goes straight to its end values.
     */
    public final void animateToggle(int fromX, int toX, int fromColor, int toColor) {
        ValueAnimator anim = ValueAnimator.ofFloat(((float) fromX), (float) toX);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SwitchButton.this.circleX = ((Float) animation.getAnimatedValue()).floatValue();
                SwitchButton.this.postInvalidate();
            }
        });
        // ArgbEvaluator interpolates each colour channel on its own, so halfway through the track
        // colour sits at the midpoint of each channel.
        ValueAnimator animBg = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animBg.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                SwitchButton.this.backgroundColor = ((Integer) animation.getAnimatedValue()).intValue();
                if (SwitchButton.this.backgroundPaint != null) {
                    SwitchButton.this.backgroundPaint.setColor(SwitchButton.this.backgroundColor);
                }
                SwitchButton.this.postInvalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim, animBg);
        animatorSet.setDuration((long) this.duration);
        // Block clicks while the toggle animation runs
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                SwitchButton.this.setClickable(true);
            }

            @Override
            public final void onAnimationStart(Animator animation) {
                SwitchButton.this.setClickable(false);
            }
        });
        animatorSet.start();
    }

    /**
     * Anti-aliasing and dithering smooth the circle and corner edges. Stroke width, text size, cap
     * and join have no visible effect on the filled shapes this view draws.
     */
    public final Paint createPaint(int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth((float) 0);
        paint.setDither(true);
        paint.setTextSize(0.0f);
        paint.setStyle(style);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public int getOffColor() {
        return this.offColor;
    }

    public int getOnColor() {
        return this.onColor;
    }

    @Override
    public final void onClick(View v) {
        this.duration = 300;
        // The state flips before the branch, so the branch reads the new state. Going to CLOSE
        // slides the thumb from rightX to leftX and fades the track from green to gray.
        this.status = this.status == SwitchState.CLOSE ? SwitchState.OPEN : SwitchState.CLOSE;
        if (this.status == SwitchState.CLOSE) {
            this.thumbPaint.setColor(this.offColor);
            animateToggle(this.rightX, this.leftX, this.greenColor, this.grayColor);
        } else {
            this.thumbPaint.setColor(this.onColor);
            animateToggle(this.leftX, this.rightX, this.grayColor, this.greenColor);
        }
        if (this.listener != null) {
            // The listener receives true when the switch is now OPEN. It runs as soon as the
            // animation has started, not when it ends.
            this.listener.onCheckedChanged(this.status == SwitchState.OPEN);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float f = (float) this.cornerRadius;
        float f2 = (float) this.cornerRadius;
        Paint paint = this.backgroundPaint;
        canvas.drawRoundRect(rect, f, f2, paint);
        canvas.drawCircle(this.circleX, (float) this.centerY, this.radius, this.thumbPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = widthMeasureSpec;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. In either mode the
        // dimension is replaced by an exact 120 dp width or 60 dp height, while EXACTLY specs pass
        // through. The last super.onMeasure call sets the measured size from these specs.
        if (widthMode == Integer.MIN_VALUE || widthMode == 0) {
            width = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0f, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        if (heightMode == Integer.MIN_VALUE || heightMode == 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // All geometry comes from the height. For a 120 by 60 view, the track spans (5,10) to
        // (115,50) with corner radius 20, and the thumb radius is (40 - 10) / 2 = 15. That puts
        // leftX at 25 and rightX at 120 - 10 - 15 = 95, so the thumb edge stays 10 px inside
        // either end.
        this.height = h;
        int width = w;
        this.width = width;
        this.centerY = this.height / 2;
        int radius2 = this.height / 6;
        int ll = width - 5;
        int bb = (this.height * 5) / 6;
        this.rect = new RectF(5.0f, (float) radius2, (float) ll, (float) bb);
        this.cornerRadius = this.height / 3;
        this.radius = ((this.height * 2) / 3.0f - 10.0f) / 2.0f;
        // Places the thumb at the end that matches the current state whenever the size changes.
        this.leftX = (int) (this.radius + 10.0f);
        this.rightX = (int) ((((float) this.width) - 10.0f) - this.radius);
        this.circleX = this.status == SwitchState.OPEN ? (float) this.rightX : this.radius + 10.0f;
    }

    public void setCurStatus(SwitchState status) {
        // A zero duration makes the change appear at once. Unlike onClick, no listener is
        // notified, and the animation runs even when status already had this value. If this runs
        // before the first layout, the thumb animates between zero positions, but the next
        // onSizeChanged places circleX from status.
        this.duration = 0;
        this.status = status;
        if (status == SwitchState.CLOSE) {
            this.thumbPaint.setColor(this.offColor);
            animateToggle(this.rightX, this.leftX, this.greenColor, this.grayColor);
            return;
        }
        this.thumbPaint.setColor(this.onColor);
        animateToggle(this.leftX, this.rightX, this.grayColor, this.greenColor);
    }

    public void setOffColor(int offColor) {
        this.offColor = offColor;
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setOnColor(int onColor) {
        this.onColor = onColor;
    }
}
