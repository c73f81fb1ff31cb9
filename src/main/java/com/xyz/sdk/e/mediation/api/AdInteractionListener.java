/*
 * Callbacks for one ad's load result and its show, click and close events.
 */
package com.xyz.sdk.e.mediation.api;

public interface AdInteractionListener {

    void onAdLoadSuccess();

    void onAdLoadFailed();

    void onAdClick();

    void onAdClose();

    void onAdShow();


}
