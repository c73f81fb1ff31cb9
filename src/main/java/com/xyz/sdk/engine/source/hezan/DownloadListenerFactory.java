package com.xyz.sdk.engine.source.hezan;

import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.source.DownloadableMaterial;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Hezan download callbacks. Each one stores the new status on the material, then tells the
 * material's listeners that are still reachable.
 */
public class DownloadListenerFactory {

    // Status codes as for the other networks: 2 active, 3 finished, 4 installed.
    public static XMAppDownloadListener createDownloadListener(final DownloadableMaterial material) {
        return new XMAppDownloadListener() {
            @Override
            public void onStarted() {
                for (DownloadListener listener : update(material, new DownloadStatus(2, 0))) {
                    listener.onDownloadActive(0);
                }
            }

            @Override
            public void onProgress(long current, long total) {
                // Multiplied before dividing, so 500 of 2000 gives 25; a total of 0 or less gives
                // 0 and more than the total gives 100.
                final int percent = total <= 0 ? 0 : (int) Math.min(100, 100 * current / total);
                for (DownloadListener listener : update(material, new DownloadStatus(2, percent))) {
                    listener.onDownloadActive(percent);
                }
            }

            @Override
            public void onFinished(long total) {
                for (DownloadListener listener : update(material, new DownloadStatus(3, 100))) {
                    listener.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled() {
                for (DownloadListener listener : update(material, new DownloadStatus(4, 100))) {
                    listener.onInstalled();
                }
            }
        };
    }

    /**
     * Stores the status, even when nobody listens, and gives the listeners still reachable.
     */
    private static List<DownloadListener> update(DownloadableMaterial material, DownloadStatus status) {
        material.setDownloadStatus(status);
        List<DownloadListener> listeners = new ArrayList<>();
        for (HashWeakReference<DownloadListener> ref : material.getDownloadListeners()) {
            DownloadListener listener = ref.get();
            if (listener != null) {
                listeners.add(listener);
            }
        }
        return listeners;
    }
}
