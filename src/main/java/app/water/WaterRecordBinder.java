package app.water;

import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.adapter.WaterRecordAdapter;

import java.util.List;

/**
 * Puts a list of water records into the water screen's record list.
 */
public final class WaterRecordBinder {

    public static void showRecords(WaterRecordActivity activity, List list) {
        WaterRecordAdapter adapter = activity.recordAdapter;
        // Without an adapter the screen has no list to fill yet, so the records are dropped.
        if (adapter != null) {
            adapter.records = list;
            adapter.notifyDataSetChanged();
        }
    }
}
