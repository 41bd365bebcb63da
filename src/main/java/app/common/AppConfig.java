package app.common;

/**
 * Defaults of the ad test tool.
 */
public final class AppConfig {
    /** Slot type of an ad unit whose type is unknown. */
    public static final int slotTypeDefault = -1;

    private AppConfig() {
    }
}
