/*
 * Calls the bridge's login, logout, anti-addiction init and vibration as Unity calls them, under
 * Robolectric with LocalServerApplication, and checks the messages logged under the Unity tag.
 * setUp starts the game SDK, waits for the app start, then builds a SplashActivity and sets it as
 * UnityPlayer.currentActivity so bridge calls have an activity. unity() idles the main looper
 * first because the messages are posted through it.
 */
package com.alteria.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.alteria.LocalServerApplication;
import com.alteria.ad.xyz.SplashActivity;
import com.nog.nog_sdk.NumberOneGameSDK;
import com.nog.nog_sdk.bean.gameuse.InitParameter;
import com.nog.nog_sdk.util.NOGSDKManage;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import dralavan.nog_sdk_for.dralavan.GameSdkTest;

/**
 * J3 login, J4 logout, J5 anti-addiction exit and J9 vibrate, called on the bridge as Unity calls it,
 * reading what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApplication.class)
public class UnityAccountTest {
    /**
     * Full log messages here, not the stripped names that RewardVideoTest's unity() returns.
     */
    private static final String LOGIN = "XuyanzeController.LoginSuccess()";
    private static final String LOGOUT = "XuyanzeController.LogoutSuccess()";
    private Activity activity;

    @Before
    public void setUp() throws InterruptedException {
        GameSdkTest.startGameSdk();
        GameSdkTest.awaitAppStart();
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    /** The messages Unity received so far, after the main looper ran. */
    private static List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void loginSendsLoginSuccessOnceTheSdkIsInitialised() throws Exception {
        // Before the game SDK's init (the singleton as a fresh process has it) the login answers an
        // error code: Unity gets nothing.
        NOGSDKManage manage = NOGSDKManage.getInstance();
        // Kept so the SDK can be initialised with the real parameter once the uninitialised case
        // has been checked.
        InitParameter parameter = manage.getInitParameter();
        Field init = NOGSDKManage.class.getDeclaredField("initParameter");
        init.setAccessible(true);
        // Clearing initParameter puts the singleton back in the state a fresh process has.
        init.set(manage, null);
        XuyanzeManager.loginJ(activity);
        assertEquals(List.of(), unity());

        // Initialising with the saved parameter is what lets the second login reach Unity.
        NumberOneGameSDK.defaultSDK().initSDK(RuntimeEnvironment.getApplication(), parameter);
        XuyanzeManager.loginJ(activity);
        assertEquals(List.of(LOGIN), unity());
    }

    @Test
    public void logoutSendsLogoutSuccessOnlyForALoggedInUser() {
        // A logout with no logged-in user sends nothing; the second logout after the login also
        // sends nothing, leaving one login and one logout in the log.
        XuyanzeManager.logoutJ(activity);
        assertEquals(List.of(), unity());
        XuyanzeManager.loginJ(activity);
        XuyanzeManager.logoutJ(activity);
        XuyanzeManager.logoutJ(activity);
        assertEquals(List.of(LOGIN, LOGOUT), unity());
    }

    @Test
    public void confirmedExitOnTheSdkPromptLogsOut() {
        XuyanzeManager.loginJ(activity);
        // The anti-addiction side is set up through the bridge before play is ended; the latest
        // dialog is then taken to be its prompt.
        XuyanzeManager.initYHSDKJ(activity);
        NumberOneGameSDK.defaultSDK().endPlay("Play time is over for today");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Ending play alone (the SDK's overtime status) sends nothing; the user's confirm logs out.
        assertEquals(List.of(LOGIN), unity());
        // The positive button is the user's confirm of the exit.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(List.of(LOGIN, LOGOUT), unity());
    }

    @Test
    public void vibratesForTheGivenTime() {
        // The shadow vibrator records the requested duration, which must come through as 300 ms.
        new VibratorManager().setVibrator(activity, 300);
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
    }
}
