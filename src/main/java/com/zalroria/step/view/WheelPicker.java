/*
 * Runs a vertical picker from one int, offsetY, which is the scroll distance in pixels. Dragging
 * changes offsetY directly. Release starts a fling or a snap on the OverScroller. computeScroll
 * drains it, snaps again if it stopped between items, and only then calls settle to update
 * currentPosition and notify. itemHeight comes from the larger text size plus spacing. Each setter
 * that changes it recomputes it and realigns offsetY to currentPosition. onDraw maps offsetY back
 * to the rows around the middle, wrapping indices when the wheel is cyclic.
 */
package com.zalroria.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The item in the middle is the selected one, drawn in the selected
 * colour and size over an optional curtain; halfVisibleItemCount items show on each side. Drag and
 * fling scroll it, and it always comes to rest on an item. A cyclic wheel wraps around. When a
 * scroll by the user comes to rest on another item, the listener is told the new item;
 * setCurrentPosition does not tell it.
 */
public class WheelPicker<T> extends View {
    /**
     * Held by reference, and getDataList returns this same list.
     */
    public List<T> dataList = new ArrayList<>();
    public boolean cyclic;
    /**
     * Set at once by setCurrentPosition, even before its smooth scroll ends, and otherwise only by
     * settle.
     */
    public int currentPosition;
    /**
     * The measured height holds 2 × this + 1 rows.
     */
    public int halfVisibleItemCount = 2;
    public int itemHeightSpace;
    public int itemTextColor = 0xFF999999;
    public int selectedItemTextColor = Color.BLACK;
    public float itemTextSize;
    public float selectedItemTextSize;
    /**
     * A fully transparent curtain or border is skipped in onDraw.
     */
    public int curtainColor = Color.TRANSPARENT;
    public int curtainBorderColor = Color.TRANSPARENT;
    public WheelChangeListener listener;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint curtainPaint = new Paint();
    public final OverScroller scroller;
    public VelocityTracker velocityTracker;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    /**
     * Pixel height of one row, at least 1 so that divisions by it cannot hit zero.
     */
    public int itemHeight;
    /** Scroll distance in pixels; item i is in the middle when offsetY is i * itemHeight. */
    public int offsetY;
    /**
     * Finger y from the previous event, used for drag deltas.
     */
    public float lastTouchY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default sizes are 16 sp for rows, 20 sp for the selected row and 12 dp of spacing. They
        // are set before computeItemHeight, which reads them.
        this.itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        this.selectedItemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        this.itemHeightSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.curtainPaint.setStyle(Paint.Style.FILL);
        this.scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        computeItemHeight();
    }

    public interface WheelChangeListener {
        void onValueSelected(Object item);
    }

    public void setOnWheelChangeListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    public List<T> getDataList() {
        return this.dataList;
    }

    /**
     * Replaces the items; the current position is kept where it still exists, else the last item.
     */
    public void setDataList(List<T> dataList) {
        // null becomes an empty list.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        this.scroller.forceFinished(true);
        // With an empty list, min gives -1 and max lifts that to 0.
        int position = Math.max(0, Math.min(this.currentPosition, this.dataList.size() - 1));
        this.currentPosition = position;
        // Jumps to the kept position without animating.
        this.offsetY = position * this.itemHeight;
        // The measured width depends on the longest item text.
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        // An empty wheel ignores the call and keeps its position.
        if (this.dataList.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, this.dataList.size() - 1));
        this.scroller.forceFinished(true);
        // A cyclic wheel may have turned several times; it moves to the nearest copy of the item.
        int target = position * this.itemHeight;
        if (this.cyclic) {
            int turn = this.dataList.size() * this.itemHeight;
            target += Math.round((float) (this.offsetY - target) / turn) * turn;
        }
        // Set before scrolling, so settle sees no change when the scroll stops and the listener is
        // not told.
        this.currentPosition = position;
        // A view not attached to a window is not drawn, so computeScroll would never run; it jumps
        // instead.
        if (smoothScroll && isAttachedToWindow()) {
            this.scroller.startScroll(0, this.offsetY, 0, target - this.offsetY, 300);
        } else {
            this.offsetY = target;
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurtainColor(int color) {
        this.curtainColor = color;
        invalidate();
    }

    public void setCurtainBorderColor(int color) {
        this.curtainBorderColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    /** Size in pixels. */
    public void setSelectedItemTextSize(int size) {
        this.selectedItemTextSize = size;
        computeItemHeight();
    }

    /** Extra pixels between two items. */
    public void setItemHeightSpace(int space) {
        this.itemHeightSpace = space;
        computeItemHeight();
    }

    public void setHalfVisibleItemCount(int count) {
        // Negative counts become 0, which leaves only the middle row.
        this.halfVisibleItemCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void computeItemHeight() {
        // Every row is sized for the larger of the two text sizes, so the selected text fits
        // wherever it lands.
        this.textPaint.setTextSize(Math.max(this.itemTextSize, this.selectedItemTextSize));
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        // For example, an ascent of −38 and a descent of 10 give 48, plus 12 spacing, for 60 px.
        this.itemHeight = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent) + this.itemHeightSpace);
        // Realigns the scroll to the current item so that a new row height does not move the
        // selection.
        this.offsetY = this.currentPosition * this.itemHeight;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the widest item at the larger text size.
        this.textPaint.setTextSize(Math.max(this.itemTextSize, this.selectedItemTextSize));
        float textWidth = 0f;
        for (T item : this.dataList) {
            textWidth = Math.max(textWidth, this.textPaint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        // For example, height 60 with half count 2 gives 300 px plus padding.
        int height = this.itemHeight * (this.halfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The curtain band is one row high, centred on the content area.
        float top = centerY - this.itemHeight / 2f;
        float bottom = centerY + this.itemHeight / 2f;
        if (Color.alpha(this.curtainColor) != 0) {
            this.curtainPaint.setColor(this.curtainColor);
            canvas.drawRect(0, top, getWidth(), bottom, this.curtainPaint);
        }
        if (Color.alpha(this.curtainBorderColor) != 0) {
            this.curtainPaint.setColor(this.curtainBorderColor);
            // The border is two 2 px strips at the band's top and bottom edges.
            canvas.drawRect(0, top, getWidth(), top + 2, this.curtainPaint);
            canvas.drawRect(0, bottom - 2, getWidth(), bottom, this.curtainPaint);
        }
        int size = this.dataList.size();
        if (size == 0) {
            return;
        }
        // floorDiv keeps negative cyclic offsets correct. For example, −30 / 50 gives −1, not 0.
        int base = Math.floorDiv(this.offsetY, this.itemHeight);
        // Draws one extra row on each side for rows only partly in view while scrolling.
        for (int k = -this.halfVisibleItemCount - 1; k <= this.halfVisibleItemCount + 1; k++) {
            int index = base + k;
            if (this.cyclic) {
                // Wraps the index, so −1 with 10 items shows item 9.
                index = Math.floorMod(index, size);
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Uses the unwrapped index, so a wrapped copy is drawn where its turn puts it.
            float itemCenter = centerY + (base + k) * this.itemHeight - this.offsetY;
            float distance = Math.abs(itemCenter - centerY);
            // Whichever row's centre lies within half a row of the middle gets the selected style.
            if (distance < this.itemHeight / 2f) {
                // setColor also resets the alpha, so each row starts opaque and a faded row never
                // carries its alpha into the next.
                this.textPaint.setColor(this.selectedItemTextColor);
                this.textPaint.setTextSize(this.selectedItemTextSize);
            } else {
                this.textPaint.setColor(this.itemTextColor);
                this.textPaint.setTextSize(this.itemTextSize);
                // Items fade out towards the edges.
                float visible = (this.halfVisibleItemCount + 1) * this.itemHeight;
                // For example, with half count 2, a row one item away gets 255 × (1 − 1/3) = 170.
                this.textPaint.setAlpha((int) (255 * Math.max(0f, 1f - distance / visible)));
            }
            Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
            // Moves the baseline so the text is centred vertically on itemCenter.
            float baseline = itemCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(String.valueOf(this.dataList.get(index)), centerX, baseline, this.textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to View's default touch handling.
        if (!isEnabled() || this.dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.scroller.forceFinished(true);
                this.lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises offsetY and shows later items. The int cast drops the
                // fractional part of each event's delta.
                this.offsetY = clampOffset(this.offsetY + (int) (this.lastTouchY - event.getY()));
                this.lastTouchY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                int velocity = (int) this.velocityTracker.getYVelocity();
                // The velocity is negated because offsetY grows opposite to the finger. A cyclic
                // wheel gets bounds that do not stop it in practice.
                if (Math.abs(velocity) > this.minFlingVelocity) {
                    this.scroller.fling(0, this.offsetY, 0, -velocity, 0, 0, minOffset(), maxOffset());
                } else {
                    // A slow release snaps to the nearest item in 200 ms.
                    this.scroller.startScroll(0, this.offsetY, 0, nearestItemOffset(this.offsetY) - this.offsetY, 200);
                }
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Reported only on a real release, not on a cancel.
                    performClick();
                }
                // Starts the frames in which computeScroll runs the scroller.
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            this.offsetY = this.scroller.getCurrY();
            if (this.scroller.isFinished()) {
                // A fling can stop between items. That case gets a second 200 ms snap, and only an
                // aligned stop reaches settle.
                int target = nearestItemOffset(this.offsetY);
                if (target != this.offsetY) {
                    this.scroller.startScroll(0, this.offsetY, 0, target - this.offsetY, 200);
                } else {
                    settle();
                }
            }
            // Requests the next frame while the scroller is still running.
            invalidate();
        }
    }

    /**
     * Called when a scroll has come to rest: takes the middle item as the current one and tells
     * the listener when it changed.
     */
    public void settle() {
        int size = this.dataList.size();
        if (size == 0) {
            return;
        }
        int index = Math.round((float) this.offsetY / this.itemHeight);
        // Cyclic offsets wrap around the list, while a plain wheel clamps to its ends.
        int position = this.cyclic ? Math.floorMod(index, size) : Math.max(0, Math.min(index, size - 1));
        // An unchanged position sends no callback.
        if (position != this.currentPosition) {
            this.currentPosition = position;
            if (this.listener != null) {
                this.listener.onValueSelected(this.dataList.get(position));
            }
        }
    }

    public int nearestItemOffset(int offset) {
        // Rounds to the nearest row and clamps to the bounds. For example, offset 130 with height
        // 50 gives 2.6, which rounds to 3, so 150.
        return clampOffset(Math.round((float) offset / this.itemHeight) * this.itemHeight);
    }

    public int minOffset() {
        // Half the int range each way, so a cyclic wheel is effectively unbounded.
        return this.cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    public int maxOffset() {
        // The offset that puts the last item in the middle. An empty list gives a negative value.
        return this.cyclic ? Integer.MAX_VALUE / 2 : (this.dataList.size() - 1) * this.itemHeight;
    }

    public int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(offset, maxOffset()));
    }
}
