/*
 * Lets RecyclerView rows be swiped left, with no dragging, and passes the swiped row's adapter
 * position to a SwipeDeleteCallback. While a left swipe is in progress, onChildDraw paints a red
 * strip over the area the row leaves behind, with a centred "Delete" label. The helper does not
 * remove the row itself; the callback must change the adapter's data and notify it.
 */
package com.zalroria.step.utils;

import app.log.StepUtils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeDeleteHelper extends ItemTouchHelper.SimpleCallback {
    public SwipeDeleteCallback listener;
    public Paint backgroundPaint;
    public Paint textPaint;

    public interface SwipeDeleteCallback {
        void onDelete(int position);
    }

    public SwipeDeleteHelper(SwipeDeleteCallback callback) {
        // Drag flags of 0 disable moving; LEFT is the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.listener = callback;

        backgroundPaint = new Paint();
        // Both paints are created once here and reused for every frame drawn during a swipe.
        backgroundPaint.setColor(StepUtils.parseColor("#FF6B6B"));

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses any move, which dragging never reaches anyway with drag flags of
        // 0.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // The position can be RecyclerView.NO_POSITION (-1) if the row is already gone from
            // the adapter, so the callback must check the range.
            listener.onDelete(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c,
                            @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;

            // dX is negative for a left swipe. The strip runs from the right edge plus dX to the
            // right edge, so right = 1080 and dX = -300 gives a strip from 780 to 1080.
            if (dX < 0) { // 向左滑动
                // 绘制红色背景
                RectF background = new RectF(itemView.getRight() + dX,
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom());
                c.drawRect(background, backgroundPaint);

                // 绘制删除文字
                c.drawText("Delete",
                        itemView.getRight() - 100,
                        itemView.getTop() + itemView.getHeight() / 2f + 15,
                        textPaint);
            }
        }

        // The base call moves the row by dX, so the strip drawn above stays visible in the gap the
        // row leaves.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
