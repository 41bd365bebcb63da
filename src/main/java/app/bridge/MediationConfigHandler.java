/*
 * Serves four bridge calls picked by the constructor's type. Type 0 lists mediation ids grouped by
 * rit type, and type 1 lists the ad slots of one mediation. Type 2 reads a power-save flag from
 * the ad SDK and any other type sets it. The read and the write both get a Function from
 * TTAdManager.getExtra with the same action bundle and pass it a SparseArray of parameters. The
 * read expects a Boolean back; the write ignores the result.
 */
package app.bridge;

import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import j$.util.function.Function;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AdSlot2;
import app.entity.MediationItem;
import app.entity.RitTypeGroup;
import app.jsbridge.HandlerContext;
import app.jsbridge.JsHandler;
import app.log.StepUtils;
import app.manager.MediationManager;
import params.ParamsBuilder;

public final class MediationConfigHandler extends JsHandler {
    /**
     * Values other than 0, 1 and 2 all select the setter.
     */
    public final int type;

    public MediationConfigHandler(int type) {
        this.type = type;
    }

    @Override
    public final Object handle(Object data, HandlerContext ctx) throws JSONException {
        switch (type) {
            case 0:
                return handleAllMediationIds((JSONObject) data, ctx);
            case 1:
                return handleJumpToMediationConfig((JSONObject) data, ctx);
            case 2:
                return handleGetCurrentPanglePowerSaveMode((JSONObject) data, ctx);
            default:
                return handleSetPanglePowerSaveMode((JSONObject) data, ctx);
        }
    }

    private JSONObject handleAllMediationIds(JSONObject data, HandlerContext ctx)
            throws JSONException {
        List<RitTypeGroup> groups = MediationManager.getRitTypeGroups();
        // Null for no groups, so the caller then receives no code or msg.
        if (StepUtils.isNullOrEmpty(groups)) {
            return null;
        }
        JSONArray ritTypeList = new JSONArray();
        for (RitTypeGroup group : groups) {
            JSONObject ritTypeObj = new JSONObject();
            ritTypeObj.put("rit_type", group.ritType);
            JSONArray mediationIds = new JSONArray();
            // Ids keep list order; e.g. a group holding mediations a and b yields
            // mediation_id_list [{"id":"a"},{"id":"b"}].
            for (MediationItem mediation : group.mediations) {
                JSONObject mediationObj = new JSONObject();
                mediationObj.put("id", mediation.getId());
                mediationIds.put(mediationObj);
            }
            ritTypeObj.put("mediation_id_list", mediationIds);
            ritTypeList.put(ritTypeObj);
        }
        JSONObject json = new JSONObject();
        json.put("rit_type_list", ritTypeList);
        json.put("code", 1);
        json.put("msg", "success");
        return json;
    }

    private JSONObject handleJumpToMediationConfig(JSONObject data, HandlerContext ctx)
            throws JSONException {
        // getString throws if mediation_id is missing, before any lookup runs.
        String mediationId = data.getString("mediation_id");
        List<RitTypeGroup> groups = MediationManager.getRitTypeGroups();
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        for (RitTypeGroup group : groups) {
            for (MediationItem mediation : group.mediations) {
                // The first match across all groups wins; later duplicates are never reached.
                if (mediation.getId().equals(mediationId)) {
                    JSONObject json = new JSONObject();
                    json.put("rit_type", mediation.getRitType());
                    JSONArray mediaIds = new JSONArray();
                    // The array is attached before it is filled; org.json keeps the same object,
                    // so later puts appear in the output, and a mediation with no slots returns an
                    // empty list.
                    json.put("media_id_list", mediaIds);
                    List<AdSlot2> adSlots = mediation.getAdSlots();
                    if (!StepUtils.isNullOrEmpty(adSlots)) {
                        for (AdSlot2 adSlot : adSlots) {
                            JSONObject mediaIdObj = new JSONObject();
                            mediaIdObj.put("media_id", adSlot.getMediaId());
                            mediaIdObj.put("adn_name", adSlot.getAdnName());
                            mediaIdObj.put("is_sb", adSlot.isSb());
                            mediaIdObj.put("test", adSlot.getTest());
                            mediaIds.put(mediaIdObj);
                        }
                    }
                    json.put("code", 1);
                    json.put("msg", "success");
                    return json;
                }
            }
        }
        return null;
    }

    private JSONObject handleGetCurrentPanglePowerSaveMode(JSONObject data, HandlerContext ctx)
            throws JSONException {
        // Stays false when the manager, the Function or a Boolean result is missing.
        boolean isEnabled = false;
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 4);
            Function func = adManager.getExtra(Function.class, bundle);
            if (func != null) {
                SparseArray configArray = new SparseArray();
                // The keys and values here are defined by the SDK; the read passes 10002 where the
                // setter passes 10001 under the same key.
                configArray.put(-99999987, 10002);
                Object result = func.apply(configArray);
                // Any non-Boolean result, including null, is reported as disabled.
                isEnabled = (result instanceof Boolean) && (Boolean) result;
            }
        }
        JSONObject json = new JSONObject();
        json.put("enable", isEnabled);
        return json;
    }

    private JSONObject handleSetPanglePowerSaveMode(JSONObject data, HandlerContext ctx)
            throws JSONException {
        // Missing data or a missing key returns null without touching the SDK; getBoolean still
        // throws if enable cannot be read as a boolean.
        if (data == null || !data.has("enable")) {
            return null;
        }
        boolean enable = data.getBoolean("enable");
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 4);
            Function func = adManager.getExtra(Function.class, bundle);
            if (func != null) {
                ParamsBuilder builder = new ParamsBuilder(new SparseArray<>());
                // Key 1 carries the requested state, beside the same marker key that the read
                // uses.
                builder.values.put(1, enable);
                builder.values.put(-99999987, 10001);
                // The built config is cast to Params to reach its SparseArray. The apply
                // result is ignored, and this call always returns null.
                func.apply(((ParamsBuilder.Params) builder.build()).sparseArray());
            }
        }
        return null;
    }
}
