/*
 * Reads the dialog's text field when a dialog button is clicked and stores the parsed number in
 * the activity's distanceMeters. The unit resource given at construction decides whether the
 * number is scaled. refreshStats then runs so the screen shows the new distance.
 */
package app.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalroria.step.newver.activity.DistanceSportActivity;

/**
 * Sets the session distance in meters from the dialog text; empty or unparsable text sets it to 0.
 */
public final class DistanceInputDialogListener
implements DialogInterface.OnClickListener {
    public final DistanceSportActivity activity;
    public final EditText input;
    public final int unitRes;

    public DistanceInputDialogListener(DistanceSportActivity distanceSportActivity, EditText editText, int unitRes) {
        this.activity = distanceSportActivity;
        this.input = editText;
        this.unitRes = unitRes;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String text;
        // A null Editable is turned into an empty string, so it takes the same zero path as blank
        // input.
        if (input.getText() == null) {
            text = "";
        } else {
            text = input.getText().toString().trim();
        }
        if (TextUtils.isEmpty(text)) {
            activity.distanceMeters = 0.0;
        } else {
            try {
                double value = Double.parseDouble(text);
                // Only the bike unit is scaled, so entering 2.5 stores 2500.0; any other unit
                // stores 2.5 unchanged.
                if (unitRes == com.zalroria.step.R.string.activity_bike) {
                    activity.distanceMeters = value * 1000.0;
                } else {
                    activity.distanceMeters = value;
                }
            } catch (Exception e) {
                activity.distanceMeters = 0.0;
            }
        }
        // Runs after every outcome, including the zero fallbacks, so the stats always match the
        // stored distance.
        activity.refreshStats();
    }
}
