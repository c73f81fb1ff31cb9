package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;

/**
 * Outcome of one reward video show: onComplete when the video screen closes, onError when it
 * cannot play.
 */
public interface IRewardVideoListener {

    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
