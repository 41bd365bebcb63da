/*
 * Finds one ad slot by mediation id and media id in MediationManager's shared list. It returns the
 * slot's details plus the callback contents recorded for its rit type. Only the first mediation
 * with a matching id is searched. If none of its slots match, the loop breaks and null is
 * returned, as it is for any other miss.
 */
package app.bridge;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.AdSlot2;
import app.entity.CallbackItem;
import app.entity.MediationItem;
import app.jsbridge.HandlerContext;
import app.jsbridge.JsHandler;
import app.log.StepUtils;
import app.manager.CallbackManager;
import app.manager.MediationManager;

public final class MediaDetailHandler extends JsHandler {
    @Override
    public final Object handle(Object data, HandlerContext ctx) throws JSONException {
        JSONObject obj = (JSONObject) data;
        // optString gives an empty string for a missing key, so a missing id matches only an item
        // whose id is empty.
        String mediationId = obj.optString("mediation_id");
        String mediaId = obj.optString("media_id");
        List<MediationItem> mediations = MediationManager.mediationItems;
        if (StepUtils.isNullOrEmpty(mediations)) {
            return null;
        }
        for (MediationItem mediation : mediations) {
            if (mediation.getId().equals(mediationId)) {
                List<AdSlot2> adSlots = mediation.getAdSlots();
                if (StepUtils.isNullOrEmpty(adSlots)) {
                    return null;
                }
                for (AdSlot2 adSlot : adSlots) {
                    if (adSlot.getMediaId().equals(mediaId)) {
                        JSONObject json = new JSONObject();
                        JSONObject detailObj = new JSONObject();
                        detailObj.put("media_id", adSlot.getMediaId());
                        detailObj.put("rit_type", adSlot.getRitType());
                        detailObj.put("adn_name", adSlot.getAdnName());
                        detailObj.put("sub_adtype", adSlot.getSubAdType());
                        detailObj.put("origin_type", adSlot.getOriginType());
                        int ritType = adSlot.getRitType();
                        adSlot.getAdType();
                        // Callbacks are looked up by rit type, so every slot of the same type
                        // shows the same list.
                        List<CallbackItem> callbacks = CallbackManager.getCallbacks(ritType);
                        // callback_list is left out entirely, not sent empty, when there are no
                        // callbacks.
                        if (!StepUtils.isNullOrEmpty(callbacks)) {
                            JSONArray callbackListObj = new JSONArray();
                            for (CallbackItem callback : callbacks) {
                                callbackListObj.put(callback.getContent());
                            }
                            detailObj.put("callback_list", callbackListObj);
                        }
                        json.put("detail", detailObj);
                        json.put("code", 1);
                        json.put("msg", "success");
                        return json;
                    }
                }
                // Stops after the first mediation with this id, even if a later one could hold the
                // slot.
                break;
            }
        }
        return null;
    }
}
