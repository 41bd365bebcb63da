/*
 * Turns ad-loader events into messages for the web pages. Each event goes to the loader's bridge
 * as "notifyCallbackInfo", with the media id, the event name and a text summary. The test outcome,
 * 1 for loaded and 2 for failed, is written to the slot. When a rit-info listener is registered,
 * the outcome is also sent as "notifyMediaIdTestState". onAdError also answers the pending page
 * request once, guarded by the loader's callbackSent flag. The casts assume the host is the rit
 * detail activity and the registered listener is a RitInfoEventListener.
 */
package app.bridge;

import ad.mediation.AdEventListener;
import ad.mediation.ErrorInfo;
import android.view.View;
import app.common.EventRegistry;
import app.model.AdSlot2;
import app.ui.RitInfoEventListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.tools.ui.webview.MediationRitDetailActivity;
import com.bytedance.tools.ui.webview.MediationRitInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdTestCallback implements AdEventListener {
    public final AdPreviewLoader adLoader;

    public AdTestCallback(AdPreviewLoader loader) {
        this.adLoader = loader;
    }

    @Override
    public final void onAdEvent(String event, ErrorInfo error) {
        // Skip and dismiss both hide e, the view group that MediationRitDisplayHandler fills for
        // rit type 3.
        if ("onAdSkip".equals(event)) {
            ((MediationRitDetailActivity) adLoader.host).e.setVisibility(View.GONE);
        } else if ("onAdDismiss".equals(event)) {
            ((MediationRitDetailActivity) adLoader.host).e.setVisibility(View.GONE);
        }

        JSONObject payload = new JSONObject();
        JSONObject mediaInfo = new JSONObject();
        // Any exception while building the JSON is swallowed, so the payloads may be sent only
        // partly filled.
        try {
            mediaInfo.put("media_id", adLoader.mediaId);
            payload.put("media_id", adLoader.mediaId);
            payload.put("callbackValue", event);

            StringBuilder sb = new StringBuilder();
            // With no error the event counts as a successful test. The summary lists the loader's
            // ad type, slot id, network name and ecpm, with empty text when there is no ecpm info.
            // The slot's test state becomes 1.
            if (error == null) {
                sb.append("广告位id:").append(adLoader.adManager.getAdType()).append("\n");
                sb.append("代码位id:").append(adLoader.adManager.getSlotId()).append("\n");
                sb.append("adnName:");
                MediationAdEcpmInfo ecpm = adLoader.adManager.getEcpmInfo();
                sb.append(ecpm == null ? "" : ecpm.getSdkName()).append("\n");
                sb.append("ecpm:").append(ecpm == null ? "" : ecpm.getEcpm());
                mediaInfo.put("test", 1);
                AdSlot2 slot = adLoader.slot;
                if (slot != null) {
                    slot.setTestState(1);
                }
            } else {
                // A failure reports a fixed code of -9999 plus the third-party code and message
                // taken from the error.
                sb.append("errorCode:").append(-9999).append("\n");
                sb.append("errorMsg:").append("load失败").append("\n");
                sb.append("thirdErrorCode:").append(error.code).append("\n");
                sb.append("thirdErrorMsg:").append(error.message);
                mediaInfo.put("test", 2);
                AdSlot2 slot = adLoader.slot;
                if (slot != null) {
                    slot.setTestState(2);
                }
            }
            payload.put("message", sb.toString());
        } catch (Exception ignored) {
        }

        // The test state reaches the rit info page only while a listener is registered, but the
        // callback info is sent to this loader's bridge either way.
        EventRegistry.IEventListener listener = EventRegistry.Holder.INSTANCE.listener;
        if (listener != null) {
            ((MediationRitInfoActivity) ((RitInfoEventListener) listener).activity).b.send("notifyMediaIdTestState", mediaInfo);
        }
        adLoader.bridge.send("notifyCallbackInfo", payload);
    }

    @Override
    public final void onAdError(String event, ErrorInfo error) {
        // A null error here means a successful load. The page gets an empty message, and the
        // request is answered with resCode 1.
        if (error == null) {
            AdPreviewLoader loader = this.adLoader;
            JSONObject data = new JSONObject();
            JSONObject result = new JSONObject();
            try {
                data.put("media_id", loader.mediaId);
                data.put("callbackValue", event);
                data.put("message", "");
                result.put("resCode", 1);
                result.put("msg", "'广告加载成功'");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loader.bridge.send("notifyCallbackInfo", data);
            // Only the first load result is answered
            if (!loader.callbackSent) {
                loader.callbackSent = true;
                loader.respond(result);
            }
        } else {
            // On failure the slot is marked 2 before anything is sent. The request is answered
            // with resCode 0 unless an earlier result already answered it.
            AdPreviewLoader loader = this.adLoader;
            AdSlot2 slot = loader.slot;
            if (slot != null) {
                slot.setTestState(2);
            }
            JSONObject data = new JSONObject();
            JSONObject args = new JSONObject();
            JSONObject result = new JSONObject();
            try {
                args.put("media_id", loader.mediaId);
                data.put("media_id", loader.mediaId);
                data.put("callbackValue", event);
                StringBuilder msg = new StringBuilder();
                msg.append("errorCode:").append(-9999).append("\n");
                msg.append("errorMsg:").append("load失败").append("\n");
                msg.append("thirdErrorCode:").append(error.code).append("\n");
                msg.append("thirdErrorMsg:").append(error.message);
                data.put("message", msg.toString());
                args.put("test", 2);
                result.put("resCode", 0);
                result.put("msg", "'广告加载失败'");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventRegistry.IEventListener listener = EventRegistry.Holder.INSTANCE.listener;
            if (listener != null) {
                ((MediationRitInfoActivity) ((RitInfoEventListener) listener).activity).b.send("notifyMediaIdTestState", args);
            }
            loader.bridge.send("notifyCallbackInfo", data);
            if (!loader.callbackSent) {
                loader.callbackSent = true;
                loader.respond(result);
            }
        }
    }
}
