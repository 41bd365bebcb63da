package app.common;

/**
 * Holds the one listener that the ad test tool's rit-info page registers while it is open, so ad
 * test results can reach that page.
 */
public final class EventRegistry {
    public interface IEventListener {
    }

    public IEventListener listener;

    public static final class Holder {
        public static final EventRegistry INSTANCE = new EventRegistry();

        private Holder() {
        }
    }
}
