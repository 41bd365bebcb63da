/*
 * A click listener that writes its fixed index into slot 0 of a shared array, then runs its two
 * callbacks in order. Both callbacks therefore see the new index.
 */
package app.listeners;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {
    public final int[] valueArray;
    public final int index;
    public final Runnable firstAction;
    public final Runnable secondAction;

    public IndexedClickListener(int[] valueArray, int index, Runnable firstAction, Runnable secondAction) {
        this.valueArray = valueArray;
        this.index = index;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public void onClick(View v) {
        valueArray[0] = index;
        firstAction.run();
        secondAction.run();
    }
}
