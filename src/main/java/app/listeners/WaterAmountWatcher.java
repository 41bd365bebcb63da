/*
 * Parses the water amount as the user types and pushes it into the activity's preview. amount and
 * unitIndex are one-element arrays shared with the caller, so the parsed value is visible to the
 * caller and the current unit is read fresh on each edit.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zalroria.step.newver.activity.WaterRecordActivity;

public final class WaterAmountWatcher implements TextWatcher {
    public final WaterRecordActivity activity;
    public final float[] amount;
    public final int[] unitIndex;
    public final View previewView;
    public final TextView previewText;

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            amount[0] = Float.parseFloat(editable.toString());
            this.activity.updateAmountPreview(amount[0], unitIndex[0], previewView, previewText);
        } catch (NumberFormatException e) {
            amount[0] = 0.0F;
        }
    }

    public WaterAmountWatcher(WaterRecordActivity activity, float[] amount, int[] unitIndex, View previewView, TextView previewText) {
        this.activity = activity;
        this.amount = amount;
        this.unitIndex = unitIndex;
        this.previewView = previewView;
        this.previewText = previewText;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }
}
