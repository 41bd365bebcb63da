/*
 * Drives a horizontal number picker from one float, offset, which is the ruler's scroll distance
 * in pixels. Finger drags call moveTo directly. On release, the ruler either flings through the
 * OverScroller or snaps with settle. computeScroll then feeds each scroller position back into
 * moveTo, so every movement path clamps, reports and redraws the same way. onDraw turns offset
 * into tick positions around the centre line. setRange must follow construction, because it needs
 * tickSpacing and sets the scale that offset is measured against.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Horizontal ruler picker. Ticks run from minValue to maxValue, one every perValue, a long tick
 * with its number every ten ticks; the value under the centre line is the selected one. Drag and
 * fling move the ruler, and it always comes to rest on a tick. Each tick the centre line passes
 * while the user moves it is reported to the listener; setRange does not report.
 */
public class Rulerview extends View {

    /** Told the selected value while the user moves the ruler. */
    public interface ScrollListener {
        void onValueChanged(float value);
    }

    /**
     * Value of lastReportedTick. It stays 0 until setRange or a move sets it.
     */
    public float mSelectorValue = 0f;
    public float minValue = 0f;
    public float maxValue = 100f;
    public float perValue = 1f;
    /** Ticks between minValue and maxValue. */
    public int totalTicks = 100;
    /** Distance between two ticks, in pixels. */
    public float tickSpacing;
    /** Scroll position in pixels: 0 puts minValue under the centre line. */
    public float offset = 0f;
    /**
     * -1 means nothing has been reported yet. setRange overwrites it with the current tick so that
     * the next small move within that tick does not call the listener.
     */
    public int lastReportedTick = -1;
    public ScrollListener listener;

    /**
     * The three colours are copied into the paints only in the constructor, so assigning these
     * fields later does not recolour anything.
     */
    public int lineColor = 0xFFBBBBBB;
    public int textColor = 0xFF666666;
    public int indicatorColor = 0xFF2DC08D;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used on the x axis only; its y stays 0.
     */
    public final OverScroller scroller;
    public VelocityTracker velocityTracker;
    /**
     * Finger x from the previous event, used to turn each ACTION_MOVE into a pixel delta.
     */
    public float lastX;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    public Rulerview(Context context) {
        this(context, null);
    }

    public Rulerview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Rulerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before any setRange call, because setRange and moveTo convert ticks to pixels with
        // it.
        this.tickSpacing = dp(8);
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStrokeWidth(dp(1));
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.indicatorPaint.setColor(this.indicatorColor);
        this.indicatorPaint.setStrokeWidth(dp(2.5f));
        this.scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public final float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the scale and puts selectorValue under the centre line. selectorValue is clamped to
     * the range; a non-positive step counts as 1.
     */
    public void setRange(float selectorValue, float minValue, float maxValue, float perValue) {
        // If maxValue is below minValue it is raised to minValue, which leaves a range of zero
        // ticks. For example, min 0, max 50 and step 0.5 give 100 ticks.
        this.minValue = minValue;
        this.maxValue = Math.max(minValue, maxValue);
        this.perValue = perValue > 0 ? perValue : 1f;
        this.totalTicks = Math.round((this.maxValue - this.minValue) / this.perValue);
        // Stops any running fling so that computeScroll cannot overwrite the new offset.
        this.scroller.forceFinished(true);
        int tick = tickOf(selectorValue);
        this.offset = tick * this.tickSpacing;
        // Marks the new tick as already reported, which is why setRange never reaches the
        // listener.
        this.lastReportedTick = tick;
        this.mSelectorValue = valueOf(tick);
        invalidate();
    }

    public float getmSelectorValue() {
        return this.mSelectorValue;
    }

    public void setOnValueChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    public final int tickOf(float value) {
        // Rounds to the nearest tick, then clamps it to 0..totalTicks. For example, min 0, step
        // 0.5 and value 3.3 give 6.6, which becomes tick 7.
        int tick = Math.round((value - this.minValue) / this.perValue);
        return Math.max(0, Math.min(this.totalTicks, tick));
    }

    /** The tick's value, rounded to the step's decimals so 0.1 steps give 55.3, not 55.300003. */
    public final float valueOf(int tick) {
        float value = this.minValue + tick * this.perValue;
        // Steps below 1 are rounded to one decimal, and larger steps to a whole number. For
        // example, min 50, step 0.1 and tick 53 give 55.3000… × 10 = 553, and 553 / 10 = 55.3.
        float scale = this.perValue < 1f ? 10f : 1f;
        return Math.round(value * scale) / scale;
    }

    public final void moveTo(float newOffset) {
        float max = this.totalTicks * this.tickSpacing;
        // Keeps offset between 0 (minValue) and totalTicks × tickSpacing (maxValue), so drags and
        // flings stop at the ends.
        this.offset = Math.max(0f, Math.min(max, newOffset));
        // The centre line belongs to the nearest tick. A move that jumps over several ticks in one
        // call reports only the tick it ends on.
        int tick = Math.round(this.offset / this.tickSpacing);
        if (tick != this.lastReportedTick) {
            this.lastReportedTick = tick;
            this.mSelectorValue = valueOf(tick);
            if (this.listener != null) {
                this.listener.onValueChanged(this.mSelectorValue);
            }
        }
        invalidate();
    }

    /** Ends a movement on the nearest tick. */
    public final void settle() {
        // Finds the nearest tick's pixel position. With spacing 20 and offset 37.6, that is tick 2
        // at 40.
        int tick = Math.round(this.offset / this.tickSpacing);
        float target = tick * this.tickSpacing;
        if (target != this.offset) {
            // The scroller takes whole pixels, so the start and distance are cast to int. When the
            // 150 ms scroll finishes, computeScroll calls settle again.
            this.scroller.startScroll((int) this.offset, 0, (int) (target - this.offset), 0, 150);
            // Schedules a frame, and that frame's draw pass runs computeScroll, which advances the
            // scroller.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tracker is obtained at the first event of a gesture and recycled at up or cancel.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the ruler stops a fling, so the ruler can be caught mid-flight.
                this.scroller.forceFinished(true);
                this.lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Moving the finger left raises offset and so raises the value. For example, lastX
                // 200 and x 180 add 20 px.
                moveTo(this.offset + (this.lastX - x));
                this.lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Measures velocity in pixels per second, capped at the system maximum.
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                int velocity = (int) this.velocityTracker.getXVelocity();
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                if (Math.abs(velocity) > this.minFlingVelocity) {
                    // The velocity is negated because offset grows opposite to the finger. The
                    // fling is bounded to the same 0..max range that moveTo clamps to.
                    this.scroller.fling((int) this.offset, 0, -velocity, 0, 0, (int) (this.totalTicks * this.tickSpacing), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps straight to the nearest tick.
                    settle();
                }
                return true;
            default:
                // Other actions, such as a second pointer, go to View's default handling.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            // Every scroller step goes through moveTo, so flings report ticks like drags do.
            moveTo(this.scroller.getCurrX());
            if (this.scroller.isFinished()) {
                // Once a fling or snap ends, settle aligns the ruler to a tick. It does nothing if
                // the ruler is already on one.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float shortTick = height * 0.25f;
        float longTick = height * 0.45f;
        // Only the ticks that fall inside the view are drawn.
        int firstTick = Math.max(0, (int) Math.floor((this.offset - centerX) / this.tickSpacing));
        int lastTick = Math.min(this.totalTicks, (int) Math.ceil((this.offset + centerX) / this.tickSpacing));
        canvas.drawLine(0, 0, width, 0, this.linePaint);
        for (int tick = firstTick; tick <= lastTick; tick++) {
            // Puts the selected position at the centre. Tick 15 with offset 300 and spacing 20
            // lands at x = 200, under the indicator.
            float x = centerX + tick * this.tickSpacing - this.offset;
            // Counts from minValue, so every tenth tick after the first one is long.
            boolean major = tick % 10 == 0;
            canvas.drawLine(x, 0, x, major ? longTick : shortTick, this.linePaint);
            if (major) {
                float value = valueOf(tick);
                // Whole values drop the ".0", so 55.0 shows as "55" while 55.3 stays "55.3".
                String label = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
                canvas.drawText(label, x, longTick + this.textPaint.getTextSize() + dp(4), this.textPaint);
            }
        }
        // Drawn last so the indicator sits over the ticks.
        canvas.drawLine(centerX, 0, centerX, longTick + dp(4), this.indicatorPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY height is kept. AT_MOST and UNSPECIFIED both use 70 dp, even if that
        // exceeds the parent's limit.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) dp(70);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
