package app.ui;

import android.app.Activity;

import app.common.EventRegistry;

/**
 * The listener the ad test tool's rit-info page registers in EventRegistry; it names that page.
 */
public final class RitInfoEventListener implements EventRegistry.IEventListener {
    public final Activity activity;

    public RitInfoEventListener(Activity activity) {
        this.activity = activity;
    }
}
