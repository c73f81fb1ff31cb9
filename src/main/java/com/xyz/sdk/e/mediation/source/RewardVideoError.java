package com.xyz.sdk.e.mediation.source;

/**
 * Why a reward video could not play: a code and message as a load error has them.
 */
public class RewardVideoError extends LoadMaterialError {

    public RewardVideoError(int code, String message) {
        super(code, message);
    }
}
