/*
 * Action kinds for TrackEvent; lowerName turns CLICK into "click".
 */
package app.model;

public enum ActionType {
    CLICK,
    DRAW;

    public String lowerName() {
        return name().toLowerCase();
    }
}
