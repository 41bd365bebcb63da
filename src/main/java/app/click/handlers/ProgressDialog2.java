/*
 * Each click casts the stored target to the type its action index expects, then acts on it. Most
 * branches finish an activity, dismiss a dialog or start another activity with extras. A few
 * change state on the target: toggling a diet view mode, pausing or resuming a movement timer, or
 * paging through onboarding. Action 22 draws an achievement poster into a bitmap, saves it to the
 * media store and opens a share chooser. The caller must pair each index with a target of the
 * matching type.
 */
package app.click.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.callbacks.CallbackRouter;
import logging.LogUtils;
import app.dialog.DateDisplayDialog;
import app.dialog.DateTimePickerDialog;
import app.dialog.HourMinutePickerDialog;
import app.dialog.RecordDialogs;
import app.listeners.FoodRecognitionHolder;
import app.log.StepUtils;
import app.health.PopupDialog;
import analysis.ImageAnalyzerHolder;

import com.zalroria.step.CountTimeActivity;
import com.zalroria.step.R;
import com.zalroria.step.SetSportTargetActivity;
import com.zalroria.step.StartLogoActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.fragment.AllSportsFragment;
import com.zalroria.step.fragment.StepFragment;
import com.zalroria.step.newver.activity.ChallengeActivity;
import com.zalroria.step.newver.activity.DeviceSyncActivity;
import com.zalroria.step.newver.activity.DietStatisticsActivity;
import com.zalroria.step.newver.activity.FoodRecognitionActivity;
import com.zalroria.step.newver.activity.FoodSelectionActivity;
import com.zalroria.step.newver.activity.MoodStatisticsActivity;
import com.zalroria.step.newver.activity.MovementDetailActivity;
import com.zalroria.step.newver.activity.MovementTimerActivity;
import com.zalroria.step.newver.activity.MyTrainingPlanActivity;
import com.zalroria.step.newver.activity.OnboardingActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.SignActivity;
import com.zalroria.step.newver.activity.SocialFeedActivity;
import com.zalroria.step.newver.activity.SportTypeSelectorActivity;
import com.zalroria.step.newver.activity.TrainingPlanActivity;
import com.zalroria.step.newver.activity.WaterKnowledgeActivity;
import com.zalroria.step.newver.activity.WeightCalendarActivity;
import com.zalroria.step.newver.dialog.AchievementDetailBottomSheet;
import com.zalroria.step.newver.view.EmptyStateView;
import com.zalroria.step.target.StepCountTargetActivity;

// Shared click listener; the action index decides what the target object is and what happens.
public final class ProgressDialog2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick; values 0 to 24 have their own case, and any other value treats
     * the target as a PopupDialog.
     */
    public final int action;
    /**
     * Its runtime type must match what the action's branch casts to; a mismatch throws
     * ClassCastException when the view is clicked, not when the listener is built.
     */
    public final Object target;

    public ProgressDialog2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Activity activity;
        switch (action) {
            case 0:
                // This branch only closes the target activity; actions 7, 11, 17, 18, 20 and 21 do
                // the same for their own activity types.
                activity = (SetSportTargetActivity) this.target;
                activity.finish();
                break;
            case 1:
                // Used as the cancel listener of the agreement dialog built in
                // StartLogoTaskRunnable. That runnable stores the dialog in pendingDialog before
                // attaching this listener, so the field is set when this branch reads it.
                activity = (StartLogoActivity) this.target;
                ((StartLogoActivity) activity).pendingDialog.dismiss();
                activity.finish();
                break;
            case 2:
                ((HourMinutePickerDialog) this.target).dismiss();
                break;
            case 3:
                DateDisplayDialog dateDialog = (DateDisplayDialog) this.target;
                // The keyboard is hidden only when the dialog has an edit field and the input
                // service is available, so it is closed before the picker opens at the bottom.
                if (dateDialog.dateEdit != null) {
                    InputMethodManager inputManager = (InputMethodManager) dateDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(dateDialog.dateEdit.getWindowToken(), 0);
                    }
                }

                // The picker reports back through a CallbackRouter with index 7 bound to this date
                // dialog, and it starts at the dialog's current timestamp.
                DateTimePickerDialog pickerDialog = new DateTimePickerDialog(dateDialog.context, new CallbackRouter(dateDialog, 7));
                pickerDialog.setTime(dateDialog.timestamp);
                pickerDialog.showAtBottom();
                break;
            case 4:
                // Action 4 uses the target itself as the toast's Context, so the target must be a
                // Context such as an activity.
                Toast.makeText((Context) this.target,
                        "\u4fdd\u5b58\u4f53\u91cd\u540e\uff0c\u8eab\u4f53\u6458\u8981\u4f1a\u6309\u8eab\u9ad8\u4f53\u91cd\u81ea\u52a8\u4f30\u7b97",
                        Toast.LENGTH_SHORT).show();
                break;
            case 5:
                AllSportsFragment sportsFragment = (AllSportsFragment) this.target;
                int[] sportTitleIds = AllSportsFragment.SPORT_TITLE_IDS;
                // Opens the timer screen with no extras.
                sportsFragment.startActivity((new Intent(sportsFragment.getActivity(), CountTimeActivity.class)));
                break;
            case 6:
                StepFragment stepFragment = (StepFragment) this.target;
                // getActivity is null when the fragment is not attached; the click is then ignored
                // instead of building an Intent with a null context.
                if (stepFragment.getActivity() != null) {
                    Intent targetIntent = new Intent(stepFragment.getActivity(), StepCountTargetActivity.class);
                    targetIntent.putExtra("STEP_TYPE", 0);
                    targetIntent.putExtra("title", stepFragment.getString(R.string.body_step_target));
                    stepFragment.startActivity(targetIntent);
                }
                break;
            case 7:
                activity = (ChallengeActivity) this.target;
                activity.finish();
                break;
            case 8:
                DeviceSyncActivity syncActivity = (DeviceSyncActivity) this.target;
                // Opens the platform settings screen where the user grants notification-listener
                // access.
                syncActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            case 9:
                DietStatisticsActivity dietActivity = (DietStatisticsActivity) this.target;
                // 0 becomes 1, and 1 or any other value becomes 0; the field is written before
                // switchMode is called, so switchMode sees the new value.
                int newMode = dietActivity.viewMode == 0 ? 1 : 0;
                dietActivity.viewMode = newMode;
                dietActivity.switchMode();
                break;
            case 10:
                FoodRecognitionActivity recognitionActivity = (FoodRecognitionActivity) this.target;
                Vibrator vibrator;
                // Nothing happens until imageCapture has been set up; after that the device
                // vibrates for 50 ms if a vibrator service exists, and the hint container is
                // shown.
                if (recognitionActivity.imageCapture != null) {
                    vibrator = (Vibrator) recognitionActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(50L);
                    }

                    recognitionActivity.hintContainer.setVisibility(View.VISIBLE);
                    ImageAnalyzerHolder recognizer = recognitionActivity.foodRecognizer;
                    FoodRecognitionHolder recognitionHolder = new FoodRecognitionHolder(recognitionActivity);
                    // The result is unused, but the call throws NullPointerException when
                    // foodRecognizer is null, before any thread starts.
                    recognizer.getClass();
                    (new Thread(new androidx.camera.core.impl.j_2(recognitionHolder, 15))).start();
                }
                break;
            case 11:
                activity = (FoodSelectionActivity) this.target;
                activity.finish();
                break;
            case 12:
                MoodStatisticsActivity moodActivity = (MoodStatisticsActivity) this.target;
                int[] moodColors = MoodStatisticsActivity.MOOD_COLORS;
                // The mood dialog is opened with null as its second argument and a j_2 callback
                // bound to this activity with index 10.
                RecordDialogs.showMoodDialog(moodActivity, null, new androidx.camera.core.impl.j_2(moodActivity, 10));
                break;
            case 13:
                MovementDetailActivity detailActivity = (MovementDetailActivity) this.target;
                int detailDefault = MovementDetailActivity.DEFAULT_FLAG;
                Intent timerIntent = new Intent((Context) detailActivity, MovementTimerActivity.class);
                // The timer screen receives the movement's id under the movement_id key.
                timerIntent.putExtra("movement_id", detailActivity.movement.getId());
                detailActivity.startActivity(timerIntent);
                break;
            case 14:
                // toggles pause/resume of the movement timer; phase 4 means it has finished
                MovementTimerActivity timerActivity = (MovementTimerActivity) this.target;
                // In phase 4 the click does nothing at all.
                if (timerActivity.phase != 4) {
                    // Pausing cancels the CountDownTimer when one exists, then relabels the button
                    // and status. Resuming restores the labels and calls startTimer with the
                    // stored remainingMillis and the unchanged phase.
                    if (!timerActivity.isPaused) {
                        CountDownTimer timer = timerActivity.timer;
                        if (timer != null) {
                            timer.cancel();
                        }

                        timerActivity.isPaused = true;
                        timerActivity.finishButton.setText(StepApplication.getInstance().getString(R.string.body_continue));
                        TextView pausedStatusView = timerActivity.statusText;
                        String pausedStatus;
                        // Phases 3 and 1 each have a fixed label; any other phase shows a set
                        // label formatted with currentSet. The resume branch below uses the same
                        // three-way split.
                        if (timerActivity.phase == 3) {
                            pausedStatus = StepApplication.getInstance().getString(R.string.body_prepare);
                        } else if (timerActivity.phase == 1) {
                            pausedStatus = StepApplication.getInstance().getString(R.string.body_countdown);
                        } else {
                            pausedStatus = timerActivity.getString(R.string.body_set_paused, new Object[]{timerActivity.currentSet});
                        }

                        pausedStatusView.setText(pausedStatus);
                    } else {
                        timerActivity.isPaused = false;
                        timerActivity.finishButton.setText(StepApplication.getInstance().getString(R.string.body_finish));
                        TextView runningStatusView = timerActivity.statusText;
                        String runningStatus;
                        if (timerActivity.phase == 3) {
                            runningStatus = StepApplication.getInstance().getString(R.string.body_ready);
                        } else if (timerActivity.phase == 1) {
                            runningStatus = StepApplication.getInstance().getString(R.string.body_rest);
                        } else {
                            runningStatus = timerActivity.getString(R.string.body_set_progress, new Object[]{timerActivity.currentSet});
                        }

                        runningStatusView.setText(runningStatus);
                        // The timer restarts only after isPaused has been cleared and both labels
                        // have been set.
                        timerActivity.startTimer(timerActivity.remainingMillis, timerActivity.phase);
                    }
                }
                break;
            case 15:
                OnboardingActivity onboarding = (OnboardingActivity) this.target;
                int currentItem = onboarding.viewPager.getCurrentItem();
                // Example: with 3 page layouts, a click on page 1 moves to page 2, and a click on
                // page 2, the last, calls navigateToMain instead of going past the end.
                if (currentItem + 1 < onboarding.pageLayouts.length) {
                    onboarding.viewPager.setCurrentItem(currentItem + 1);
                } else {
                    onboarding.navigateToMain();
                }
                break;
            case 16:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int settingFlag = SettingActivity.DEFAULT_MODE;
                Intent planIntent;
                // MyTrainingPlanActivity opens only when the stats helper exists and already
                // returns a training plan; if either is null, TrainingPlanActivity opens instead.
                if (StepApplication.getInstance().getStatsHelper() != null && StepApplication.getInstance().getStatsHelper().getTrainingPlan() != null) {
                    planIntent = new Intent((Context) settingActivity, MyTrainingPlanActivity.class);
                } else {
                    planIntent = new Intent((Context) settingActivity, TrainingPlanActivity.class);
                }

                settingActivity.startActivity(planIntent);
                break;
            case 17:
                activity = (SignActivity) this.target;
                int signDefault = SignActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            case 18:
                activity = (SocialFeedActivity) this.target;
                int feedDefault = SocialFeedActivity.DEFAULT_VALUE;
                activity.finish();
                break;
            case 19:
                // target is the adapter; the toast uses the context of the clicked view, the feed
                // activity.
                Toast.makeText(view.getContext(), R.string.message_forward_success, Toast.LENGTH_SHORT).show();
                break;
            case 20:
                activity = (WaterKnowledgeActivity) this.target;
                int waterDefault = WaterKnowledgeActivity.defaultValue;
                activity.finish();
                break;
            case 21:
                activity = (WeightCalendarActivity) this.target;
                activity.finish();
                break;
            case 22:
                // draws a share poster for an unlocked achievement and opens the share chooser
                AchievementDetailBottomSheet sheet = (AchievementDetailBottomSheet) this.target;
                // Locked achievements get a toast and no poster.
                if (!sheet.achievement.unlocked) {
                    Toast.makeText(sheet.getContext(), R.string.social_achievement_share_unlock_first, Toast.LENGTH_SHORT).show();
                    break;
                }

                Bitmap poster = null;

                try {
                    // The poster is 1080 by 1600 pixels, and all text is centered at x = 540, half
                    // the width. Elements are drawn from top to bottom: title, status, a round
                    // badge with the title's first character, the full title, the subtitle, a
                    // label pill and a footer.
                    poster = Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(poster);
                    // Flag 1 is Paint.ANTI_ALIAS_FLAG; each element gets a fresh Paint so that
                    // size, bold and alignment settings do not carry over from the one before.
                    Paint paint = new Paint(1);
                    paint.setColor(StepUtils.parseColor("#F4F7FC"));
                    canvas.drawRect(0.0F, 0.0F, 1080.0F, 1600.0F, paint);
                    // A card inset 70 px at the sides and 90 px at top and bottom, with 42 px
                    // rounded corners; colour -1 below is opaque white.
                    RectF cardRect = new RectF(70.0F, 90.0F, 1010, 1510);
                    paint = new Paint(1);
                    paint.setColor(-1);
                    canvas.drawRoundRect(cardRect, 42.0F, 42.0F, paint);
                    paint = new Paint(1);
                    paint.setColor(StepUtils.parseColor("#0F172A"));
                    paint.setTextSize(58.0F);
                    paint.setFakeBoldText(true);
                    paint.setTextAlign(Paint.Align.CENTER);
                    String shareTitle = StepApplication.getInstance().getString(R.string.social_achievement_share_title);
                    canvas.drawText(shareTitle, 540.0F, 230.0F, paint);
                    paint = new Paint(1);
                    paint.setColor(StepUtils.parseColor("#64748B"));
                    paint.setTextSize(34.0F);
                    paint.setTextAlign(Paint.Align.CENTER);
                    String statusLabel;
                    if (sheet.achievement.unlocked) {
                        statusLabel = StepApplication.getInstance().getString(R.string.video_generated);
                    } else {
                        statusLabel = StepApplication.getInstance().getString(R.string.pass_locked);
                    }

                    canvas.drawText(statusLabel, 540.0F, 290.0F, paint);
                    // A 340 by 340 square with a 170 px corner radius, so it draws as a circle
                    // centered at x = 540.
                    RectF circleRect = new RectF(370.0F, 360.0F, 710.0F, 700.0F);
                    paint = new Paint(1);
                    String color;
                    if (sheet.achievement.unlocked) {
                        color = "#E2E8F0";
                    } else {
                        color = "#E5E7EB";
                    }

                    paint.setColor(StepUtils.parseColor(color));
                    canvas.drawRoundRect(circleRect, 170.0F, 170.0F, paint);
                    paint = new Paint(1);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(138.0F);
                    // substring(0, 1) throws on an empty title; the catch below handles that
                    // exception like any other drawing failure.
                    canvas.drawText(sheet.achievement.title.substring(0, 1), 540.0F, 575.0F, paint);
                    paint = new Paint(1);
                    paint.setColor(StepUtils.parseColor("#0F172A"));
                    paint.setTextSize(56.0F);
                    paint.setFakeBoldText(true);
                    paint.setTextAlign(Paint.Align.CENTER);
                    String achievementTitle = sheet.achievement.title;
                    canvas.drawText(achievementTitle, 540.0F, 790.0F, paint);
                    paint = new Paint(1);
                    paint.setColor(StepUtils.parseColor("#475569"));
                    paint.setTextSize(34.0F);
                    paint.setTextAlign(Paint.Align.CENTER);
                    String achievementSubtitle = sheet.achievement.getSubtitle(sheet.getContext());
                    canvas.drawText(achievementSubtitle, 540.0F, 850.0F, paint);
                    RectF labelRect = new RectF(350.0F, 920.0F, 730.0F, 1008.0F);
                    Paint labelPaint = new Paint(1);
                    String labelBackground;
                    if (sheet.achievement.unlocked) {
                        labelBackground = "#DCFCE7";
                    } else {
                        labelBackground = "#F1F5F9";
                    }

                    labelPaint.setColor(StepUtils.parseColor(labelBackground));
                    canvas.drawRoundRect(labelRect, 44.0F, 44.0F, labelPaint);
                    labelPaint = new Paint(1);
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    labelPaint.setTextSize(38.0F);
                    labelPaint.setFakeBoldText(true);
                    if (sheet.achievement.unlocked) {
                        color = "#16A34A";
                    } else {
                        color = "#64748B";
                    }

                    labelPaint.setColor(StepUtils.parseColor(color));
                    String labelText;
                    if (sheet.achievement.unlocked) {
                        labelText = StepApplication.getInstance().getString(R.string.social_achievement_share_unlock_success);
                    } else {
                        labelText = StepApplication.getInstance().getString(R.string.pass_locked);
                    }

                    canvas.drawText(labelText, 540.0F, 976.0F, labelPaint);
                    labelPaint = new Paint(1);
                    labelPaint.setColor(StepUtils.parseColor("#94A3B8"));
                    labelPaint.setTextSize(30.0F);
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("Stride Demo", 540.0F, 1140.0F, labelPaint);
                } catch (Exception e) {
                    poster = null;
                }

                // Any exception while building the poster leaves poster null and ends in the
                // create-failed toast, with nothing saved.
                if (poster == null) {
                    Toast.makeText(sheet.getContext(), R.string.social_achievement_share_create_failed, Toast.LENGTH_SHORT).show();
                    break;
                }

                // Saves the bitmap to the media store under a title of achievement_ followed by
                // the achievement id. insertImage returns the new image's content URI as a string,
                // or null when saving fails.
                String imageUrl = MediaStore.Images.Media.insertImage(sheet.getContext().getContentResolver(), poster, LogUtils.newBuilder("achievement_").append(sheet.achievement.id).toString(), "achievement share poster");
                if (imageUrl == null) {
                    Toast.makeText(sheet.getContext(), R.string.social_image_save_failed, Toast.LENGTH_SHORT).show();
                    break;
                }

                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse(imageUrl));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the image URI.
                shareIntent.addFlags(1);
                sheet.getContext().startActivity(Intent.createChooser(shareIntent, "Share my achievement"));
                break;
            case 23:
                // Forwards the click to the view's own action listener; when none is set, the
                // click is ignored.
                EmptyStateView.OnActionClickListener actionListener = ((EmptyStateView) this.target).actionListener;
                if (actionListener != null) {
                    actionListener.onActionClick();
                }
                break;
            case 24:
                StepCountTargetActivity stepTargetActivity = (StepCountTargetActivity) this.target;
                int sportTypeDefault = StepCountTargetActivity.DEFAULT_SPORT_TYPE;
                Intent selectorIntent = new Intent((Context) stepTargetActivity, SportTypeSelectorActivity.class);
                // Because RETURN_RESULT is true and the screen is started for a result, the
                // selector's result comes back to this activity under request code 1001.
                selectorIntent.putExtra("RETURN_RESULT", true);
                stepTargetActivity.startActivityForResult(selectorIntent, 1001);
                break;
            // Every action outside 0 to 24, negative values included, lands here and requires a
            // PopupDialog target.
            default:
                ((PopupDialog) this.target).dismiss();
        }

    }
}
