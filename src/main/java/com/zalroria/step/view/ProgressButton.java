/*
 * Turns a button into a progress bar. It starts with baseDrawable as its background and switches
 * to progressDrawable when setProgress is called. onDraw then paints fillDrawable, inset by
 * strokeInset, across the share of the width that progress covers between minProgress and
 * maxProgress. When a draw finds progress equal to maxProgress, it restores baseDrawable and sets
 * complete; after that, setProgress calls are ignored and no fill is drawn.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalroria.step.R;

public class ProgressButton extends AppCompatButton {
    public GradientDrawable baseDrawable;
    public GradientDrawable progressDrawable;
    public float cornerRadius = 0;
    public float strokeInset = 0;
    public GradientDrawable fillDrawable;
    public int maxProgress = 100;
    public int progress;
    public int minProgress = 0;
    /**
     * Set true by onDraw once maxProgress is reached; initAttributes is the only place that sets
     * it back to false.
     */
    public boolean complete;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {

        progressDrawable = new GradientDrawable();
        fillDrawable = new GradientDrawable();
        baseDrawable = new GradientDrawable();
        int defaultDrawableColor = getResources().getColor(R.color.base_drawable_button);
        int defaultFillColor = getResources().getColor(R.color.fill_color);
        int defaultStrokeColor = getResources().getColor(R.color.base_drawable_button);
        // Missing attributes fall back to the field initialisers, so sizes left out stay 0;
        // recycling in finally releases the TypedArray even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        try {

            //get the sizes
            strokeInset = a.getDimension(R.styleable.ProgressButton_strokeInset, strokeInset);

            cornerRadius = a.getDimension(R.styleable.ProgressButton_cornerRadius, cornerRadius);

            //get the colors
            int drawableButtonColor = a.getColor(R.styleable.ProgressButton_drawableButtonColor, defaultDrawableColor);
            baseDrawable.setColor(drawableButtonColor);


            int strokeColor = a.getColor(R.styleable.ProgressButton_strokeColor, defaultStrokeColor);
            progressDrawable.setColor(strokeColor);

            int fillColor = a.getColor(R.styleable.ProgressButton_fillColor, defaultFillColor);
            fillDrawable.setColor(fillColor);
            progress = a.getInteger(R.styleable.ProgressButton_progress, progress);
            minProgress = a.getInteger(R.styleable.ProgressButton_minProgress, 0);
            maxProgress = a.getInteger(R.styleable.ProgressButton_maxProgress, 100);
        } finally {
            a.recycle();
        }
        baseDrawable.setCornerRadius(cornerRadius);
        progressDrawable.setCornerRadius(cornerRadius);
        // The fill sits strokeInset inside the button edge, so its corners shrink by the same
        // amount to stay concentric with the outer ones.
        fillDrawable.setCornerRadius(cornerRadius - strokeInset);
        setBackgroundDrawable(baseDrawable);
        complete = false;
    }

    public void setProgress(int progress) {
        if (complete) return;
        this.progress = progress;
        setBackgroundDrawable(progressDrawable);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Progress equal to minProgress draws no fill, and this condition also rules out a
        // zero-width range before the division below.
        if (progress > minProgress && progress <= maxProgress && !complete) {
            float measuredWidth = getMeasuredWidth();
            // Fraction of the range covered: with min 0, max 100 and progress 25 on a 400 px
            // button, this gives 0.25 and a 100 px fill. A fill narrower than two corner radii is
            // widened so both rounded ends fit.
            float fillPaint = (float) (progress - minProgress) / (maxProgress - minProgress);
            float fillWidth = measuredWidth * fillPaint;
            if (fillWidth < cornerRadius * 2) fillWidth = cornerRadius * 2;
            //now inset the bounds
            fillDrawable.setBounds(((int) strokeInset),
                    ((int) strokeInset),
                    ((int) (fillWidth - strokeInset)),
                    getMeasuredHeight() - ((int) strokeInset));
            fillDrawable.draw(canvas);
            if (progress == maxProgress) {
                setBackgroundDrawable(baseDrawable);
                complete = true;
            }
        }
        // The fill is drawn before super.onDraw, so the button text lands on top of it.
        super.onDraw(canvas);
    }

    public int getmMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it before applying it.
     */
    public void setDrawableButtonColor(int drawableButtonColor) {
        baseDrawable.setColor(getResources().getColor(drawableButtonColor));
    }
}
