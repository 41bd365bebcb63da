/*
 * Serves four debug bridge calls chosen by the type fixed at construction. Type 0 lists every
 * configured ADN with adapter, SDK and manifest flags. Types 1 and 2 open a detail activity for an
 * ADN name or a mediation id. Any other type builds a report of device info, stored config values
 * and granted permissions. Each branch casts the incoming data to JSONObject. Report sections are
 * arrays of one-key objects, and a section is left out when its source is empty or unavailable.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.tools.ui.webview.MediationAdnDetailActivity;
import com.bytedance.tools.ui.webview.MediationRitInfoActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.entity.AdnConfig;
import app.feedback.FeedbackFlags;
import app.helper.ConfigHelper;
import app.helper.DeviceInfoHelper;
import app.info.ParamValue;
import app.jsbridge.HandlerContext;
import app.jsbridge.JsHandler;
import app.log.StepUtils;
import app.manager.AdnHelper;
import app.manager.MediationManager;

public final class DebugInfoHandler extends JsHandler {
    /**
     * Values other than 0, 1 and 2 all fall to the tracker report.
     */
    public final int type;
    /**
     * When null, branches 1, 2 and the report do nothing and return null; branch 0 still passes it
     * to checkManifest.
     */
    public Context context;

    public DebugInfoHandler(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object handle(Object data, HandlerContext ctx) throws JSONException {
        switch (type) {
            case 0:
                return handleMediationAdn((JSONObject) data, ctx);
            case 1:
                return handleJumpToMediationAdn((JSONObject) data, ctx);
            case 2:
                return handleJumpToRitDetail((JSONObject) data, ctx);
            default:
                return handleTrackerEvents((JSONObject) data, ctx);
        }
    }

    /**
     * Returns null rather than an empty list when there are no configs, so the caller then gets no
     * code or msg.
     */
    private JSONObject handleMediationAdn(JSONObject data, HandlerContext ctx)
            throws JSONException {
        List<AdnConfig> configs = MediationManager.getAdnConfigs();
        if (StepUtils.isNullOrEmpty(configs)) {
            return null;
        }
        JSONArray adns = new JSONArray();
        for (AdnConfig config : configs) {
            JSONObject adnObj = new JSONObject();
            adnObj.put("adn_name", config.getAdnName());
            adnObj.put("adapter", AdnHelper.hasAdapter(config.getAdnName()) ? 1 : 2);
            adnObj.put("sdk", AdnHelper.hasSdk(config.getAdnName()) ? 1 : 2);
            // Custom ADNs get manifest 0, a third value beside 1 (found) and 2 (not found),
            // because no manifest check runs for them.
            if (AdnHelper.isCustomAdn(config.getAdnName())) {
                adnObj.put("manifest", 0);
            } else {
                adnObj.put("manifest", AdnHelper.checkManifest(context, config.getAdnName()) ? 1 : 2);
            }
            adns.put(adnObj);
        }
        JSONObject json = new JSONObject();
        json.put("m_adn_intros", adns);
        json.put("code", 1);
        json.put("msg", "success");
        return json;
    }

    /**
     * Always returns null; the activity starts only when both context and data are present.
     */
    private JSONObject handleJumpToMediationAdn(JSONObject data, HandlerContext ctx)
            throws JSONException {
        if (context != null && data != null) {
            // getString throws JSONException if adn_name is absent, so no activity is started in
            // that case.
            String adnName = data.getString("adn_name");
            Intent intent = new Intent(context, MediationAdnDetailActivity.class);
            intent.putExtra("adn_name", adnName);
            context.startActivity(intent);
        }
        return null;
    }

    private JSONObject handleJumpToRitDetail(JSONObject data, HandlerContext ctx)
            throws JSONException {
        if (context != null && data != null) {
            // As above, a missing mediation_id throws before the Intent is built.
            String mediationId = data.getString("mediation_id");
            Intent intent = new Intent(context, MediationRitInfoActivity.class);
            intent.putExtra("mediation_id", mediationId);
            context.startActivity(intent);
        }
        return null;
    }

    /**
     * Sections are added in a fixed order: base_info, global_config, privacy_config, live_config,
     * then permission_config.
     */
    private JSONObject handleTrackerEvents(JSONObject params, HandlerContext ctx) throws JSONException {
        if (this.context != null) {
            List<ParamValue> baseInfoList = DeviceInfoHelper.getBaseInfo(this.context);
            JSONArray data = new JSONArray();
            // A non-empty list is read by position at indexes 0 to 9, so it must hold at least ten
            // entries in this exact order for each value to land under its key.
            if (baseInfoList.size() > 0) {
                JSONArray baseInfoData = new JSONArray();
                baseInfoData.put(new JSONObject().put("os", "android"));
                baseInfoData.put(new JSONObject().put("sdk_version", baseInfoList.get(0).value));
                baseInfoData.put(new JSONObject().put("app_name", baseInfoList.get(1).value));
                baseInfoData.put(new JSONObject().put("app_id", baseInfoList.get(2).value));
                baseInfoData.put(new JSONObject().put("device_id", baseInfoList.get(3).value));
                baseInfoData.put(new JSONObject().put("os_version", baseInfoList.get(4).value));
                baseInfoData.put(new JSONObject().put("manufacturer", baseInfoList.get(5).value));
                // org.json removes a key that is put with null, so this slot holds an empty
                // object, which keeps the later positions unchanged.
                baseInfoData.put(new JSONObject().put("idfa", null));
                baseInfoData.put(new JSONObject().put("imei", baseInfoList.get(6).value));
                baseInfoData.put(new JSONObject().put("oaid", baseInfoList.get(7).value));
                baseInfoData.put(new JSONObject().put("environment", baseInfoList.get(8).value));
                baseInfoData.put(new JSONObject().put("androidId", baseInfoList.get(9).value));
                data.put(new JSONObject().put("base_info", baseInfoData));
            }
            // Keys are integer config ids and any missing id is reported as "0"; e.g. a map
            // holding only id 1 with value "1" gives sdk_init "1" and every other config entry
            // "0".
            Map<Integer, ParamValue> configMap = ConfigHelper.getConfigMap(this.context);
            // An empty map drops the global, privacy and live sections entirely, not just their
            // values.
            if (configMap.size() != 0) {
                JSONArray globalData = new JSONArray();
                globalData.put(new JSONObject().put("sdk_init", configMap.containsKey(1) ? configMap.get(1).value : "0"));
                globalData.put(new JSONObject().put("confuse", configMap.containsKey(2) ? configMap.get(2).value : "0"));
                globalData.put(new JSONObject().put("provider", configMap.containsKey(3) ? configMap.get(3).value : "0"));
                globalData.put(new JSONObject().put("use_texture_view", configMap.containsKey(14) ? configMap.get(14).value : "0"));
                // feedback_init comes from a static flag, not the map, yet it is only reported
                // when the map is non-empty.
                globalData.put(new JSONObject().put("feedback_init", FeedbackFlags.initialized ? "1" : "0"));
                data.put(new JSONObject().put("global_config", globalData));
                JSONArray privacyData = new JSONArray();
                privacyData.put(new JSONObject().put("is_can_use_location", configMap.containsKey(7) ? configMap.get(7).value : "0"));
                privacyData.put(new JSONObject().put("get_tt_location", configMap.containsKey(8) ? configMap.get(8).value : "0"));
                privacyData.put(new JSONObject().put("is_can_use_phonestate", configMap.containsKey(9) ? configMap.get(9).value : "0"));
                privacyData.put(new JSONObject().put("get_dev_imei", configMap.containsKey(10) ? configMap.get(10).value : "0"));
                privacyData.put(new JSONObject().put("is_can_use_wifi_state", configMap.containsKey(11) ? configMap.get(11).value : "0"));
                privacyData.put(new JSONObject().put("is_can_use_write_external", configMap.containsKey(12) ? configMap.get(12).value : "0"));
                privacyData.put(new JSONObject().put("get_dev_oaid", configMap.containsKey(13) ? configMap.get(13).value : "0"));
                privacyData.put(new JSONObject().put("is_can_use_app_list", configMap.containsKey(17) ? configMap.get(17).value : "0"));
                privacyData.put(new JSONObject().put("is_can_use_android_id", configMap.containsKey(22) ? configMap.get(22).value : "0"));
                privacyData.put(new JSONObject().put("get_dev_mac", configMap.containsKey(18) ? configMap.get(18).value : "0"));
                data.put(new JSONObject().put("privacy_config", privacyData));
                JSONArray liveData = new JSONArray();
                liveData.put(new JSONObject().put("pl_install", configMap.containsKey(21) ? configMap.get(21).value : "0"));
                // Both version entries come from StepUtils, not the config map.
                liveData.put(new JSONObject().put("pl_install_version", StepUtils.getPluginVersion("com.byted.live.lite")));
                liveData.put(new JSONObject().put("live_sdk_init", configMap.containsKey(20) ? configMap.get(20).value : "0"));
                liveData.put(new JSONObject().put("live_sdk_init_version", StepUtils.getPluginApiVersion()));
                data.put(new JSONObject().put("live_config", liveData));
            }
            // Permissions are checked for this app's own package; a result of 0
            // (PackageManager.PERMISSION_GRANTED) becomes "1".
            PackageManager packageManager = this.context.getPackageManager();
            if (packageManager != null) {
                JSONArray permissionData = new JSONArray();
                permissionData.put(new JSONObject().put("internet", packageManager.checkPermission("android.permission.INTERNET", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("read_phone_state", packageManager.checkPermission("android.permission.READ_PHONE_STATE", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("access_network_state", packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("write_external_storage", packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("access_wifi_state", packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("access_coarse_location", packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("request_install_packages", packageManager.checkPermission("android.permission.REQUEST_INSTALL_PACKAGES", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("get_tasks", packageManager.checkPermission("android.permission.GET_TASKS", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("access_fine_location", packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", this.context.getPackageName()) == 0 ? "1" : "0"));
                permissionData.put(new JSONObject().put("wake_lock", packageManager.checkPermission("android.permission.WAKE_LOCK", this.context.getPackageName()) == 0 ? "1" : "0"));
                data.put(new JSONObject().put("permission_config", permissionData));
            }
            // This result has only a data key, with no code or msg, unlike the other branches.
            JSONObject json = new JSONObject();
            json.put("data", data);
            return json;
        }
        // A null context yields null instead of an empty report.
        return null;
    }
}
