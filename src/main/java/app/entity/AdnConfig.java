package app.entity;

/**
 * One ad network of the mediation setup with the app id and key it was set up with.
 */
public class AdnConfig {
    public String adnName;
    public String appId;
    public String appKey;

    public String getAdnName() {
        return this.adnName;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }
}
