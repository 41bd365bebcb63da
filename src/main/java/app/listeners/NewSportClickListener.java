/*
 * Kind 0 runs the new sport screen's main action. Any other kind opens a message dialog whose text
 * includes the screen's title, with the right button handled by MultiActivityClickListener kind 5.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.loader.R;

import app.dialog.MessageDialog;

import app.click.handlers.MultiActivityClickListener;

import com.zalroria.step.newver.activity.NewSportActivity;

public final class NewSportClickListener implements View.OnClickListener {
    public final int kind;
    public final NewSportActivity host;

    public NewSportClickListener(NewSportActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                host.handleMainAction();
                return;
            default:
                MessageDialog dialog = new MessageDialog(host, false);
                // getString fills the resource's format argument with the current text of the
                // title view.
                dialog.showWithRightButton(host.getString(2131821320, ((TextView) host.findViewById(R.id.title)).getText()),
                        new MultiActivityClickListener(host, dialog, 5));
                dialog.showAtCenter();
        }
    }
}
