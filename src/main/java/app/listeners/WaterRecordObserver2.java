/*
 * Shows water screen changes on the WaterRecordActivity, as an androidx Observer whose type, fixed
 * at construction, picks the handling. Type 0 writes today's amount into a text view. Type 1 gives
 * the record list to the adapter and switches between the list and the empty view. Any other type
 * passes a non-empty list to WaterRecordBinder. Each missing view or adapter is skipped.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.adapter.WaterRecordAdapter;

import java.util.List;

import app.water.WaterRecordBinder;

public final class WaterRecordObserver2 implements Observer {
    public final int type;
    public final WaterRecordActivity activity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                {
                    // A null amount passes through String.valueOf(Object), so the text reads
                    // "null".
                    Integer amount = (Integer) obj;
                    TextView amountText = this.activity.todayAmountText;
                    if (amountText != null) {
                        amountText.setText(String.valueOf(amount));
                    }
                    return;
                }
            case 1:
                {
                    WaterRecordActivity waterRecordActivity = this.activity;
                    List list = (List) obj;
                    WaterRecordAdapter adapter = waterRecordActivity.recordAdapter;
                    if (adapter != null) {
                        adapter.records = list;
                        adapter.notifyDataSetChanged();
                    }
                    // A null or empty list counts as empty: the list is set to GONE (8) and the
                    // empty view to VISIBLE (0).
                    boolean z = list == null || list.isEmpty();
                    View recordList = waterRecordActivity.recordList;
                    if (recordList != null) {
                        recordList.setVisibility(z ? 8 : 0);
                    }
                    View emptyView = waterRecordActivity.emptyView;
                    if (emptyView != null) {
                        emptyView.setVisibility(z ? 0 : 8);
                    }
                    return;
                }
            default:
                {
                    List list2 = (List) obj;
                    // Unlike type 1, a null or empty list leaves the adapter's current records in
                    // place.
                    if (list2 != null && !list2.isEmpty()) {
                        WaterRecordBinder.showRecords(this.activity, list2);
                    }
                    return;
                }
        }
    }

    public WaterRecordObserver2(WaterRecordActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
