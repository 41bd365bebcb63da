/*
 * Receives androidx lifecycle Observer updates for two different owners, selected by mode. Mode 0
 * expects a List of Achievement.AchievementInfo and writes an unlocked count and a percentage into
 * an AchievementsFragment. Any other mode expects a String and puts it in the summaryView of an
 * AchievementsActivity.AchievementTabFragment. The owner and the value are cast to the types the
 * mode implies, so pairing a mode with the wrong owner throws ClassCastException on the first
 * change.
 */
package app.fragment.listeners;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalroria.step.fragment.AchievementsFragment;
import com.zalroria.step.newver.activity.AchievementsActivity;

import java.util.List;

import activity.Achievement;

public final class AchievementsObserver implements Observer {
    public final int mode;
    public final Fragment owner;

    public AchievementsObserver(Fragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                AchievementsFragment achievementsFragment = (AchievementsFragment) this.owner;
                List list = (List) obj;
                // Both text views must exist. If either one is null, the update is dropped without
                // touching the other.
                if (achievementsFragment.coinInfoView != null && achievementsFragment.todayInfoView != null) {
                    // A null or empty list shows 0 / 0 and 0%, which also avoids dividing by a
                    // size of zero below.
                    if (list == null || list.isEmpty()) {
                        achievementsFragment.coinInfoView.setText("已解锁 0 / 0 枚勋章");
                        achievementsFragment.todayInfoView.setText("进度 0%");
                        return;
                    }
                    int size = list.size();
                    int unlockedCount = 0;
                    for (Achievement.AchievementInfo achievementInfo : (List<Achievement.AchievementInfo>) list) {
                        if (achievementInfo.unlocked) {
                            unlockedCount++;
                        }
                    }
                    achievementsFragment.coinInfoView.setText("已解锁 " + unlockedCount + " / " + size + " 枚勋章");
                    // The percentage uses float math and then truncates toward zero. For example,
                    // 2 unlocked of 3 gives 66.67, which is shown as 66%.
                    achievementsFragment.todayInfoView.setText("进度 " + ((int) ((((float) unlockedCount) * 100.0f) / ((float) size))) + "%");
                    return;
                }
                return;
            default:
                AchievementsActivity.AchievementTabFragment achievementTabFragment = (AchievementsActivity.AchievementTabFragment) this.owner;
                String str = (String) obj;
                TextView textView = achievementTabFragment.summaryView;
                if (textView != null) {
                    textView.setText(str);
                    return;
                }
                return;
        }
    }
}
