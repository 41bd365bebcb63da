/*
 * Holds one tracked event: a timestamp, the adn name and rit id, the ad union, card and action
 * kinds, and a duration. Every field is public and mutable, and the constructor sets each one from
 * the argument in the same position.
 */
package app.model;

public final class TrackEvent {
    public long timestamp;
    public String adnName;
    public String ritId;
    public AdUnionType adUnionType;
    public CardType cardType;
    public ActionType actionType;
    public long durationMs;

    public TrackEvent(long timestamp, String adnName, String ritId, AdUnionType adUnionType, CardType cardType, ActionType actionType, long durationMs) {
        this.timestamp = timestamp;
        this.adnName = adnName;
        this.ritId = ritId;
        this.adUnionType = adUnionType;
        this.cardType = cardType;
        this.actionType = actionType;
        this.durationMs = durationMs;
    }
}
