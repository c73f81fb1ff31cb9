/*
 * Lets Robolectric create the application named in the manifest, then checks what its start left
 * behind. It checks the entry context, the game SDK's init parameters, and that the ad SDK's
 * manager is the MediationManager singleton. It also checks that the links provider resolved
 * through CM gives the same polling url as a new ClientLinksProvider.
 */
package com.alteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.alteria.ad.xyz.ClientLinksProvider;
import com.nog.nog_sdk.bean.gameuse.InitParameter;
import com.nog.nog_sdk.util.NOGSDKManage;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;
import com.xyz.sdk.e.XYZAdSdk;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the host creates CustomApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpBothSdksInTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // Fails if the manifest names any application class other than CustomApplication.
        assertTrue(app instanceof CustomApplication);
        assertNotNull(XMJLibraryHelper.entryContext);

        InitParameter parameter = NOGSDKManage.getInstance().getInitParameter();
        // These values must match what CustomApplication handed to NOGSDKManage; the game id and
        // the app type id are set to the same value.
        assertEquals("YOUR_GAME_ID", parameter.keGameId);
        assertEquals("10001", parameter.channelId);
        assertEquals("YOUR_API_SECRET", parameter.apiSecret);
        // Both the debug and the log flags must be on.
        assertTrue(parameter.debug && parameter.log);
        assertEquals("YOUR_GAME_ID", parameter.appTypeId);

        assertNotNull(XYZAdSdk.getAdManager());
        // assertSame, not equals: the ad SDK must hand out the same MediationManager instance.
        assertSame(MediationManager.getInstance(), XYZAdSdk.getAdManager());
        // No stored links yet: the SDK serves the app's own links provider's urls.
        Context context = app;
        assertEquals(new ClientLinksProvider().pollingUrl(context), CM.use(ILinksProvider.class).pollingUrl(context));
    }
}
