/*
 * Shared by five unrelated screens, it picks its action from mode and reads its three Object
 * arguments as types that depend on that mode. Each case casts firstArg, secondArg and thirdArg to
 * the types it expects, so arguments that don't match the mode fail only when clicked. The cases
 * cover a weight-record tag chip, a pair of runnables, a reminder message dialog, the water goal
 * input and a day cell in the mood calendar.
 */
package app.health2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.chip.Chip;
import com.zalroria.step.R;
import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.adapter.MoodCalendarAdapter;
import com.zalroria.step.newver.service.SportReminderService;

import app.callbacks.CallbackRouter;
import app.dialog.MessageDialog;
import app.health.AppUtils;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode; // 0=tagChip deletion, 1=statsRunnable, 2=dialog dismissal, 3=waterDialog, other=calendarDayClick
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public MultiActionClickListener(Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onClick(View view) {
        ProfessionalWeightRecordActivity activity;
        MessageDialog messageDialog;
        switch (mode) {
            case 0:
                activity = (ProfessionalWeightRecordActivity) firstArg;
                Chip chip = (Chip) secondArg;
                String tag = (String) thirdArg;
                // The chip leaves the view and the tag string leaves the record's tags together,
                // which keeps the two in step.
                activity.tagGroup.removeView(chip);
                activity.currentRecord.tags.remove(tag);
                break;
            case 1:
                int[] lastTapTime = (int[]) firstArg;
                Runnable runnableA = (Runnable) secondArg;
                Runnable runnableB = (Runnable) thirdArg;
                // The slot is set before either runnable runs, so both see it. The array is shared
                // by reference, so any code holding the same array sees the 1.
                lastTapTime[0] = 1;
                runnableA.run();
                runnableB.run();
                break;
            case 2:
                SettingActivity settingActivity = (SettingActivity) firstArg;
                messageDialog = (MessageDialog) secondArg;
                SportReminderService service = (SportReminderService) thirdArg;
                // The message dialog closes before the time picker opens.
                messageDialog.dismiss();
                settingActivity.showReminderTimePicker(service);
                break;
            case 3:
                WaterRecordActivity waterActivity = (WaterRecordActivity) firstArg;
                EditText waterGoalInput = (EditText) secondArg;
                AlertDialog dialog = (AlertDialog) thirdArg;
                // If the input field is null, the click does nothing.
                if (waterGoalInput != null) {
                    String str = waterGoalInput.getText().toString().trim();
                    // Checks run in this order: empty text, then text that does not parse, then a
                    // value outside 1 to 10000. Each failure shows its own toast and keeps the
                    // dialog open.
                    if (str.isEmpty()) {
                        Toast.makeText(waterActivity, R.string.water_target_please_input_value, Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            int newTarget = Integer.parseInt(str);
                            if (newTarget <= 0) {
                                Toast.makeText(waterActivity, R.string.water_target_value_must_greater_than_zero, Toast.LENGTH_SHORT).show();
                            } else if (newTarget > 10000) {
                                Toast.makeText(waterActivity, R.string.water_target_value_too_hight, Toast.LENGTH_SHORT).show();
                            } else {
                                // For input " 2500 ", trimming gives 2500, which passes both
                                // bounds. It is saved as water_target, the view model reloads, and
                                // the dialog closes.
                                AppUtils.putValue(waterActivity.viewModel.waterRepository.context, "water_target", newTarget);
                                waterActivity.viewModel.loadRecords();
                                String msg = waterActivity.getString(R.string.water_target_updated, newTarget);
                                Toast.makeText(waterActivity, msg, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        } catch (NumberFormatException e) {
                            Toast.makeText(waterActivity, R.string.water_target_invalid_number, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                MoodCalendarAdapter moodAdapter = (MoodCalendarAdapter) firstArg;
                MoodCalendarAdapter.MoodDay day = (MoodCalendarAdapter.MoodDay) secondArg;
                MoodCalendarAdapter.MoodDayViewHolder holderDay = (MoodCalendarAdapter.MoodDayViewHolder) thirdArg;
                // Cells with day 0 or below ignore clicks, and so do all cells when the adapter
                // has no listener.
                if (day.day <= 0 || moodAdapter.listener == null) {
                    break;
                }
                int prevPos = moodAdapter.selectedPosition;
                moodAdapter.selectedPosition = holderDay.getAdapterPosition();
                // Both the old and the new cell are redrawn, so the old highlight clears and the
                // new one appears.
                moodAdapter.notifyItemChanged(prevPos);
                moodAdapter.notifyItemChanged(moodAdapter.selectedPosition);
                // This expects the listener to be a CallbackRouter whose target is the mood
                // activity; otherwise the cast throws.
                final MoodRecordActivity actMood = (MoodRecordActivity) ((CallbackRouter) moodAdapter.listener).target;
                // Calendar.set uses day.month as given, so it must already be zero-based like
                // Calendar.MONTH.
                actMood.selectedDate.set(day.year, day.month, day.day);
                actMood.refreshRecords();
                break;
        }
    }
}
