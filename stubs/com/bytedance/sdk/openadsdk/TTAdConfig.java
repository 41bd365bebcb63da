// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the init configuration. Only what the app
// calls.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private final String appName;

    private TTAdConfig(Builder builder) {
        this.appName = builder.appName;
    }

    public String getAppName() {
        return this.appName;
    }

    public static final class Builder {
        private String appName;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
