/*
 * Serves several page actions, chosen by the actionType given at construction. Actions 0 and 3
 * check a rit id against cached or stored config, and 1 opens the rit detail activity. Action 2
 * removes a saved sub rit preview along with its preferences entry. Any other value removes the
 * preview saved for a rit id. Results carry a code and msg for the page, except action 1, which
 * returns null.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.RitCache;
import app.common.AppConfig;
import app.common.PrefsHolder;
import app.common.PreviewUtils;
import app.config.RitConfig;
import app.log.StepUtils;
import app.model.AdSlot2;
import app.model.RitSlot;
import app.model.SlotGroup;
import app.web.ActionContext;
import app.web.ToolAction;
import com.bytedance.tools.ui.webview.MediationRitDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToolsAdActionHandler extends ToolAction {
    public final int actionType;
    public Context context;

    public ToolsAdActionHandler(Context context, int actionType) {
        this.actionType = actionType;
        this.context = context;
    }

    @Override
    public final Object invoke(Object input, ActionContext context) throws JSONException {
        // Input that is not a JSONObject fails this cast with ClassCastException.
        return handleAction((JSONObject) input, context);
    }

    public final JSONObject handleAction(JSONObject input, ActionContext ctx) throws JSONException {
        switch (this.actionType) {
            case 0: {
                JSONObject result = new JSONObject();
                // A missing rit_id becomes "", which leads to the "ritId is empty" answer below.
                String ritId = input != null && input.has("rit_id") ? input.optString("rit_id") : "";

                // Look up the slot with this rit id among all cached groups
                RitSlot ritSlot = null;
                // The labelled break leaves both loops at the first slot whose rit id matches, so
                // if groups share an id, the earliest group wins.
                List<SlotGroup> groups = RitCache.getAllGroups();
                if (!StepUtils.isNullOrEmpty(groups)) {
                    search:
                    for (SlotGroup group : groups) {
                        for (RitSlot slot : group.slots) {
                            if (slot.getRitId().equals(ritId)) {
                                ritSlot = slot;
                                break search;
                            }
                        }
                    }
                }

                int slotTypeDefault = AppConfig.slotTypeDefault;
                AdSlot2 pangleSlot = null;
                if (ritSlot != null) {
                    for (AdSlot2 slot : ritSlot.getSlots()) {
                        if (!slot.isDisabled() && "pangle".equals(slot.getPlatform())) {
                            pangleSlot = slot;
                            break;
                        }
                    }
                }

                TextUtils.isEmpty(pangleSlot != null ? pangleSlot.getCodeId() : "");
                // Every branch answers code 10000; only msg differs. An empty id gives "ritId is
                // empty". A found slot whose type is not -1 gives "queryConfig is null". A missing
                // slot or type -1 gives "ritType is empty".
                if (TextUtils.isEmpty(ritId)) {
                    result.put("code", 10000);
                    result.put("msg", "ritId is empty");
                } else if (ritSlot != null && ritSlot.getSlotType() != -1) {
                    result.put("code", 10000);
                    result.put("msg", "queryConfig is null");
                } else {
                    result.put("code", 10000);
                    result.put("msg", "ritType is empty");
                }
                return result;
            }

            case 1:
                // Nothing is started without both a context and input. getString throws
                // JSONException if media_id or mediation_id is absent.
                if (this.context != null && input != null) {
                    String ritId = input.getString("media_id");
                    String adnName = input.getString("mediation_id");
                    Intent intent = new Intent(this.context, MediationRitDetailActivity.class);
                    intent.putExtra("media_id", ritId);
                    intent.putExtra("mediation_id", adnName);
                    this.context.startActivity(intent);
                }
                return null;

            case 2: {
                JSONObject result = new JSONObject();
                if (input == null) {
                    result.put("code", 10001);
                    result.put("msg", "params is null");
                } else {
                    // The rit id is used only to key the preference entry to remove. An empty
                    // sub_rit_id answers code 10000 and removes nothing.
                    String ritId = input.optString("rit_id");
                    String extra = input.optString("sub_rit_id");
                    if (!TextUtils.isEmpty(extra)) {
                        result.put("code", 1);
                        result.put("msg", "success");
                        PreviewUtils.removeSubRit(this.context, extra);
                        Context context = this.context;
                        // These are the same lazily opened preferences that SubRitConfigCallback
                        // writes, so this deletes the entry it stored under this rit id.
                        if (PrefsHolder.prefs == null) {
                            PrefsHolder.prefs = context.getSharedPreferences("tools_pre_view_name", Context.MODE_PRIVATE);
                        }
                        PrefsHolder.prefs.edit().remove(ritId).apply();
                    } else {
                        result.put("code", 10000);
                        result.put("msg", "ritId is null");
                    }
                }
                return result;
            }

            case 3: {
                JSONObject result = new JSONObject();
                String ritId = input != null && input.has("rit_id") ? input.optString("rit_id") : "";
                RitConfig config = RitConfig.load(this.context, ritId);

                int slotTypeDefault = AppConfig.slotTypeDefault;
                TextUtils.isEmpty(ritId);

                // As in action 0, slotType -1 gives "ritType is empty" and any other type gives
                // "queryConfig is null", all with code 10000.
                if (TextUtils.isEmpty(ritId)) {
                    result.put("code", 10000);
                    result.put("msg", "ritId is empty");
                } else if (config.slotType == -1) {
                    result.put("code", 10000);
                    result.put("msg", "ritType is empty");
                } else {
                    result.put("code", 10000);
                    result.put("msg", "queryConfig is null");
                }
                return result;
            }

            default: {
                JSONObject result = new JSONObject();
                // Null input gets 10001 and an empty rit id gets 10000, the same split as in
                // action 2.
                if (input == null) {
                    result.put("code", 10001);
                    result.put("msg", "params is null");
                } else {
                    String ritId = input.optString("rit_id");
                    if (!TextUtils.isEmpty(ritId)) {
                        result.put("code", 1);
                        result.put("msg", "success");
                        // Only the saved preview is removed; unlike action 2, no preferences entry
                        // is touched.
                        PreviewUtils.removeSubRit(this.context, ritId);
                    } else {
                        result.put("code", 10000);
                        result.put("msg", "ritId is null");
                    }
                }
                return result;
            }
        }
    }
}
