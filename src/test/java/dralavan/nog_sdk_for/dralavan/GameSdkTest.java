package dralavan.nog_sdk_for.dralavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alteria.LocalServerApplication;
import com.alteria.ad.xyz.SplashActivity;
import com.nog.nog_sdk.NOGEnumerate;
import com.nog.nog_sdk.NumberOneGameSDK;
import com.nog.nog_sdk.util.NOGSDKManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import dralavan.nog_sdk_for.dralavan.nog_sdk_this.HttpRequest;
import stubs.StubServer;

/**
 * J17 (top activity) and J18 (module config login check), started by the game SDK's init and core
 * init as CustomApplication runs them, against the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApplication.class)
public class GameSdkTest {
    private final NOGSDKManage manage = NOGSDKManage.getInstance();
    private StubServer server;
    private int checksAtStart;

    /**
     * Runs the game SDK's init again on this test's application. The tracker is one per process, so
     * an earlier test's application may hold it: it is dropped first and registered anew.
     */
    public static void startGameSdk() {
        Application app = RuntimeEnvironment.getApplication();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.instance);
        ActivityTracker.instance = null;
        ActivityTracker.currentActivity = null;
        ActivityTracker.startedCount = 0;
        NumberOneGameSDK.defaultSDK().initSDK(app, NOGSDKManage.getInstance().getInitParameter());
    }

    /** Runs the main looper with short real sleeps until the condition holds (at most 5 s). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in 5 s", condition.getAsBoolean());
    }

    /**
     * Lets the app's own start finish: its module config arrives (the main looper has not run since
     * the start, so the answer is still to come).
     */
    public static void awaitAppStart() throws InterruptedException {
        NOGSDKManage.getInstance().saveModuleConfigBean(null);
        await(() -> NOGSDKManage.getInstance().getModuleConfigBean() != null);
    }

    @Before
    public void setUp() throws InterruptedException {
        server = LocalServerApplication.server;
        checksAtStart = server.requests(StubServer.CHECK_LOGIN_PATH).size();
        manage.clearUser();
        awaitAppStart();
    }

    @Test
    public void trackerFollowsTheResumedActivity() {
        startGameSdk();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertSame(splash.get(), ActivityTracker.getTopActivity());
        assertEquals(1, ActivityTracker.startedCount);
        splash.pause().stop();
        assertEquals(0, ActivityTracker.startedCount);
        splash.destroy();
        assertNull(ActivityTracker.getTopActivity());
    }

    @Test
    public void storedLoginIsCheckedWhenTheModuleConfigArrives() throws InterruptedException {
        // The app started with no stored user: its module config arrived, no check was posted.
        int checks = server.requests(StubServer.CHECK_LOGIN_PATH).size();
        assertEquals(checksAtStart, checks);

        // A login stored token and uid; the next start checks them with the server.
        server.setModuleConfig("{\"antiAddiction\":true,\"realNameAuth\":true}");
        manage.saveUser(4321, "stored-token");
        startGameSdk();
        NumberOneGameSDK.defaultSDK().initCoreSDK();
        await(() -> manage.getUserData() != null);

        assertTrue(manage.getModuleConfigBean().antiAddiction && manage.getModuleConfigBean().realNameAuth);
        assertEquals(checks + 1, server.requests(StubServer.CHECK_LOGIN_PATH).size());
        Map<String, String> posted = server.requests(StubServer.CHECK_LOGIN_PATH).get(checks);
        assertEquals(Map.of("channelId", "10001", "uid", "4321", "gameId", "YOUR_GAME_ID",
                "androidVersion", "1(1.0)", "iosVersion", ""), posted);
        UserData user = manage.getUserData();
        assertEquals(4321, user.uid);
        assertEquals("player4321", user.nickname);
        assertEquals(user.token, manage.getAccessToken());
        // onLogin told the SDK that the stored user is logged in: logout now succeeds.
        assertEquals(NOGEnumerate.NOG_SDK_LOGOUT_SUCCESS, logout());
        server.setModuleConfig("{\"antiAddiction\":false,\"realNameAuth\":false}");
    }

    @Test
    public void serverDownLogsTheErrorAndCallsNothing() throws Exception {
        manage.saveUser(4321, "stored-token");
        startGameSdk();
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        try {
            NumberOneGameSDK.defaultSDK().initCoreSDK();
            await(() -> ShadowLog.getLogsForTag("NOGSDK").stream().anyMatch(l -> l.msg.startsWith("模块配置解析失败")));
            // The login check that follows fails as well; give it time to answer.
            long end = System.currentTimeMillis() + 300;
            await(() -> System.currentTimeMillis() > end);
        } finally {
            System.setProperty(HttpRequest.SERVER_PROPERTY, server.url(""));
        }
        assertNull(manage.getUserData());
        assertEquals("stored-token", manage.getAccessToken());
        assertEquals(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, logout());
    }

    private static NOGEnumerate logout() {
        AtomicReference<NOGEnumerate> code = new AtomicReference<>();
        NumberOneGameSDK.defaultSDK().logout((c, msg, uid) -> code.set(c));
        return code.get();
    }
}
