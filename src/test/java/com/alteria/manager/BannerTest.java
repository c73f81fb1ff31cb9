/*
 * Tests the banner path that Unity drives through XuyanzeManager's static methods. Each test first
 * resets shared state through RewardVideoTest's helpers and fills AdInventory with one priced ad
 * on "banner-slot". Tests read Unity's messages through unity() and find the banner by its text
 * "CSJ banner" in the current activity's view tree. The xhdpi qualifier makes 1 dp equal 2 px,
 * which the position check relies on.
 */
package com.alteria.manager;

import static com.alteria.manager.RewardVideoTest.idle;
import static com.alteria.manager.RewardVideoTest.plan;
import static com.alteria.manager.RewardVideoTest.poll;
import static com.alteria.manager.RewardVideoTest.reset;
import static com.alteria.manager.RewardVideoTest.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubs.AdInventory;

/** J8: banner, from Unity's loadBannerJ / showBannerJ / removeBannerJ / hideBannerJ / reShowBannerJ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerTest {

    @Before
    public void setUp() throws Exception {
        reset("bannerMaterial");
        // The inventory serves one ad, titled "CSJ banner" at price 90, for the network slot id
        // "banner-slot", which the polled plan below names.
        AdInventory.load("{\"banner-slot\": [{\"title\": \"CSJ banner\", \"price\": 90}]}");
    }

    /** The default config's toutiaosdk banner plan has an empty slot id. */
    @Test
    public void defaultConfigFailsTheLoad() {
        XuyanzeManager.loadBannerJ(600, 150);
        idle();
        // The failed load sends Unity exactly one message, onBannerAdLoadFail.
        assertEquals(Collections.singletonList("onBannerAdLoadFail"), unity());
        XuyanzeManager.showBannerJ();
        // Showing after a failed load puts nothing on screen.
        assertNull(banner());
    }

    @Test
    public void polledBannerShowsAtTheBottom20dpUp() throws Exception {
        // Polls a banner_ad config with one toutiaosdk plan on "banner-slot" at weight 100,
        // replacing the default config before loading.
        poll("banner_ad", plan("toutiaosdk", "banner-slot", 100));
        XuyanzeManager.loadBannerJ(600, 150);
        idle();
        XuyanzeManager.showBannerJ();
        assertAtTheBottom();

        // Removing drops the loaded banner, so the next showBannerJ has nothing to show.
        XuyanzeManager.removeBannerJ();
        assertNull(banner());
        XuyanzeManager.showBannerJ();
        assertNull(banner());

        // reShowBannerJ reloads but does not display; the banner appears only after the following
        // showBannerJ.
        XuyanzeManager.reShowBannerJ();
        idle();
        assertNull(banner());
        XuyanzeManager.showBannerJ();
        assertAtTheBottom();

        // Hiding takes the banner out of the view tree, and at the end unity() returns an empty
        // list.
        XuyanzeManager.hideBannerJ();
        assertNull(banner());
        assertEquals(Collections.emptyList(), unity());
    }

    /** The banner's placeholder, if it is in the current activity's view tree. */
    private static View banner() {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case; the
        // first match is taken.
        UnityPlayer.currentActivity.getWindow().getDecorView().findViewsWithText(views, "CSJ banner", View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    /** Laid out over the content: the banner's bottom edge 20 dp (40 px at xhdpi) above the content's. */
    private static void assertAtTheBottom() {
        // Runs 100 ms of the main looper so pending layout and posted work finish before positions
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = banner();
        assertNotNull(view);
        ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        // Climbs from the text view to the direct child of content, the container whose position
        // is checked.
        while (view.getParent() != content) {
            view = (View) view.getParent();
        }
        // For a content height of 1000 px, the container's bottom must be at 960 px.
        assertEquals(content.getHeight() - 40, view.getBottom());
        assertEquals(0, view.getLeft());
    }
}
