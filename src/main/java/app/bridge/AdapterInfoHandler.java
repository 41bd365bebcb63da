/*
 * Answers a bridge call with one ADN's setup details as JSON: its app id and key, the SDK and
 * adapter versions it finds, and 1/2 flags for the SDK, adapter and manifest checks. The SDK and
 * adapter results are also left in the two public boolean fields, so those hold the outcome of the
 * latest handle call. Custom ADNs take both versions from their registered adapter info. Other
 * ADNs get their versions from AdnHelper and then pass them through a TtTools check. With a null
 * config the detail object stays empty, but code 1 and msg success are still returned.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.entity.AdapterInfo;
import app.entity.AdnConfig;
import app.jsbridge.HandlerContext;
import app.jsbridge.JsHandler;
import app.manager.AdnHelper;
import app.tools.TtTools;

public final class AdapterInfoHandler extends JsHandler {
    /**
     * May be null; handle then skips every lookup and returns an empty detail.
     */
    public final AdnConfig adnConfig;
    public final Context context;
    /**
     * Rewritten on each handle call with a non-null config; false before the first one.
     */
    public boolean sdkFound;
    public boolean adapterFound;

    public AdapterInfoHandler(AdnConfig adnConfig, Context context) {
        this.adnConfig = adnConfig;
        this.context = context;
    }

    @Override
    public final Object handle(Object data, HandlerContext ctx) throws JSONException {
        JSONObject obj = (JSONObject) data;
        JSONObject detailObj = new JSONObject();
        JSONObject json = new JSONObject();
        if (adnConfig != null) {
            String app_id = adnConfig.getAppId();
            // Null or empty values are shown as a dash, so the key is always present.
            detailObj.put("app_id", TextUtils.isEmpty(app_id) ? "-" : app_id);
            String app_key = adnConfig.getAppKey();
            detailObj.put("app_key", TextUtils.isEmpty(app_key) ? "-" : app_key);
            // Stays as this placeholder text when a custom ADN has no registered info.
            String adnSdkV = "未找到";
            // Custom ADNs take their versions from the registered adapter info
            boolean isMatches = AdnHelper.isCustomAdn(adnConfig.getAdnName());
            AdapterInfo info = AdnHelper.getCustomAdapterInfo(adnConfig.getAdnName());
            if (isMatches) {
                if (info != null) {
                    adnSdkV = info.sdkVersion;
                    sdkFound = true;
                } else {
                    sdkFound = false;
                }
            } else {
                adnSdkV = AdnHelper.getSdkVersion(adnConfig.getAdnName());
                if (!TextUtils.isEmpty(adnSdkV)) {
                    // A non-empty version is not enough: the flag is whatever
                    // TtTools.applyMediationParams returns for this name and version.
                    sdkFound = TtTools.applyMediationParams(adnConfig.getAdnName(), adnSdkV);
                } else {
                    sdkFound = false;
                    // Reset to the placeholder so an empty or null version never reaches the JSON.
                    adnSdkV = "未找到";
                }
            }
            detailObj.put("adn_version", adnSdkV);
            String adapterV = "未找到";
            // The adapter check repeats the same custom/non-custom split as the SDK check above.
            isMatches = AdnHelper.isCustomAdn(adnConfig.getAdnName());
            info = AdnHelper.getCustomAdapterInfo(adnConfig.getAdnName());
            if (isMatches) {
                if (info == null) {
                    adapterFound = false;
                }else {
                    adapterFound = true;
                    adapterV = info.adapterVersion;
                }
            } else {
                adapterV = AdnHelper.getAdapterVersion(adnConfig.getAdnName());
                if (!TextUtils.isEmpty(adapterV)) {
                    adapterFound = TtTools.verifyMediationParams(adnConfig.getAdnName(), adapterV);
                } else {
                    adapterFound = false;
                    adapterV = "未找到";
                }
            }
            detailObj.put("adapter_version", adapterV);
            // Flags use 1 for found and 2 for not found; e.g. a custom ADN with registered info
            // gives adapter 1 and sdk 1.
            detailObj.put("adapter", adapterFound ? 1 : 2);
            detailObj.put("sdk", sdkFound ? 1 : 2);
            // Custom ADNs always report manifest 2 here because the manifest check is skipped for
            // them, while DebugInfoHandler reports 0 for the same case.
            boolean manifestFound = AdnHelper.isCustomAdn(adnConfig.getAdnName()) ?
                    false : AdnHelper.checkManifest(context, adnConfig.getAdnName());
            detailObj.put("manifest", manifestFound ? 1 : 2);
            // Each tip follows its boolean: one text when the check passed, another when it
            // failed.
            detailObj.put("adn_tip", sdkFound ? "版本号在支持范围内" : "版本号不在支持范围");
            detailObj.put("adapter_tip", adapterFound ? "版本号在支持范围内" : "版本号不在支持范围");
        }
        json.put("detail", detailObj);
        json.put("code", 1);
        json.put("msg", "success");
        return json;
    }
}
