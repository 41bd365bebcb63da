/*
 * Keeps the process-wide list of card types shown on the main screen, parsed from a
 * comma-separated string of integers stored under "STEPS_CARD_STORE_KEY". The first getInstance
 * call builds the single instance, and its constructor seeds a default list when nothing usable is
 * stored. Each later call re-parses the stored string into that same instance, so callers see
 * lists written elsewhere. hasCardType then answers membership against the parsed list.
 */
package app.maincard;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import app.health.AppUtils;
import app.log.StepUtils;

public final class MainCardManager {
    public static MainCardManager instance;
    public final Context context;
    /**
     * Holds boxed Integer card types in stored order, with no duplicates.
     */
    public final ArrayList cardTypes = new ArrayList();
    public boolean initialized = true;

    public MainCardManager(Context context) {
        this.context = context.getApplicationContext();
        String data = (String) AppUtils.getPreference(this.context, "STEPS_CARD_STORE_KEY", null);
        // A missing value, a blank one, or exactly "7,8,9,10," is replaced by the default list,
        // which is also written back so later reads agree.
        if (data == null || data.trim().equals("7,8,9,10,") || data.trim().isEmpty()) {
            data = "1,2,3,5,6,7,8,9,10,";
            AppUtils.putValue(this.context, "STEPS_CARD_STORE_KEY", "1,2,3,5,6,7,8,9,10,");
        }
        StepUtils.logStepInfo("MainCardManager init:" + data);
        // Example: "1,2,2,x,5," splits into "1","2","2","x","5", because split drops the trailing
        // empty piece. The second "2" is skipped as a duplicate, and "x" is logged and skipped,
        // giving [1, 2, 5].
        String[] parts = data.split(",");
        if (parts.length > 0) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part.trim())) {
                    try {
                        int parseInt = Integer.parseInt(part.trim());
                        if (!this.cardTypes.contains(Integer.valueOf(parseInt))) {
                            this.cardTypes.add(Integer.valueOf(parseInt));
                        }
                    } catch (Exception e) {
                        StepUtils.logStepError("MainCardManager parse error: " + part);
                    }
                }
            }
        }
    }

    public static synchronized MainCardManager getInstance(Context context) {
        if (instance == null) {
            instance = new MainCardManager(context);
        } else {
            Context appContext = context.getApplicationContext();
            MainCardManager manager = instance;
            // Unlike the constructor, this path falls back to the default string without writing
            // it back, and a stored "7,8,9,10," is kept as it is.
            String data = (String) AppUtils.getPreference(appContext, "STEPS_CARD_STORE_KEY", "1,2,3,5,6,7,8,9,10,");
            StepUtils.logStepInfo("MainCardManager.getInstance: reloading data=" + data);
            // The list is cleared before refilling, so types removed from the stored string drop
            // out.
            manager.cardTypes.clear();
            String[] parts = data.split(",");
            if (parts.length > 0) {
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part.trim())) {
                        try {
                            int parseInt = Integer.parseInt(part.trim());
                            if (!manager.cardTypes.contains(Integer.valueOf(parseInt))) {
                                manager.cardTypes.add(Integer.valueOf(parseInt));
                            }
                        } catch (NumberFormatException e) {
                            StepUtils.logStepError("MainCardManager.getInstance: invalid card type=" + part);
                        }
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("MainCardManager.getInstance: reloaded cardSet=");
            sb.append(manager.cardTypes);
            StepUtils.logStepInfo(sb.toString());
            StepUtils.logStepInfo("MainCardManager.getInstance: checking health cards - WATER=" + manager.hasCardType(7) + ", DIET=" + manager.hasCardType(8) + ", MOOD=" + manager.hasCardType(9) + ", SLEEP=" + manager.hasCardType(10) + ", TRAINING=" + manager.hasCardType(11));
        }
        return instance;
    }

    /**
     * Boxes the int so contains compares Integer values rather than treating the number as an
     * index.
     */
    public final boolean hasCardType(int i) {
        return this.cardTypes.contains(Integer.valueOf(i));
    }
}
