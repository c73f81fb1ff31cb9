package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;

import java.util.HashSet;

/**
 * What a network's download callbacks need of a material: where to store the state and whom to
 * tell.
 */
public interface DownloadableMaterial {

    void setDownloadStatus(DownloadStatus status);

    HashSet<HashWeakReference<DownloadListener>> getDownloadListeners();
}
