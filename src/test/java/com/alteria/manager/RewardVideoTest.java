/*
 * Tests the bridge's reward video path as Unity calls it and the SDK's walk over polled plans, and
 * holds the helpers other tests reuse. A test sets a polled config with poll and plan, or leaves
 * it null for the default config, triggers a load, runs the main looper with idle, then reads the
 * shown dialog with screenTitle, closes it with close and checks the Unity messages with unity.
 * reset has to run before each test because the polled config, the bridge's material field and
 * UnityPlayer.currentActivity are static and would otherwise carry over between tests. answer
 * turns a listener-based SDK load into a {material, error} pair.
 */
package com.alteria.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.xyz.sdk.e.XYZAdSdk;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.utils.SourceKeyUtils;
import com.xyz.sdk.mediation.config.PollingConfigHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import stubs.AdInventory;

/** J6: reward video, from Unity's loadRewardVideoJ / isRewardVideoReadyJ / showRewardVideoJ. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /**
     * Method names as unity() returns them, with the class prefix and the parentheses stripped.
     */
    private static final String REWARD = "onReward", FAIL = "onRewardedVideoAdPlayFail",
            CLOSED = "onRewardedVideoAdPlayClosed", LOAD_FAIL = "onRewardedVideoAdLoadFail";

    @Before
    public void setUp() throws Exception {
        reset("rewardVideoMaterial");
        // Reward inventory for the default config's slots, each title distinct so screenTitle
        // shows which network served.
        AdInventory.load("{\"945042499\": [{\"title\": \"CSJ reward\", \"price\": 300}],"
                + "\"5028000055\": [{\"title\": \"KS reward\", \"price\": 310}],"
                + "\"22086792210201\": [{\"title\": \"Hezan reward\", \"price\": 320}]}");
    }

    /**
     * Before each test: no polled config, nothing loaded in the bridge's field, a fresh current
     * activity.
     */
    static void reset(String bridgeField) throws Exception {
        // A null config makes loads use the default config, which the default-config tests rely
        // on.
        PollingConfigHolder.getInstance().setJson(null);
        // The bridge field is private and static, so it is reached by reflection and set on a null
        // instance.
        Field field = XuyanzeManager.class.getDeclaredField(bridgeField);
        field.setAccessible(true);
        field.set(null, null);
        // A fresh activity per test, so shows attach to an activity this test built.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void defaultConfigVerifiedPlayRewardsOnce() {
        XuyanzeManager.loadRewardVideoJ();
        idle();
        assertTrue(XuyanzeManager.isRewardVideoReadyJ());

        XuyanzeManager.showRewardVideoJ();
        assertEquals("CSJ reward", screenTitle());
        // Readiness drops as soon as the show starts, not at the close.
        assertFalse(XuyanzeManager.isRewardVideoReadyJ());
        close(true);
        // A close after the video's end sends onReward before the close message.
        assertEquals(Arrays.asList(REWARD, CLOSED), unity());

        // A second show without a new load opens no dialog: still one shown dialog and no new
        // Unity messages.
        XuyanzeManager.showRewardVideoJ();
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList(REWARD, CLOSED), unity());
    }

    @Test
    public void earlyCloseFailsThePlayAndNoInventoryFailsTheLoad() {
        XuyanzeManager.loadRewardVideoJ();
        idle();
        XuyanzeManager.showRewardVideoJ();
        // close(false) skips the clock advance, so the video has not ended and the play fails
        // instead of rewarding.
        close(false);
        assertEquals(Arrays.asList(FAIL, CLOSED), unity());

        AdInventory.load("{}");
        XuyanzeManager.loadRewardVideoJ();
        idle();
        // The Unity log is never cleared within a test, so the load failure is appended after the
        // two earlier messages.
        assertEquals(Arrays.asList(FAIL, CLOSED, LOAD_FAIL), unity());
        assertFalse(XuyanzeManager.isRewardVideoReadyJ());
    }

    /** SourceLoader: priced plans by falling weight, each failure moves on to the next plan. */
    @Test
    public void loadWalksThePlansUntilOneServes() throws Exception {
        // gdtsdk has no adapter in the project: a network that answers with no ads stands in.
        final List<String> asked = new ArrayList<>();
        // Stub adapter: records the position id it is asked for and answers an empty list, a
        // network that served nothing.
        AdLoader<IRewardVideoMaterial> empty = (context, request, callback) -> {
            asked.add(request.positionId);
            callback.onLoaded(Collections.emptyList());
        };
        // Registered under the key built for gdtsdk reward video, so a gdtsdk plan reaches this
        // loader.
        XYZAdSdk.getAdManager().putNativeSource(SourceKeyUtils.buildKey("gdtsdk", "reward_video", "reward_video"), empty);
        AdInventory.load("{\"csj-slot\": [{\"title\": \"CSJ\", \"price\": 100}],"
                + "\"hz-slot\": [{\"title\": \"Hezan\", \"price\": 200}]}");

        // Listed cheapest first; no inventory for kuaishousdk, an empty slot id for the 250 plan.
        Object[] result = load(plan("toutiaosdk", "csj-slot", 100), plan("gdtsdk", "gdt-slot", 400),
                plan("kuaishousdk", "5028000055", 300), plan("toutiaosdk", "", 250), plan("hezan", "hz-slot", 200));
        // By falling weight, gdtsdk 400 answers empty, kuaishousdk 300 has no inventory and the
        // 250 plan has no slot id, so hezan's 200 plan serves and the 100 plan is never tried.
        assertEquals("200", ((IRewardVideoMaterial) result[0]).getECPMLevel());
        // Only the gdtsdk plan reached the stub loader, and only once.
        assertEquals(Collections.singletonList("gdt-slot"), asked);

        // An empty slot id after a network error: the config error is what the caller gets.
        result = load(plan("kuaishousdk", "5028000055", 300), plan("hezan", "", 100));
        assertNull(result[0]);
        // The same code the served-nothing case below gets.
        assertEquals(90001, ((LoadMaterialError) result[1]).getCode());

        // A network that served nothing is a failed load.
        result = load(plan("gdtsdk", "gdt-slot", 400));
        assertNull(result[0]);
        // A lone plan whose network answers no ads fails the load with the same code.
        assertEquals(90001, ((LoadMaterialError) result[1]).getCode());
    }

    @Test
    public void kuaishouAndHezanRewardVerifiedOnlyAfterTheEnd() throws Exception {
        String[][] networks = {{"kuaishousdk", "5028000055", "KS reward"}, {"hezan", "22086792210201", "Hezan reward"}};
        List<String> expected = new ArrayList<>();
        for (String[] network : networks) {
            poll("reward_video_ad", plan(network[0], network[1], 100));
            // Each network is shown twice, first watched to the end, then closed early.
            for (boolean toEnd : new boolean[]{true, false}) {
                XuyanzeManager.loadRewardVideoJ();
                idle();
                assertTrue(network[0], XuyanzeManager.isRewardVideoReadyJ());
                XuyanzeManager.showRewardVideoJ();
                assertEquals(network[2], screenTitle());
                close(toEnd);
                // expected grows with each round because the Unity log accumulates across the
                // whole test.
                expected.addAll(Arrays.asList(toEnd ? REWARD : FAIL, CLOSED));
                assertEquals(network[0] + " toEnd=" + toEnd, expected, unity());
            }
        }
    }

    /** The SDK's reward screen is destroyed in the foreground before the SDK reports its dismiss. */
    @Test
    public void kuaishouRewardDestroyedBeforeItsDismissCompletesOnce() throws Exception {
        poll("reward_video_ad", plan("kuaishousdk", "5028000055", 100));
        XuyanzeManager.loadRewardVideoJ();
        idle();
        XuyanzeManager.showRewardVideoJ();
        // An activity with the SDK's reward screen name is created and destroyed before the close;
        // the expected log still holds exactly one reward and one close message.
        Robolectric.buildActivity(KsRewardVideoActivity.class).setup().destroy();
        close(false);
        assertEquals(Arrays.asList(REWARD, CLOSED), unity());
    }

    /** Named as one of the SDK's reward screens. */
    public static class KsRewardVideoActivity extends Activity {
    }

    /** A polled config whose slot (the page type's key) has these plans. */
    static void poll(String slot, String... plans) throws Exception {
        // Builds {slot: {onoff: true, plan: [...]}}; the plans are joined unparsed, so each must
        // already be a JSON object such as plan returns.
        PollingConfigHolder.getInstance().setJson(new JSONObject(
                "{\"" + slot + "\": {\"onoff\": true, \"plan\": [" + String.join(",", plans) + "]}}"));
    }

    /**
     * For example plan("hezan", "hz-slot", 200) gives appid "app-hezan", tagid "hz-slot" and
     * weights as the string "200".
     */
    static String plan(String platform, String tagId, int weight) {
        return "{\"platform\": \"" + platform + "\", \"appid\": \"app-" + platform + "\", \"tagid\": \""
                + tagId + "\", \"weights\": \"" + weight + "\"}";
    }

    /** Loads through the SDK call with these polled plans: {material, error}. */
    private static Object[] load(String... plans) throws Exception {
        poll("reward_video_ad", plans);
        SceneInfo sceneInfo = new SceneInfo();
        // The page type set on the scene selects the reward video slot in the polled config.
        sceneInfo.setPgtype("reward video ad");
        return RewardVideoTest.<IRewardVideoMaterial>answer(l -> XYZAdSdk.getAdManager().loadRewardVideoMaterial(sceneInfo, l));
    }

    /** What the load answers its listener: {material, error}. */
    static <T> Object[] answer(Consumer<MediationAdListener<T>> load) {
        // result[0] receives the material and result[1] the error.
        final Object[] result = new Object[2];
        load.accept(new MediationAdListener<T>() {
            @Override
            public boolean onLoad(T material) {
                result[0] = material;
                return false;
            }

            @Override
            public void onError(LoadMaterialError error) {
                result[1] = error;
            }
        });
        // The SDK answers on the main looper; after it runs, at least one slot must be set or the
        // test fails with "no answer".
        idle();
        assertTrue("no answer", result[0] != null || result[1] != null);
        return result;
    }

    static void idle() {
        // Runs only tasks due now; delayed tasks such as the video's end need the clock advance in
        // close(true).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title on the ad's full-screen screen. */
    static String screenTitle() {
        idle();
        // The close control is found by its "close" tag, and the title is the first child of the
        // same parent.
        View close = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("close");
        return ((TextView) ((ViewGroup) close.getParent()).getChildAt(0)).getText().toString();
    }

    /** The user closes the screen, after the video's end or before it. */
    static void close(boolean afterEnd) {
        if (afterEnd) {
            // Advancing the clock by the inventory's video length lets the stub video reach its
            // end before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdInventory.VIDEO_MS));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener is set, so the assert fails if the
        // close control has none.
        assertTrue(dialog.getWindow().getDecorView().findViewWithTag("close").performClick());
        idle();
    }

    /** The methods Unity's XuyanzeAdsControl was sent, in order. */
    static List<String> unity() {
        List<String> methods = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // For example "XuyanzeAdsControl.onReward()" becomes "onReward".
            methods.add(item.msg.replace("XuyanzeAdsControl.", "").replace("()", ""));
        }
        return methods;
    }
}
