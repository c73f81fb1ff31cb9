/*
 * Turns Kuaishou download callbacks into this mediation layer's download status and listener
 * calls. createDownloadListener wraps one material. Each callback builds a DownloadStatus, stores
 * it on the material with setDownloadStatus, then fans the event out to every still-live
 * DownloadListener the material holds. The material must be a NativeAdMaterial, because the
 * progress, finish and failure callbacks cast it to write its downloading flag, which
 * NativeAdMaterial reads on click.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;
import android.widget.Toast;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.source.DownloadableMaterial;
import com.xyz.sdk.e.utils.IToastUtils;

import java.util.HashSet;

public class DownloadListenerFactory {
    /**
     * Resolved once from CM when the class loads, and shared by every listener this factory makes.
     */
    private static IToastUtils toastUtils = CM.use(IToastUtils.class);

    /**
     * Returns a fresh listener on each call, so the toast flag below belongs to one listener;
     * NativeAdMaterial creates one per material and keeps it.
     */
    public static KsAppDownloadListener createDownloadListener(final DownloadableMaterial material) {
        return new KsAppDownloadListener() {
            // Set on the first progress update so the start toast shows once per listener rather
            // than on every tick.
            boolean toasted = false;

            // Nothing happens at start; the first progress update shows the toast and marks the
            // material as downloading instead.
            @Override
            public void onDownloadStarted() {

            }

            @Override
            public void onProgressUpdate(int progress) {
                if (!toasted) {
                    toasted = true;
                    Context context = CoreShadow.getInstance().getContext();
                    toastUtils.showToast(context, "开始下载", Toast.LENGTH_SHORT);
                }

                ((NativeAdMaterial) material).downloading = true;
                // Only values above 100 are clamped, e.g. 120 becomes 100; lower values, negatives
                // included, pass through unchanged.
                if (progress > 100) {
                    progress = 100;
                }

                DownloadStatus status = new DownloadStatus(2, progress);
                material.setDownloadStatus(status);
                final HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }

                // Entries are weak references: a listener that has been collected yields null and
                // is skipped, but it stays in the set.
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadActive(progress);
                    }
                }
            }

            @Override
            public void onDownloadFinished() {
                ((NativeAdMaterial) material).downloading = false;
                // Finishing clears the downloading flag and reports full progress with status 3.
                DownloadStatus status = new DownloadStatus(3, 100);
                material.setDownloadStatus(status);
                final HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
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
            public void onIdle() {
                // Unlike finish and failure, idle and installed leave the downloading flag as it
                // was.
                DownloadStatus status = new DownloadStatus(1, 0);
                material.setDownloadStatus(status);
                final HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onIdle();
                    }
                }
            }

            @Override
            public void onInstalled() {
                DownloadStatus status = new DownloadStatus(4, 100);
                material.setDownloadStatus(status);
                final HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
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

            @Override
            public void onDownloadFailed() {
                ((NativeAdMaterial) material).downloading = false;
                // Failure clears the downloading flag, so later clicks no longer toast, and
                // listeners always receive 0 as the argument.
                DownloadStatus status = new DownloadStatus(5, 0);
                material.setDownloadStatus(status);
                final HashSet<HashWeakReference<DownloadListener>> listeners = material.getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (HashWeakReference<DownloadListener> ref : listeners) {
                    DownloadListener listener = ref.get();
                    if (listener != null) {
                        listener.onDownloadFailed(0);
                    }
                }
            }
        };
    }
}
