/*
 * Routes clicks for many screens and dialogs through one listener. The constructor stores an
 * untyped target and an action number, and onClick casts the target to the class that number
 * expects, then finishes, dismisses, navigates or fills in a result on it. Callers must pair each
 * number with the right target class, or the click throws ClassCastException. Any number outside 0
 * to 24 treats the target as a PopupDialog. Every case returns right after its work, so no case
 * falls through into the next.
 */
package app.click.handlers;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.BodyRecordInfoActivity;
import com.zalroria.step.CountTimeActivity;
import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.SetSportTargetActivity;
import com.zalroria.step.ShareFirendActivity;
import com.zalroria.step.StartLogoActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.YSXYActivity;
import com.zalroria.step.activities.ProfessionalWeightRecordActivity;
import com.zalroria.step.newver.activity.AchievementsActivity;
import com.zalroria.step.newver.activity.ChallengeActivity;
import com.zalroria.step.newver.activity.CreatePostActivity;
import com.zalroria.step.newver.activity.DeviceSyncActivity;
import com.zalroria.step.newver.activity.LeaderboardActivity;
import com.zalroria.step.newver.activity.MovementDetailActivity;
import com.zalroria.step.newver.activity.MovementLibraryActivity;
import com.zalroria.step.newver.activity.OnboardingActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.SleepStatisticsActivity;
import com.zalroria.step.newver.activity.SocialFeedActivity;
import com.zalroria.step.newver.activity.SocialWorkoutInviteActivity;
import com.zalroria.step.newver.activity.WeightRecordActivity;
import com.zalroria.step.newver.dialog.AchievementDetailBottomSheet;
import com.zalroria.step.newver.fragment.UserFragment;

import app.dialog.DateDisplayDialog;
import app.dialog.DateTimePickerDialog;
import app.dialog.HourMinutePickerDialog;
import app.dialog.RecordDialogs;
import app.health.AppUtils;
import app.health.PopupDialog;
import app.health2.TimeSetListener;
import app.popup.SimpleDialog;
import account.UserManager;

import java.util.Calendar;
import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Typed as Object because each action number expects a different class; only onClick casts it.
     */
    public final Object target;
    public final int actionType;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                BodyRecordInfoActivity activity = (BodyRecordInfoActivity) this.target;
                int defaultIndex = BodyRecordInfoActivity.DEFAULT_INDEX;
                activity.finish();
                return;
            }
            case 1:
                CountTimeActivity activity2 = (CountTimeActivity) this.target;
                int countTimeDefault = CountTimeActivity.DEFAULT_VALUE;
                // Calls the activity's exit confirmation instead of finishing it here.
                activity2.confirmExit();
                return;
            case 2: {
                MustLoginActivity activity = (MustLoginActivity) this.target;
                int loginType = MustLoginActivity.DEFAULT_TYPE;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, YSXYActivity.class);
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                return;
            }
            case 3:
                SetSportTargetActivity activity3 = (SetSportTargetActivity) this.target;
                int targetIndex = SetSportTargetActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity3);
                Intent intent2 = new Intent();
                // Sends targetType back under "set_sport_target_type" with result code 10001. The
                // caller has to match that code, not RESULT_OK, to read the extra.
                intent2.putExtra("set_sport_target_type", activity3.targetType);
                activity3.setResult(10001, intent2);
                activity3.finish();
                return;
            case 4: {
                StartLogoActivity activity = (StartLogoActivity) this.target;
                int logoValue = StartLogoActivity.ZERO_VALUE;
                Objects.requireNonNull(activity);
                // Order matters: the application init call runs before pendingDialog is dismissed,
                // and IS_AGREE_YSZC is stored as true before proceedToNext runs. The first-open
                // hint flag is cleared last. pendingDialog must be non-null here.
                StepApplication.getInstance().initUmengAnalytics();
                activity.pendingDialog.dismiss();
                AppUtils.putValue(activity, "IS_AGREE_YSZC", true);
                activity.proceedToNext();
                AppUtils.putValue(activity, "is_first_open_for_user_hint", false);
                return;
            }
            case 5:
                ProfessionalWeightRecordActivity activity4 = (ProfessionalWeightRecordActivity) this.target;
                int unsetValue = ProfessionalWeightRecordActivity.UNSET_VALUE;
                Objects.requireNonNull(activity4);
                // Starts from the current time. If a record is being edited and the time field
                // holds "H:M", the picker opens at that time instead. Example: "07:30" splits into
                // 7 and 30, which set HOUR_OF_DAY (11) and MINUTE (12).
                Calendar c = Calendar.getInstance();
                if (!TextUtils.isEmpty(activity4.timeInput.getText()) && activity4.currentRecord != null) {
                    String[] parts = activity4.timeInput.getText().toString().split(":");
                    if (parts.length == 2) {
                        try {
                            // Both numbers are parsed before either is set, so a bad minute also
                            // leaves the hour as it was. Text without exactly one colon, or with
                            // non-numeric parts, keeps the current time.
                            int hour = Integer.parseInt(parts[0]);
                            int minute = Integer.parseInt(parts[1]);
                            c.set(11, hour);
                            c.set(12, minute);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                // Opens a 24-hour picker. The chosen time goes to a TimeSetListener built with the
                // activity and 0.
                new TimePickerDialog(activity4, new TimeSetListener(activity4, 0), c.get(11), c.get(12), true).show();
                return;
            case 6:
                DateTimePickerDialog dateTimePickerDialog = (DateTimePickerDialog) this.target;
                // Builds the timestamp from the wheels: year and day come from the dialog getters,
                // and hour and minute from the wheel positions. The month is the month wheel's
                // position, since +1 and -1 cancel, so position 0 gives Calendar month 0. Seconds
                // and milliseconds are zeroed, so the same picks always give the same millis.
                dateTimePickerDialog.calendar.set(1, dateTimePickerDialog.getSelectedYear());
                dateTimePickerDialog.calendar.set(2, dateTimePickerDialog.monthPicker.getCurrentPosition() + 1 + (-1));
                dateTimePickerDialog.calendar.set(5, dateTimePickerDialog.getSelectedDay());
                dateTimePickerDialog.calendar.set(11, dateTimePickerDialog.hourPicker.getCurrentPosition());
                dateTimePickerDialog.calendar.set(12, dateTimePickerDialog.minutePicker.getCurrentPosition());
                dateTimePickerDialog.calendar.set(13, 0);
                dateTimePickerDialog.calendar.set(14, 0);
                DateTimePickerDialog.OnTimeSelectedListener onTimeSelectedListener = dateTimePickerDialog.listener;
                // The listener is optional. The dialog is dismissed whether or not one is set.
                if (onTimeSelectedListener != null) {
                    onTimeSelectedListener.onTimeSelected(dateTimePickerDialog.calendar.getTimeInMillis());
                }
                dateTimePickerDialog.dismiss();
                return;
            case 7:
                HourMinutePickerDialog hourMinutePickerDialog = (HourMinutePickerDialog) this.target;
                if (hourMinutePickerDialog.listener != null) {
                    // Wheel positions are passed unchanged as the hour and minute values.
                    hourMinutePickerDialog.listener.onHourMinuteSelected(hourMinutePickerDialog.hourPicker.getCurrentPosition(), hourMinutePickerDialog.minutePicker.getCurrentPosition());
                }
                hourMinutePickerDialog.dismiss();
                return;
            case 8:
                ((DateDisplayDialog) this.target).dismiss();
                return;
            case 9:
                AchievementsActivity achievementsActivity = (AchievementsActivity) this.target;
                int defaultTab = AchievementsActivity.DEFAULT_TAB;
                achievementsActivity.finish();
                return;
            case 10:
                ChallengeActivity activity5 = (ChallengeActivity) this.target;
                int challengeUnset = ChallengeActivity.UNSET;
                Objects.requireNonNull(activity5);
                activity5.startActivity(new Intent(activity5, SocialFeedActivity.class));
                return;
            case 11:
                CreatePostActivity createPostActivity = (CreatePostActivity) this.target;
                int postFlag = CreatePostActivity.UNSET_FLAG;
                createPostActivity.finish();
                return;
            case 12:
                DeviceSyncActivity deviceSyncActivity = (DeviceSyncActivity) this.target;
                int syncState = DeviceSyncActivity.UNSET_STATE;
                deviceSyncActivity.finish();
                return;
            case 13:
                LeaderboardActivity leaderboardActivity = (LeaderboardActivity) this.target;
                int leaderboardCode = LeaderboardActivity.DEFAULT_CODE;
                leaderboardActivity.finish();
                return;
            case 14:
                MovementDetailActivity movementDetailActivity = (MovementDetailActivity) this.target;
                int detailDefault = MovementDetailActivity.DEFAULT_FLAG;
                movementDetailActivity.finish();
                return;
            case 15:
                MovementLibraryActivity movementLibraryActivity = (MovementLibraryActivity) this.target;
                int libraryTab = MovementLibraryActivity.DEFAULT_FLAG;
                movementLibraryActivity.finish();
                return;
            case 16:
                OnboardingActivity activity6 = (OnboardingActivity) this.target;
                int onboardingIndex = OnboardingActivity.DEFAULT_INDEX;
                // Navigates to the main screen instead of finishing this one.
                activity6.navigateToMain();
                return;
            case 17:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int settingFlag = SettingActivity.DEFAULT_MODE;
                Objects.requireNonNull(settingActivity);
                settingActivity.startActivity(new Intent(settingActivity, DeviceSyncActivity.class));
                return;
            case 18:
                SleepStatisticsActivity activity7 = (SleepStatisticsActivity) this.target;
                int sleepDefault = SleepStatisticsActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity7);
                RecordDialogs.showSleepDialog(activity7, new androidx.camera.core.impl.k_2(activity7, 10));
                return;
            case 19:
                SocialFeedActivity activity8 = (SocialFeedActivity) this.target;
                int feedDefault = SocialFeedActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity8);
                activity8.startActivity(new Intent(activity8, CreatePostActivity.class));
                return;
            case 20:
                SocialWorkoutInviteActivity activity9 = (SocialWorkoutInviteActivity) this.target;
                int inviteState = SocialWorkoutInviteActivity.DEFAULT_MODE;
                Objects.requireNonNull(activity9);
                // Needs a signed-in user. With no currentUser only a toast appears and nothing
                // opens; otherwise ShareFirendActivity starts with share_app set to true.
                if (UserManager.getInstance().currentUser == null) {
                    Toast.makeText(activity9, 2131821284, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent3 = new Intent(activity9, ShareFirendActivity.class);
                intent3.putExtra("share_app", true);
                activity9.startActivity(intent3);
                return;
            case 21:
                WeightRecordActivity weightRecordActivity = (WeightRecordActivity) this.target;
                weightRecordActivity.finish();
                return;
            case 22:
                AchievementDetailBottomSheet achievementDetailBottomSheet = (AchievementDetailBottomSheet) this.target;
                int sheetFlag = AchievementDetailBottomSheet.INITIAL_FLAG;
                achievementDetailBottomSheet.dismiss();
                return;
            case 23:
                SimpleDialog simpleDialog = (SimpleDialog) this.target;
                int popupDefault = SimpleDialog.DEFAULT_VALUE;
                simpleDialog.dismiss();
                return;
            case 24:
                View targetView = (View) this.target;
                int userFragmentIndex = UserFragment.DEFAULT_INDEX;
                // This is the only case that tolerates a null target; a non-null view is set to
                // GONE (8).
                if (targetView != null) {
                    targetView.setVisibility(8);
                    return;
                }
                return;
            // Every unlisted number ends up here, including negatives and anything above 24, and
            // needs a PopupDialog target.
            default:
                ((PopupDialog) this.target).dismiss();
                return;
        }
    }

    /**
     * Nothing is checked here; a wrong target or number shows up only on the first click.
     */
    public ClickHandler(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }
}
