/*
 * Decides how a task tapped in TaskCenterTaskAdapter starts. Video tasks go to
 * AchievementsFragment.handleTaskClick. Other tasks either open their ad straight away or first
 * show a loaded interstitial. On the interstitial path the task is stored in
 * pendingInterstitialTask, and a string-resource toast appears once show() has been called.
 */
package app.fragment.listeners;

import android.widget.Toast;

import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.TaskModel;
import com.zalroria.step.fragment.AchievementsFragment;
import com.zalroria.step.fragment.TaskCenterTaskAdapter;

import app.ads.fullscreen.FullScreenAd;

public final class AchievementsTaskClickListener implements TaskCenterTaskAdapter.TaskClickListener {
    public final AchievementsFragment fragment;

    public AchievementsTaskClickListener(AchievementsFragment achievementsFragment) {
        this.fragment = achievementsFragment;
    }

    @Override
    public final void onTaskClick(TaskModel taskModel) {
        if (this.fragment.isVideoTask(taskModel.getTaskId())) {
            AchievementsFragment.handleTaskClick(this.fragment, taskModel);
        } else if (!StepApplication.getInstance().enabled) {
            this.fragment.openAdForTask(taskModel);
        } else {
            AchievementsFragment achievementsFragment = this.fragment;
            FullScreenAd fullscreenAd = achievementsFragment.interstitialAd;
            // If the interstitial is missing or not loaded, the task's ad opens directly instead.
            if (fullscreenAd == null || !fullscreenAd.loaded) {
                achievementsFragment.openAdForTask(taskModel);
                return;
            }
            // The task and the interstitialPending flag are set before show() is called, so both
            // are already in place while the interstitial is on screen.
            achievementsFragment.pendingInterstitialTask = taskModel;
            achievementsFragment.interstitialPending = false;
            fullscreenAd.show(achievementsFragment.getActivity());
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(2131823764), 0).show();
        }
    }
}
