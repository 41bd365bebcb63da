// Stand-in for the ad SDK's test tool page (com.bytedance.tools.ui.webview, not served by any
// registry) that lists the ad sources of one mediation ad unit. The stand-in has no web page, so
// its bridge to the page (b) only logs what it would send.
package com.bytedance.tools.ui.webview;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

import app.web.BridgeCallback;

public class MediationRitInfoActivity extends Activity {
    public final BridgeCallback b = new BridgeCallback() {
        @Override
        public void send(String event, JSONObject data) {
            Log.i("TMe", event + ": " + data);
        }
    };
}
