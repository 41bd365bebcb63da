/*
 * Saves the value picked in a BodyDialog as a new body record of type 2, stamped with the current
 * time in milliseconds. On a successful insert it shows a toast and reloads the fragment's
 * records. The dialog closes in every case.
 */
package app.fragment.listeners;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.fragment.RecordSubFragment;

import app.dialog.BodyDialog;

public final class RecordAddClickListener implements View.OnClickListener {
    public final RecordSubFragment fragment;
    public final BodyDialog dialog;

    public RecordAddClickListener(RecordSubFragment recordSubFragment, BodyDialog bodyDialog) {
        this.fragment = recordSubFragment;
        this.dialog = bodyDialog;
    }

    @Override
    public final void onClick(View view) {
        RecordSubFragment recordSubFragment = this.fragment;
        BodyRecordModel bodyRecordModel = new BodyRecordModel();
        bodyRecordModel.timestamp = System.currentTimeMillis();
        // The picked value is stored in string form through String.valueOf.
        bodyRecordModel.value = String.valueOf(this.dialog.selectedValue);
        bodyRecordModel.type = 2;
        bodyRecordModel.typeName = BodyRecordModel.getTypeName(2);
        // A negative result from insertRecord counts as a failure. It skips the toast and the
        // reload, but the dialog is still dismissed below.
        if (StepApplication.getInstance().getStatsHelper().insertRecord(bodyRecordModel.toContentValues()) >= 0) {
            Toast.makeText(recordSubFragment.getActivity(), 2131823562, 0).show();
            recordSubFragment.loadRecords();
        }
        this.dialog.dismiss();
    }
}
