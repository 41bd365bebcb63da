package app.jsbridge;

/**
 * Told when the page that owns a JS bridge starts and stops.
 */
public interface LifecycleCallbacks {
    void onStart();

    void onStop();
}
