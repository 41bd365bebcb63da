/*
 * Turns a tap on a profile-tab menu row into the screen for that row, chosen by the action code
 * fixed when the listener is built. The owning UserFragment starts each screen, so it opens from
 * that fragment's activity. One listener is made per row, and onClick only reads its two final
 * fields.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.CommonProblemActivity;
import com.zalroria.step.R;
import com.zalroria.step.WriteInviteCodeActivity;
import com.zalroria.step.YSXYActivity;
import com.zalroria.step.newver.activity.AchievementsActivity;
import com.zalroria.step.newver.activity.SettingActivity;
import com.zalroria.step.newver.activity.SignActivity;
import com.zalroria.step.newver.activity.WeekCalReportActivity;
import com.zalroria.step.newver.fragment.UserFragment;

/**
 * Profile-tab menu clicks: 0 feedback/help page, 1 privacy policy, 2 achievements, 3 task centre,
 * 4 activation code entry, 5 invoice (no screen for it yet, a toast says so), 6 calorie week
 * report, 7 settings.
 */
public final class FragmentActionListener implements View.OnClickListener {
    public final UserFragment fragment;
    public final int action;

    public FragmentActionListener(UserFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // A fragment with no activity returns null here, and the Intents and the toast below use
        // that activity as their context, so the tap then does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (action) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), CommonProblemActivity.class));
                break;
            case 1: {
                Intent intent = new Intent(fragment.getActivity(), YSXYActivity.class);
                // This row is the only one that passes an extra: "type" = 1 travels with the
                // Intent to YSXYActivity.
                intent.putExtra("type", 1);
                fragment.startActivity(intent);
                break;
            }
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), AchievementsActivity.class));
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.getActivity(), SignActivity.class));
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.getActivity(), WriteInviteCodeActivity.class));
                break;
            case 6:
                fragment.startActivity(new Intent(fragment.getActivity(), WeekCalReportActivity.class));
                break;
            case 7:
                fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
                break;
            // Code 5 lands here, and so does any code other than 0–4, 6 and 7; instead of starting
            // a screen it shows the feature-in-development toast on the host activity.
            default:
                Toast.makeText(fragment.getActivity(), R.string.community_feature_development, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
