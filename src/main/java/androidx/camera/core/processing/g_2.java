package androidx.camera.core.processing;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.StepApplication;
import com.zalroria.step.database.DietRecordModel;

import app.exercise.SleepRecord;
import app.exercise.StepDatabaseHelper;

/**
 * Confirmed delete of a diet record (code 1) or a sleep record (code 2): removes the record in b,
 * closes the sheet in c and runs the refresh in d. The code fixes the type of b.
 */
public final class g_2 implements Runnable {
    public final Activity a;
    public final Object b;
    public final BottomSheetDialog c;
    public final Runnable d;
    public final int e;

    public g_2(Activity activity, Object obj, BottomSheetDialog dialog, Runnable refresh, int i) {
        this.e = i;
        this.a = activity;
        this.b = obj;
        this.c = dialog;
        this.d = refresh;
    }

    @Override
    public final void run() {
        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        boolean ok;
        switch (this.e) {
            case 1: {
                DietRecordModel record = (DietRecordModel) this.b;
                ok = db != null && db.deleteDietRecord(record.id);
                break;
            }
            default: {
                SleepRecord record = (SleepRecord) this.b;
                SQLiteDatabase database = db != null ? db.getDatabase() : null;
                ok = database != null
                        && database.delete("sleep_record", "ID = ?", new String[]{String.valueOf(record.id)}) > 0;
                break;
            }
        }
        // On success the sheet closes and the screen refreshes. On failure the sheet stays open.
        if (ok) {
            Toast.makeText(this.a, 2131823575, Toast.LENGTH_SHORT).show();
            this.c.dismiss();
            if (this.d != null) {
                this.d.run();
            }
        } else {
            Toast.makeText(this.a, 2131823607, Toast.LENGTH_SHORT).show();
        }
    }
}
