package androidx.camera.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.WaterRecordModel;

import app.exercise.StepDatabaseHelper;

/**
 * One Runnable for several dialogs. Codes 1 and 2 delete the record in b after the user confirmed,
 * close the sheet in c and run the refresh in d. Code 3 highlights the chosen unit button. The code
 * fixes the types of b, c and d.
 */
public final class v_2 implements Runnable {
    public final Activity a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int e;

    public v_2(Activity activity, Object obj, Object obj2, Object obj3, int i) {
        this.e = i;
        this.a = activity;
        this.b = obj;
        this.c = obj2;
        this.d = obj3;
    }

    @Override
    public final void run() {
        switch (this.e) {
            case 1: {
                MoodRecordModel record = (MoodRecordModel) this.b;
                StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
                deleted(db != null && db.deleteMoodRecord(record.id));
                return;
            }
            case 2: {
                WaterRecordModel record = (WaterRecordModel) this.b;
                StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
                deleted(db != null && db.deleteWaterRecord(record.id));
                return;
            }
            default: {
                int[] unitIds = (int[]) this.b;
                View dialogView = (View) this.c;
                int[] selected = (int[]) this.d;
                for (int i = 0; i < unitIds.length; i++) {
                    TextView button = dialogView.findViewById(unitIds[i]);
                    // A button missing from the layout is skipped.
                    if (button == null) {
                        continue;
                    }
                    boolean isSel = (i == selected[0]);
                    button.setBackgroundResource(isSel ? 2131230983 : 2131230984);
                    button.setTextColor(this.a.getResources().getColor(isSel ? 2131100292 : 2131099802));
                }
                return;
            }
        }
    }

    /**
     * On success the sheet closes and the screen refreshes. On failure the sheet stays open.
     */
    public final void deleted(boolean ok) {
        if (ok) {
            Toast.makeText(this.a, 2131823575, Toast.LENGTH_SHORT).show();
            ((BottomSheetDialog) this.c).dismiss();
            Runnable refresh = (Runnable) this.d;
            if (refresh != null) {
                refresh.run();
            }
        } else {
            Toast.makeText(this.a, 2131823607, Toast.LENGTH_SHORT).show();
        }
    }
}
