package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;

/**
 * Base of feed materials. Subclasses put the network's view into the caller's container in
 * bindView and install a FeedInteractionListener over the caller's listener.
 */
public abstract class BaseFeedMaterial extends BaseMaterial implements IEmbeddedMaterial {

    protected BaseFeedMaterial(AdData adData) {
        super(adData);
    }

    /**
     * Passes the network's show, click and close of a bound ad on to the caller's listener, and
     * counts the clicks on the material.
     */
    public static class FeedInteractionListener implements AdInteractionListener {

        private final BaseMaterial material;
        private final IMaterialInteractionListener listener;

        public FeedInteractionListener(BaseMaterial material, IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        /**
         * A bound ad is already loaded; there is nothing to tell the caller.
         */
        @Override
        public void onAdLoadSuccess() {
        }

        @Override
        public void onAdLoadFailed() {
        }

        @Override
        public void onAdClick() {
            material.increaseClickCount();
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdvClose();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }
}
