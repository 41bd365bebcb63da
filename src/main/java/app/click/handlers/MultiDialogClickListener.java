/*
 * Dispatches clicks from dialogs, list rows and settings screens through one listener. The action
 * code picks a branch, and target and data are cast to what that branch needs. Several branches
 * end a dialog flow, either dismissing a MessageDialog after acting or handing typed text to a
 * callback. Others save a set-based sport record, switch the stored user and reload their data,
 * and open the sport reminder time picker or a two-button dialog about it. One builds an edit
 * dialog for a water record whose buttons get their own listeners. Codes 0 to 11 have cases, and
 * any other value logs the user out.
 */
package app.click.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.chip.Chip;
import com.zalroria.step.StepApplication;
import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.activities.HealthDataVisualizationActivity;
import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.fragment.StepSubFragment;
import com.zalroria.step.newver.activity.AchievementsActivity;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.FoodSelectionActivity;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.SetSportActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;
import com.zalroria.step.newver.adapter.AchievementSectionAdapter;
import com.zalroria.step.newver.adapter.DietRecordAdapter;
import com.zalroria.step.newver.dialog.AchievementDetailBottomSheet;
import com.zalroria.step.newver.fragment.UserFragment;
import com.zalroria.step.newver.service.SportReminderService;

import activity.Achievement;
import activity.ActivityCatalog;

import app.dialog.DateDisplayDialog;
import app.dialog.DialogActionClickListener;
import app.dialog.MessageDialog;
import app.dialog.MultiActionClickListener2;
import app.dialog.RecordDialogs;
import app.health.AppUtils;
import app.health2.MultiActionClickListener;
import app.listeners.DietRecordReloadTask;
import logging.LogUtils;
import account.UserManager;
import app.log.StepUtils;

import java.util.Date;

public final class MultiDialogClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 11 select a case; every other value runs the logout branch under default.
     */
    public final int action;
    /**
     * The object acted on, such as an activity, fragment, adapter, view holder or dialog; its
     * fields are read and written directly.
     */
    public final Object target;
    /**
     * The per-click payload: a view, chip, context, dialog, user, record or category string,
     * depending on the action.
     */
    public final Object data;
    @Override
    public final void onClick(View v) {
        // The action code decides which types target and data hold.
        switch (action) {
            case 0: 
                WriteInviteCodeActivity act0 = (WriteInviteCodeActivity)target;
                View sheetView0 = (View)data;
                // Only slides the sheet down by its height over 250 ms and then runs the end
                // action built from the activity. No invite code is read or sent in this branch.
                sheetView0.animate().translationY((float)sheetView0.getHeight()).setDuration(250L).withEndAction(new androidx.camera.core.impl.k_2(act0, 4)).start();
                break;
            case 1: 
                HealthDataVisualizationActivity.HistoryAdapter.HistoryViewHolder holder1 = (HealthDataVisualizationActivity.HistoryAdapter.HistoryViewHolder)target;
                HealthDataVisualizationActivity.HistoryItem item1 = (HealthDataVisualizationActivity.HistoryItem)data;
                HealthDataVisualizationActivity vis = holder1.adapter.activity;
                // The toast text is a formatted string resource with the item's title as its
                // argument, shown with LENGTH_SHORT (0).
                Toast.makeText(vis, vis.getString(2131821025, item1.title), 0).show();
                break;
            case 2: 
                ProfessionalWeightRecordActivity activity0 = (ProfessionalWeightRecordActivity)target;
                Chip chip2 = (Chip)data;
                // The tapped chip arrives as data and is removed from the tag group directly.
                activity0.tagGroup.removeView(chip2);
                break;
            case 3: 
                DateDisplayDialog dialog3 = (DateDisplayDialog)target;
                Context context3 = (Context)data;
                // The input is trimmed. An empty value shows a toast and leaves the dialog open
                // for another try.
                String input3 = dialog3.dateEdit.getText().toString().trim();
                if (input3.isEmpty()) {
                    Toast.makeText(context3, "请输入体重数值", 0).show();
                } else {
                    if (dialog3.listener != null) {
                        // The listener is optional; when set, it receives the text plus the
                        // dialog's stored timestamp. Once the text is non-empty the dialog closes
                        // either way.
                        dialog3.listener.onDateSelected(input3, dialog3.timestamp);
                    }
                    dialog3.dismiss();
                }
                break;
            case 4: 
                StepSubFragment fragment4 = (StepSubFragment)target;
                MessageDialog dialog4 = (MessageDialog)data;
                // The intent built for the fragment's sport type carries the target value under
                // set_sport_target_type. The prompt is dismissed after the screen is started.
                Intent intent4 = StepUtils.createSportIntent(fragment4.getActivity(), fragment4.sportType);
                intent4.putExtra("set_sport_target_type", fragment4.targetValue);
                fragment4.getActivity().startActivity(intent4);
                dialog4.dismiss();
                break;
            case 5: 
                FoodSelectionActivity activity5 = (FoodSelectionActivity)target;
                String category = (String)data;
                activity5.selectCategory(category);
                break;
            case 6: 
                NewVerActivity.SyncEventListener listener6 = (NewVerActivity.SyncEventListener)target;
                User user6 = (User)data;
                NewVerActivity activity6 = listener6.activity;
                try {
                    // Dismissing the hint dialog may throw; the exception is logged and the
                    // remaining steps still run.
                    activity6.hintDialog.dismiss();
                }
                catch (Exception e7) {
                    LogUtils.logException(e7, LogUtils.newBuilder("Exception: "));
                }
                // In order: the new user id is stored, the fragments are refreshed, the sync delay
                // is set to 1500, and user info is loaded. Steps are uploaded only when the
                // application's enabled flag is set.
                AppUtils.putValue(activity6.hostActivity, "USER_ID_KEY", user6.getUserId());
                NewVerActivity.refreshFragments(activity6);
                UserManager.getInstance().setSyncDelay(1500);
                UserManager.getInstance().loadUserInfo(activity6.hostActivity);
                if (StepApplication.getInstance().enabled) {
                    UserManager.getInstance().uploadSteps(activity6.hostActivity);
                }
                break;
            case 7: 
                SetSportActivity activity7 = (SetSportActivity)target;
                MessageDialog dialog7 = (MessageDialog)data;
                StepsCountModel model7 = new StepsCountModel();
                model7.type = activity7.stepType;
                // recordType 3 sets this set-based save apart from the tracked session save, which
                // uses 0.
                model7.recordType = 3;
                model7.startTime = activity7.startTime;
                model7.duration = activity7.elapsedMillis;
                // count is the total changeCount, which the calories estimate below splits per
                // set. For example, 30 over 3 sets gives 10 per set, and 30 with a saveCount of 0
                // uses divisor 1.
                model7.count = activity7.changeCount;
                // The same estimate the screen shows (SetSportSaveListener): sets, reps per set and
                // sport type. Math.max keeps the per-set divisor at least 1. A fixed unit suffix is
                // appended to the estimate.
                model7.calories = androidx.activity.result.a.d(ActivityCatalog.estimateCalories(activity7.saveCount, activity7.changeCount / Math.max(1, activity7.saveCount), activity7.stepType), "\u5343\u5361");
                // The stats helper is null-checked before the insert. The timer is then shut down,
                // and the screen finishes before the dialog is dismissed.
                if (StepApplication.getInstance().getStatsHelper() != null) {
                    StepApplication.getInstance().getStatsHelper().insert(model7.toRecord());
                }
                if (activity7.timer != null) {
                    activity7.timer.shutdownNow();
                }
                activity7.finish();
                dialog7.dismiss();
                break;
            case 8: 
                SettingActivity activity8 = (SettingActivity)target;
                SportReminderService service8 = (SportReminderService)data;
                // With the reminder on, ask first; otherwise go straight to setting it up.
                if (service8.prefs.getBoolean("enabled", false)) {
                    MessageDialog dialog8 = new MessageDialog(activity8, true);
                    dialog8.showDimmed();
                    int[] time8 = service8.getReminderTime();
                    // The details line shows the stored reminder time zero-padded, so hour 7 and
                    // minute 5 read "Current setting: 07:05".
                    dialog8.showDetails(StepApplication.getInstance().getString(2131822297), LogUtils.newBuilder("Current setting: ").append(String.format("%02d:%02d", time8[0], time8[1])).toString(), null);
                    // Both button labels are replaced from string resources before the click
                    // listeners are attached.
                    String cancelText8 = StepApplication.getInstance().getString(2131823099);
                    ((TextView)dialog8.contentView.findViewById(2131296842)).setText(cancelText8);
                    String confirmText8 = StepApplication.getInstance().getString(2131823145);
                    ((TextView)dialog8.contentView.findViewById(2131297339)).setText(confirmText8);
                    // The left and right buttons get separate listeners with codes 2 and 3, each
                    // holding the activity, the service and this dialog.
                    dialog8.setLeftClickListener(new MultiActionClickListener(activity8, dialog8, service8, 2));
                    dialog8.setRightClickListener(new MultiActionClickListener2(activity8, service8, dialog8, 3));
                    // This break skips the time picker below, which therefore opens only while the
                    // reminder is off.
                    break;
                }
                activity8.showReminderTimePicker(service8);
                break;
            case 9: 
                WaterStatisticsActivity.RecordAdapter adapter9 = (WaterStatisticsActivity.RecordAdapter)target;
                WaterRecordModel record9 = (WaterRecordModel)data;
                WaterStatisticsActivity wsa9 = adapter9.activity;
                // Builds a new edit dialog on each click. Its labels show the record's formatted
                // time, drink name and amount, and the input is prefilled with the same amount.
                View dialogView9 = LayoutInflater.from(wsa9).inflate(2131493044, null);
                TextView dateText9 = (TextView)dialogView9.findViewById(2131296857);
                TextView typeText9 = (TextView)dialogView9.findViewById(2131296858);
                TextView currentAmountText9 = (TextView)dialogView9.findViewById(2131296852);
                EditText amountInput9 = (EditText)dialogView9.findViewById(2131296853);
                View cancelBtn9 = dialogView9.findViewById(2131296536);
                View confirmBtn9 = dialogView9.findViewById(2131296581);
                dateText9.setText(wsa9.dateTimeFormat.format(new Date(record9.time)));
                typeText9.setText(StepUtils.getDrinkName(record9.waterType));
                currentAmountText9.setText(String.valueOf(record9.amount));
                amountInput9.setText(String.valueOf(record9.amount));
                // The dialog is created before the button listeners because both listeners receive
                // it. It is shown only after they are attached.
                Dialog dlg9 = new AlertDialog.Builder(wsa9).setView(dialogView9).create();
                cancelBtn9.setOnClickListener(new MultiActionClickListener2(wsa9, record9, dlg9, 4));
                // The confirm listener is given the input view itself, not its text, so the amount
                // is read when confirm is tapped.
                confirmBtn9.setOnClickListener(new DialogActionClickListener(wsa9, amountInput9, record9, dlg9, 3));
                dlg9.show();
                break;
            case 10: 
                AchievementSectionAdapter.AchievementClickListener listener10 = (AchievementSectionAdapter.AchievementClickListener)target;
                Achievement.AchievementInfo info10 = (Achievement.AchievementInfo)data;
                // A null target makes the click do nothing. The bottom sheet opens only while the
                // fragment still has a context.
                if (listener10 != null) {
                    AchievementsActivity.AchievementTabFragment fragment10 = (AchievementsActivity.AchievementTabFragment) ((androidx.camera.camera2.internal.compat.workaround.b_2)listener10).b;
                    if (fragment10.getContext() != null) {
                        new AchievementDetailBottomSheet(fragment10.getContext(), info10).show();
                    }
                }
                break;
            case 11: 
                DietRecordAdapter adapter11 = (DietRecordAdapter)target;
                DietRecordModel model11 = (DietRecordModel)data;
                DietRecordAdapter.OnDietRecordClickListener listener11 = adapter11.listener;
                if (listener11 != null) {
                    DietRecordActivity act11 = ((DietRecordActivity.RecordClickListener)listener11).activity;
                    // The listener must be a DietRecordActivity.RecordClickListener. Its activity
                    // shows the dialog with the record, its meal type and a DietRecordReloadTask
                    // with action 2 as the callback.
                    RecordDialogs.showDietDialog(act11, model11, model11.mealType, new DietRecordReloadTask(act11, 2));
                }
                break;
            default: 
                UserFragment fragment12 = (UserFragment)target;
                MessageDialog dialog12 = (MessageDialog)data;
                // The dialog closes before logout, and the fragment redraws its user info after
                // the logout call returns.
                dialog12.dismiss();
                UserManager.getInstance().logout(fragment12.getActivity());
                fragment12.refreshUserInfo();
                break;
        }
    }

    /**
     * The constructor takes target, data, action, with the action code last.
     */
    public MultiDialogClickListener(Object target, Object data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }
}
