package com.xyz.sdk.e.utils;

import com.xyz.sdk.e.mediation.impl.SplashManagerImpl;
import com.xyz.sdk.e.mediation.source.SplashMaterial;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * Helpers over the splash candidates of one load. The set is ordered best first and is shared by
 * the load's threads, so every access locks it.
 */
public class MaterialUtils {

    /**
     * The best candidate, left in the set, or null when there is none.
     */
    public static SplashMaterial peek(TreeSet<SplashMaterial> candidates) {
        synchronized (candidates) {
            return candidates.isEmpty() ? null : candidates.first();
        }
    }

    /**
     * Puts the material in its place by its current price. It is looked up by identity, since its
     * price may have changed since it was added.
     */
    public static void update(TreeSet<SplashMaterial> candidates, SplashMaterial material) {
        synchronized (candidates) {
            for (Iterator<SplashMaterial> it = candidates.iterator(); it.hasNext(); ) {
                if (it.next() == material) {
                    it.remove();
                }
            }
            candidates.add(material);
        }
    }

    /**
     * Whether the unpriced round may end the load: its time is over and every round of the priced
     * pass has settled, so no priced plan can still beat the best candidate.
     */
    public static boolean isDone(SplashManagerImpl.BiddingState biddingState, TreeSet<SplashMaterial> candidates) {
        return biddingState.timeoutReached.get() && biddingState.settled.get() >= biddingState.results.length;
    }
}
