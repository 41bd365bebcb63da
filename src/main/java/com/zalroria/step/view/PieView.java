/*
 * Draws a prize wheel with one equal slice per label. Slices alternate between the two gradient
 * colours, and each one gets its label along the outer arc and an icon inside. Taps are then
 * mapped to the slice under them. onMeasure sets the square size, center and radius that onDraw
 * and onTouchEvent both read. onDraw also records each slice's start angle in sliceAngles, so a
 * tap is resolved against the layout of the last draw.
 */
package com.zalroria.step.view;

import app.log.StepUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalroria.step.R;

import java.util.Arrays;

public class PieView extends View {
    public Paint fillPaint;
    public int center;
    public Paint arcPaint;
    public Paint textPaint;
    public float textSize;
    public ObjectAnimator animator;
    public int radius;
    public int sweepOffset, sweepAngle, spareCount;
    /**
     * Slice texts in clockwise order from the 3 o'clock position; their count sets sliceCount and
     * the sizes of sliceBitmaps and sliceAngles.
     */
    public String[] labels = {
            "20 Coins",
            "30 Coins",
            "40 Coins",
            "60 Coins",
            "80 Coins",
            "100 Coins",
            "120 Coins",
            "20 Coins",
            "30 Coins",
            "Thanks!"

    };

    public Bitmap[] sliceBitmaps;
    public RectF bounds;
    public int sliceCount = labels.length;
    public int[] gradientColors = new int[]{
            StepUtils.parseColor("#9922f0"),
            StepUtils.parseColor("#fee94f")
    };
    /**
     * Only five icons are listed; the constructor picks iconResIds[i % 5], so the sixth slice
     * reuses the first icon, and so on.
     */
    public int[] iconResIds = new int[]{
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher,
            R.mipmap.ic_launcher,
    };
    /**
     * Start angle of each slice in degrees, written in ascending order by onDraw (0, 36, 72, ...
     * for ten slices); the binary search in onTouchEvent depends on that order.
     */
    public int[] sliceAngles;
    /**
     * 1-based number of the last tapped slice; labels[selectedIndex - 1] is its text.
     */
    public int selectedIndex;
    /**
     * Rotation in degrees, within one turn, at which the current spin comes to rest; set by the
     * screen that starts the spin.
     */
    public int stopAngle;

    public SpinListener listener;

    public String[] getmStrings() {
        return labels;
    }

    public void setListener(SpinListener listener) {
        this.listener = listener;
    }

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        sliceBitmaps = new Bitmap[labels.length];
        sliceAngles = new int[sliceCount];

        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 48, getResources().getDisplayMetrics());

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(StepUtils.parseColor("#FF4500"));
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        for (int i = 0; i < sliceCount; i++) {
            sliceBitmaps[i] = BitmapFactory.decodeResource(getResources(), iconResIds[i % 5]);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller offered side keeps the wheel square, and radius deducts the left padding on
        // both sides: size 600 with padding 20 gives center 300 and radius 280.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        center = size / 2;
        radius = (size - getPaddingLeft() * 2) / 2;
        this.setMeasuredDimension(size, size);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float x;
        float y;

        canvas.drawCircle(center, center, center - getPaddingLeft() / 2, fillPaint);
        // Reset on every draw so the recorded angles restart at 0; sweepAngle uses integer
        // division, giving 36 degrees for ten slices.
        sweepOffset = 0;
        sweepAngle = 360 / sliceCount;
        bounds = new RectF(
                getPaddingLeft(),
                getPaddingLeft(),
                (center * 2 - getPaddingLeft()),
                (center * 2 - getPaddingLeft())
        );
        for (int i = 0; i < sliceCount; i++) {

            arcPaint.setColor(gradientColors[i % 2]);
            canvas.drawArc(bounds, sweepOffset, sweepAngle, true, arcPaint);

            drawSliceText(labels[i], canvas, textPaint, bounds, sweepOffset, sweepAngle, radius);
            Bitmap bitmap = sliceBitmaps[i];
            // Each icon is a square of side radius/6, centred two-thirds of the way out along the
            // slice's middle angle (18 degrees for the first of ten slices).
            int iconSize = radius / 12;
            int textCircleRadius = radius * 2 / 3;
            float iconAngle = (float) ((sweepOffset + sweepAngle / 2) * Math.PI / 180.0f);
            x = (float) (center + textCircleRadius * Math.cos(iconAngle));
            y = (float) (center + textCircleRadius * Math.sin(iconAngle));
            canvas.drawBitmap(bitmap, null,
                    new RectF(
                            x - iconSize,
                            y - iconSize,
                            x + iconSize,
                            y + iconSize),
                    null);
            // Stored before the offset advances, so each entry is that slice's start angle.
            sliceAngles[i] = sweepOffset;
            Log.d("PieView", "onDraw: " + sliceAngles[i] + "     " + i);
            sweepOffset += sweepAngle;
        }
        super.onDraw(canvas);
    }

    private void drawSliceText(String text, Canvas canvas, Paint paint, RectF bounds, int sweepOffset, int sweepAngle, int radius) {
        // The path runs clockwise along the slice's outer edge, so the horizontal offset moves
        // along the arc and a positive vertical offset moves inward.
        Path path = new Path();
        path.addArc(bounds, sweepOffset, sweepAngle);
        float textWidth = paint.measureText(text);
        // Half the slice's arc length minus half the text width centres the text within the slice.
        float hOffset = (int) (2 * Math.PI * radius / sliceCount / 2 - textWidth / 2);
        // Labels too wide for the slice are split into two lines
        if (textWidth > (int) (Math.PI * radius * (360 / sliceCount) / 180) * 4 / 5) {
            // The split is by character count, not width: "20 Coins" becomes "20 C" and "oins".
            // arcLength below is half the slice's arc, so each part is centred on its own.
            int measureCount = text.length() / 2;
            String cutText1 = text.substring(0, measureCount);
            String cutText2 = text.substring(measureCount, text.length());
            float text1Width = paint.measureText(cutText1);
            float text2Width = paint.measureText(cutText2);
            double arcLength = 2 * Math.PI * radius / sliceCount / 2;
            int moveUpFromMiddle = radius / 6;
            // ascent is negative, so with the usual metrics span is negative, and subtracting it
            // puts the second line further inward than the first.
            float span = paint.ascent() + paint.descent();
            span = (int) (span * 1.5);
            canvas.drawTextOnPath(cutText1, path, (int) (arcLength - text1Width / 2), moveUpFromMiddle, paint);
            canvas.drawTextOnPath(cutText2, path, (int) (arcLength - text2Width / 2), moveUpFromMiddle - (int) span, paint);
        } else {
            canvas.drawTextOnPath(text, path, (int) hOffset, radius / 6, paint);
        }

    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float degrees = 0;
            float x = event.getX() - center;
            float y = event.getY() - center;
            // atan covers only -90 to 90 degrees, so the branches add 180 on the left half and 360
            // on the upper right. The result is 0 to 360 clockwise from 3 o'clock, matching
            // drawArc: x -1, y 1 gives -45 + 180 = 135.
            double d = Math.atan(y / x);
            if (x < 0 && y >= 0) {
                degrees = (float) Math.toDegrees(d) + 180;
            } else if (x < 0 && y < 0) {
                degrees = (float) Math.toDegrees(d) + 180;
            } else if (x >= 0 && y < 0) {
                degrees = (float) Math.toDegrees(d) + 360;
            } else {
                degrees = (float) Math.toDegrees(d);
            }
            double dis = Math.sqrt(x * x + y * y);
            if ((int) dis < radius) {
                // A miss returns -(insertion point) - 1, so the result counts the slice starts at
                // or below the angle. For example, 100 degrees among 0, 36, 72, 108 gives slice 3,
                // label index 2.
                int index = Arrays.binarySearch(sliceAngles, (int) degrees);
                // An exact hit on a slice start belongs to that slice
                selectedIndex = index >= 0 ? index + 1 : -index - 1;
                Log.d("PieView", "onTouchEvent: " + labels[selectedIndex - 1]);
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public interface SpinListener {

    }
}
