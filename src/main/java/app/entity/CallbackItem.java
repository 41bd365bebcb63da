package app.entity;

/**
 * One callback an ad type reports, as the ad test tool lists it.
 */
public class CallbackItem {
    public String content;

    public String getContent() {
        return this.content;
    }
}
