/*
 * Drives the ad manager's feed and draw-video loads under Robolectric against a per-test ad
 * inventory and polled config, and checks what reaches the caller's listener. setUp loads the
 * inventory, keyed by tag id, and clears the polled config before every test; polled() then
 * installs a plan list for a page type, so a test must call it before loadFeed or loadDraw for
 * those plans to apply. The load helpers pass a Calls recorder as the listener and idle the main
 * looper, so posted callbacks have run before asserting. assertServed binds a loaded material into
 * a real activity's view tree with bind, then uses find and click to check that show and click
 * callbacks reached that same recorder.
 */
package com.xyz.sdk.e.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alteria.ad.xyz.Constants;
import com.xyz.sdk.e.XYZAdSdk;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.source.IDrawVideoMaterial;
import com.xyz.sdk.e.mediation.source.IEmbeddedMaterial;
import com.xyz.sdk.e.mediation.source.Image;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import stubs.AdInventory;

/** J10 feed ads (loadEmbeddedMaterial) and J11 draw video ads (loadDrawVideoMaterial). */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {

    /**
     * Spliced into several inventory entries so those ads carry a video URL; it holds its own key
     * and quotes, so it must sit between other fields with commas on both sides.
     */
    private static final String VIDEO = "\"video\": \"http://127.0.0.1/video/v.mp4\"";

    /** What the caller's listeners heard. */
    static class Calls<T> implements MediationAdListener<T>, IMaterialInteractionListener {
        /**
         * Stays null until onLoad runs, as error does until onError, so tests tell success from
         * failure by which field is set.
         */
        T material;
        LoadMaterialError error;
        /**
         * Never reset, so every load makes a fresh Calls; assertServed's check of exactly one
         * click relies on that.
         */
        int shows, clicks;

        /**
         * Keeps the last material delivered and answers true on every call.
         */
        @Override
        public boolean onLoad(T m) {
            material = m;
            return true;
        }

        @Override
        public void onError(LoadMaterialError e) {
            error = e;
        }

        @Override
        public void onAdShow() {
            shows++;
        }

        @Override
        public void onAdClick() {
            clicks++;
        }

        @Override
        public void onCreativeButtonClick() {
        }

        @Override
        public void onAdvClose() {
        }
    }

    @Before
    public void setUp() {
        // Keys are the tag ids that plan() writes into "tagid"; a plan whose tag id has no key
        // here gets no ad.
        AdInventory.load("{"
                + "\"csj-t\": [{\"title\": \"CSJ template feed\", \"desc\": \"Rendered\", \"price\": 120}],"
                + "\"csj-f\": [{\"title\": \"CSJ native feed\", \"desc\": \"Native\", \"price\": 110, \"image\": \"http://127.0.0.1/img/c.png\"}],"
                // A download ad named after its title: the material shows the longer of app name and description.
                + "\"3001\": [{\"title\": \"Kuaishou native feed\", \"desc\": \"KS native\", \"download\": true, " + VIDEO + ", \"image\": \"http://127.0.0.1/img/k.png\"}],"
                + "\"3002\": [{\"title\": \"Kuaishou template feed\", \"desc\": \"KS template\"}],"
                + "\"3003\": [{\"title\": \"Kuaishou draw\", \"desc\": \"KS draw\", " + VIDEO + "}],"
                + "\"3004\": [{\"title\": \"Kuaishou image\", \"desc\": \"KS image\"}],"
                + "\"hz-f\": [{\"title\": \"Hezan feed\", \"desc\": \"Hezan\", \"image\": \"http://127.0.0.1/img/h.png\"}],"
                + "\"945434819\": [{\"title\": \"CSJ draw\", \"desc\": \"CSJ draw desc\", \"image\": \"http://127.0.0.1/img/d.png\", " + VIDEO + "}]}");
        // The holder is a process-wide instance, so without this reset a plan polled by an earlier
        // test would still apply, and the default-plan tests would see it.
        PollingConfigHolder.getInstance().setJson(null);
    }

    /** Stores a polled config with the given plans (JSON objects) for the page type. */
    static void polled(String pgtype, String... plans) throws Exception {
        // Spaces in the page type become underscores to form the config key, so a page type "a b"
        // is stored under "a_b"; the plans are joined with commas into the slot's plan array and
        // the slot is switched on.
        PollingConfigHolder.getInstance().setJson(new JSONObject("{\"" + pgtype.replace(' ', '_')
                + "\": {\"onoff\": true, \"plan\": [" + String.join(",", plans) + "]}}"));
    }

    static String plan(String platform, String tagId, int weight, boolean template) {
        // Weight is written as a string and the template flag as 1 or 0; plan("hezan", "hz-f",
        // 100, false) gives "weights": "100", "istemplate": 0.
        return "{\"platform\": \"" + platform + "\", \"appid\": \"app-" + platform + "\", \"tagid\": \"" + tagId
                + "\", \"weights\": \"" + weight + "\", \"istemplate\": " + (template ? 1 : 0) + "}";
    }

    static void idle() {
        // Runs every task queued on the main looper; Robolectric leaves posted tasks waiting
        // otherwise, so the listener would not yet have been called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SceneInfo scene(String pgtype) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(pgtype);
        // Every load asks for the same 720 by 400 slot.
        sceneInfo.setSlotWidth(720);
        sceneInfo.setSlotHeight(400);
        return sceneInfo;
    }

    static Calls<IEmbeddedMaterial> loadFeed() {
        Calls<IEmbeddedMaterial> calls = new Calls<>();
        // Callbacks arrive through the main looper, so the idle that follows is what fills calls
        // before it is returned.
        XYZAdSdk.getAdManager().loadEmbeddedMaterial(scene(Constants.PGTYPE_FEED), calls);
        idle();
        return calls;
    }

    private static Calls<IDrawVideoMaterial> loadDraw() {
        Calls<IDrawVideoMaterial> calls = new Calls<>();
        XYZAdSdk.getAdManager().loadDrawVideoMaterial(scene(Constants.PGTYPE_DRAW_VIDEO), calls);
        idle();
        return calls;
    }

    /**
     * Depth-first search in preorder: the root is tested first, then each child in index order, so
     * the first match in that order wins; a view that is not a ViewGroup ends the loop at once,
     * and null means nothing matched.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A click on the first view in the container that takes clicks: the caller's click view or the ad's. */
    static void click(View container) {
        // Throws NullPointerException when no view in the tree has a click listener, which also
        // fails the test.
        find(container, View::hasOnClickListeners).performClick();
        idle();
    }

    /**
     * Binds the material as a caller does: a container in an activity with the caller's click view
     * and a media view. Returns the container.
     */
    static ViewGroup bind(IEmbeddedMaterial material, IMaterialInteractionListener listener) {
        // setup() takes the activity through create, start and resume until it is visible, so the
        // container is in a live window when the ad is bound.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        TextView callerTitle = new TextView(activity);
        XYZMediaView media = new XYZMediaView(activity);
        container.addView(callerTitle);
        container.addView(media);
        activity.setContentView(container);
        // Only the caller's title view is passed as a click view, which is why click() may hit
        // either it or the ad's own view.
        material.bindView(container, Collections.singletonList(callerTitle), Collections.emptyList(), null, listener);
        // The media view is bound after bindView; the idle afterwards runs any posted show
        // callbacks before shows is asserted.
        material.bindMediaView(media, null, null);
        idle();
        return container;
    }

    /** Loaded ad is the inventory's; bound, its view shows in the container, show and click reach the caller. */
    private static void assertServed(Calls<? extends IEmbeddedMaterial> calls, String platform, String title, String desc, String image) {
        IEmbeddedMaterial material = calls.material;
        // On a failed load the message carries the error's code and text, so the assertion shows
        // why no material came.
        assertNotNull(platform + ": " + (calls.error == null ? "" : calls.error.getCode() + " " + calls.error.getMessage()), material);
        assertEquals(platform, material.getPlatform());
        assertEquals(title, material.getTitle());
        assertEquals(desc, material.getDesc());
        List<Image> images = material.getImageList();
        // A null expected image accepts either no list or an empty one; otherwise only the first
        // image's URL is compared.
        if (image == null) {
            assertTrue(platform, images == null || images.isEmpty());
        } else {
            assertEquals(image, images.get(0).getUrl());
        }
        ViewGroup container = bind(material, calls);
        // The ad's own rendered view must contain a TextView showing exactly the title.
        assertNotNull(platform, find(container, v -> v instanceof TextView && title.equals(((TextView) v).getText().toString())));
        // At least one show is required, not exactly one.
        assertTrue(platform, calls.shows >= 1);
        click(container);
        assertEquals(platform, 1, calls.clicks);
    }

    @Test
    public void defaultFeedPlanHasNoAdapterAndFails() {
        // setUp left no polled config, so only the default plan is used; the test expects no
        // material and error code 90001.
        Calls<IEmbeddedMaterial> calls = loadFeed();
        assertNull(calls.material);
        assertEquals(90001, calls.error.getCode());
    }

    @Test
    public void polledFeedPlansOfEachNetworkServeBindableAds() throws Exception {
        // Each polled call replaces the previous config, and each loadFeed gets a fresh recorder,
        // so the five checks do not affect one another.
        polled(Constants.PGTYPE_FEED, plan("toutiaosdk", "csj-t", 100, true));
        assertServed(loadFeed(), "toutiaosdk", "CSJ template feed", "Rendered", null);

        polled(Constants.PGTYPE_FEED, plan("toutiaosdk", "csj-f", 100, false));
        assertServed(loadFeed(), "toutiaosdk", "CSJ native feed", "Native", "http://127.0.0.1/img/c.png");

        polled(Constants.PGTYPE_FEED, plan("kuaishousdk", "3001", 100, false));
        Calls<IEmbeddedMaterial> ksNative = loadFeed();
        assertServed(ksNative, "kuaishousdk", "Kuaishou native feed", "KS native", "http://127.0.0.1/img/k.png");
        // KS video ads are feed type 5; their video view went into the media view.
        assertEquals(5, ksNative.material.getMaterialType());

        polled(Constants.PGTYPE_FEED, plan("kuaishousdk", "3002", 100, true));
        assertServed(loadFeed(), "kuaishousdk", "Kuaishou template feed", "KS template", null);

        polled(Constants.PGTYPE_FEED, plan("hezan", "hz-f", 100, false));
        assertServed(loadFeed(), "hezan", "Hezan feed", "Hezan", "http://127.0.0.1/img/h.png");
    }

    @Test
    public void drawVideoDefaultCsjAndPolledKuaishou() throws Exception {
        // No config is polled yet, so this ad comes from the default draw plan and must be the
        // inventory's entry for tag 945434819.
        assertServed(loadDraw(), "toutiaosdk", "CSJ draw", "CSJ draw desc", "http://127.0.0.1/img/d.png");

        polled(Constants.PGTYPE_DRAW_VIDEO, plan("kuaishousdk", "3003", 100, false));
        Calls<IDrawVideoMaterial> ks = loadDraw();
        assertServed(ks, "kuaishousdk", "Kuaishou draw", "KS draw", null);
        ImageView label = new ImageView(RuntimeEnvironment.getApplication());
        // The label is checked by the drawable resource it was created from, read through the
        // Robolectric shadow.
        ks.material.loadLabel(label, 0);
        assertEquals(com.xyz.sdk.e.core.R.drawable.xm_label_ks_plus, shadowOf(label.getDrawable()).getCreatedFromResId());

        // A slot without inventory: the SDK's "no ad" reaches the caller.
        polled(Constants.PGTYPE_DRAW_VIDEO, plan("kuaishousdk", "3999", 100, false));
        // Tag 3999 has no inventory entry, so the network answers without an ad.
        Calls<IDrawVideoMaterial> none = loadDraw();
        assertNull(none.material);
        assertEquals(40003, none.error.getCode());
    }

    @Test
    public void plansServingNullOrEmptyListsAreSkippedAndKsImageAdsAreType3() throws Exception {
        // A one-element array, so the lambda can count calls while the variable stays effectively
        // final.
        int[] asked = {0};
        // A network that answers without ads: first a null list, then an empty one.
        AdLoader<IEmbeddedMaterial> empty = (context, request, callback) ->
                callback.onLoaded(asked[0]++ % 2 == 0 ? null : Collections.emptyList());
        // Registered under the gdtsdk feed template key, so both template gdtsdk plans below are
        // served by this loader.
        XYZAdSdk.getAdManager().putNativeSource(SourceKeyUtils.buildKey("gdtsdk", "feed", "feed_template"), empty);

        // Weights 300 and 200 come before the third plan's 100; both template plans answer with no
        // ads and are skipped before the third serves.
        polled(Constants.PGTYPE_FEED, plan("gdtsdk", "g1", 300, true), plan("gdtsdk", "g2", 200, true),
                plan("kuaishousdk", "3004", 100, false));
        Calls<IEmbeddedMaterial> calls = loadFeed();
        // Counter went 0 to 2: one null answer and one empty answer.
        assertEquals(2, asked[0]);
        assertEquals("kuaishousdk", calls.material.getPlatform());
        // This ad has no video, so its type is 3, unlike the video ad above with type 5.
        assertEquals(3, calls.material.getMaterialType());

        // Without a fallback plan, both plans are asked again (counter 2 and 3, null then empty)
        // and the load ends in an error instead of a material.
        polled(Constants.PGTYPE_FEED, plan("gdtsdk", "g1", 300, true), plan("gdtsdk", "g2", 200, true));
        calls = loadFeed();
        assertEquals(4, asked[0]);
        assertNull(calls.material);
        assertNotNull(calls.error);
    }
}
