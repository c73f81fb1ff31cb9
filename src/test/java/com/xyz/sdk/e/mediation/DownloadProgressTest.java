/*
 * Loads download ads from the stub inventory through FeedAdsTest's feed path, registers one
 * DownloadListener on the material and checks the events it records against the material's
 * download status. The first test clicks bound ads and advances the main looper clock so the stub
 * download progresses; the second calls each network's listener factory directly with raw SDK
 * callbacks to check how progress becomes a percent and how it is clamped. Events are recorded as
 * text such as "active 50" so a whole sequence compares in one assert.
 */
package com.xyz.sdk.e.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.alteria.ad.xyz.Constants;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.hezan.sdk.interfaces.XMAppDownloadListener;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.xyz.sdk.ads.source.kuaishou.NativeAdMaterial;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AdInventory;

/** J16: download progress of CSJ, Kuaishou and Hezan download ads reaches the material and its listeners. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressTest {

    private final List<String> events = new ArrayList<>();
    /** Held here: materials keep their download listeners weakly. */
    private final DownloadListener listener = new DownloadListener() {
        @Override
        public void onIdle() {
            events.add("idle");
        }

        @Override
        public void onDownloadActive(int percent) {
            events.add("active " + percent);
        }

        @Override
        public void onDownloadPaused(int percent) {
            events.add("paused " + percent);
        }

        @Override
        public void onDownloadFailed(int percent) {
            events.add("failed " + percent);
        }

        @Override
        public void onDownloadFinished() {
            events.add("finished");
        }

        @Override
        public void onInstalled() {
            events.add("installed");
        }
    };

    @Before
    public void setUp() {
        String ad = "[{\"title\": \"Download app\", \"desc\": \"An app\", \"download\": true, \"app\": \"Download app\"}]";
        // The same download ad under one slot per network.
        AdInventory.load("{\"csj-d\": " + ad + ", \"4001\": " + ad + ", \"hz-d\": " + ad + "}");
    }

    /** A download ad of the platform's feed slot, loaded through the SDK, with the listener registered. */
    private IEmbeddedMaterial load(String platform, String tagId) throws Exception {
        FeedAdsTest.polled(Constants.PGTYPE_FEED, FeedAdsTest.plan(platform, tagId, 100, false));
        IEmbeddedMaterial material = FeedAdsTest.loadFeed().material;
        assertTrue(platform, material.isDownload());
        material.registerDownloadListener(listener);
        // Cleared after registration so each check sees only events from its own clicks or calls.
        events.clear();
        return material;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertStatus(IMaterial material, int status, int percent) {
        // The codes asserted in this file pair with the events: 2 while active, 6 paused, 5
        // failed, 1 idle and 4 after install.
        assertEquals(status, material.getDownloadStatus().getStatus());
        assertEquals(percent, material.getDownloadStatus().getPercent());
    }

    @Test
    public void clickedDownloadAdsReportProgressOfEachNetwork() throws Exception {
        for (String[] network : new String[][]{{"toutiaosdk", "csj-d"}, {"hezan", "hz-d"}}) {
            IEmbeddedMaterial material = load(network[0], network[1]);
            FeedAdsTest.click(FeedAdsTest.bind(material, new FeedAdsTest.Calls<>()));
            // 250 ms into the stub download the material reports status 2 at 50 percent.
            idleFor(250);
            assertStatus(material, 2, 50);
            idleFor(1000);
            // A full download runs 0, 50, 100 percent, then finished and installed.
            assertEquals(network[0], Arrays.asList("active 0", "active 50", "active 100", "finished", "installed"), events);
            assertStatus(material, 4, 100);
        }

        NativeAdMaterial ks = (NativeAdMaterial) load("kuaishousdk", "4001");
        ViewGroup container = FeedAdsTest.bind(ks, new FeedAdsTest.Calls<>());
        FeedAdsTest.click(container);
        idleFor(250);
        // Kuaishou reports no 0 percent here, only 50 after 250 ms, and that first progress shows
        // a toast.
        assertEquals(Arrays.asList("active 50"), events);
        assertStatus(ks, 2, 50);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // A click while the app downloads tells the user so.
        FeedAdsTest.click(container);
        assertEquals("应用正在下载中...", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        assertTrue(events.contains("finished"));
        assertEquals("installed", events.get(events.size() - 1));
        assertStatus(ks, 4, 100);
        // The downloading flag is cleared once the download has ended with the install.
        assertFalse(ks.downloading);
    }

    @Test
    public void listenerFactoriesComputeAndClampPercents() throws Exception {
        NativeAdMaterial material = (NativeAdMaterial) load("kuaishousdk", "4001");

        TTAppDownloadListener csj = com.xyz.sdk.ad.source.csj.DownloadListenerFactory.createDownloadListener(material);
        // CSJ passes (total, current) bytes: 500000 of 2000000 gives 25, 2100 of 2000 clamps to
        // 100, 10 of 0 gives 0 and 700 of 1000 gives 70.
        csj.onDownloadActive(2_000_000, 500_000, "a.apk", "a");
        assertStatus(material, 2, 25);
        csj.onDownloadActive(2000, 2100, "a.apk", "a");
        assertStatus(material, 2, 100);
        csj.onDownloadPaused(0, 10, "a.apk", "a");
        assertStatus(material, 6, 0);
        csj.onDownloadFailed(1000, 700, "a.apk", "a");
        assertStatus(material, 5, 70);
        csj.onIdle();
        assertStatus(material, 1, 0);

        KsAppDownloadListener ks = com.xyz.sdk.ads.source.kuaishou.DownloadListenerFactory.createDownloadListener(material);
        // Kuaishou passes a percent directly: 150 clamps to 100 and marks the material as
        // downloading.
        ks.onProgressUpdate(150);
        assertStatus(material, 2, 100);
        assertTrue(material.downloading);
        ks.onProgressUpdate(20);
        // A failure reports 0 percent, not the last 20, and clears the downloading flag.
        ks.onDownloadFailed();
        assertStatus(material, 5, 0);
        assertFalse(material.downloading);
        // Only the first progress of a download toasts.
        assertEquals(1, ShadowToast.shownToastCount());

        XMAppDownloadListener hezan = com.xyz.sdk.engine.source.hezan.DownloadListenerFactory.createDownloadListener(material);
        // Hezan's start reports 0; (current, total) 500 of 2000 gives 25, 2100 of 2000 clamps to
        // 100 and a zero total gives 0.
        hezan.onStarted();
        hezan.onProgress(500, 2000);
        hezan.onProgress(2100, 2000);
        hezan.onProgress(10, 0);
        assertStatus(material, 2, 0);

        assertEquals(Arrays.asList("active 25", "active 100", "paused 0", "failed 70", "idle",
                "active 100", "active 20", "failed 0",
                "active 0", "active 25", "active 100", "active 0"), events);
    }
}
