/*
 * Handles the exit and record-a-set buttons of the set-sport screen. Exit stops the activity's
 * timer executor and finishes the screen. Recording checks the reps field and adds one set and its
 * reps to the activity's running totals. It then redraws the three counters, including a calorie
 * estimate, and clears the reps input.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.R;
import com.zalroria.step.newver.activity.SetSportActivity;

import activity.ActivityCatalog;

/**
 * SetSport 退出 / 记录一组 按钮监听器
 */
public final class SetSportSaveListener implements View.OnClickListener {
    public final SetSportActivity activity;
    public final int action;

    public SetSportSaveListener(SetSportActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // 退出按钮
                if (activity.timer != null) {
                    // shutdownNow cancels pending timer work before the screen finishes; the timer
                    // may be null, in which case this step is skipped.
                    activity.timer.shutdownNow();
                }
                activity.finish();
                break;
            }
            default: {
                String repsStr = activity.valueInput.getText().toString().trim();
                String weightStr = activity.targetInput.getText().toString().trim();

                // An empty reps field stops here with a toast and leaves the totals unchanged.
                if (TextUtils.isEmpty(repsStr)) {
                    Toast.makeText(activity, R.string.sport_enter_reps, Toast.LENGTH_SHORT).show();
                    return;
                }

                int reps;
                try {
                    reps = Integer.parseInt(repsStr);
                    if (!TextUtils.isEmpty(weightStr)) {
                        // The weight is parsed only so that a malformed entry reaches the catch
                        // below; an empty weight is allowed.
                        Double.parseDouble(weightStr);
                    }
                } catch (NumberFormatException e) {
                    // Any parse failure returns before saveCount or changeCount change.
                    Toast.makeText(activity, "请输入正确的组数和重量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 记录组数
                activity.saveCount++;
                // parseInt accepts zero and negative numbers, and they are added as they are.
                activity.changeCount += reps;

                // 更新记录区域
                activity.valueText1.setText(String.valueOf(activity.saveCount));
                activity.valueText2.setText(String.valueOf(activity.changeCount));

                // 更新消耗卡路里
                int cal = ActivityCatalog.estimateCalories(
                        activity.saveCount, activity.changeCount / Math.max(1, activity.saveCount), activity.stepType);
                // cal was estimated from the set count and the average reps per set, using integer
                // division, e.g. sets of 10 and 5 give 15/2 = 7. The max(1, …) guards the divisor,
                // although saveCount is at least 1 at this point.
                activity.valueText3.setText(String.valueOf(cal));

                // 清空输入
                activity.valueInput.setText("");

                // Only the reps field was cleared, so the weight entry carries over to the next
                // set.
                Toast.makeText(activity, activity.getString(R.string.sport_set_recorded, activity.saveCount), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
