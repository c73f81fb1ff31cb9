// Stand-in for the Hezan ad SDK's VideoReportInfo: how a video ad is played (player type, buffering).
package com.hezan.sdk.video;

public class VideoReportInfo {
    public int bufferNum;
    public long bufferTime;
    private final int playerType;

    public VideoReportInfo(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerType() {
        return playerType;
    }
}
