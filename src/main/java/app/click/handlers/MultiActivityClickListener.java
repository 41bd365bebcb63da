/*
 * Routes clicks from many screens through one listener. The action code given to the constructor
 * picks a branch, and target and data are cast to the types that branch expects, so a wrong
 * pairing fails with a ClassCastException on the click. The branches submit an invite code, skip a
 * guided workout step, select calendar days, return or open food and movement items, save and
 * reset a finished sport session, and toggle looping white-noise sounds. Others open edit dialogs
 * for mood and water records, or move main cards between the shown and hidden sections. All three
 * fields are final, so each instance always runs the same branch.
 */
package app.click.handlers;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.activities.GuidedWorkoutActivity;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.DietStatisticsActivity;
import com.zalroria.step.newver.activity.EditMainCardActivity;
import com.zalroria.step.newver.activity.FoodSelectionActivity;
import com.zalroria.step.newver.activity.MoodRecordActivity;
import com.zalroria.step.newver.activity.MovementDetailActivity;
import com.zalroria.step.newver.activity.MovementLibraryActivity;
import com.zalroria.step.newver.activity.NewSportActivity;
import com.zalroria.step.newver.activity.WaterRecordActivity;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;
import com.zalroria.step.newver.activity.WhiteNoiseActivity;
import com.zalroria.step.newver.adapter.DailyTaskAdapter;
import com.zalroria.step.newver.adapter.MoodRecordAdapter;
import com.zalroria.step.newver.adapter.WaterRecordAdapter;
import com.zalroria.step.newver.mainCard.EditMainCardListAdapter;

import activity.WorkoutStep;

import app.dialog.MessageDialog;
import app.dialog.RecordDialogs;
import app.exercise.FoodItem;
import app.health.AppUtils;
import app.model.MovementItem;
import model.NoiseItem;
import app.listeners.MoodRecordRunnable;
import logging.LogUtils;
import app.maincard.MainCardType;
import account.UserManager;

import java.util.HashMap;

public final class MultiActivityClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 10 each have their own case; any other value runs the main-card branch under
     * default.
     */
    public final int action;
    /**
     * The object the branch acts on, usually an activity or adapter whose fields it reads and
     * writes directly.
     */
    public final Object target;
    /**
     * The per-click payload, such as the tapped row's item or view holder, a sheet view to
     * animate, or the dialog to dismiss.
     */
    public final Object data;
    @Override
    public final void onClick(View v) {
        // The action code decides which types target and data hold.
        switch (action) {
            case 0: 
                WriteInviteCodeActivity activity0 = (WriteInviteCodeActivity)target;
                View sheetView0 = (View)data;
                long now0 = System.currentTimeMillis();
                // Ignore clicks that come less than two seconds after the last accepted one.
                if (now0 - activity0.timestamp < 2000L) {
                    return;
                }
                // The timestamp is updated before the code is checked, so a click with an empty
                // code also starts a new two-second window. For example, with the last accepted
                // click at 10000, a click at 12500 is accepted and a retry at 13000 is ignored.
                activity0.timestamp = now0;
                String code = activity0.inviteCodeInput.getText().toString().trim();
                // TextUtils.isEmpty sees the trimmed text, so a code of only spaces shows the
                // toast and nothing is sent.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(activity0, "请输入邀请码", 0).show();
                    return;
                }
                activity0.getApplicationContext();
                UserManager userManager = UserManager.getInstance();
                // The stored user id defaults to an empty string when none is saved. It is sent
                // together with the code under request code 1006.
                String userId = (String)AppUtils.getPreference(activity0, "USER_ID_KEY", "");
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userId", userId);
                params.put("inviteId", code);
                userManager.request(1006, params);
                // The sheet slides down by its own height over 250 ms. The end action built from
                // the activity runs only after the slide finishes.
                sheetView0.animate().translationY((float)sheetView0.getHeight()).setDuration(250L).withEndAction(new androidx.camera.core.impl.j_2(activity0, 6)).start();
                break;
            case 1: 
                GuidedWorkoutActivity gw = (GuidedWorkoutActivity)target;
                WorkoutStep step = (WorkoutStep)data;
                // Cancels the running timer first, then credits the skipped step's full planned
                // length, whatever time had already passed on it. For example, a 5-minute step
                // adds 300 to elapsedSeconds.
                gw.cancelTimer();
                gw.elapsedSeconds += step.durationMinutes * 60L;
                ++gw.currentIndex;
                // showCurrentStep reads the advanced currentIndex, so it must run after the
                // increment.
                gw.showCurrentStep();
                break;
            case 2: 
                DietStatisticsActivity.CalendarAdapter adapter2 = (DietStatisticsActivity.CalendarAdapter)target;
                DietStatisticsActivity.CalendarDay calendarDay2 = (DietStatisticsActivity.CalendarDay)data;
                // Stores the tapped day on the owning activity, then re-renders the calendar from
                // that state.
                adapter2.activity.selectedDate = calendarDay2.date;
                adapter2.activity.renderCalendar();
                break;
            case 3: 
                FoodSelectionActivity.FoodAdapter adapter3 = (FoodSelectionActivity.FoodAdapter)target;
                FoodItem food = (FoodItem)data;
                Intent intent3 = new Intent();
                intent3.putExtra("food_name", food.name);
                intent3.putExtra("food_calories", food.calories);
                intent3.putExtra("food_category", food.category);
                // Result code -1 is Activity.RESULT_OK. The chosen food's name, calories and
                // category go back to the caller as intent extras, and the picker closes.
                adapter3.activity.setResult(-1, intent3);
                adapter3.activity.finish();
                break;
            case 4: 
                MovementLibraryActivity.MovementAdapter adapter4 = (MovementLibraryActivity.MovementAdapter)target;
                MovementItem movement = (MovementItem)data;
                // Opens the detail screen for the tapped movement, passing only its id under
                // movement_id.
                Intent intent4 = new Intent(adapter4.activity, MovementDetailActivity.class);
                intent4.putExtra("movement_id", movement.getId());
                adapter4.activity.startActivity(intent4);
                break;
            case 5: 
                NewSportActivity activity5 = (NewSportActivity)target;
                MessageDialog dialog5 = (MessageDialog)data;
                // Tracking stops and the flags and track points are cleared before the record is
                // built. The record still reads stepCount and elapsedTime, which are zeroed only
                // after the insert, so moving those resets earlier would save zeros.
                activity5.sportTracker.unregisterListener(activity5.trackListener);
                activity5.isStarted = false;
                activity5.isPaused = false;
                activity5.trackPoints.clear();
                StepsCountModel model5 = new StepsCountModel();
                model5.type = activity5.sportName;
                // Saved with recordType 0, while the set-based save in MultiDialogClickListener
                // uses 3.
                model5.recordType = 0;
                model5.startTime = activity5.startTime;
                model5.duration = activity5.elapsedTime;
                model5.count = activity5.stepCount;
                // Calories are stored as the text currently shown on screen, not recomputed.
                model5.calories = activity5.calorieText.getText().toString();
                StepApplication.getInstance().getStatsHelper().insert(model5.toRecord());
                activity5.stepCount = 0;
                // controlButton and timerExecutor may be null and are checked. The control panel
                // is then hidden with GONE (8), and the confirm dialog is closed last.
                if (activity5.controlButton != null) {
                    activity5.controlButton.setImageResource(2131231117);
                    activity5.controlButton.setBackgroundResource(2131230905);
                }
                activity5.elapsedTime = 0L;
                if (activity5.timerExecutor != null) {
                    activity5.timerExecutor.shutdownNow();
                }
                activity5.controlPanel.setVisibility(8);
                dialog5.dismiss();
                break;
            case 6: 
                WaterStatisticsActivity.CalendarAdapter adapter6 = (WaterStatisticsActivity.CalendarAdapter)target;
                WaterStatisticsActivity.CalendarCell cell6 = (WaterStatisticsActivity.CalendarCell)data;
                adapter6.activity.selectedCalendar = cell6.date;
                adapter6.activity.refreshCalendar();
                break;
            case 7: 
                WhiteNoiseActivity.NoiseAdapter adapter7 = (WhiteNoiseActivity.NoiseAdapter)target;
                WhiteNoiseActivity.NoiseAdapter.NoiseViewHolder holder7 = (WhiteNoiseActivity.NoiseAdapter.NoiseViewHolder)data;
                // getAdapterPosition returns -1 (NO_POSITION) while the row is not bound to a
                // position. That case, or an index past noiseItems, makes the click a no-op.
                int pos7 = holder7.getAdapterPosition();
                if (pos7 != -1 && pos7 < adapter7.activity.noiseItems.size()) {
                    WhiteNoiseActivity activity7 = adapter7.activity;
                    // A selected sound is stopped and released, an unselected one starts looping.
                    if (activity7.selectedIndexes.contains(pos7)) {
                        activity7.selectedIndexes.remove(pos7);
                        MediaPlayer mp = activity7.players.get(pos7);
                        if (mp != null) {
                            mp.stop();
                            mp.release();
                            activity7.players.remove(Integer.valueOf(pos7));
                        }
                    } else {
                        activity7.selectedIndexes.add(pos7);
                        try {
                            // If create returns null or throws, the index stays in selectedIndexes
                            // but no player is stored for it.
                            MediaPlayer mp = MediaPlayer.create(activity7, ((NoiseItem)activity7.noiseItems.get(pos7)).soundResId);
                            if (mp != null) {
                                mp.setLooping(true);
                                // The volume is kept as a percentage, so a stored 80 gives 0.8 on
                                // both channels.
                                float vol = activity7.volumes.get(pos7) / 100.0f;
                                mp.setVolume(vol, vol);
                                mp.start();
                                activity7.players.put(pos7, mp);
                            }
                        }
                        catch (Exception e2) {
                            LogUtils.logException(e2, LogUtils.newBuilder("Exception: "));
                        }
                    }
                    // After either branch, playback counts as not paused and the controls are
                    // refreshed. Only this row is then redrawn, and its seek bar is reset to 80.
                    activity7.paused = false;
                    activity7.refreshControls();
                    activity7.adapter.notifyItemChanged(pos7);
                    holder7.volumeSeekBar.setProgress(80);
                }
                break;
            case 8: 
                // The target is the adapter itself and data is not used. When no listener is set,
                // the click does nothing.
                DailyTaskAdapter.OnTaskActionListener listener8 = ((DailyTaskAdapter)target).listener;
                if (listener8 != null) {
                    listener8.onTaskAction();
                }
                break;
            case 9: 
                MoodRecordAdapter adapter9 = (MoodRecordAdapter)target;
                MoodRecordModel model9 = (MoodRecordModel)data;
                MoodRecordAdapter.OnMoodRecordClickListener listener9 = adapter9.listener;
                if (listener9 != null) {
                    // The adapter's listener must be a MoodRecordActivity.RecordClickListener or
                    // the cast fails. Its activity hosts the mood dialog, and a MoodRecordRunnable
                    // with action 1 is passed as the callback.
                    MoodRecordActivity act9 = ((MoodRecordActivity.RecordClickListener)listener9).activity;
                    RecordDialogs.showMoodDialog(act9, model9, new MoodRecordRunnable(act9, 1));
                }
                break;
            case 10: 
                WaterRecordAdapter adapter10 = (WaterRecordAdapter)target;
                WaterRecordModel model10 = (WaterRecordModel)data;
                WaterRecordAdapter.OnWaterRecordClickListener listener10 = adapter10.listener;
                if (listener10 != null) {
                    WaterRecordActivity.RecordClickListener wrapper10 = (WaterRecordActivity.RecordClickListener)listener10;
                    // The listener must be a WaterRecordActivity.RecordClickListener. The dialog
                    // opens on its activity, and the end callback is built from the listener
                    // wrapper.
                    RecordDialogs.showWaterDialog(wrapper10.activity, model10, new androidx.camera.core.impl.j_2(wrapper10, 13));
                }
                break;
            default: 
                EditMainCardListAdapter adapter11 = (EditMainCardListAdapter)target;
                // The holder is used only for its current position. A position outside cardList,
                // such as -1, skips the move.
                int pos11 = ((EditMainCardListAdapter.CardViewHolder)data).getAdapterPosition();
                if (pos11 >= 0 && pos11 < adapter11.cardList.size()) {
                    MainCardType card11 = adapter11.cardList.get(pos11);
                    // Cards of type 0 and -1 cannot be moved.
                    if (card11.getType() == 0 || card11.getType() == -1) break;
                    adapter11.getHiddenSectionIndex();
                    // The card is removed first, so the getHiddenSectionIndex calls below work on
                    // the shortened list.
                    adapter11.cardList.remove(pos11);
                    if (card11.enabled) {
                        card11.enabled = false;
                        // An enabled card is disabled and placed just after the index
                        // getHiddenSectionIndex returns, clamped to the list end. On a list of 4,
                        // a result of 2 puts the card at 3, and a result of 4 appends it at 4.
                        int lastFixedPos = adapter11.getHiddenSectionIndex() + 1;
                        adapter11.cardList.add(Math.min(lastFixedPos, adapter11.cardList.size()), card11);
                    } else {
                        card11.enabled = true;
                        // A disabled card is enabled and inserted at that index, but never before
                        // position 1. A result of 0 or -1 therefore still places it at 1, and
                        // position 0 keeps its card.
                        int lastFixedPos = adapter11.getHiddenSectionIndex();
                        adapter11.cardList.add(Math.max(1, lastFixedPos), card11);
                    }
                    // notifyDataSetChanged redraws every row, which covers both the old and the
                    // new position of the moved card.
                    adapter11.notifyDataSetChanged();
                    EditMainCardListAdapter.CardEditListener listener11 = adapter11.listener;
                    if (listener11 != null) {
                        // The listener's inner field must hold an EditMainCardActivity, and
                        // saveData is called on it after each move.
                        EditMainCardActivity editActivity11 = (EditMainCardActivity) ((androidx.camera.camera2.internal.compat.workaround.b_2)listener11).b;
                        editActivity11.saveData();
                    }
                }
                break;
        }
    }

    /**
     * The constructor takes target, data, action in that order, which differs from the field
     * order; callers must pass the action code last.
     */
    public MultiActivityClickListener(Object target, Object data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }
}
