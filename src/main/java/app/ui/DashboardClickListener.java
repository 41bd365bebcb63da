/*
 * Turns a click into a dashboard navigation, chosen by the action code fixed at construction. Most
 * codes start an activity from the fragment. Codes 4 to 7 use startActivityForResult, so results
 * come back to the fragment's onActivityResult under request codes 2002 to 2005. Code 3 opens a
 * bottom date dialog whose callback refreshes the dashboard through DashboardRefreshTask code 0.
 * Code 0 shows a confirm dialog on the very first click and the login dialog afterwards. Any code
 * outside 0 to 10 opens health records.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalroria.step.BodyRecordActivity;
import com.zalroria.step.BodyRecordInfoActivity;
import com.zalroria.step.CustomTargetActivity;
import com.zalroria.step.newver.activity.DietRecordActivity;
import com.zalroria.step.newver.activity.HealthRecordsActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.MoodStatisticsActivity;
import com.zalroria.step.newver.activity.SleepStatisticsActivity;
import com.zalroria.step.newver.activity.WaterStatisticsActivity;
import com.zalroria.step.newver.fragment.MainFragment;

import account.UserManager;
import app.health.AppUtils;
import app.dialog.ConfirmDialog;
import app.dialog.DateDisplayDialog;
import app.callbacks.OptionCallback;

/**
 * 主界面卡片点击监听器
 * 根据操作类型导航到对应的界面
 */
public final class DashboardClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    /**
     * Selects the switch branch in onClick and never changes after construction.
     */
    public final int action;

    public DashboardClickListener(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                // 首次打开时显示提示框，之后交给用户管理处理
                FragmentActivity activity = fragment.getActivity();
                // Only codes 0 and 3 check for a detached fragment. For them a null activity makes
                // the click do nothing.
                if (activity != null) {
                    // The preference defaults to true, so the first click after install reads
                    // true. The cast assumes the stored value is a Boolean.
                    boolean isFirst = (Boolean) AppUtils.getPreference(activity, "IS_FIRST_OPEN_WX_HINT", true);
                    if (isFirst) {
                        // The flag is written before the dialog is shown, so every later click
                        // takes the login branch however this dialog is closed.
                        AppUtils.putValue(activity, "IS_FIRST_OPEN_WX_HINT", false);
                    }
                    if (isFirst) {
                        new ConfirmDialog(fragment.getActivity()).showAtCenter();
                    } else {
                        UserManager.getInstance().showLoginDialog(fragment.getActivity());
                    }
                }
                break;
            }
            case 1: {
                // 身体记录信息
                fragment.startActivity(new Intent(fragment.getActivity(), BodyRecordInfoActivity.class));
                break;
            }
            case 2: {
                // 自定义目标
                fragment.startActivity(new Intent(fragment.getActivity(), CustomTargetActivity.class));
                break;
            }
            case 3: {
                // 显示对话框，回调后刷新主界面
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // Code 0 of the refresh task updates the week chart, rebinds the cards and
                    // re-initializes the view model. OptionCallback receives it together with code
                    // 3.
                    DashboardRefreshTask refreshAction = new DashboardRefreshTask(fragment, 0);
                    DateDisplayDialog dialog = new DateDisplayDialog(activity, new OptionCallback(activity, refreshAction, 3));
                    dialog.showAtBottom();
                }
                break;
            }
            case 4: {
                // 睡眠统计
                fragment.startActivityForResult(new Intent(fragment.getActivity(), SleepStatisticsActivity.class),
                        2002);
                break;
            }
            case 5: {
                // 饮食记录
                fragment.startActivityForResult(new Intent(fragment.getActivity(), DietRecordActivity.class),
                        2004);
                break;
            }
            case 6: {
                // 心情统计
                fragment.startActivityForResult(new Intent(fragment.getActivity(), MoodStatisticsActivity.class),
                        2005);
                break;
            }
            case 7: {
                // 饮水统计
                fragment.startActivityForResult(new Intent(fragment.getActivity(), WaterStatisticsActivity.class),
                        2003);
                break;
            }
            case 8: {
                // 数据展示：类型 2
                Intent dataIntent = new Intent(fragment.getActivity(), MainCardDataShowActivity.class);
                // The data_type extra selects what the data show screen displays: 2 here and 3 for
                // code 9.
                dataIntent.putExtra("data_type", 2);
                fragment.startActivity(dataIntent);
                break;
            }
            case 9: {
                // 数据展示：类型 3
                Intent dataIntent2 = new Intent(fragment.getActivity(), MainCardDataShowActivity.class);
                dataIntent2.putExtra("data_type", 3);
                fragment.startActivity(dataIntent2);
                break;
            }
            case 10: {
                // 身体记录
                fragment.startActivity(new Intent(fragment.getActivity(), BodyRecordActivity.class));
                break;
            }
            default: {
                // 健康档案
                fragment.startActivity(new Intent(fragment.getActivity(), HealthRecordsActivity.class));
                break;
            }
        }
    }
}
