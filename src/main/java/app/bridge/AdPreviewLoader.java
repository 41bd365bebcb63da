/*
 * Test-loads one mediation ad for a page request. It stores the media id and passes the slot to
 * the shared ad loader with an AdTestCallback. That callback reads the media id and the
 * callbackSent flag from here and answers the request.
 */
package app.bridge;

import ad.mediation.MediationAdLoader;
import android.app.Activity;
import android.content.Context;
import app.model.AdSlot2;
import app.page.PageHost;
import app.web.BridgeCallback;
import app.web.JsonHandler;
import org.json.JSONObject;

public final class AdPreviewLoader extends JsonHandler<JSONObject, JSONObject> {
    public final Context context;
    public final BridgeCallback bridge;
    public final AdSlot2 slot;
    public final MediationAdLoader adManager;
    public final PageHost host;
    public String mediaId;
    /**
     * The callback sets this once the request has been answered, so later load results do not
     * answer it again.
     */
    public volatile boolean callbackSent = false;

    public AdPreviewLoader(Context context, BridgeCallback callback, AdSlot2 slot, MediationAdLoader adManager, PageHost host) {
        this.context = context;
        this.bridge = callback;
        this.slot = slot;
        this.adManager = adManager;
        this.host = host;
    }

    @Override
    public final void handleRequest(JSONObject data) {
        // A null context or request returns with no answer to the page.
        if (context == null || data == null) {
            return;
        }
        mediaId = data.optString("media_id");
        data.optString("mediation_id");
        AdSlot2 slot = this.slot;
        MediationAdLoader manager = this.adManager;
        if (manager != null) {
            manager.loadAd((Activity) context, slot, slot.getSlotType(), 1, new AdTestCallback(this));
        }
    }
}
