/*
 * Handles the module-configuration response and then, whatever the outcome, runs a login check. On
 * success a non-null config is saved to NOGSDKManage, and both error paths log and carry on.
 * checkLogin posts to the check-login endpoint only when the stored access token is non-empty and
 * the uid is positive. On success it saves the returned user data and notifies loginListener.
 */
package dralavan.nog_sdk_for.dralavan;

import android.text.TextUtils;

import com.nog.nog_sdk.util.NOGSDKManage;
import com.nog.nog_sdk.util.NOGUtils;

import java.util.HashMap;
import java.util.Map;

import dralavan.dralavan.Logger;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.ModuleConfig;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;
import dralavan.nog_sdk_for.dralavan.nog_sdk_this.HttpRequest;
import dralavan.nog_sdk_for.dralavan.nog_sdk_this.nog_sdk_new.HttpCallback;

public class ConfigCallback extends HttpCallback<ModuleConfig> {
    /**
     * Called only after the login check succeeds. It is never called when the check is skipped or
     * fails.
     */
    public final LoginListener loginListener;

    public ConfigCallback(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onSuccess(ModuleConfig data, int code, String msg) {
        // A success with a null body saves nothing; the login check runs either way.
        if (data != null) {
            NOGSDKManage.getInstance().saveModuleConfigBean(data);
        }
        checkLogin();
    }

    @Override
    public void onError(int code, String message, String requestId) {
        Logger.log("模块配置解析失败:" + message);
        checkLogin();
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.log("模块配置解析失败:" + throwable.getMessage());
        checkLogin();
    }

    /**
     * 登录验证
     */
    public final void checkLogin() {
        // Exceptions thrown while reading stored values or building and sending the request are
        // printed and swallowed, so callers of checkLogin never see them.
        try {
            String accessToken = NOGSDKManage.getInstance().getAccessToken();
            int uid = NOGSDKManage.getInstance().getUid();
            // With an empty token, or with uid 0, no request is sent and the listener is never
            // called.
            if (!TextUtils.isEmpty(accessToken)) {
                if (uid > 0) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("channelId", NOGSDKManage.getInstance().getChannelId());
                    params.put("uid", NOGSDKManage.getInstance().getUid());
                    params.put("gameId", NOGSDKManage.getInstance().getKeGameId());
                    // Sent as "code(name)". For example, version code 12 and name 1.2.0 give
                    // "12(1.2.0)".
                    params.put("androidVersion", NOGUtils.getAppVersionCode() + "(" + NOGUtils.getAppVersionName() + ")");
                    params.put("iosVersion", "");
                    new HttpRequest<UserData>()
                            .setParams(params)
                            .send()
                            .post("/sdk/api/checkLogin", new HttpCallback<UserData>() {

                                @Override
                                public void onSuccess(UserData data, int code, String msg) {
                                    // User data is saved before the listener runs, so the listener
                                    // can read it.
                                    NOGSDKManage.getInstance().saveUserData(data);
                                    loginListener.onLogin();
                                }

                                @Override
                                public void onError(int code, String message, String requestId) {

                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
