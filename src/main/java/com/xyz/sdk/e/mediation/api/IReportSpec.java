/*
 * Read access to what is reported about one ad: its request context, text, images, links, video
 * record and extra parameters. It also has a click counter, with increaseClickCount paired with
 * getClickCount.
 */
package com.xyz.sdk.e.mediation.api;

import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.LoadRecord;

import java.util.List;
import java.util.Map;

public interface IReportSpec {

    RequestContext getRequestContext();

    void increaseClickCount();

    int getClickCount();

    LoadRecord getVideoReportInfo();

    String getTitle();

    String getDesc();

    int getImageMode();

    String getIconUrl();

    List<Image> getImageList();

    String getPackageName();

    String getAppName();

    String getDownloadUrl();

    String getUrl();

    String getEndCardUrl();

    String getAdvId();

    String getVideoUrl();

    boolean isFromQueue();

    boolean isVideoCompleted();

    Map<String, String> getExtraParameters();
}
