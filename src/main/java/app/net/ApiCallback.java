package app.net;

/**
 * Answer of a request the ad test tool hands to the ad SDK (see TtTools.sendAdEvent).
 */
public abstract class ApiCallback {
    public abstract void onSuccess(ApiResponse response);

    public abstract void onError(int code, String message);
}
