package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ SDK's ad request (see TTAdSdk).
 */
public class AdSlot {

    private String mCodeId;
    /**
     * Only the code id is ever read here, while the real SDK also sends the count, size and load
     * type with its request.
     */
    private int mAdCount = 1;
    private int mWidth;
    private int mHeight;
    private TTAdLoadType mAdLoadType;

    public String getCodeId() {
        return mCodeId;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            mSlot.mAdCount = count;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mSlot.mWidth = width;
            mSlot.mHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            mSlot.mAdLoadType = type;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
