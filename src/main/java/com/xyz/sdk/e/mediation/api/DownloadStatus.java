package com.xyz.sdk.e.mediation.api;

/**
 * Download state of an ad's app with its progress percent. Status: 1 idle, 2 active, 3 finished,
 * 4 installed, 5 failed, 6 paused.
 */
public class DownloadStatus {

    private final int status;
    private final int percent;

    public DownloadStatus(int status, int percent) {
        this.status = status;
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public int getPercent() {
        return percent;
    }
}
