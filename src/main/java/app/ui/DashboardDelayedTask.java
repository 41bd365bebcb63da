/*
 * Runs one dashboard follow-up chosen by its action code. Code 0 queues a
 * dashboard.DashboardRefreshTask on the view model's executor, code 1 does nothing, and every
 * other code calls viewModel.initialize() when a view model exists.
 */
package app.ui;

import com.zalroria.step.newver.fragment.MainFragment;

import dashboard.DashboardRefreshTask;

/**
 * 主界面数据刷新回调
 */
public final class DashboardDelayedTask implements Runnable {
    public final MainFragment fragment;
    public final int action;

    public DashboardDelayedTask(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // 在 ViewModel 的执行器中加载数据
                if (fragment.isAdded() && fragment.viewModel != null) {
                    fragment.viewModel.executor.execute(
                            new DashboardRefreshTask(fragment.viewModel, 0));
                }
                break;
            }
            case 1: {
                // 不执行任何操作
                int currentIndex = MainFragment.INVALID_VALUE;
                break;
            }
            case 2: {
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
