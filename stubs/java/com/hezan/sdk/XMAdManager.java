// Stand-in for the Hezan ad SDK's XMAdManager: keeps the app id given at init and hands out XMNative loaders.
package com.hezan.sdk;

import android.content.Context;

public class XMAdManager {
    private static XMAdManager instance;

    final Context context;
    String appId;

    private XMAdManager(Context context) {
        this.context = context;
    }

    public static synchronized XMAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new XMAdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Loads made before this answer an error. */
    public void init(String appId) {
        this.appId = appId;
    }

    public XMNative createXMNative() {
        return new XMNative(this);
    }
}
