/*
 * Builds the rit list for the page: "rit_ids" plus a "rit_info_map" keyed by rit id. With useCache
 * it reads the in-memory RitCache slots. Otherwise it reads every row of the setting_rit table in
 * ascending rit order, passes the rows to RitCacheUpdater and lists them. A null context, or a
 * database read that yields no rows, returns null instead of a response.
 */
package app.bridge;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.cache.RitCache;
import app.common.AdLog;
import app.common.MessageCodec;
import app.common.RitCacheUpdater;
import app.config.RitConfig;
import app.model.AdSlot2;
import app.model.RitSlot;
import app.web.ActionContext;
import app.web.ToolAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RitListQueryHandler extends ToolAction {
    public Context context;
    public final boolean useCache;

    public RitListQueryHandler(Context context, boolean useCache) {
        this.context = context;
        this.useCache = useCache;
    }

    @Override
    public final Object invoke(Object unused, ActionContext ctx) throws JSONException {
        JSONObject input = (JSONObject) unused;
        JSONObject response = null;
        if (this.context != null) {
            if (useCache) {
                JSONArray ritIds = new JSONArray();
                JSONObject ritInfoMap = new JSONObject();

                // A rit is listed only if at least one enabled slot has platform "pangle", and its
                // entry gets slot_type and is_mediation 1. For example, a rit whose only "pangle"
                // slot is disabled is left out.
                List<RitSlot> slots = RitCache.slots;
                Iterator<RitSlot> iter = slots.iterator();
                while (iter.hasNext()) {
                    RitSlot slot = iter.next();
                    List<AdSlot2> adSlots = slot.getSlots();
                    boolean hasPangle = false;
                    Iterator<AdSlot2> adIter = adSlots.iterator();
                    while (adIter.hasNext()) {
                        AdSlot2 adSlot = adIter.next();
                        if ("pangle".equals(adSlot.getPlatform()) && !adSlot.isDisabled()) {
                            hasPangle = true;
                            break;
                        }
                    }
                    if (hasPangle) {
                        JSONObject info = new JSONObject();
                        ritIds.put(slot.getRitId());
                        ritInfoMap.put(slot.getRitId(), info);
                        info.put("slot_type", slot.getSlotType());
                        info.put("is_mediation", 1);
                    }
                }

                // The cached branch always returns an object, with an empty array and map when
                // nothing matches.
                response = new JSONObject();
                response.put("rit_ids", ritIds);
                response.put("rit_info_map", ritInfoMap);
            } else {
                List<RitConfig> configs = new ArrayList<>();
                Cursor cursor = AdLog.query(this.context,
                        "setting_rit",
                        new String[]{"rit", "value"}, null, null, "rit ASC");
                // The finally block closes the cursor even if reading a row throws.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            RitConfig config = new RitConfig();
                            config.ritId = cursor.getString(cursor.getColumnIndex("rit"));
                            // info is assigned only when the value parses as JSON and has a
                            // "message" that MessageCodec.decode turns into non-empty text.
                            // Otherwise the row is still added without info being assigned.
                            String json = cursor.getString(cursor.getColumnIndex("value"));
                            try {
                                JSONObject obj = new JSONObject(json);
                                if (obj.has("message") &&
                                        !TextUtils.isEmpty(MessageCodec.decode(obj.optString("message")))) {
                                    config.info = new JSONObject(json);
                                }
                            } catch (JSONException ignored) {
                            }
                            configs.add(config);
                        }
                    } finally {
                        cursor.close();
                    }
                    // cacheRits runs only when the query returned a cursor, and it receives every
                    // row whether or not its info was filled.
                    RitCacheUpdater.cacheRits(configs);
                }

                if (!configs.isEmpty()) {
                    JSONArray ritIds = new JSONArray();
                    JSONObject ritInfoMap = new JSONObject();

                    Iterator<RitConfig> iter = configs.iterator();
                    while (iter.hasNext()) {
                        RitConfig config = iter.next();
                        ritIds.put(config.ritId);
                        // If info is null, org.json's put drops the key, so that rit appears in
                        // rit_ids but not in the map.
                        ritInfoMap.put(config.ritId, config.info);
                    }

                    response = new JSONObject();
                    response.put("rit_ids", ritIds);
                    response.put("rit_info_map", ritInfoMap);
                }
            }
        }
        return response;
    }
}
