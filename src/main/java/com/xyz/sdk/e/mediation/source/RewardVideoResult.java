package com.xyz.sdk.e.mediation.source;

/**
 * How a reward video ended: 1 played through (the reward is earned), 2 skipped or closed early.
 */
public class RewardVideoResult {

    private final int result;

    public RewardVideoResult(int result) {
        this.result = result;
    }

    public boolean isVerified() {
        return result == 1;
    }
}
