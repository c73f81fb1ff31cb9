// Stand-in for the Hezan ad SDK's XMAppDownloadListener: the download progress of a download ad after a click.
package com.hezan.sdk.interfaces;

import stubs.AdInventory;

public interface XMAppDownloadListener extends AdInventory.DownloadActions {
    @Override
    void onStarted();

    @Override
    void onProgress(long current, long total);

    @Override
    void onFinished(long total);

    @Override
    void onInstalled();
}
