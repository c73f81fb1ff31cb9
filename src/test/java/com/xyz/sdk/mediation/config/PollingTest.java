/*
 * Drives config polling end to end against the local stub server and then checks how the stored
 * config turns into slot plans. The first test waits for the app-start poll, checks its query and
 * the stored JSON, then loads and shows a reward video to see the polled plan's ad on screen. The
 * two timing tests swap in a new AdvPollingManager through reflection. They then advance the main
 * looper's virtual clock with step, counting the server's polling requests from basePolls. The
 * last test writes the holder's JSON directly and reads SlotConfigFactory's results, so it needs
 * no polling.
 */
package com.xyz.sdk.mediation.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alteria.LocalServerApplication;
import com.alteria.ad.xyz.ClientCustomParams;
import com.alteria.manager.XuyanzeManager;
import com.unity3d.player.UnityPlayer;
import com.xyz.sdk.e.XYZAdSdk;
import com.xyz.sdk.e.utils.AdSlotUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubs.AdInventory;
import stubs.StubServer;

/**
 * J13 config polling (with J1's polling part): the app start polls the ad-backend stand-in and a
 * reward load uses the polled plan; AdvPollingManager's timing rules; SlotConfigFactory's plan
 * rules. MediationCore starts polling once per process, so this class runs in a sandbox of its own
 * (a fresh process: the extra instrumented package holds no class) and its app-start test runs
 * first (name order); the other tests start a new process's AdvPollingManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApplication.class, instrumentedPackages = "polling.test.process")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PollingTest {
    /**
     * Its reward plan's tagid 7002 matches the inventory key loaded in setUp, and adv_tries_limit
     * 3 is expected back as video_max 3 in the stored config.
     */
    private static final String START_CONFIG = json("{'adv_polling_interval':90,'did':'d-42','adv_tries_limit':3,"
            + "'advs':{'adv_position':{'reward_video_ad':{'onoff':true,'plan':["
            + "{'platform':'kuaishousdk','appid':'ks-1','tagid':'7002','weights':'300'}]}}}}");

    /**
     * How many polling requests the server had seen when freshManager ran, so that step counts
     * only this test's polls; it stays 0 in tests that never call freshManager.
     */
    private int basePolls;

    /**
     * Set before any test runs, so the config is in place for the app-start poll that the first
     * test waits on.
     */
    @BeforeClass
    public static void serveConfigAtStart() {
        System.setProperty("polling.config", START_CONFIG);
    }

    @AfterClass
    public static void stopServingIt() {
        // Cleared so that later test classes in the same JVM do not inherit it.
        System.clearProperty("polling.config");
    }

    @Before
    public void setUp() {
        // Reset before every test because the timing tests leave the server answering 500.
        server().setPollingStatus(200);
        // Keys are slot ids; 7002 is the tagid of START_CONFIG's reward plan, so the app-start
        // test's load finds "KS reward".
        AdInventory.load(json("{'7002':[{'title':'KS reward','price':300}],'945042499':[{'title':'CSJ reward video','price':300}]}"));
    }

    @Test
    public void appStartPollsAndTheRewardLoadUsesThePolledPlan() throws Exception {
        // A non-null JSON means the app-start poll has been answered and stored; the main looper
        // must keep running while it waits.
        await(() -> PollingConfigHolder.getInstance().getJson() != null);
        // The first recorded request is the app-start poll, because this test runs first by name
        // order.
        Map<String, String> poll = server().requests(StubServer.POLLING_PATH).get(0);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), poll.get("pkgname"));
        assertEquals(new ClientCustomParams().appTypeId(), poll.get("apptypeid"));
        assertEquals("Android", poll.get("os"));
        assertEquals("ext1", poll.get("ext"));
        JSONObject stored = PollingConfigHolder.getInstance().getJson();
        assertEquals("d-42", stored.getString("did"));
        assertEquals(3, stored.getInt("video_max"));
        // The plan is stored under reward_video_ad at the top level, not under advs.adv_position
        // as in the served body.
        assertEquals("7002", stored.getJSONObject("reward_video_ad").getJSONArray("plan").getJSONObject(0).getString("tagid"));

        // The reward load and show need a current activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        XuyanzeManager.loadRewardVideoJ();
        await(XuyanzeManager::isRewardVideoReadyJ);
        XuyanzeManager.showRewardVideoJ();
        // Lets the posted show run so that the dialog exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        // "KS reward" is the inventory title for slot 7002, so finding it proves the polled
        // kuaishousdk plan was the one used.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(shown, "KS reward", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void pollingKeepsItsIntervalRetriesAfterErrorsAndRunsOneRequestAtATime() throws Exception {
        freshManager();
        server().setPollingConfig(config(10, "a"));
        // Two calls in a row still give a single request at step(0, 1), which shows that a second
        // start while one poll runs adds nothing.
        XYZAdSdk.getAdManager().pollingAdvConfig();
        XYZAdSdk.getAdManager().pollingAdvConfig();
        step(0, 1);
        assertEquals("a", did());
        // adv_polling_interval 10 s is raised to 60 s
        step(59, 1);
        // Set before the poll due at 60 s, so that poll brings interval 120 and did "b".
        server().setPollingConfig(config(120, "b"));
        step(1, 2);
        assertEquals("b", did());
        // a malformed body keeps the config and polling at the last interval
        server().setPollingConfig("not json");
        // From the 60 s poll, 119 s gives nothing and 120 s gives the third poll, which gets the
        // malformed body.
        step(119, 2);
        step(1, 3);
        assertEquals("b", did());
        server().setPollingStatus(500);
        // The interval is still 120 s after the malformed body; the fourth poll gets status 500.
        step(119, 3);
        step(1, 4);
        // an error status: retry 30 s later
        step(29, 4);
        step(1, 5);
    }

    @Test
    public void pollingPausesInBackgroundAndResumesInForegroundAfterTheRetriesAreUsedUp() throws Exception {
        // Registers for lifecycle callbacks, so the activity's pause/stop and restart/resume reach
        // the manager.
        freshManager().registerLifecycle();
        // Every poll in this test fails, so each next poll comes from the retry path.
        server().setPollingStatus(500);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        step(0, 1);
        // in the background the retry waits; back in the foreground it comes when due
        screen.pause().stop();
        // 60 s in the background is past the 30 s retry, yet no poll comes.
        step(60, 1);
        screen.restart().resume();
        step(30, 2);
        step(30, 3);
        step(30, 4);
        // three retries used up: no more until the app comes to the foreground again
        step(60, 4);
        // A background-and-foreground cycle starts the retries again: the fifth poll comes 30 s
        // later.
        screen.pause().stop();
        screen.restart().resume();
        step(30, 5);
    }

    @Test
    public void slotConfigKeepsPlansByWeightLevelTemplateAndPlatformRules() throws Exception {
        // Each plan's level and weight are chosen so that the assertions below show which ones are
        // kept, dropped or moved.
        PollingConfigHolder.getInstance().setJson(new JSONObject(json("{'did':'d-9','video_max':2,"
                + "'feed_ad':{'pid':'p-1','plan':["
                + plan("toutiaosdk", "tt-1", "100", "", 1, 3) + ","
                + plan("kuaishousdk", "ks-1", "300", "250", 0, 1) + ","
                + plan("hezan", "hz-1", "200", "250", 0, 1) + ","
                + plan("gdtsdk", "gdt-1", "-1", "", 0, 2) + ","
                + plan("hezan", "hz-2", "-3", "", 0, 5) + ","
                + plan("kuaishousdk", "ks-2", "-2", "", 0, 1) + ","
                + plan("toutiaosdk", "", "-2", "", 0, 1) + ","
                + plan("hezan", "hz-3", "0", "", 0, 1) + ","
                + plan("othersdk", "o-1", "500", "", 0, 1) + "]},"
                + "'reward_video_ad':{'plan':[" + plan("kuaishousdk", "ks-3", "100", "", 1, 1) + "]}}")));
        ISlotConfig feed = SlotConfigFactory.createSlotConfig("feed ad", "feed");
        List<ConfigPlan> priced = feed.getPlans();
        // ks-1 (weight 300) comes before tt-1 (weight 100), and the hezan 200, othersdk 500 and
        // weight-0 plans are missing from the priced list.
        assertEquals(List.of("ks-1", "tt-1"), tagIds(priced));
        assertEquals("feed", priced.get(0).slotType);
        assertEquals(1, priced.get(0).level);
        assertEquals(250, priced.get(0).lowPrice);
        ConfigPlan tt = priced.get(1);
        // istemplate 1 gives feed_template, where ks-1 with istemplate 0 kept "feed"; tt-1's level
        // 3 comes back as 4.
        assertEquals("feed_template", tt.slotType);
        assertEquals(4, tt.level);
        assertEquals(100, tt.weight);
        assertEquals("app-tt-1", tt.appId);
        assertEquals("d-9", tt.did);
        assertEquals("p-1", tt.pid);
        assertEquals(AdSlotUtils.PLATFORM_TOUTIAO, tt.platformType);
        // gdt-1 keeps level 2 while hz-2's level 5 comes back as 0.
        assertEquals(List.of("gdt-1", "hz-2"), tagIds(feed.getUnPricePlans()));
        assertEquals(List.of(2, 0), List.of(feed.getUnPricePlans().get(0).level, feed.getUnPricePlans().get(1).level));
        assertEquals("ks-2", feed.getOCPAPlan().positionId);
        // A template reward_video plan gives slot type reward_video2.
        assertEquals("reward_video2", SlotConfigFactory.createSlotConfig("reward video ad", "reward_video").getPlans().get(0).slotType);
        // The config has no banner_ad key, so no slot config is made.
        assertNull(SlotConfigFactory.createSlotConfig("banner ad", "banner"));
        PollingConfigHolder.getInstance().setJson(null);
        // With no stored JSON at all, even the feed slot gives null.
        assertNull(SlotConfigFactory.createSlotConfig("feed ad", "feed"));
    }

    private static StubServer server() {
        return LocalServerApplication.server;
    }

    /**
     * Lets JSON be written with single quotes; a value that needs an apostrophe cannot be written
     * this way.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /**
     * An empty adv_position changes only the interval and did between polls.
     */
    private static String config(int intervalSec, String did) {
        return json("{'adv_polling_interval':" + intervalSec + ",'did':'" + did + "','advs':{'adv_position':{}}}");
    }

    /**
     * weights and lowprice are sent as strings while istemplate and level are numbers; appid is
     * "app-" plus the tagid, so tt-1 gives "app-tt-1".
     */
    private static String plan(String platform, String tagId, String weights, String lowPrice, int template, int level) {
        return "{'platform':'" + platform + "','appid':'app-" + tagId + "','tagid':'" + tagId + "','weights':'" + weights
                + "','lowprice':'" + lowPrice + "','istemplate':" + template + ",'level':" + level + "}";
    }

    private static List<String> tagIds(List<ConfigPlan> plans) {
        List<String> ids = new ArrayList<>();
        for (ConfigPlan plan : plans) {
            ids.add(plan.positionId);
        }
        return ids;
    }

    /**
     * optString gives an empty string when did is absent, but a null stored JSON throws.
     */
    private static String did() {
        return PollingConfigHolder.getInstance().getJson().optString("did");
    }

    /**
     * A new process's manager in place of the singleton (no public way to start one), once the
     * replaced one's poll has ended; that one is kept from polling again.
     */
    private AdvPollingManager freshManager() throws Exception {
        Field requesting = AdvPollingManager.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        AtomicBoolean replaced = (AtomicBoolean) requesting.get(AdvPollingManager.getInstance());
        // compareAndSet only succeeds once the old manager's poll has cleared its flag; leaving
        // the flag true keeps that manager from starting another poll.
        await(() -> replaced.compareAndSet(false, true));
        Constructor<AdvPollingManager> create = AdvPollingManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        // Loading the holder with initialization first ensures its static initializer has already
        // run, so it cannot overwrite the instance set below.
        Field instance = Class.forName(AdvPollingManager.class.getName() + "$SingletonHolder", true,
                AdvPollingManager.class.getClassLoader()).getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
        // Polls made by earlier tests or by the replaced manager fall below this baseline.
        basePolls = server().requests(StubServer.POLLING_PATH).size();
        return AdvPollingManager.getInstance();
    }

    /** Lets seconds pass on the main looper; then the stand-in has seen n polls in this test, answered. */
    private void step(long seconds, int n) throws InterruptedException {
        // idleFor advances the virtual clock and runs every message due by then; the poll itself
        // answers on a worker thread in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        await(() -> server().requests(StubServer.POLLING_PATH).size() >= basePolls + n);
        // About 300 ms more of real time lets the answer be handled and gives any extra poll time
        // to arrive, so the exact count below catches duplicates.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, server().requests(StubServer.POLLING_PATH).size() - basePolls);
    }

    /** Runs the main looper while the worker threads answer, until done holds (at most 5 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms cap the wait at about 5 s; the assertion fails on the 250th round.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("no answer in 5 s", i < 250);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
