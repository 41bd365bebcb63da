package app.manager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.entity.AdnConfig;
import app.entity.MediationItem;
import app.entity.RitTypeGroup;

/**
 * The mediation setup as the ad test tool shows it: the ad networks and the mediation ad units.
 * The ad SDK stand-in hands out no mediation configuration, so nothing fills these lists in this
 * build.
 */
public final class MediationManager {
    public static final List<MediationItem> mediationItems = new ArrayList<>();
    public static final List<AdnConfig> adnConfigs = new ArrayList<>();

    private MediationManager() {
    }

    public static List<AdnConfig> getAdnConfigs() {
        return adnConfigs;
    }

    /**
     * The ad units grouped by ad type, in the order each type first appears.
     */
    public static List<RitTypeGroup> getRitTypeGroups() {
        Map<Integer, RitTypeGroup> groups = new LinkedHashMap<>();
        for (MediationItem item : mediationItems) {
            RitTypeGroup group = groups.get(item.getRitType());
            if (group == null) {
                group = new RitTypeGroup();
                group.ritType = item.getRitType();
                groups.put(item.getRitType(), group);
            }
            group.mediations.add(item);
        }
        return new ArrayList<>(groups.values());
    }
}
