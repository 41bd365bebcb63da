/*
 * Click listener that routes by mode to one of several record-editing actions, using three untyped
 * slots whose meaning depends on the mode. Modes 0 and 1 open a confirmation dialog for a diet or
 * sleep record, mode 2 opens a time picker, and any other mode saves an edited water amount. The
 * casts in each branch define what the constructor's arguments must be, and a mismatch fails with
 * ClassCastException only when clicked.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.R;
import com.zalroria.step.database.DietRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;

import app.exercise.SleepRecord;

/**
 * 弹窗的实例操作监听器
 */
public final class DialogActionClickListener implements View.OnClickListener {

    /** 构造函数
     * @param activity 宿主活动
     * @param dataA    对象缓存 A
     * @param dataB    对象缓存 B
     * @param onDone   完成对象
     * @param mode     模式
     */
    public DialogActionClickListener(Activity activity, Object dataA, Object dataB, Object onDone, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dataA = dataA;
        this.dataB = dataB;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: RecordDialogs.showConfirmDialog(this.activity, new androidx.camera.core.processing.g_2(this.activity, (DietRecordModel) this.dataA, (BottomSheetDialog) this.dataB, (Runnable) this.onDone, 1)); break;
            case 1: RecordDialogs.showConfirmDialog(this.activity, new androidx.camera.core.processing.g_2(this.activity, (SleepRecord) this.dataA, (BottomSheetDialog) this.dataB, (Runnable) this.onDone, 2)); break;
            // dataA and dataB are one-element int arrays read at index 0 for the picker's initial
            // values, and the same arrays and the Runnable are handed to the picker's callback
            // object.
            case 2: RecordDialogs.showTimePicker(this.activity, "入睡时间", ((int[]) this.dataA)[0], ((int[]) this.dataB)[0], new androidx.camera.core.processing.b_2((int[]) this.dataA, (int[]) this.dataB, (Runnable) this.onDone)); break;
            default:
                WaterStatisticsActivity target = (WaterStatisticsActivity) this.activity;
                EditText input = (EditText) this.dataA;
                WaterRecordModel model = (WaterRecordModel) this.dataB;
                AlertDialog dialog = (AlertDialog) this.onDone;
                // The text is trimmed, so whitespace-only input counts as empty and the click does
                // nothing and shows no message.
                String amount = input.getText().toString().trim();
                if (!amount.isEmpty()) {
                    try {
                        // parseInt rejects decimals and values outside int range, which go to the
                        // catch branch; for example "250" becomes 250, while "2.5" shows the
                        // invalid-number toast.
                        model.amount = Integer.parseInt(amount);
                        
                        // The dialog is dismissed and the selected day's records are reloaded only
                        // when the repository reports success; on false nothing visible happens.
                        if (target.dataRepository.updateWaterRecord(model)) {
                            Toast.makeText(target, R.string.water_edit_success, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            target.refreshDayRecords(target.selectedCalendar);
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(target, R.string.error_invalid_number, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    // 成员变量
    /** 行为模式 */
    public final int mode;
    /** 宿主活动 */
    public final Activity activity;
    /**
     * <p>对象缓存</p>
     * 0<b>饮食记录</b>
     * 1<b>睡眠记录</b>
     * 2<b>入睡小时</b>
     * 其他<b>输入框</b>
     */
    public final Object dataA;
    /** 对象缓存 */
    public final Object dataB;
    /**
     * <p>定义对象缓存</p>
     * 0-2<b>刷新方法</b>
     * 其他<b>目标对话框</b>
     */
    public final Object onDone;
}
