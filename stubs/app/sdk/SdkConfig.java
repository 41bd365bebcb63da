package app.sdk;

/**
 * Stand-in for the OpenID (OAID) SDK's init state, which the SDK itself is not served.
 * StepUtils.getOpenId refuses to run until the SDK was initialised; nothing in the app sets it.
 */
public final class SdkConfig {
    public static boolean initialized;

    private SdkConfig() {
    }
}
