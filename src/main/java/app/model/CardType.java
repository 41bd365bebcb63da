/*
 * Card kinds for TrackEvent, NO_VALUE meaning none; lowerName gives e.g. "live_card".
 */
package app.model;

public enum CardType {
    NO_VALUE,
    VIDEO_CELL,
    VIDEO_HEAD,
    LIVE_CELL,
    LIVE_CARD;

    public String lowerName() {
        return name().toLowerCase();
    }
}
