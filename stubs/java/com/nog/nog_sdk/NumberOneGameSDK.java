// Stand-in for the NOG game SDK's NumberOneGameSDK: init, module config and login check, login, logout and the anti-addiction end of play.
package com.nog.nog_sdk;

import android.app.AlertDialog;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.nog.nog_sdk.bean.gameuse.InitParameter;
import com.nog.nog_sdk.bean.gameuse.LoginParameter;
import com.nog.nog_sdk.bean.gameuse.LoginType;
import com.nog.nog_sdk.bean.gameuse.UserInfo;
import com.nog.nog_sdk.callback.NOGCallbackListener;
import com.nog.nog_sdk.callback.NOGMultiCallbackListener;
import com.nog.nog_sdk.util.NOGSDKManage;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import dralavan.nog_sdk_for.dralavan.ActivityTracker;
import dralavan.nog_sdk_for.dralavan.ConfigCallback;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.ModuleConfig;
import dralavan.nog_sdk_for.dralavan.nog_sdk_this.HttpRequest;

public class NumberOneGameSDK {
    /** Game-server path of the module config. */
    public static final String MODULE_CONFIG_PATH = "/sdk/api/moduleConfig";

    private static final NumberOneGameSDK INSTANCE = new NumberOneGameSDK();

    private final List<NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>> antiAddictionListeners = new ArrayList<>();
    private boolean loggedIn;

    public static NumberOneGameSDK defaultSDK() {
        return INSTANCE;
    }

    /** Keeps the init values and starts tracking the top activity; nobody is logged in yet. */
    public void initSDK(Application application, InitParameter parameter) {
        NOGSDKManage.getInstance().init(parameter);
        ActivityTracker.init(application);
        antiAddictionListeners.clear();
        loggedIn = false;
    }

    /** Asks the game server for the module config; its callback checks a stored login. */
    public void initCoreSDK() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", NOGSDKManage.getInstance().getKeGameId());
        params.put("channelId", NOGSDKManage.getInstance().getChannelId());
        new HttpRequest<ModuleConfig>().setParams(params).send()
                .post(MODULE_CONFIG_PATH, new ConfigCallback(() -> loggedIn = true));
    }

    /**
     * Logs in with the first offered login kind: the user's uid follows from game, channel and kind,
     * the token is new for each login.
     */
    public void login(AppCompatActivity activity, LoginParameter parameter, NOGCallbackListener<UserInfo> listener) {
        NOGSDKManage manage = NOGSDKManage.getInstance();
        if (manage.getInitParameter() == null) {
            listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "SDK not initialised", null);
            return;
        }
        LoginType type = parameter.loginTypes[0];
        int uid = Math.floorMod(Objects.hash(manage.getKeGameId(), manage.getChannelId(), type.name()), 1_000_000) + 1;
        UserInfo user = new UserInfo(uid, UUID.randomUUID().toString());
        manage.saveUser(user.uid, user.token);
        loggedIn = true;
        listener.callback(type.successCode, "login success", user);
    }

    public void logout(NOGCallbackListener<String> listener) {
        if (!loggedIn) {
            listener.callback(NOGEnumerate.NOG_SDK_API_REQUEST_ERROR, "no user logged in", null);
            return;
        }
        String uid = String.valueOf(NOGSDKManage.getInstance().getUid());
        NOGSDKManage.getInstance().clearUser();
        loggedIn = false;
        listener.callback(NOGEnumerate.NOG_SDK_LOGOUT_SUCCESS, "logout success", uid);
    }

    public void addAntiAddictionListener(NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> listener) {
        antiAddictionListeners.add(listener);
    }

    /**
     * Ends play as the anti-addiction timer does: tells the listeners, then prompts on the top
     * activity; its confirm button is the user's exit.
     */
    public void endPlay(String message) {
        AntiAddictionMsg msg = new AntiAddictionMsg();
        for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> l : antiAddictionListeners) {
            l.listener(NOGEnumerate.NOG_SDK_ANTI_ADDICTION_OVERTIME, message, msg);
        }
        new AlertDialog.Builder(ActivityTracker.getTopActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Exit game", (dialog, which) -> {
                    for (NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg> l : antiAddictionListeners) {
                        l.callback(NOGEnumerate.NOG_SDK_EXIT_GAME_SURE, message, msg);
                    }
                })
                .show();
    }
}
