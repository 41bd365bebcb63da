/*
 * Click handler for WaterRecordActivity: action 0 opens WaterStatisticsActivity, and any other
 * code opens the water dialog from RecordDialogs.
 */
package app.listeners;

import android.view.View;

import app.dialog.RecordDialogs;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;

public final class WaterRecordClickListener implements View.OnClickListener {
    public final int action;
    public final WaterRecordActivity activity;
    public WaterRecordClickListener(WaterRecordActivity activity, int action) {
        this.action = action; this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                android.content.Context context = this.activity;
                // The intent carries no extras and is started with the activity as its context.
                android.content.Intent statsIntent = new android.content.Intent(context, WaterStatisticsActivity.class);
                context.startActivity(statsIntent);
                break;
            }
            default: {
                WaterRecordActivity activity = this.activity;
                // null is passed as the second argument, and a j_2 built from the activity and 12
                // is passed as the third.
                RecordDialogs.showWaterDialog(activity, null, new androidx.camera.core.impl.j_2(activity, 12));
                break;
            }
        }
    }
}
