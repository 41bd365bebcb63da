/*
 * Displays an ad on the rit detail activity that hosts this action. It first clears the activity's
 * four view groups, then checks the static i with isAvailable. If i is available, the rit type
 * from j picks which view group, if any, is made visible and passed to showAd. Otherwise a toast
 * asks the user to retry later.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import app.page.PageHost;
import app.tools.TtTools;
import app.web.ActionContext;
import app.web.ToolAction;
import com.bytedance.tools.ui.webview.MediationRitDetailActivity;
import org.json.JSONObject;

public final class MediationRitDisplayHandler extends ToolAction {
    public final PageHost host;

    public MediationRitDisplayHandler(PageHost host) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object unused, ActionContext ctx) {
        JSONObject input = (JSONObject) unused;
        // The host must be a MediationRitDetailActivity, or this cast throws ClassCastException.
        MediationRitDetailActivity activity = (MediationRitDetailActivity) host;
        ViewGroup ct = activity.f;

        // All four containers are cleared first so a previous ad does not stay next to the new
        // one.
        if (ct != null) ct.removeAllViews();
        if (activity.e != null) activity.e.removeAllViews();
        if (activity.g != null) activity.g.removeAllViews();
        if (activity.h != null) activity.h.removeAllViews();

        // If i is null or not available, the user gets the toast, and the view groups stay
        // cleared.
        if (MediationRitDetailActivity.i != null && MediationRitDetailActivity.i.isAvailable()) {
            // Types 1, 3, 5 and 9 make f, e, g or h visible and show into it. Types 2, 7, 8 and 10
            // pass null, so showAd gets no container. Any other type shows nothing.
            switch (MediationRitDetailActivity.j.getRitType()) {
                case 1:
                    activity.f.setVisibility(View.VISIBLE);
                    MediationRitDetailActivity.i.showAd(activity, activity.f);
                    break;
                case 2:
                    MediationRitDetailActivity.i.showAd(activity, null);
                    break;
                case 3:
                    activity.e.setVisibility(View.VISIBLE);
                    MediationRitDetailActivity.i.showAd(activity, activity.e);
                    break;
                case 5:
                    activity.g.setVisibility(View.VISIBLE);
                    MediationRitDetailActivity.i.showAd(activity, activity.g);
                    break;
                case 7:
                    MediationRitDetailActivity.i.showAd(activity, null);
                    break;
                case 8:
                    MediationRitDetailActivity.i.showAd(activity, null);
                    break;
                case 9:
                    activity.h.setVisibility(View.VISIBLE);
                    MediationRitDetailActivity.i.showAd(activity, activity.h);
                    break;
                case 10:
                    MediationRitDetailActivity.i.showAd(activity, null);
                    break;
            }
        } else {
            TtTools.showToast(activity, "正在缓存中，请稍后重试");
        }

        return null;
    }
}
