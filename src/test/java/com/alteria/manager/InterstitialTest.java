/*
 * Drives the bridge's interstitial calls and the SDK's full-screen video load under Robolectric,
 * then checks the dialog the stub inventory shows and the messages logged for Unity. setUp clears
 * the polled config and the bridge's interstitialMaterial field, then loads inventory keyed by
 * slot id, so a load gets the ad whose key matches the chosen plan's tag id. The helpers come from
 * RewardVideoTest: poll and plan build the polled config, idle runs the main looper, screenTitle
 * and close act on the latest dialog, and unity reads what Unity was sent.
 */
package com.alteria.manager;

import static com.alteria.manager.RewardVideoTest.close;
import static com.alteria.manager.RewardVideoTest.idle;
import static com.alteria.manager.RewardVideoTest.plan;
import static com.alteria.manager.RewardVideoTest.poll;
import static com.alteria.manager.RewardVideoTest.reset;
import static com.alteria.manager.RewardVideoTest.screenTitle;
import static com.alteria.manager.RewardVideoTest.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.xyz.sdk.e.XYZAdSdk;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

/**
 * J7: interstitial, from Unity's loadInterstitialJ / isInterstitialReadyJ / showInterstitialJ.
 * J12: full-screen video, from the SDK call loadInterstitialFullVideoMaterial.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * The whole Unity log after one interstitial is closed: showing adds nothing, so the close
     * message is the only entry.
     */
    private static final List<String> CLOSED = Collections.singletonList("onInterstitialAdClose");

    @Before
    public void setUp() throws Exception {
        // Without clearing this field, a material left by an earlier test would make
        // isInterstitialReadyJ true before any load.
        reset("interstitialMaterial");
        // One ad per slot id, each with its own title, so screenTitle tells which network's plan
        // served the load.
        AdInventory.load("{\"42599900710201\": [{\"title\": \"Hezan interstitial\", \"price\": 150}],"
                + "\"5028000900\": [{\"title\": \"KS interstitial\", \"price\": 160}],"
                + "\"5028000901\": [{\"title\": \"KS full video\", \"price\": 170}],"
                + "\"csj-full\": [{\"title\": \"CSJ full video\", \"price\": 180}]}");
    }

    /** The default config's toutiaosdk (empty slot id) and gdtsdk (no adapter) plans are passed. */
    @Test
    public void defaultConfigIsServedByHezan() {
        XuyanzeManager.loadInterstitialJ(600, 400);
        // The load answers through the main looper, so readiness is only checked after the looper
        // has run.
        idle();
        assertTrue(XuyanzeManager.isInterstitialReadyJ());

        XuyanzeManager.showInterstitialJ();
        assertEquals("Hezan interstitial", screenTitle());
        assertEquals(Collections.emptyList(), unity());
        close(false);
        assertEquals(CLOSED, unity());
        // shown once: the next show waits for the next load
        assertFalse(XuyanzeManager.isInterstitialReadyJ());
    }

    @Test
    public void nothingServedFailsTheLoad() {
        // With empty inventory no slot serves, so the load must end in the load-failure message
        // rather than in silence.
        AdInventory.load("{}");
        XuyanzeManager.loadInterstitialJ(600, 400);
        idle();
        assertEquals(Collections.singletonList("onInterstitialAdLoadFail"), unity());
        assertFalse(XuyanzeManager.isInterstitialReadyJ());
        // A show with nothing loaded must open no dialog at all.
        XuyanzeManager.showInterstitialJ();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void polledKuaishouInterstitial() throws Exception {
        // A single polled plan replaces the default config, so the only slot asked is
        // kuaishousdk's 5028000900.
        poll("interstitial_ad", plan("kuaishousdk", "5028000900", 100));
        XuyanzeManager.loadInterstitialJ(600, 400);
        idle();
        XuyanzeManager.showInterstitialJ();
        assertEquals("KS interstitial", screenTitle());
        close(false);
        assertEquals(CLOSED, unity());
    }

    /** J12: show, click and close of a polled kuaishousdk and toutiaosdk full-screen video. */
    @Test
    public void fullScreenVideoForwardsShowClickClose() throws Exception {
        // Each row holds a platform, its tag id and the title of that slot's inventory entry.
        String[][] networks = {{"kuaishousdk", "5028000901", "KS full video"}, {"toutiaosdk", "csj-full", "CSJ full video"}};
        for (String[] network : networks) {
            // The result is {material, error}; a non-null result[0] means the network served.
            Object[] result = loadFullVideo(network[0], network[1]);
            assertNotNull(network[0], result[0]);
            final List<String> events = new ArrayList<>();
            ((IInterstitialMaterial) result[0]).show(UnityPlayer.currentActivity, new IInterstitialListener() {
                @Override
                public void onAdShow() {
                    events.add("show");
                }

                @Override
                public void onAdClick() {
                    events.add("click");
                }

                @Override
                public void onAdClose() {
                    events.add("close");
                }
            });
            assertEquals(network[2], screenTitle());
            // The title view is the first child of the close control's parent, as in screenTitle;
            // clicking it counts as the ad click.
            View closeControl = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close");
            ((ViewGroup) closeControl.getParent()).getChildAt(0).performClick();
            // Closing after the video's end must give the listener show, click and close in that
            // order.
            close(true);
            assertEquals(network[0], Arrays.asList("show", "click", "close"), events);
        }

        // With nothing in the inventory the same load fills only the error slot.
        AdInventory.load("{}");
        Object[] result = loadFullVideo("kuaishousdk", "5028000901");
        assertNull(result[0]);
        assertNotNull(result[1]);
    }

    /** {material, error} of a load with one polled plan. */
    private static Object[] loadFullVideo(String platform, String tagId) throws Exception {
        poll("full_screen_video_ad", plan(platform, tagId, 100));
        SceneInfo sceneInfo = new SceneInfo();
        // answer runs the main looper and fails the test unless a material or an error arrived.
        sceneInfo.setPgtype("full screen video ad");
        return RewardVideoTest.<IInterstitialMaterial>answer(l -> XYZAdSdk.getAdManager().loadInterstitialFullVideoMaterial(sceneInfo, l));
    }
}
