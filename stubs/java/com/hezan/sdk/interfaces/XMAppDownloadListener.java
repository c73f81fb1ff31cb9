// Stand-in for the Hezan ad SDK's XMAppDownloadListener: the download progress of a download ad after a click (started, progress, finished, installed).
package com.hezan.sdk.interfaces;

import stubs.AdInventory;

public interface XMAppDownloadListener extends AdInventory.DownloadActions {
}
