/*
 * Lets a card row in the edit list start a drag the moment it is touched, by passing its bound
 * holder to the adapter's touch helper.
 */
package app.maincard;

import android.view.MotionEvent;
import android.view.View;

import com.zalroria.step.newver.mainCard.EditMainCardListAdapter;

public final class MainCardDragListener implements View.OnTouchListener {
    public final EditMainCardListAdapter adapter;
    public final EditMainCardListAdapter.CardViewHolder holder;

    public MainCardDragListener(EditMainCardListAdapter editMainCardListAdapter, EditMainCardListAdapter.CardViewHolder cardViewHolder) {
        this.adapter = editMainCardListAdapter;
        this.holder = cardViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditMainCardListAdapter editMainCardListAdapter = this.adapter;
        EditMainCardListAdapter.CardViewHolder cardViewHolder = this.holder;
        // Action 0 is MotionEvent.ACTION_DOWN; both paths return false, so the event is not
        // consumed and the view's own touch handling still runs.
        if (motionEvent.getAction() == 0) {
            editMainCardListAdapter.touchHelper.startDrag(cardViewHolder);
            return false;
        }
        return false;
    }
}
