package com.xyz.sdk.e.mediation.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alteria.ad.xyz.Constants;
import com.alteria.ad.xyz.SplashActivity;
import com.unity3d.player.R;
import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.engine.source.hezan.HezanSplashLoaderFactory;
import com.xyz.sdk.mediation.config.PollingConfigHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.AdInventory;

/** J2 splash ad: SplashActivity as the host launches it, then SplashManagerImpl's callbacks and rules. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Activity activity;
    /** What the current load's callback (and a test's own loader) heard. */
    private List<String> events;

    /** The static state these tests read: the default inventory, no polled config, a fresh activity. */
    @Before
    public void setUp() throws Exception {
        AdInventory.load(new String(Files.readAllBytes(Paths.get("stubs/inventory.json")), "UTF-8"));
        PollingConfigHolder.getInstance().setJson(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Gives back the Hezan splash creator that the timeout test replaced in the process-wide MediationCore. */
    @After
    public void tearDown() {
        MediationManager.getInstance().putSplashTableCreator("hezan", new HezanSplashLoaderFactory());
    }

    @Test
    public void splashActivityShowsTheCsjSplashInItsContainer() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.container);
        for (int i = 0; i < 100 && title(container) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, container.getChildCount());
        assertEquals("CSJ splash", title(container));
    }

    @Test
    public void presentClickSkipAndCountdownEndReachTheCallback() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        load(container);
        assertEquals(Arrays.asList("present:CSJ splash:10000"), events);
        assertEquals(1, container.getChildCount());
        find(container).performClick();
        container.findViewWithTag("skip").performClick();
        assertEquals(Arrays.asList("present:CSJ splash:10000", "click", "skip"), events);

        load(new FrameLayout(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdInventory.COUNTDOWN_MS));
        assertEquals(Arrays.asList("present:CSJ splash:10000", "dismiss"), events);
    }

    @Test
    public void noAdEndsWithErrorAndNoAnswerWithTimeout() throws Exception {
        AdInventory.load("{}");
        FrameLayout container = new FrameLayout(activity);
        assertEquals(Arrays.asList("error"), load(container));
        assertEquals(0, container.getChildCount());

        // A Hezan plan whose loader never answers; Hezan is set up first, or its set-up would
        // register its own loader over this one.
        ClassChecker.check(Map.of("hezan", "app-hezan"));
        MediationManager.getInstance().putSplashTableCreator("hezan", () -> new SplashAdLoader() {
            @Override
            public void loadAd(Activity a, RequestContext rc, ViewGroup v, SplashLoadListener l) {
                events.add("asked");
            }

            @Override
            public void destroy() {
                events.add("destroyed");
            }
        });
        poll(plan("hezan", 1003, 100, 0));
        load(container);
        assertEquals(Arrays.asList("asked"), events);
        // The slot's time limit is 1 s (the looper clock has moved a little during the load).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("asked"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("asked", "destroyed", "timeout"), events);
        assertEquals(0, container.getChildCount());
    }

    /**
     * Priced plans are asked by weight, highest first, each after the ones before it failed; a
     * Kuaishou material is priced by its ECPM, the others by the plan's weight.
     */
    @Test
    public void pricedPlansAreAskedByWeight() throws Exception {
        AdInventory.load("{\"1001\": [{\"title\": \"CSJ\"}], \"1002\": [{\"title\": \"KS\", \"price\": 90}],"
                + " \"1003\": [{\"title\": \"HZ\", \"price\": 500}]}");
        String[] plans = {plan("hezan", 1003, 100, 0), plan("kuaishousdk", 1002, 200, 0), plan("toutiaosdk", 1001, 300, 0)};
        poll(plans);
        assertEquals(Arrays.asList("present:CSJ:300"), load(new FrameLayout(activity)));

        plans[2] = plan("toutiaosdk", 9999, 300, 0);
        poll(plans);
        assertEquals(Arrays.asList("present:KS:90"), load(new FrameLayout(activity)));
    }

    /**
     * An unpriced (roll) answer cached before a priced plan's turn is shown instead of asking the
     * plan when its price meets the plan's weight, an equal price included; a lower one lets the
     * plan be asked. The plan's own ad (ECPM 400) would beat it.
     */
    @Test
    public void cachedRollAnswerMeetingThePlanPriceWins() throws Exception {
        for (int rollPrice : new int[] {220, 200, 150}) {
            AdInventory.load("{\"1002\": [{\"title\": \"KS\", \"price\": 400}], \"1005\": [{\"title\": \"HZ roll\", \"price\": "
                    + rollPrice + "}]}");
            // toutiaosdk and hezan have no ad: kuaishousdk's turn comes after the roll answered.
            poll(plan("toutiaosdk", 9001, 300, 0), plan("hezan", 9002, 250, 0), plan("kuaishousdk", 1002, 200, 0),
                    plan("hezan", 1005, -1, 100));
            FrameLayout container = new FrameLayout(activity);
            assertEquals(Arrays.asList(rollPrice >= 200 ? "present:HZ roll:" + rollPrice : "present:KS:400"), load(container));
            assertEquals(1, container.getChildCount());
        }
    }

    /** A roll answer priced at or below its plan's floor is no candidate; none left is an error. */
    @Test
    public void rollAnswersAtOrBelowTheirFloorAreDropped() throws Exception {
        AdInventory.load("{\"1001\": [{\"title\": \"CSJ roll\", \"price\": 130}], \"1002\": [{\"title\": \"KS roll\", \"price\": 150}],"
                + " \"1005\": [{\"title\": \"HZ roll\", \"price\": 140}]}");
        String[] plans = {plan("toutiaosdk", 1001, -1, 100), plan("kuaishousdk", 1002, -1, 150), plan("hezan", 1005, -1, 150)};
        poll(plans);
        assertEquals(Arrays.asList("present:CSJ roll:130"), load(new FrameLayout(activity)));

        plans[0] = plan("toutiaosdk", 1001, -1, 130);
        poll(plans);
        FrameLayout container = new FrameLayout(activity);
        assertEquals(Arrays.asList("error"), load(container));
        assertEquals(0, container.getChildCount());
    }

    /** A polled splash slot with these plans and a time limit of 1 s. */
    private static void poll(String... plans) throws Exception {
        PollingConfigHolder.getInstance().setJson(new JSONObject("{\"splash_ad\": {\"onoff\": true, \"ot\": \"1000\", \"plan\": ["
                + String.join(",", plans) + "]}}"));
    }

    private static String plan(String platform, int tagId, int weight, int lowPrice) {
        return "{\"platform\": \"" + platform + "\", \"appid\": \"app-" + platform + "\", \"tagid\": \"" + tagId
                + "\", \"weights\": \"" + weight + "\", \"lowprice\": \"" + lowPrice + "\"}";
    }

    /**
     * Loads the splash slot into the container (added to the activity) and waits, up to 5 s, for
     * the first callback. The passes post their requests from worker threads, so each idle
     * follows a short sleep. The events (also returned): "present:title:price", "click", "skip", "dismiss", "error",
     * "timeout".
     */
    private List<String> load(FrameLayout container) throws InterruptedException {
        activity.setContentView(container);
        final List<String> heard = events = new ArrayList<>();
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(Constants.PGTYPE_SPLASH);
        MediationManager.getInstance().createSplashManager(Constants.PGTYPE_SPLASH).loadSplash(activity, container, sceneInfo,
                new ISplashCallback() {
                    @Override
                    public void onError() {
                        heard.add("error");
                    }

                    @Override
                    public void onAdPresent(ISplashMaterial material) {
                        SplashMaterial m = (SplashMaterial) material;
                        heard.add("present:" + m.getTitle() + ":" + m.getRequestContext().biddingprice);
                    }

                    @Override
                    public void onTimeout() {
                        heard.add("timeout");
                    }

                    @Override
                    public void onAdDismiss() {
                        heard.add("dismiss");
                    }

                    @Override
                    public void onCoinRange(String coinRange) {
                        heard.add("coin:" + coinRange);
                    }

                    @Override
                    public void onAdSkip() {
                        heard.add("skip");
                    }

                    @Override
                    public void onAdClick() {
                        heard.add("click");
                    }
                });
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(i == 0 ? 300 : 50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events;
    }

    /** The title on the splash placeholder in the view tree, or null. */
    private static String title(View view) {
        TextView ad = find(view);
        return ad == null ? null : ad.getText().toString();
    }

    /** The ad's placeholder: the first TextView that is no (skip) Button. */
    private static TextView find(View view) {
        if (view instanceof TextView && !(view instanceof Button)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
