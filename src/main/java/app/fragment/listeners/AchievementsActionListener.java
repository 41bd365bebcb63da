/*
 * Routes taps on the achievements screen to one of four actions picked by the mode fixed at
 * construction: the wallet screen, the achievements list, the video-ad task, or the daily sign-in.
 * The listener keeps no state of its own. Every branch reads and writes fields on the shared
 * AchievementsFragment, such as videoTask, videoAd, signRecords, signing, rewardAd and adFlag.
 * Each branch except mode 1 does nothing once getActivity() returns null, so a tap that arrives
 * after the fragment has detached is ignored.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.MyMoneyActivity;
import com.zalroria.step.fragment.AchievementsFragment;

import app.ads.fullscreen.FullScreenAd;
import account.UserManager;

public final class AchievementsActionListener implements View.OnClickListener {
    /**
     * Set once per instance. Values 0, 1 and 2 each have their own branch, and any other value
     * runs the sign-in branch.
     */
    public final int mode;
    public final AchievementsFragment fragment;

    public AchievementsActionListener(AchievementsFragment achievementsFragment, int mode) {
        this.mode = mode;
        this.fragment = achievementsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AchievementsFragment achievementsFragment2 = this.fragment;
                if (achievementsFragment2.getActivity() != null) {
                    // A guest sees a short toast and is sent to MustLoginActivity with login_type
                    // 1. They do not reach MyMoneyActivity.
                    if (UserManager.getInstance().isGuest()) {
                        Toast.makeText(achievementsFragment2.getActivity(), 2131823570, 0).show();
                        Intent intent = new Intent(achievementsFragment2.getActivity(), MustLoginActivity.class);
                        intent.putExtra("login_type", 1);
                        achievementsFragment2.startActivity(intent);
                        return;
                    }
                    achievementsFragment2.startActivity(new Intent(achievementsFragment2.getActivity(), MyMoneyActivity.class));
                    return;
                }
                return;
            case 1:
                this.fragment.openAchievements();
                return;
            case 2:
                AchievementsFragment achievementsFragment3 = this.fragment;
                if (achievementsFragment3.getActivity() != null) {
                    // The video task is handled by its state. A null task means it is still
                    // loading. State 0 starts the ad for that task, and state 1 means the reward
                    // was already claimed. Any other state plays the preloaded videoAd if it
                    // exists and has loaded; otherwise a string resource is shown as a toast.
                    if (achievementsFragment3.videoTask == null) {
                        Toast.makeText(achievementsFragment3.getActivity(), "任务加载中，请稍后", 0).show();
                        return;
                    } else if (achievementsFragment3.videoTask.getState() == 0) {
                        achievementsFragment3.openAdForTask(achievementsFragment3.videoTask);
                        return;
                    } else if (achievementsFragment3.videoTask.getState() == 1) {
                        Toast.makeText(achievementsFragment3.getActivity(), "奖励已领取，请稍后再来", 0).show();
                        return;
                    } else if (achievementsFragment3.videoAd == null || !achievementsFragment3.videoAd.loaded) {
                        Toast.makeText(achievementsFragment3.getActivity(), achievementsFragment3.getResources().getString(2131821198), 0).show();
                        return;
                    } else {
                        achievementsFragment3.videoAd.show(achievementsFragment3.getActivity());
                        return;
                    }
                } else {
                    return;
                }
            default:
                AchievementsFragment achievementsFragment4 = this.fragment;
                if (achievementsFragment4.getActivity() != null) {
                    // If signRecords show a sign-in for today, the tap only shows a toast and the
                    // dialog is left unchanged.
                    if (achievementsFragment4.hasSignedToday(achievementsFragment4.signRecords)) {
                        Toast.makeText(achievementsFragment4.getActivity(), achievementsFragment4.getResources().getString(2131821254), 0).show();
                        return;
                    } else if (achievementsFragment4.getActivity() == null) {
                        return;
                    } else {
                        if (achievementsFragment4.hasSignedToday(achievementsFragment4.signRecords)) {
                            achievementsFragment4.updateDialogState(true);
                        } else if (!achievementsFragment4.signing) {
                            achievementsFragment4.signing = true;
                            // The dialog button and message views are each null-checked, so this
                            // branch still claims when the sign dialog views are absent.
                            TextView textView = achievementsFragment4.dialogSignButton;
                            if (textView != null) {
                                textView.setEnabled(false);
                                achievementsFragment4.dialogSignButton.setText("处理中...");
                                achievementsFragment4.dialogSignButton.setBackgroundResource(2131230949);
                            }
                            TextView textView2 = achievementsFragment4.dialogMessageText;
                            if (textView2 != null) {
                                textView2.setText("正在为你领取今日签到奖励");
                            }
                            FullScreenAd fullscreenAd = achievementsFragment4.rewardAd;
                            // With no reward ad, or one not yet loaded, the reward is claimed
                            // straight away. Otherwise adFlag is cleared before show(), so
                            // AchievementsSignCallback claims only if its onResume sets the flag
                            // back to true during this ad.
                            if (fullscreenAd == null || !fullscreenAd.loaded) {
                                if (achievementsFragment4.getActivity() != null) {
                                    UserManager.getInstance().claimSignReward(achievementsFragment4.getActivity());
                                    return;
                                }
                                return;
                            }
                            achievementsFragment4.adFlag = false;
                            fullscreenAd.show(achievementsFragment4.getActivity());
                            return;
                        } else {
                            return;
                        }
                    }
                } else {
                    return;
                }
        }
    }
}
