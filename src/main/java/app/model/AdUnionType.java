/*
 * Ad union kinds for TrackEvent, NO_VALUE meaning none; lowerName gives e.g. "ad_union_feed".
 */
package app.model;

public enum AdUnionType {
    NO_VALUE,
    AD_UNION_EXCITATION,
    AD_UNION_INSERT,
    AD_UNION_FEED,
    AD_UNION_DRAW;

    public String lowerName() {
        return name().toLowerCase();
    }
}
