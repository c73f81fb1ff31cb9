package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.RequestContext;

/**
 * Root of every ad material: what any format shows to the loader, the reports and the caller.
 */
public interface IMaterial extends IReportSpec {

    String getECPMLevel();

    /**
     * The network's material kind; -1 marks one the loaders drop.
     */
    int getMaterialType();

    boolean isDownload();

    void setRequestContext(RequestContext requestContext);

    /**
     * The listener is held weakly, so the caller keeps it alive for as long as it wants events.
     */
    void registerDownloadListener(DownloadListener listener);

    /**
     * Null until the network reports a download state.
     */
    DownloadStatus getDownloadStatus();

    /**
     * Called on the material handed to the caller.
     */
    void onPicked();
}
