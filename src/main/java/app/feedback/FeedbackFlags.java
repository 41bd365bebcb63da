package app.feedback;

/**
 * Whether the ad test tool's feedback module was set up; this build does not set it up.
 */
public final class FeedbackFlags {
    public static boolean initialized = false;

    private FeedbackFlags() {
    }
}
