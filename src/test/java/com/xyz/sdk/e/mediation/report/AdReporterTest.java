/*
 * Checks the request and result reports a reward-video load sends to the local server while
 * working through two polled plans. Counts what each report path already holds first, so only the
 * two newest reports are compared even when the server has recorded earlier ones. Polls the main
 * looper until both paths show two new entries or about 5 s pass, then checks the shared fields of
 * each plan's pair, that request and result share a batch, and the first plan's no-ad result
 * against the second plan's served material.
 */
package com.xyz.sdk.e.mediation.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alteria.LocalServerApplication;
import com.alteria.manager.XuyanzeManager;
import com.kwad.sdk.api.KsLoadManager;
import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.mediation.config.PollingConfigHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.List;
import java.util.Map;

import stubs.AdInventory;
import stubs.StubServer;

/**
 * J15 reports: one reward load from Unity whose first plan gets no ad and whose second is served
 * sends a request report and a result report per plan to the stand-in's report urls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApplication.class)
public class AdReporterTest {

    @Test
    public void eachPlanOfALoadIsReportedWithItsRequestAndResult() throws Exception {
        StubServer server = LocalServerApplication.server;
        Context context = RuntimeEnvironment.getApplication();
        // Both report paths come from the links provider and only their paths are compared, so the
        // test follows the configured URLs whatever host they name.
        String requestPath = URI.create(CM.use(ILinksProvider.class).sdkRequestReportUrl(context)).getPath();
        String resultPath = URI.create(CM.use(ILinksProvider.class).sdkReturnReportUrl(context)).getPath();
        // Baseline counts; the reports of this load are the entries after these indexes.
        int requests = server.requests(requestPath).size();
        int results = server.requests(resultPath).size();
        // An ad without an icon, as many are: its other material is reported all the same.
        AdInventory.load("{\"945042499\": [{\"title\": \"CSJ reward\", \"desc\": \"Watch it\", \"price\": 300, \"icon\": null}]}");
        // Single quotes are swapped for double quotes to make valid JSON; tag 7404 has no
        // inventory entry, so the first plan gets no ad and the second, whose tag is in the
        // inventory, is served.
        PollingConfigHolder.getInstance().setJson(new JSONObject(("{'did':'d-7','video_max':2,'reward_video_ad':{'pid':'p-3',"
                + "'plan':[{'platform':'kuaishousdk','appid':'ks-app','tagid':'7404','weights':'300'},"
                + "{'platform':'toutiaosdk','appid':'5001','tagid':'945042499','weights':'100'}]}}").replace('\'', '"')));

        XuyanzeManager.loadRewardVideoJ();
        // Up to 250 rounds of 20 ms sleep plus looper idle; if the reports never arrive, subList
        // below throws and fails the test.
        for (int i = 0; i < 250 && (server.requests(requestPath).size() < requests + 2
                || server.requests(resultPath).size() < results + 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Map<String, String>> sent = server.requests(requestPath).subList(requests, requests + 2);
        List<Map<String, String>> got = server.requests(resultPath).subList(results, results + 2);
        // Rows follow the plans' order in the config: idx is the plan's 1-based position and price
        // is its weights string, such as "300" for the first.
        String[][] plans = {{"kuaishousdk", "ks-app", "7404", "300"}, {"toutiaosdk", "5001", "945042499", "100"}};
        for (int i = 0; i < 2; i++) {
            for (Map<String, String> report : List.of(sent.get(i), got.get(i))) {
                assertEquals(plans[i][0], report.get("platform"));
                assertEquals(plans[i][1], report.get("appid"));
                assertEquals(plans[i][2], report.get("tagid"));
                assertEquals(plans[i][3], report.get("price"));
                assertEquals("reward_video", report.get("adtype"));
                assertEquals("reward video ad", report.get("pagetype"));
                assertEquals("d-7", report.get("did"));
                assertEquals("p-3", report.get("pid"));
                assertEquals(String.valueOf(i + 1), report.get("idx"));
                assertEquals(CM.use(ICustomParams.class).appTypeId(), report.get("apptypeid"));
                assertEquals(context.getPackageName(), report.get("pkgname"));
            }
            // The batch value pairs each request report with its result report.
            assertEquals(sent.get(i).get("batch"), got.get(i).get("batch"));
        }
        // The first plan got nothing: zero returned and counted, with the error code the test
        // expects from KsLoadManager.ERROR_NO_AD.
        assertEquals("0", got.get(0).get("adreturn"));
        assertEquals("0", got.get(0).get("adcount"));
        assertEquals(String.valueOf(KsLoadManager.ERROR_NO_AD), got.get(0).get("errorcode"));
        assertFalse(got.get(0).get("errormessage").isEmpty());
        assertEquals("1", got.get(1).get("adreturn"));
        assertEquals("1", got.get(1).get("adcount"));
        assertEquals("CSJ reward", got.get(1).get("adtitle"));
        assertEquals("Watch it", got.get(1).get("description"));
        assertFalse(got.get(1).get("ad_id").isEmpty());
        // The inventory gives this ad a null icon, and it is reported as an empty string.
        assertEquals("", got.get(1).get("iconurl"));
        assertFalse(got.get(1).get("imageurl").isEmpty());
        assertFalse(got.get(1).get("adurl").isEmpty());
    }
}
