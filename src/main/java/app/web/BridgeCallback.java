package app.web;

import org.json.JSONObject;

/**
 * Sends an event with its data to the ad test tool's web page.
 */
public interface BridgeCallback {
    void send(String event, JSONObject data);
}
