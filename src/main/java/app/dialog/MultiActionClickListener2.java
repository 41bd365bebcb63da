/*
 * Click listener that dispatches on a mode code to unrelated actions, keeping its inputs in three
 * untyped slots that each branch casts back. Mode 0 opens a date-time picker seeded from a
 * Calendar, and mode 1 resets a counter and runs two Runnables. Mode 2 may start Google sign-in
 * with Fitness access, mode 3 turns the sport reminder off, mode 4 deletes a water record, and
 * higher modes select a day in the weight calendar. A slot holding the wrong type fails only when
 * clicked.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.FitnessOptions;
import com.zalroria.step.R;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.NewVerActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.TabSwitchMap;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;
import com.zalroria.step.newver.activity.WeightCalendarActivity;
import com.zalroria.step.newver.adapter.WeightCalendarAdapter;
import com.zalroria.step.newver.service.SportReminderService;

import app.steps.GoogleFitManager;
import app.steps.StepSyncManager;
import app.codes.AlignmentCodes;

import java.util.Calendar;

/**
 * 多操作点击监听器，按模式执行不同操作
 */
public final class MultiActionClickListener2 implements View.OnClickListener {

    /** 构造函数
     * @param owner 宿主对象
     * @param data  数据对象
     * @param extra 附加对象
     * @param mode  模式标志
     */
    public MultiActionClickListener2(Object owner, Object data, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    /** 构造函数: 饮食记录
     * @param counter 计数器
     * @param first   先执行的操作
     * @param second  后执行的操作
     */
    public MultiActionClickListener2(int[] counter, Runnable first, Runnable second) {
        // This constructor fixes mode 1: the counter goes in owner, and first and second are
        // stored so that onClick resets the counter, then runs first, then second.
        mode = 1;
        this.owner = counter;
        this.extra = first;
        this.data = second;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Activity activity = (Activity) this.owner;
                Calendar calendar = (Calendar) this.data;
                Runnable refresh = (Runnable) this.extra;
                // The picker's callback object is built from the same Calendar and refresh
                // Runnable, and the picker starts at the Calendar's current time.
                DateTimePickerDialog picker = new DateTimePickerDialog(activity, new androidx.camera.lifecycle.d_2(calendar, refresh));
                picker.setTime(calendar.getTimeInMillis());
                picker.showAtBottom();
                break;
            }
            case 1:
                ((int[]) owner)[0] = 0; ((Runnable) this.extra).run(); ((Runnable) this.data).run();
                break;
            case 2: {
                NewVerActivity activity = (NewVerActivity) this.owner;
                StepSyncManager manager = (StepSyncManager) this.data;
                MessageDialog dialog = (MessageDialog) this.extra;
                // The manager's mode is turned into an index by AlignmentCodes.ordinal and looked
                // up in TabSwitchMap.tabIndexMap. Only a result of 1 starts sign-in, and every
                // other value just dismisses the dialog.
                switch (TabSwitchMap.tabIndexMap[AlignmentCodes.ordinal(manager.mode)]) {
                    case 1: {
                        // 请求 Google 登录并附带 Fitness 权限
                        GoogleFitManager fitManager = manager.fitManager;
                        // Default sign-in plus the e-mail scope; the Fitness extension adds its
                        // scopes (only one extension per type may be added).
                        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
                        builder.requestEmail();
                        FitnessOptions fitnessOptions = fitManager.fitnessOptions;
                        builder.addExtension(fitnessOptions);
                        GoogleSignInOptions options = builder.build();
                        // Request code 1001 identifies this sign-in result when it is delivered
                        // back to the activity's onActivityResult.
                        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 1001);
                        break;
                    }
                    default:
                        break;
                }
                dialog.dismiss();
                break;
            }
            case 3: {
                SettingActivity activity = (SettingActivity) this.owner;
                SportReminderService service = (SportReminderService) this.data;
                MessageDialog dialog = (MessageDialog) this.extra;
                // 关闭运动提醒并取消闹钟
                service.prefs.edit().putBoolean("enabled", false).apply();
                AlarmManager alarmManager = (AlarmManager) service.context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(service.context, SportReminderService.ReminderReceiver.class);
                // AlarmManager.cancel removes alarms whose PendingIntent matches this one, meaning
                // request code 0 and an intent for ReminderReceiver; an intent built differently
                // would leave the alarm set.
                PendingIntent broadcast = PendingIntent.getBroadcast(service.context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // getSystemService may return null, and then only the preference, reminder text
                // and toast are updated.
                if (alarmManager != null) {
                    alarmManager.cancel(broadcast);
                }
                activity.updateReminderText(service);
                dialog.dismiss();
                Toast.makeText(activity, R.string.sport_reminder_disabled, Toast.LENGTH_SHORT).show();
                break;
            }
            case 4:
                WaterRecordModel model = (WaterRecordModel) this.data;
                Dialog result = (AlertDialog) this.extra;
                // If the delete fails, the dialog stays open and no toast is shown.
                if (((WaterStatisticsActivity) owner).dataRepository.deleteWaterRecord(model.id)) {
                    Toast.makeText((WaterStatisticsActivity) owner, R.string.water_delete_success, Toast.LENGTH_SHORT).show();
                    result.dismiss();
                    ((WaterStatisticsActivity) owner).refreshDayRecords(((WaterStatisticsActivity) owner).selectedCalendar);
                }
                break;
            default:
                WeightCalendarAdapter adapter = (WeightCalendarAdapter) this.owner;
                WeightCalendarAdapter.WeightDay day = (WeightCalendarAdapter.WeightDay) this.data;
                WeightCalendarAdapter.WeightDayViewHolder holder = (WeightCalendarAdapter.WeightDayViewHolder) this.extra;
                int day1 = day.day;
                // Days of 0 or less are ignored, as are clicks while the adapter has no listener.
                if (day1 > 0 && adapter.listener != null) {
                    // The old position is saved before it is overwritten, so both the previously
                    // and newly selected rows get redrawn.
                    int current = adapter.selectedPosition;
                    adapter.selectedPosition = holder.getAdapterPosition();
                    adapter.notifyItemChanged(current);
                    adapter.notifyItemChanged(adapter.selectedPosition);
                    // The activity is reached through the adapter's listener. Its selected day is
                    // set to the clicked cell's year, month and day, and then its records are
                    // reloaded.
                    WeightCalendarActivity target1 = (WeightCalendarActivity) ((androidx.camera.camera2.internal.compat.workaround.b_2) adapter.listener).b;
                    target1.selectedDay.set(day.year, day.month, day.day);
                    target1.refreshRecords();
                }
                break;
        }
    }

    // 成员变量
    /** 行为模式 */
    public final int mode;
    /** 宿主对象 */
    public final Object owner;
    /** 数据对象 */
    public final Object data;
    /** 附加对象 */
    public final Object extra;
}
