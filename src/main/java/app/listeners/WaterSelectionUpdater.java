/*
 * Applies a two-way selection to three pairs of views: a container, an icon and a label for each
 * option. The choice comes from a one-element array shared with the caller and read when run
 * executes, so callers can change it and post this Runnable again to refresh the views.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class WaterSelectionUpdater implements Runnable {
    public final int[] selection;
    public final View firstView;
    public final View secondView;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView firstText;
    public final TextView secondText;

    @Override
    public final void run() {
        // Index 0 selects the first option, anything else the second
        boolean firstSelected = selection[0] == 0;
        // Each view may be null and is then skipped while the others are still updated, so one
        // side can be absent.
        if (firstView != null) {
            firstView.setSelected(firstSelected);
        }
        if (secondView != null) {
            secondView.setSelected(!firstSelected);
        }
        if (firstIcon != null) {
            firstIcon.setSelected(firstSelected);
        }
        if (secondIcon != null) {
            secondIcon.setSelected(!firstSelected);
        }
        if (firstText != null) {
            firstText.setSelected(firstSelected);
        }
        if (secondText != null) {
            secondText.setSelected(!firstSelected);
        }
    }

    public WaterSelectionUpdater(int[] selection, View firstView, View secondView, ImageView firstIcon, ImageView secondIcon, TextView firstText, TextView secondText) {
        this.selection = selection;
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
