/*
 * Holds the outcome of one ad fetch: the fetch time in milliseconds, a status of 0 for failure or
 * 1 for success, and an error message that stays null unless it is set.
 */
package com.xyz.sdk.e.mediation.source;

public class LoadRecord {


    /**
     * 拉取广告的时间点（毫秒值）
     */
    private long timeMillis = 0;

    /**
     * 0-拉取失败，1-拉取成功
     */
    private int status = 0;

    /**
     * 错误信息（如果失败）
     */
    private String errorMessage = null;

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
