package com.alteria;

import android.content.SharedPreferences;

import com.xyz.sdk.e.common.SPUtils;

import java.io.IOException;
import java.util.Map;

import dralavan.nog_sdk_for.dralavan.nog_sdk_this.HttpRequest;
import stubs.StubServer;

/**
 * CustomApplication started the way a run sets it up: the SDK's stored links (SP_LINK_*) and the game
 * server address point at the local stand-in server before the app starts. The server serves the
 * polling config named by -Dpolling.config, if any.
 */
public class LocalServerApplication extends CustomApplication {
    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new StubServer(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setPollingConfig(System.getProperty("polling.config"));
        SharedPreferences.Editor editor = getSharedPreferences(SPUtils.SP_NAME, MODE_PRIVATE).edit();
        for (Map.Entry<String, String> link : server.storedLinks().entrySet()) {
            editor.putString(link.getKey(), link.getValue());
        }
        editor.commit();
        System.setProperty(HttpRequest.SERVER_PROPERTY, server.url(""));
        super.onCreate();
    }
}
