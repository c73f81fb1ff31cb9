package com.alteria;

import android.app.Application;
import android.content.Context;

import com.alteria.ad.xyz.AdSdkInitializer;
import com.alteria.ad.xyz.utils.AppProcessUtil;
import com.nog.nog_sdk.NumberOneGameSDK;
import com.nog.nog_sdk.bean.gameuse.InitParameter;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;
import com.xyz.sdk.e.XYZAdSdk;

/**
 * Initialises the game SDK in every process and the ad SDK only in the main process.
 */
public class CustomApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        InitParameter parameter =
                new InitParameter.Builder(this)
                        // zh-cn：设置游戏 ID
                        // en：Sets the game ID
                        .setKeGameId("YOUR_GAME_ID")
                        // zh-cn：设置渠道 ID
                        // en：Sets the channel ID
                        .setChannelId("10001")
                        .setApiSecret("YOUR_API_SECRET")
                        //zh-cn:设置debug模式
                        //en: Set the debug mode
                        .setDebug(true)
                        //zh-cn：设置是否打印日志
                        //en: set to print the logs
                        .setLog(true)
                        //zh-cn：设置接入页游 ID
                        //en: Sets the app type ID
                        .setAppTypeId("YOUR_GAME_ID")
                        .build();

        // The built parameters are passed in before initCoreSDK runs.
        NumberOneGameSDK.defaultSDK().initSDK(this, parameter);
        NumberOneGameSDK.defaultSDK().initCoreSDK();

        // 初始化聚合广告SDK
        if (AppProcessUtil.isMainProcess(this)) {
            // preInit runs before AdSdkInitializer.init configures the same ad SDK.
            XYZAdSdk.preInit(this);
            AdSdkInitializer.init(this);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so before either SDK above is set up.
        XMJLibraryHelper.initEntry(base);
    }

}
