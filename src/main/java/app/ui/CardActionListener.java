/*
 * Runs one dashboard card operation per click, chosen by the action code fixed at construction.
 * Code 0 opens body record info. Codes 1 to 4 open a record dialog whose completion task
 * re-initializes the fragment's view model. Codes 5 to 7 open the data show screen with a
 * data_type extra. Any other code opens the card editor. The fragment supplies both the Intent
 * context and the startActivity call, so each branch relies on it being attached when the click
 * fires.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.zalroria.step.BodyRecordInfoActivity;
import com.zalroria.step.newver.activity.EditMainCardActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.fragment.MainFragment;

import app.dialog.RecordDialogs;

/**
 * 主界面卡片操作监听器
 * 处理各种卡片的添加/编辑操作
 */
public final class CardActionListener implements View.OnClickListener {
    public final MainFragment fragment;
    /**
     * Selects the switch branch in onClick, so one listener instance always performs the same
     * operation.
     */
    public final int action;

    public CardActionListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // 身体记录信息
                fragment.startActivity(new Intent(fragment.getActivity(), BodyRecordInfoActivity.class));
                break;
            }
            case 1: {
                // 睡眠卡片
                RecordDialogs.showSleepDialog(fragment.getActivity(), new DashboardDelayedTask(fragment, 2));
                break;
            }
            case 2: {
                // 饮食卡片
                RecordDialogs.showDietDialog(fragment.getActivity(), null, 0,
                        new DashboardRefreshTask(fragment, 1));
                break;
            }
            case 3: {
                // 心情卡片
                RecordDialogs.showMoodDialog(fragment.getActivity(), null,
                        new DashboardRefreshTask(fragment, 2));
                break;
            }
            case 4: {
                // 饮水卡片
                RecordDialogs.showWaterDialog(fragment.getActivity(), null,
                        new DashboardDelayedTask(fragment, 3));
                break;
            }
            case 5: {
                // 数据展示：类型 1
                Intent walkIntent = new Intent(fragment.getActivity(), MainCardDataShowActivity.class);
                walkIntent.putExtra("data_type", 1);
                fragment.startActivity(walkIntent);
                break;
            }
            case 6: {
                // 数据展示：类型 3
                Intent distIntent = new Intent(fragment.getActivity(), MainCardDataShowActivity.class);
                distIntent.putExtra("data_type", 3);
                fragment.startActivity(distIntent);
                break;
            }
            case 7: {
                // 数据展示：类型 5
                Intent hrIntent = new Intent(fragment.getActivity(), MainCardDataShowActivity.class);
                hrIntent.putExtra("data_type", 5);
                fragment.startActivity(hrIntent);
                break;
            }
            // Every code outside 0 to 7, including negative values, lands here.
            default: {
                // 编辑主界面卡片
                fragment.startActivity(new Intent(fragment.getActivity(), EditMainCardActivity.class));
                break;
            }
        }
    }
}
