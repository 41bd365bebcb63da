/*
 * Passes a ruler scroll and a date choice on to objects the caller put in first and second. For a
 * ruler change, the value is truncated into a one-element int array, and then it is either shown
 * in a TextView or a Runnable is run, depending on kind. A chosen date is saved as a body record
 * through the application's stats helper. User info is then reloaded and an optional Runnable is
 * run.
 */
package app.callbacks;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DateDisplayDialog;
import app.exercise.StepDatabaseHelper;

import account.UserManager;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.view.Rulerview;

public final class OptionCallback implements Rulerview.ScrollListener, DateDisplayDialog.OnDateSelectedListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public OptionCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onValueChanged(float scaleValue) {
        switch (this.kind) {
            case 1: {
                // first is a shared one-element array, so the caller reads the latest value
                // through it. The (int) cast truncates toward zero: 72.9 becomes 72 and -0.5
                // becomes 0.
                int[] iArr = (int[]) this.first;
                TextView upload = (TextView) this.second;
                iArr[0] = (int) scaleValue;
                // A null TextView is allowed: the value is still stored and only the display is
                // skipped.
                if (upload != null) {
                    upload.setText(String.valueOf(iArr[0]));
                }

            }
            break;
            default: {
                int[] iArr = (int[]) this.first;
                // Every kind other than 1 lands here. second must be a non-null Runnable, and it
                // runs after the array is updated, so it sees the new value.
                Runnable upload = (Runnable) this.second;
                iArr[0] = (int) scaleValue;
                upload.run();
            }
        }

    }

    @Override
    public final void onDateSelected(String dateString, long timestamp) {

        final Context upload3 = (Context)this.first;
        final Runnable upload2 = (Runnable)this.second;
        final StepDatabaseHelper statsHelper = StepApplication.getInstance().getStatsHelper();
        // Without a stats helper, a short toast is shown, nothing is saved and upload2 is not run.
        if(statsHelper == null) {
            Toast.makeText(upload3, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", 0).show();
            return;
        }

        final BodyRecordModel bodyRecordModel = new BodyRecordModel();
        // The same code, 2, sets both type and typeName, so the stored name matches the numeric
        // type.
        bodyRecordModel.type = 2;
        bodyRecordModel.value = dateString;
        bodyRecordModel.typeName = BodyRecordModel.getTypeName(2);
        bodyRecordModel.timestamp = timestamp;
        statsHelper.insertRecord(bodyRecordModel.toContentValues());
        final UserManager instance = UserManager.getInstance();
        instance.loadUserInfo(upload3);
        // Unlike in the ruler path, second may be null here.
        if(upload2 != null) {
            upload2.run();
        }



    }
}
