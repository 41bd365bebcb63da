/*
 * Defines the base for one mediated ad format: subclasses supply the ad type, slot id, request id,
 * eCPM info, loading and showing. Callers go through loadAd, which calls the subclass's doLoad
 * only once TtTools reports mediation ready.
 */
package ad.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import app.tools.TtTools;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import app.model.AdSlot2;

public abstract class MediationAdLoader {

    public abstract String getAdType();

    public abstract String getSlotId();

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing Bundle.
     */
    public Bundle getExtras() {
        return null;
    }

    public abstract void showAd(Activity activity, ViewGroup container);
    public abstract void doLoad(Activity context, AdSlot2 slot, int mediationSlotType, AdEventListener listener);
    public abstract String getRequestId();
    public abstract MediationAdEcpmInfo getEcpmInfo();
    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isAvailable() {
        return true;
    }

    // loadType is accepted but not used when loading
    public void loadAd(Activity activity, AdSlot2 slot, int loadType, int mediationSlotType, AdEventListener listener) {
        // When this check fails, only a debug line is logged: doLoad is skipped and the listener
        // gets no event, so the caller must call loadAd again later.
        if (TtTools.isMediationReady()) {
            doLoad(activity, slot, mediationSlotType, listener);
        } else {
            Log.d("TMe", "当前配置不存在，稍后加载");
        }
    }
}
