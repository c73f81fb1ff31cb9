// Stand-in for the NOG game SDK's NOGSDKManage: the init values, the module config and the user (token and uid kept in SharedPreferences).
package com.nog.nog_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nog.nog_sdk.bean.gameuse.InitParameter;

import dralavan.nog_sdk_for.dralavan.nog_sdk_char.ModuleConfig;
import dralavan.nog_sdk_for.dralavan.nog_sdk_char.UserData;

public class NOGSDKManage {
    private static final NOGSDKManage INSTANCE = new NOGSDKManage();
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_UID = "uid";

    private InitParameter initParameter;
    private SharedPreferences preferences;
    private ModuleConfig moduleConfig;
    private UserData userData;

    public static NOGSDKManage getInstance() {
        return INSTANCE;
    }

    /** Keeps the init values; null before the SDK's init. */
    public void init(InitParameter parameter) {
        initParameter = parameter;
        preferences = parameter.context.getSharedPreferences("nog_sdk", Context.MODE_PRIVATE);
    }

    public InitParameter getInitParameter() {
        return initParameter;
    }

    public String getKeGameId() {
        return initParameter.keGameId;
    }

    public String getChannelId() {
        return initParameter.channelId;
    }

    public String getAccessToken() {
        return preferences.getString(KEY_TOKEN, null);
    }

    public int getUid() {
        return preferences.getInt(KEY_UID, 0);
    }

    /** Stores the logged-in user for this and later starts. */
    public void saveUser(int uid, String token) {
        preferences.edit().putInt(KEY_UID, uid).putString(KEY_TOKEN, token).apply();
    }

    public void clearUser() {
        userData = null;
        preferences.edit().remove(KEY_UID).remove(KEY_TOKEN).apply();
    }

    public void saveModuleConfigBean(ModuleConfig config) {
        moduleConfig = config;
    }

    public ModuleConfig getModuleConfigBean() {
        return moduleConfig;
    }

    /** The user as the server's login check gave it; its uid and token replace the stored ones. */
    public void saveUserData(UserData data) {
        userData = data;
        saveUser(data.uid, data.token);
    }

    public UserData getUserData() {
        return userData;
    }
}
