package sport;

import java.util.ArrayList;

/**
 * Whether a sport session service is alive, plus the screens that want to hear when it starts and
 * stops. running is set by DoingSportService while it exists.
 */
public final class SportStateHolder {
    private static SportStateHolder instance;

    public boolean running = false;

    public final ArrayList<SportStateListener> listeners = new ArrayList<>();

    public static synchronized SportStateHolder getInstance() {
        if (instance == null) {
            instance = new SportStateHolder();
        }
        return instance;
    }

    /**
     * A screen that binds to the session service once it has started and lets go when it stops.
     */
    public interface SportStateListener {
        void bindSportService();

        void unbindSportService();
    }
}
