// Stand-in for the ad SDK's plugin host (com.bytedance.pangle.Zeus, not served by any registry).
// The stand-in loads no plugins. Only what the app reads (the app calls getPlugin by reflection).
package com.bytedance.pangle;

import android.app.Application;

public final class Zeus {
    /** The host application; the stand-in is never attached to one, so it stays null. */
    public static Application sApplication;

    private Zeus() {
    }

    /** No plugin is installed in the stand-in, so every lookup answers null. */
    public static Object getPlugin(String packageName, boolean load) {
        return null;
    }
}
