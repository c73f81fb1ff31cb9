/*
 * Resolves each SDK endpoint address from a remotely fetched configuration that is also kept in
 * shared preferences, and delegates to another ILinksProvider when no usable http address is
 * known. init stores that fallback and starts a single background fetch. The response fills each
 * endpoint's two-slot cache array in memory and writes the same value to preferences under the
 * matching SP_LINK_ key. Every getter except newLocationInfoUrl looks its address up through
 * getCachedUrl, which prefers the in-memory value and otherwise reads preferences once, then
 * checks the result with isHttpUrl before returning it or delegating.
 */
package com.xyz.sdk.core.components.links;

import android.content.Context;

import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.DefaultRetryPolicy;
import com.xyz.sdk.e.network.core.Request;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;

import org.json.JSONObject;

public class RemoteLinksProvider implements ILinksProvider {

    /**
     * Static, so the remote fetch starts at most once per process however many instances call
     * init. It is set before the request is sent, so a failed or rejected fetch is not retried
     * until the process restarts.
     */
    private static boolean fetched = false;

    /**
     * Preference keys under which each fetched address is persisted. getCachedUrl reads them back
     * on the first lookup after a restart, before any new fetch has answered.
     */
    public static final String KEY_LOCATION_INFO_URL = "SP_LINK_LOCATION_INFO_URL";
    public static final String KEY_NEW_LOCATION_INFO_URL = "SP_LINK_NEW_LOCATION_INFO_URL";
    public static final String KEY_EXT_INFO_URL = "SP_LINK_EXT_INFO_URL";
    public static final String KEY_HISTORY_LOCATION_INFO_URL = "SP_LINK_HISTORY_LOCATION_INFO_URL";
    public static final String KEY_CLOUD_CTRL_URL = "SP_LINK_CLOUD_CTRL_URL";
    public static final String KEY_DSP_REQUEST_URL = "SP_LINK_DSP_REQUEST_URL";
    public static final String KEY_UNION_REQUEST_URL = "SP_LINK_UNION_REQUEST_URL";
    public static final String KEY_SDK_REQUEST_REPORT_URL = "SP_LINK_SDK_REQUEST_REPORT_URL";
    public static final String KEY_SDK_RETURN_REPORT_URL = "SP_LINK_SDK_RETURN_REPORT_URL";
    public static final String KEY_SDK_SHOW_REPORT_URL = "SP_LINK_SDK_SHOW_REPORT_URL";
    public static final String KEY_SDK_CLICK_REPORT_URL = "SP_LINK_SDK_CLICK_REPORT_URL";
    public static final String KEY_SDK_COMMON_REPORT_URL = "SP_LINK_SDK_COMMON_REPORT_URL";
    public static final String KEY_HBASE_LINK_URL = "SP_LINK_HBASE_LINK_URL";
    public static final String KEY_VTA_INFO_URL = "SP_LINK_VTA_INFO_URL";
    public static final String KEY_APP_LIST_URL = "SP_LINK_APP_LIST_URL";
    public static final String KEY_EXTERNAL_LOG_URL = "SP_LINK_EXTERNAL_LOG_URL";
    public static final String KEY_EXTERNAL_CTRL_URL = "SP_LINK_EXTERNAL_CTRL_URL";
    public static final String KEY_TRIGGER_REPORT_URL = "SP_LINK_TRIGGER_REPORT_URL";
    public static final String KEY_SDK_FINAL_PLAY_URL = "SP_LINK_SDK_FINAL_PLAY_URL";
    public static final String KEY_SDK_BIDDING_REPORT_URL = "SP_LINK_SDK_BIDDING_REPORT_URL";
    public static final String KEY_SDK_SERVER_TIME_URL = "SP_LINK_SDK_SERVER_TIME_URL";


    /**
     * Each two-slot array belongs to one endpoint: slot 0 becomes "1" once preferences were read,
     * and slot 1 holds the address from preferences or from the latest fetch. Example: on a fresh
     * install slot 0 becomes "1" and slot 1 stays null, so the getter falls back. When the fetch
     * later returns that field, slot 1 is set and the next call returns it without touching
     * preferences.
     */
    private String[] vtaInfoCache = new String[2];
    private String[] locationInfoCache = new String[2];
    private String[] newLocationInfoCache = new String[2];
    private String[] extInfoCache = new String[2];
    private String[] historyLocationCache = new String[2];
    private String[] pollingCache = new String[2];
    private String[] hzRequestCache = new String[2];
    private String[] sdkRequestReportCache = new String[2];
    private String[] sdkReturnReportCache = new String[2];
    private String[] sdkShowReportCache = new String[2];
    private String[] sdkClickReportCache = new String[2];
    private String[] sdkCommonReportCache = new String[2];
    private String[] triggerReportCache = new String[2];
    private String[] finalPlayCache = new String[2];
    private String[] hbaseLinkCache = new String[2];
    private String[] appListCache = new String[2];
    private String[] externalLogCache = new String[2];
    private String[] externalCtrlCache = new String[2];
    private String[] sdkBidReportCache = new String[2];
    private String[] installTimeCache = new String[2];

    /**
     * Set by init. Getters dereference it whenever their lookup fails the http check, so init must
     * run before the first such call.
     */
    private ILinksProvider fallbackProvider;
    /**
     * Static format with a single %s for the app type id. It is chosen between the test and
     * production hosts on the first fetch.
     */
    private static String urlTemplate;

    private IStringUtils stringUtils;
    private ISPUtils spUtils;
    private IBuildConfig buildConfig;
    private IPresetParams presetParams;
    private ICustomParams customParams;

    /**
     * Collects the helper services from CM once. Construction does no I/O and starts no fetch;
     * that waits for init.
     */
    public RemoteLinksProvider() {
        stringUtils = CM.use(IStringUtils.class);
        spUtils = CM.use(ISPUtils.class);
        buildConfig = CM.use(IBuildConfig.class);
        presetParams = CM.use(IPresetParams.class);
        customParams = CM.use(ICustomParams.class);
    }

    /**
     * Most getters follow the same steps: the cached or stored value first, then the fallback
     * provider if that value is null, empty or not an http URL. newLocationInfoUrl differs by
     * resolving through resolveNewLocationInfoUrl.
     */
    @Override
    public String vtaInfoUrl(Context context) {
        String url = getCachedUrl(context, vtaInfoCache, KEY_VTA_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.vtaInfoUrl(context);
        }
        return url;
    }

    @Override
    public String locationInfoUrl(Context context) {
        String url = getCachedUrl(context, locationInfoCache, KEY_LOCATION_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.locationInfoUrl(context);
        }
        return url;
    }

    /**
     * resolveNewLocationInfoUrl already substitutes its own built-in test or production address
     * when the stored value fails the check. The fallback here is consulted only if that returned
     * address itself fails isHttpUrl.
     */
    @Override
    public String newLocationInfoUrl(Context context) {
        String url = resolveNewLocationInfoUrl(context);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.newLocationInfoUrl(context);
        }
        return url;
    }

    @Override
    public String extInfoUrl(Context context) {
        String url = getCachedUrl(context, extInfoCache, KEY_EXT_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.extInfoUrl(context);
        }
        return url;
    }

    @Override
    public String historyLocationInfoUrl(Context context) {
        String url = getCachedUrl(context, historyLocationCache, KEY_HISTORY_LOCATION_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.historyLocationInfoUrl(context);
        }
        return url;
    }

    @Override
    public String pollingUrl(Context context) {
        // Reads the cloud-control key, which the response fills from the "newadvctrl" field.
        String url = getCachedUrl(context, pollingCache, KEY_CLOUD_CTRL_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.pollingUrl(context);
        }
        return url;
    }

    @Override
    public String hzRequestUrl(Context context) {
        // Reads the DSP request key, which the response fills from the "dsp" field.
        String url = getCachedUrl(context, hzRequestCache, KEY_DSP_REQUEST_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.hzRequestUrl(context);
        }
        return url;
    }

    @Override
    public String sdkRequestReportUrl(Context context) {
        String url = getCachedUrl(context, sdkRequestReportCache, KEY_SDK_REQUEST_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.sdkRequestReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkReturnReportUrl(Context context) {
        String url = getCachedUrl(context, sdkReturnReportCache, KEY_SDK_RETURN_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.sdkReturnReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkShowReportUrl(Context context) {
        String url = getCachedUrl(context, sdkShowReportCache, KEY_SDK_SHOW_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.sdkShowReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkClickReportUrl(Context context) {
        String url = getCachedUrl(context, sdkClickReportCache, KEY_SDK_CLICK_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.sdkClickReportUrl(context);
        }
        return url;
    }

    @Override
    public String sdkCommonReportUrl(Context context) {
        String url = getCachedUrl(context, sdkCommonReportCache, KEY_SDK_COMMON_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.sdkCommonReportUrl(context);
        }
        return url;
    }

    @Override
    public String hbaseLinkUrl(Context context) {
        // Reads the HBASE link key, which the response fills from the "dsptags" field.
        String url = getCachedUrl(context, hbaseLinkCache, KEY_HBASE_LINK_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.hbaseLinkUrl(context);
        }
        return url;
    }

    @Override
    public String appListUrl(Context context) {
        String url = getCachedUrl(context, appListCache, KEY_APP_LIST_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.appListUrl(context);
        }
        return url;
    }

    @Override
    public String externalLogUrl(Context context) {
        String url = getCachedUrl(context, externalLogCache, KEY_EXTERNAL_LOG_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.externalLogUrl(context);
        }
        return url;
    }

    @Override
    public String externalCtrlUrl(Context context) {
        String url = getCachedUrl(context, externalCtrlCache, KEY_EXTERNAL_CTRL_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.externalCtrlUrl(context);
        }
        return url;
    }

    @Override
    public String triggerReportUrl(Context context) {
        String url = getCachedUrl(context, triggerReportCache, KEY_TRIGGER_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.triggerReportUrl(context);
        }
        return url;
    }

    @Override
    public String finalPlayUrl(Context context) {
        String url = getCachedUrl(context, finalPlayCache, KEY_SDK_FINAL_PLAY_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.finalPlayUrl(context);
        }
        return url;
    }

    @Override
    public String sdkBidReportUrl(Context context) {
        // Reads the bidding report key, filled from the "sdkvie" field.
        String url = getCachedUrl(context, sdkBidReportCache, KEY_SDK_BIDDING_REPORT_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.sdkBidReportUrl(context);
        }
        return url;
    }

    @Override
    public String installTimeUrl(Context context) {
        // Reads the server-time key, filled from the "installtime" field.
        String url = getCachedUrl(context, installTimeCache, KEY_SDK_SERVER_TIME_URL);
        if (!stringUtils.isHttpUrl(url)) {
            return fallbackProvider.installTimeUrl(context);
        }
        return url;
    }

    /**
     * Builds the configuration address, hands the request to the shared RequestQueue and returns
     * at once. The answer arrives later through the callback, so getters called before then still
     * see stored or fallback values.
     */
    private void fetchRemoteUrls(final Context context) {
        // A second init, from this or any other instance, returns here without sending anything.
        if (fetched) {
            return;
        }
        fetched = true;
        // When isTestServer is true a plain http host is used, otherwise an https one. Example: an
        // app type id of 7 makes the path segment in place of %s read 7.
        if (buildConfig.isTestServer(context)) {
            urlTemplate = "http://link.sdk.example/adlink-test/%s/url.json";
        } else {
            urlTemplate = "https://link.sdk.example/adlink/%s/url.json";
        }
        String requestUrl = String.format(urlTemplate, customParams.appTypeId());
        // Stops if the formatted address is not an http URL. The flag stays set, so no later init
        // tries again.
        if (!stringUtils.isHttpUrl(requestUrl)) {
            return;
        }
        // Only fields present in the response overwrite their slot and stored key, so a partial
        // answer updates only some endpoints and the rest keep their earlier values. Values are
        // not checked here: a non-http value is stored as is, and the getters then fall back.
        Request<String> request = new StringRequest(0, requestUrl, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    String body = response.body;
                    // A body that is not a JSON object throws here, before any slot changes. The
                    // catch then prints the trace and leaves every cache as it was.
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.has("pos")) {
                        // Writing slot 1 makes the new address visible to the next getter call at
                        // once. The preferences write keeps it for the next process.
                        locationInfoCache[1] = jsonObject.optString("pos");
                        spUtils.putString(context, KEY_LOCATION_INFO_URL, locationInfoCache[1]);
                    }
                    if (jsonObject.has("newpos")) {
                        newLocationInfoCache[1] = jsonObject.optString("newpos");
                        spUtils.putString(context, KEY_NEW_LOCATION_INFO_URL, newLocationInfoCache[1]);
                    }
                    if (jsonObject.has("front")) {
                        extInfoCache[1] = jsonObject.optString("front");
                        spUtils.putString(context, KEY_EXT_INFO_URL, extInfoCache[1]);
                    }
                    if (jsonObject.has("source")) {
                        vtaInfoCache[1] = jsonObject.optString("source");
                        spUtils.putString(context, KEY_VTA_INFO_URL, vtaInfoCache[1]);
                    }
                    if (jsonObject.has("newadvctrl")) {
                        pollingCache[1] = jsonObject.optString("newadvctrl");
                        spUtils.putString(context, KEY_CLOUD_CTRL_URL, pollingCache[1]);
                    }
                    if (jsonObject.has("dsp")) {
                        hzRequestCache[1] = jsonObject.optString("dsp");
                        spUtils.putString(context, KEY_DSP_REQUEST_URL, hzRequestCache[1]);
                    }
                    if (jsonObject.has("sdkreq")) {
                        sdkRequestReportCache[1] = jsonObject.optString("sdkreq");
                        spUtils.putString(context, KEY_SDK_REQUEST_REPORT_URL, sdkRequestReportCache[1]);
                    }
                    if (jsonObject.has("sdkret")) {
                        sdkReturnReportCache[1] = jsonObject.optString("sdkret");
                        spUtils.putString(context, KEY_SDK_RETURN_REPORT_URL, sdkReturnReportCache[1]);
                    }
                    if (jsonObject.has("sdkshow")) {
                        sdkShowReportCache[1] = jsonObject.optString("sdkshow");
                        spUtils.putString(context, KEY_SDK_SHOW_REPORT_URL, sdkShowReportCache[1]);
                    }
                    if (jsonObject.has("sdkclk")) {
                        sdkClickReportCache[1] = jsonObject.optString("sdkclk");
                        spUtils.putString(context, KEY_SDK_CLICK_REPORT_URL, sdkClickReportCache[1]);
                    }
                    if (jsonObject.has("sdkrpt")) {
                        sdkCommonReportCache[1] = jsonObject.optString("sdkrpt");
                        spUtils.putString(context, KEY_SDK_COMMON_REPORT_URL, sdkCommonReportCache[1]);
                    }
                    if (jsonObject.has("dsptags")) {
                        hbaseLinkCache[1] = jsonObject.optString("dsptags");
                        spUtils.putString(context, KEY_HBASE_LINK_URL, hbaseLinkCache[1]);
                    }
                    if (jsonObject.has("hispos")) {
                        historyLocationCache[1] = jsonObject.optString("hispos");
                        spUtils.putString(context, KEY_HISTORY_LOCATION_INFO_URL, historyLocationCache[1]);
                    }
                    if (jsonObject.has("applist")) {
                        appListCache[1] = jsonObject.optString("applist");
                        spUtils.putString(context, KEY_APP_LIST_URL, appListCache[1]);
                    }
                    if (jsonObject.has("advextlog")) {
                        externalLogCache[1] = jsonObject.optString("advextlog");
                        spUtils.putString(context, KEY_EXTERNAL_LOG_URL, externalLogCache[1]);
                    }
                    if (jsonObject.has("advext")) {
                        externalCtrlCache[1] = jsonObject.optString("advext");
                        spUtils.putString(context, KEY_EXTERNAL_CTRL_URL, externalCtrlCache[1]);
                    }
                    if (jsonObject.has("sdktrigger")) {
                        triggerReportCache[1] = jsonObject.optString("sdktrigger");
                        spUtils.putString(context, KEY_TRIGGER_REPORT_URL, triggerReportCache[1]);
                    }
                    if (jsonObject.has("sdkfinalplay")) {
                        finalPlayCache[1] = jsonObject.optString("sdkfinalplay");
                        spUtils.putString(context, KEY_SDK_FINAL_PLAY_URL, finalPlayCache[1]);
                    }
                    if (jsonObject.has("sdkvie")) {
                        sdkBidReportCache[1] = jsonObject.optString("sdkvie");
                        spUtils.putString(context, KEY_SDK_BIDDING_REPORT_URL, sdkBidReportCache[1]);
                    }
                    if (jsonObject.has("installtime")) {
                        installTimeCache[1] = jsonObject.optString("installtime");
                        spUtils.putString(context, KEY_SDK_SERVER_TIME_URL, installTimeCache[1]);
                    }
                } catch (Exception e) {
                    // An exception thrown partway through, such as from a preferences write,
                    // leaves the fields already processed in place.
                    e.printStackTrace();
                }
            }

            // Errors are ignored: caches and preferences keep their earlier values, and because
            // the flag is already set no retry follows in this process.
            @Override
            public void onErrorResponse(Response<String> response) {

            }
        }) {
            // The request parameters are the common parameter map plus three entries. reqcode is
            // sent as the literal text "null", localtime as the current epoch milliseconds, and
            // timezone after notNull.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramsMap = CM.use(ICommonParams.class).commonParamMap();
                paramsMap.put("reqcode", "null");
                paramsMap.put("localtime", stringUtils.string(System.currentTimeMillis()));
                paramsMap.put("timezone", stringUtils.notNull(presetParams.timezone()));
                return paramsMap;
            }
        };
        // Overrides only the timeout, returning 2000 ms. All other retry behaviour comes from
        // DefaultRetryPolicy itself.
        request.setRetryPolicy(new DefaultRetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 2000;
            }
        });
        // Enqueueing is asynchronous, so fetchRemoteUrls returns before the response callback
        // runs.
        RequestQueue.getInstance(context).enqueue(request);
    }

    /**
     * Must run before the getters, because it sets the fallback and triggers the one-time fetch.
     * Passing null selects DefaultLinksProvider.
     */
    public void init(Context context, ILinksProvider linksProvider) {
        // The response callback captures this context for its preference writes, so the request
        // holds the application context rather than the caller's.
        context = context.getApplicationContext();
        this.fallbackProvider = null == linksProvider ? new DefaultLinksProvider() : linksProvider;
        fetchRemoteUrls(context);
    }

    // cache[0] marks that the stored value was already read, cache[1] holds the url
    private String getCachedUrl(Context context, String[] cache, String key) {
        // Slot 1 wins whenever it is non-empty, which is how a value written by the fetch callback
        // takes priority over preferences.
        if (!stringUtils.isEmpty(cache[1])) {
            return cache[1];
        }
        // Preferences were already read and gave nothing usable, so the same null or empty value
        // is returned without another read. From now on only the fetch callback can fill slot 1.
        if ("1".equals(cache[0])) {
            return cache[1];
        }
        // Marks the read before doing it, so preferences are consulted at most once per endpoint
        // per instance. Example: with the key missing, getString returns the null default and the
        // array becomes {"1", null}.
        cache[0] = "1";
        cache[1] = spUtils.getString(context, key, null);
        return cache[1];
    }

    /**
     * Applies the same cache lookup, but when the result is not an http URL it returns a built-in
     * address instead of asking the fallback provider. isTestServer picks that address: plain http
     * for test, https for production.
     */
    public String resolveNewLocationInfoUrl(Context context) {
        String url = getCachedUrl(context, newLocationInfoCache, KEY_NEW_LOCATION_INFO_URL);
        if (!stringUtils.isHttpUrl(url)) {
            if (buildConfig.isTestServer(context)) {
                return "http://test-geoapi.sdk.example/geo-api/city-info/location";
            } else {
                return "https://geoapi.sdk.example/geo-api/city-info/location";
            }
        }
        return url;
    }
}
