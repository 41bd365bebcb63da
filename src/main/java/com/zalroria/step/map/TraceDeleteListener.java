package com.zalroria.step.map;

import android.view.View;

import app.dialog.MessageDialog;
import app.trace.TraceData;

import java.io.File;

/**
 * Confirm action of the delete dialog. It removes the row at position from the adapter's list,
 * closes the dialog and deletes the trace file.
 */
public final class TraceDeleteListener implements View.OnClickListener {
    public final TraceHistoryListActivity.TraceRemoveHandler owner;
    public final int position;
    public final MessageDialog session;
    public final TraceData trace;

    public TraceDeleteListener(TraceHistoryListActivity.TraceRemoveHandler owner, int position, MessageDialog session, TraceData trace) {
        this.owner = owner;
        this.position = position;
        this.session = session;
        this.trace = trace;
    }

    @Override
    public final void onClick(View v) {
        owner.adapter.traces.remove(this.position);
        owner.adapter.notifyItemRemoved(this.position);
        session.dismiss();
        File file = new File(trace.path);
        // The result of delete() is not checked, so the row is removed whether or not the file is
        // deleted.
        file.delete();
    }
}
