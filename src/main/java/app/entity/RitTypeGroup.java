package app.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mediation ad units of one ad type.
 */
public class RitTypeGroup {
    public int ritType;
    public List<MediationItem> mediations = new ArrayList<>();
}
