/*
 * Runs as a completion callback that refreshes the dashboard. Code 0 updates the week chart and
 * rebinds the cards on the fragment's root view, then re-initializes the view model. Every other
 * code only re-initializes the view model.
 */
package app.ui;

import com.zalroria.step.newver.fragment.MainFragment;

/**
 * 主界面刷新任务
 * 刷新主界面数据
 */
public final class DashboardRefreshTask implements Runnable {
    public final MainFragment fragment;
    public final int action;

    public DashboardRefreshTask(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // 更新视图并重新绑定卡片，然后刷新 ViewModel
                int currentIndex = MainFragment.INVALID_VALUE;
                // The chart is updated before the cards are bound on the same root. A null root
                // skips both steps, but the view model is still re-initialized below.
                if (fragment.rootView != null) {
                    fragment.updateWeekChart(fragment.rootView);
                    fragment.bindDashboardCards(fragment.rootView);
                }
                if (fragment.viewModel != null) {
                    fragment.viewModel.initialize();
                }
                break;
            }
            case 1: {
                // 刷新 ViewModel
                if (fragment.viewModel != null) {
                    fragment.viewModel.initialize();
                }
                break;
            }
            default: {
                if (fragment.viewModel != null) {
                    fragment.viewModel.initialize();
                }
                break;
            }
        }
    }
}
