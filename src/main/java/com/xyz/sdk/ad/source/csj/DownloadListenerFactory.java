/*
 * Adapts the ad SDK's download callbacks to the mediation layer for one piece of downloadable
 * material. createDownloadListener returns a new listener bound to source. Each callback stores a
 * DownloadStatus made of a code and a percent on the material, then passes the same event on to
 * the material's weakly held listeners. The progress callbacks turn byte counts into a whole
 * percent capped at 100, while the finished and installed callbacks always report 100.
 */
package com.xyz.sdk.ad.source.csj;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.source.DownloadableMaterial;

import java.util.HashSet;

public class DownloadListenerFactory {
    // Status codes: 1 idle, 2 active, 3 finished, 4 installed, 5 failed, 6 paused.
    public static TTAppDownloadListener createDownloadListener(final DownloadableMaterial source) {
        // A new anonymous instance is made on each call, so two materials never share a listener;
        // the only state it holds is the captured source.
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // Idle always reports 0 progress.
                // The status is stored before any listener is told, and it is stored even when no
                // listeners exist.
                source.setDownloadStatus(new DownloadStatus(1, 0));
                // Fetched again on each callback rather than cached, so listeners added or removed
                // between events are seen.
                final HashSet<HashWeakReference<DownloadListener>> listeners = source.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    // A cleared weak reference yields null and is skipped; it is not removed from
                    // the set.
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The multiply is done in long before the int cast. For example, 500 of 2000 bytes
                // gives 50000 / 2000 = 25. A zero or negative total gives 0 instead of dividing by
                // zero.
                int percent = totalBytes <= 0 ? 0 : (int) (100 * currBytes / totalBytes);
                // Caps reports where the current count exceeds the total; for example, 2500 of
                // 2000 bytes computes 125 and is reported as 100.
                if (percent > 100) {
                    percent = 100;
                }
                source.setDownloadStatus(new DownloadStatus(2, percent));
                final HashSet<HashWeakReference<DownloadListener>> listeners = source.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadActive(percent);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Same percent rule as onDownloadActive, stored under the paused code 6.
                int percent = totalBytes <= 0 ? 0 : (int) (100 * currBytes / totalBytes);
                if (percent > 100) {
                    percent = 100;
                }
                source.setDownloadStatus(new DownloadStatus(6, percent));
                final HashSet<HashWeakReference<DownloadListener>> listeners = source.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadPaused(percent);
                    }
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress at the point of failure is kept in the status under code 5; for
                // example, 300 of 1200 bytes gives 25.
                int percent = totalBytes <= 0 ? 0 : (int) (100 * currBytes / totalBytes);
                if (percent > 100) {
                    percent = 100;
                }
                source.setDownloadStatus(new DownloadStatus(5, percent));
                final HashSet<HashWeakReference<DownloadListener>> listeners = source.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadFailed(percent);
                    }
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // totalBytes is ignored here; finishing always records 100, whatever progress was
                // last reported.
                source.setDownloadStatus(new DownloadStatus(3, 100));
                final HashSet<HashWeakReference<DownloadListener>> listeners = source.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Installation also records 100, under code 4, and listeners get onInstalled with
                // no progress argument.
                source.setDownloadStatus(new DownloadStatus(4, 100));
                final HashSet<HashWeakReference<DownloadListener>> listeners = source.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onInstalled();
                    }
                }
            }
        };
    }
}
