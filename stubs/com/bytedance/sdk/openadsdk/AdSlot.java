// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): the description of one ad request. Only
// what the app sets.
package com.bytedance.sdk.openadsdk;

/**
 * Collects one ad request's settings in Builder, whose build() copies them into an AdSlot with
 * final fields. Orientation starts at TTAdConstant.VERTICAL and the ad count at 1 unless set.
 */
public final class AdSlot {
    private final String codeId;
    private final boolean supportDeepLink;
    private final int orientation;
    private final int adCount;
    private final float expressViewWidth;
    private final float expressViewHeight;
    private final int rewardAmount;
    private final String mediaExtra;

    private AdSlot(Builder builder) {
        this.codeId = builder.codeId;
        this.supportDeepLink = builder.supportDeepLink;
        this.orientation = builder.orientation;
        this.adCount = builder.adCount;
        this.expressViewWidth = builder.expressViewWidth;
        this.expressViewHeight = builder.expressViewHeight;
        this.rewardAmount = builder.rewardAmount;
        this.mediaExtra = builder.mediaExtra;
    }

    public String getCodeId() {
        return this.codeId;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return this.expressViewWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return this.expressViewHeight;
    }

    public int getRewardAmount() {
        return this.rewardAmount;
    }

    public String getMediaExtra() {
        return this.mediaExtra;
    }

    public static final class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int orientation = TTAdConstant.VERTICAL;
        private int adCount = 1;
        private float expressViewWidth;
        private float expressViewHeight;
        private int rewardAmount;
        private String mediaExtra;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /** Width and height in dp; a height of 0 lets the ad choose its own. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
