/*
 * One click listener class serves several dialogs, and the action code decides how the four
 * untyped slots are cast. Actions 0 and 3 open a confirm dialog for a water or mood record, and
 * action 1 stores a chosen tag and refreshes the tag views. Action 2 toggles an item in a set and
 * restyles its view, and action 4 opens a time picker. Action 5 reports two wheel positions and
 * closes its dialog, and any other code switches the diet statistics range. A slot filled with the
 * wrong type throws ClassCastException when clicked.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.DietStatisticsActivity;
import com.zalroria.step.view.WheelPicker;

import java.util.Set;

import app.listener.PositionSelectedListener;

public final class MultiActionClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public void onClick(View view) {
        switch (action) {
            // Nothing is saved here. The four slots go to a handler built with code 2, which the
            // confirm dialog receives.
            case 0:
                Activity activity = (Activity) first;
                WaterRecordModel waterRecord = (WaterRecordModel) second;
                BottomSheetDialog waterDialog = (BottomSheetDialog) third;
                Runnable waterCallback = (Runnable) fourth;

                RecordDialogs.showConfirmDialog(activity, new androidx.camera.core.v_2(activity, waterRecord, (BottomSheetDialog) waterDialog, (Runnable) waterCallback, 2));
                return;
            // first is a one-element holder array. Its index 0 takes the clicked tag, which is
            // also passed to updateTagViews together with the views and the tag list.
            case 1:
                (((String[]) first))[0] = (String) second;
                RecordDialogs.updateTagViews((View[]) third, (String[]) fourth, (String)second);
                return;
            // A string already in the set is removed and its view gets the unselected background
            // and colour resource. A missing one is added and gets the other background and white
            // text (-1 is 0xFFFFFFFF).
            case 2:
                Set set = (Set) second;
                String item = (String) third;
                TextView itemView = (TextView) fourth;
                Context context = (Activity) first;

                if (set.contains(item)) {
                    set.remove(item);
                    itemView.setBackgroundResource(2131231003);
                    itemView.setTextColor(context.getResources().getColor(2131099802));
                }
                else {
                    set.add(item);
                    itemView.setBackgroundResource(2131231002);
                    itemView.setTextColor(-1);
                }
                return;
            // Same as action 0 but with a mood record, and the handler is built with code 1
            // instead of 2.
            case 3:
                Activity moodActivity = (Activity) first;
                MoodRecordModel moodRecord = (MoodRecordModel) second;
                BottomSheetDialog moodDialog = (BottomSheetDialog) third;
                Runnable moodCallback = (Runnable) fourth;

                RecordDialogs.showConfirmDialog(moodActivity, new androidx.camera.core.v_2(moodActivity, moodRecord, (BottomSheetDialog) moodDialog, (Runnable) moodCallback, 1));
                return;
            // The picker starts at hour[0] and minute[0]. The arrays and the callback are handed
            // to the picker's handler.
            case 4:
                Activity timeActivity = (Activity) first;
                int[] hour = (int[]) second;
                int[] minute = (int[]) third;
                Runnable timeCallback = (Runnable) fourth;

                RecordDialogs.showTimePicker(timeActivity, "\u8d77\u5e8a\u65f6\u95f4", hour[0], minute[0], new androidx.camera.extensions.c_2(hour, minute, timeCallback));
                return;
            // A null listener skips the report, but the dialog is still dismissed. fourth must be
            // an AlertDialog for the cast to succeed.
            case 5:
                PositionSelectedListener listener = (PositionSelectedListener) first;
                WheelPicker firstPicker = (WheelPicker) second;
                WheelPicker secondPicker = (WheelPicker) third;
                Dialog pickerDialog = (AlertDialog) fourth;

                if (listener != null) {
                    listener.onPositionSelected(firstPicker.getCurrentPosition(), secondPicker.getCurrentPosition());
                }
                pickerDialog.dismiss();
                return;
            // All three options are reset to the unselected background with grey text (-7829368 is
            // 0xFF888888), and then only the clicked view is marked selected.
            default:
                DietStatisticsActivity statsActivity = (DietStatisticsActivity) first;
                TextView firstOption = (TextView) second;
                TextView secondOption = (TextView) third;
                TextView thirdOption = (TextView) fourth;

                firstOption.setBackgroundResource(2131230919);
                firstOption.setTextColor(-7829368);
                secondOption.setBackgroundResource(2131230919);
                secondOption.setTextColor(-7829368);
                thirdOption.setBackgroundResource(2131230919);
                thirdOption.setTextColor(-7829368);
                // The clicked view is cast to TextView, so it must be one even when it matches
                // none of the three options.
                TextView selected = (TextView) view;
                selected.setBackgroundResource(2131230918);
                selected.setTextColor(-1);

                // Options (day, week, month) map to statsRange3 0, 1 and 2. A view that matches
                // none leaves the range unchanged, but renderStats still runs.
                if (view == firstOption) {
                    statsActivity.statsRange3 = 0;
                } else if (view == secondOption) {
                    statsActivity.statsRange3 = 1;
                } else if (view == thirdOption) {
                    statsActivity.statsRange3 = 2;
                }
                statsActivity.renderStats();
                return;
        }
    }

    /**
     * General constructor. The caller must place the objects in the slot order that the chosen
     * action casts them to.
     */
    public MultiActionClickListener(Object first, Object second, Object third, Object fourth, int i) {
        this.action = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Shorthand for action 2. Its arguments come in a different order from the slots: the set goes
     * to second, the string to third, the view to fourth and the activity to first.
     */
    public MultiActionClickListener(Set set, String str, TextView textView, Activity activity) {
        this.action = 2;
        second = set;
        third = str;
        fourth = textView;
        first = activity;
    }
}
