/*
 * Opens the ad preview detail screen for the rit id sent by the page, along with the mediation
 * flag. The action always returns null.
 */
package app.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.web.ActionContext;
import app.web.ToolAction;
import com.bytedance.tools.ui.webview.ToolsAdPreviewDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdPreviewOpenHandler extends ToolAction {
    public Activity activity;
    public boolean useMediation;

    public AdPreviewOpenHandler(Activity activity, boolean useMediation) {
        this.activity = activity;
        this.useMediation = useMediation;
    }

    @Override
    public final Object invoke(Object unused, ActionContext ctx) throws JSONException {
        JSONObject input = (JSONObject) unused;
        if (input != null && input.has("rit_id")) {
            String ritId = input.getString("rit_id");
            // If the rit id is empty or there is no activity, nothing is started and nothing is
            // reported.
            if (!TextUtils.isEmpty(ritId) && this.activity != null) {
                Intent intent = new Intent(this.activity, ToolsAdPreviewDetailActivity.class);
                intent.putExtra("rit_id", ritId);
                // The flag comes from the constructor, not from the request.
                intent.putExtra("useMediation", useMediation);
                this.activity.startActivity(intent);
            }
        }
        return null;
    }
}
