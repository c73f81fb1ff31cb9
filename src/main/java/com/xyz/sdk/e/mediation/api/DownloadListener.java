/*
 * Callbacks for an app download's progress in percent, from idle through installation.
 */
package com.xyz.sdk.e.mediation.api;

public interface DownloadListener {

    void onIdle();

    void onDownloadActive(int percent);

    void onDownloadPaused(int percent);

    void onDownloadFailed(int percent);

    void onDownloadFinished();

    void onInstalled();
}
