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
        // Action 0 exits. Any other value records one set.
        switch (action) {
            case 0: {
                // 退出按钮
                if (activity.executor != null) {
                    // shutdownNow interrupts running executor tasks before the activity finishes.
                    activity.executor.shutdownNow();
                }
                activity.finish();
                break;
            }
            default: {
                String repsStr = activity.repsInput.getText().toString().trim();
                String weightStr = activity.weightInput.getText().toString().trim();

                // Reps are required. Weight is optional.
                if (TextUtils.isEmpty(repsStr)) {
                    Toast.makeText(activity, R.string.sport_enter_reps, Toast.LENGTH_SHORT).show();
                    return;
                }

                int reps;
                try {
                    // Reps text that is not an integer, or that overflows int, fails parsing, and
                    // the set is not recorded.
                    reps = Integer.parseInt(repsStr);
                    if (!TextUtils.isEmpty(weightStr)) {
                        // The weight is parsed only to check its format. The value is not kept.
                        Double.parseDouble(weightStr);
                    }
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "请输入正确的组数和重量", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 记录组数
                activity.setCount++;
                activity.totalReps += reps;

                // 更新记录区域
                activity.setCountView.setText(String.valueOf(activity.setCount));
                activity.totalRepsView.setText(String.valueOf(activity.totalReps));

                // 更新消耗卡路里
                int cal = ActivityCatalog.estimateCalories(
                        activity.setCount, activity.totalReps / Math.max(1, activity.setCount), activity.sportType);
                activity.caloriesView.setText(String.valueOf(cal));

                // 清空输入
                activity.repsInput.setText("");

                Toast.makeText(activity, activity.getString(R.string.sport_set_recorded, activity.setCount), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
