package com.xyz.sdk.e;

import android.app.Application;
import android.content.Context;

import com.xyz.sdk.core.components.links.RemoteLinksProvider;
import com.xyz.sdk.e.biz.config.BuildConfig;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

/**
 * The app's entry to the ad SDK: preInit registers the components, init applies the app's
 * configuration and builds the mediation manager.
 */
public class XYZAdSdk {

    public static void preInit(Context context) {
        MediationManager.init0(context);
    }

    /**
     * The custom params and the config's build flags are registered first because
     * RemoteLinksProvider reads them when it is constructed; the links provider is registered
     * before the core starts polling.
     */
    public static void init(Application application, XYZAdConfig config) {
        CM.register(ICustomParams.class, config.getCustomParams());
        CM.register(IBuildConfig.class, new BuildConfig(config.isDebug(), config.isTestServer()));
        RemoteLinksProvider linksProvider = new RemoteLinksProvider();
        // A null links provider makes init fall back to DefaultLinksProvider.
        linksProvider.init(application, config.getLinksProvider());
        CM.register(ILinksProvider.class, linksProvider);
        MediationManager.init(application, config);
    }

    /**
     * Null until init has run.
     */
    public static IMediationManager getAdManager() {
        return MediationManager.getInstance();
    }
}
