/*
 * Declares one getter per SDK endpoint, each taking a Context and returning that endpoint's
 * address as a string. DefaultLinksProvider returns fixed addresses. RemoteLinksProvider returns
 * remotely configured ones and delegates to another implementation when its value is unusable.
 */
package com.xyz.sdk.e.biz.config;

import android.content.Context;

public interface ILinksProvider {

    String vtaInfoUrl(Context context);

    String locationInfoUrl(Context context);

    String newLocationInfoUrl(Context context);

    String extInfoUrl(Context context);

    String historyLocationInfoUrl(Context context);

    String pollingUrl(Context context);

    String hzRequestUrl(Context context);

    String sdkRequestReportUrl(Context context);

    String sdkReturnReportUrl(Context context);

    String sdkShowReportUrl(Context context);

    String sdkClickReportUrl(Context context);

    String sdkCommonReportUrl(Context context);

    String hbaseLinkUrl(Context context);

    String appListUrl(Context context);

    String externalLogUrl(Context context);

    String externalCtrlUrl(Context context);

    String triggerReportUrl(Context context);

    String finalPlayUrl(Context context);

    String sdkBidReportUrl(Context context);

    //获取服务器时间
    String installTimeUrl(Context context);
}
