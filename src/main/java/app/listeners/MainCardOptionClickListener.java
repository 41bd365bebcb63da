/*
 * Handles a tap on one option chip in a bottom sheet. The chip's index becomes both the view
 * model's sourceFilter and the activity's savedSportFilter, the chip row is re-highlighted, the
 * data is reloaded and the sheet is closed.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;

public final class MainCardOptionClickListener implements View.OnClickListener {
    public final MainCardDataShowActivity activity;
    public final int index;
    public final FlexboxLayout flexbox;
    public final BottomSheetDialog dialog;
    public MainCardOptionClickListener(MainCardDataShowActivity activity, int index, FlexboxLayout flexbox, BottomSheetDialog dialog) {
        this.activity = activity; this.index = index; this.flexbox = flexbox; this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        MainCardDataShowActivity activity = this.activity;
        int selected = this.index;
        FlexboxLayout flexbox = this.flexbox;
        AppCompatDialog dialog = this.dialog;
        // The filter is set before reload, so the reload uses the new selection. dismiss comes
        // last, after the chip highlight has been updated.
        activity.viewModel.sourceFilter.setValue(selected);
        activity.savedSportFilter = selected;
        activity.highlightChip(flexbox, selected);
        activity.viewModel.reload();
        dialog.dismiss();
    }
}
