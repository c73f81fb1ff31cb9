package com.xyz.sdk.ad.source.csj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.bytedance.mobsec.metasec.ml.a;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xyz.sdk.e.checker.ClassChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** J19: the CSJ SDK gets CSJContextWrapper, which withholds wifi from its security module in the background. */
@RunWith(RobolectricTestRunner.class)
public class CSJContextWrapperTest {

    @Test
    public void wifiIsWithheldFromTheSecurityModuleOnlyInTheBackground() throws Exception {
        // The network is set up as a load of a toutiaosdk plan sets it up.
        ClassChecker.check(Map.of("toutiaosdk", "csj-app"));
        Field field = TTAdSdk.class.getDeclaredField("context");
        field.setAccessible(true);
        Context sdkContext = (Context) field.get(null);
        assertTrue(sdkContext instanceof CSJContextWrapper);

        boolean foreground = CSJAdManager.appForeground;
        try {
            CSJAdManager.appForeground = false;
            assertNull(a.i.a(sdkContext));
            // Other callers still get the service.
            assertNotNull(sdkContext.getSystemService(Context.WIFI_SERVICE));

            CSJAdManager.appForeground = true;
            assertTrue(a.i.a(sdkContext) instanceof WifiManager);
        } finally {
            CSJAdManager.appForeground = foreground;
        }
    }
}
