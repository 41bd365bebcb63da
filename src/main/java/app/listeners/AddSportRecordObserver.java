/*
 * Observes view model values for the add-sport-record screen. Kind 0 writes each new string into
 * the distance text view, and any other kind shows the string as a short toast.
 */
package app.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.zalroria.step.newver.activity.AddSportRecordActivity;

public final class AddSportRecordObserver implements Observer {
    public final int kind;
    public final AddSportRecordActivity host;

    public AddSportRecordObserver(AddSportRecordActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onChanged(Object t) {
        String msg;
        switch (kind) {
            case 0:
                AddSportRecordActivity activity = this.host;
                // The cast expects the observed value to be a String.
                String distanceStr = (String) t;
                activity.distanceText.setText(distanceStr);
                return;
            default:
                msg = (String) t;
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(host, msg, 0).show();
        }
    }
}
