/*
 * Supplies one fixed built-in endpoint address for every ILinksProvider method and ignores the
 * Context argument. RemoteLinksProvider falls back to it when init is given no provider. In that
 * case these are the values the SDK uses whenever a remotely configured address is absent or fails
 * the http check.
 */
package com.xyz.sdk.core.components.links;

import android.content.Context;

import com.xyz.sdk.e.biz.config.ILinksProvider;

/**
 * Has no state, so one instance can serve any number of callers, and each method returns the same
 * constant on every call.
 */
public class DefaultLinksProvider implements ILinksProvider {

    @Override
    public String vtaInfoUrl(Context context) {
        // Fallback for vtaInfoUrl; the remote override arrives under the JSON field "source" and
        // is stored as SP_LINK_VTA_INFO_URL.
        return "https://urec.sdk.example/querydata/query/getUserData";
    }

    @Override
    public String locationInfoUrl(Context context) {
        return "https://adctrlpre.sdk.example/app-fix/adv/areaCode.data";
    }

    @Override
    public String newLocationInfoUrl(Context context) {
        // Same as the production address that RemoteLinksProvider.resolveNewLocationInfoUrl
        // substitutes on its own, so through that class this value is reached only if that
        // returned address fails the http check.
        return "https://geoapi.sdk.example/geo-api/city-info/location";
    }

    @Override
    public String extInfoUrl(Context context) {
        return "https://adctrlpre.sdk.example/app-fix/adv/advFix.data";
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        return "https://report.sdk.example/zt_userinfo/query/getUserSphereOfActivity";
    }

    @Override
    public String pollingUrl(Context context) {
        // Fallback for pollingUrl, whose remote value comes from the "newadvctrl" field of the
        // fetched configuration.
        return "https://adctrlbsc.sdk.example/advertisement-cloud-new-api/data/adv.data";
    }

    @Override
    public String hzRequestUrl(Context context) {
        return "https://export.sdk.example/sdknative/appmaterial";
    }

    @Override
    public String sdkRequestReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdknewrequest";
    }

    @Override
    public String sdkReturnReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdkreturn";
    }

    @Override
    public String sdkShowReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdkshow";
    }

    @Override
    public String sdkClickReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdkclick";
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdkreport";
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        return "https://hbase.sdk.example/infonative/hbaselink";
    }

    @Override
    public String appListUrl(Context context) {
        return "https://applist.sdk.example/applist/applist.report";
    }

    @Override
    public String externalLogUrl(Context context) {
        return "https://exterlog.sdk.example/apppubliclogs/exterlog";
    }

    @Override
    public String externalCtrlUrl(Context context) {
        return "https://adctrlext.sdk.example/external-adv-cloud-api/config/adv.config";
    }

    @Override
    public String triggerReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdktrigger";
    }

    @Override
    public String finalPlayUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdkfinalplay";
    }

    @Override
    public String sdkBidReportUrl(Context context) {
        return "https://report.sdk.example/apppubliclogs/sdkbigding";
    }

    @Override
    public String installTimeUrl(Context context) {
        // Fallback for installTimeUrl, whose remote value comes from the "installtime" field.
        return "https://report.sdk.example/apppubliclogs/sdkgettime";
    }
}
