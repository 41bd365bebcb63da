/*
 * Lets two or more option views share one click handler on the water-record screen. The int and
 * float arrays are shared with whoever created the listener, so the choice written here is visible
 * to the callback and to later clicks. A click records which option was chosen, runs the callback,
 * then asks the activity to redraw the amount preview.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.zalroria.step.newver.activity.WaterRecordActivity;

public final class WaterRecordLayoutClickListener implements View.OnClickListener {
    public final WaterRecordActivity activity;
    public final Runnable callback;
    public final TextView label;
    public final View hint;
    public final int[] states;
    public final View target;
    public final float[] values;

    public WaterRecordLayoutClickListener(WaterRecordActivity waterRecordActivity, int[] iArr, View view, Runnable runnable, float[] fArr, View view2, TextView textView) {
        this.activity = waterRecordActivity;
        this.states = iArr;
        this.target = view;
        this.callback = runnable;
        this.values = fArr;
        this.hint = view2;
        this.label = textView;
    }

    @Override
    public final void onClick(View view) {
        WaterRecordActivity waterRecordActivity = this.activity;
        int[] iArr = this.states;
        View view2 = this.target;
        Runnable runnable = this.callback;
        float[] fArr = this.values;
        View view3 = this.hint;
        TextView textView = this.label;
        int i = WaterRecordActivity.zeroValue;
        // Element 0 becomes 0 when the clicked view is target, and 1 for any other view that uses
        // this listener.
        iArr[0] = view == view2 ? 0 : 1;
        // The state is written before the callback and the preview run, so the callback can read
        // the new choice and the preview receives it.
        runnable.run();
        waterRecordActivity.updateAmountPreview(fArr[0], iArr[0], view3, textView);
    }
}
