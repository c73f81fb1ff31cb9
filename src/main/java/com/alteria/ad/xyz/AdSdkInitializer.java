/*
 * Builds the ad SDK configuration from the client's custom parameters, default slot table and link
 * table, plus the debug and test-server flags, then hands it to XYZAdSdk.init; CustomApplication
 * calls it only in the main process, after XYZAdSdk.preInit.
 */
package com.alteria.ad.xyz;

import android.app.Application;

import com.xyz.sdk.e.XYZAdConfig;
import com.xyz.sdk.e.XYZAdSdk;

public class AdSdkInitializer {
    public static void init(Application application) {
        //广告系统配置信息
        ClientCustomParams customParams = new ClientCustomParams();
        ClientDefaultConfigProvider defaultConfigProvider = new ClientDefaultConfigProvider();
        XYZAdConfig config = new XYZAdConfig.Builder()
                .setDefaultConfigProvider(defaultConfigProvider)
                .setCustomParams(customParams)
                .setLinksProvider(new ClientLinksProvider())
                .setTestServer(ClientConstants.TEST_SERVER)
                .setDebug(ClientConstants.DEBUG)
                .build();
        XYZAdSdk.init(application, config);
    }
}
