/*
 * Exercises RemoteLinksProvider, which fetches a links list from the stub server, stores it in the
 * SDK's shared preferences and serves stored links ahead of the app's ClientLinksProvider. The
 * first test clears storage and the static fetched flag to act as a fresh process, routes
 * ".example" hosts through a proxy to the stub server and waits for the fetched polling link; a
 * second provider in the same process must then reuse the stored links without fetching again. The
 * second test stores bad values and removes a key to show that each such link falls back to the
 * client provider, or to DefaultLinksProvider when no client is given.
 */
package com.xyz.sdk.core.components.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alteria.LocalServerApplication;
import com.alteria.ad.xyz.ClientLinksProvider;
import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.biz.config.BuildConfig;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.common.SPUtils;
import com.xyz.sdk.e.components.CM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

/**
 * J14 remote links: RemoteLinksProvider.init(context, app's ClientLinksProvider), as the SDK start
 * calls it, with the ad-backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApplication.class)
public class RemoteLinksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the provider stores fetched links in.
     */
    private final SharedPreferences stored = context.getSharedPreferences(SPUtils.SP_NAME, Context.MODE_PRIVATE);
    /**
     * The stub server the test application runs; its port and recorded requests are read below.
     */
    private final StubServer server = LocalServerApplication.server;
    private final ClientLinksProvider client = new ClientLinksProvider();

    /**
     * A new process with nothing stored (the list is fetched once per process, and this process's
     * start has tried): in test-server mode the list's plain-http address goes, through a proxy, to
     * the stand-in.
     */
    @Test
    public void fetchedLinksAreStoredServedAndUsedBeforeTheNextFetch() throws Exception {
        stored.edit().clear().commit();
        Field fetched = RemoteLinksProvider.class.getDeclaredField("fetched");
        fetched.setAccessible(true);
        // fetched is static, so it is cleared to let this provider fetch as a new process would.
        fetched.set(null, false);
        CM.register(IBuildConfig.class, new BuildConfig(false, true));
        // The list request path contains the app type id; it is used below to count requests.
        String listPath = "/adlink-test/" + CM.use(ICustomParams.class).appTypeId() + "/url.json";
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only hosts ending in ".example" go through the HTTP proxy at the stub server's
                // port; other hosts keep the previous selector.
                return uri.getHost().endsWith(".example")
                        ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())))
                        : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            RemoteLinksProvider links = new RemoteLinksProvider();
            links.init(context, client);
            // Right after init, before the fetch lands, the polling url still comes from the
            // client provider.
            assertEquals(client.pollingUrl(context), links.pollingUrl(context));
            String polling = server.url(StubServer.POLLING_PATH);
            // Waits up to 250 rounds of 20 ms, about 5 seconds, running the main looper each round
            // so the fetched list can be applied.
            for (int i = 0; i < 250 && !polling.equals(links.pollingUrl(context)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Map<String, String> list = server.storedLinks();
            for (Map.Entry<String, String> link : list.entrySet()) {
                // Every link the server sent is stored under its own key.
                assertEquals(link.getValue(), stored.getString(link.getKey(), null));
            }
            assertEquals(polling, links.pollingUrl(context));
            assertEquals(list.get(RemoteLinksProvider.KEY_EXT_INFO_URL), links.extInfoUrl(context));
            assertEquals(list.get(RemoteLinksProvider.KEY_SDK_RETURN_REPORT_URL), links.sdkReturnReportUrl(context));
            assertEquals(list.get(RemoteLinksProvider.KEY_SDK_BIDDING_REPORT_URL), links.sdkBidReportUrl(context));
            assertEquals(client.hzRequestUrl(context), links.hzRequestUrl(context));
            // The first list request carried the string "null" as its reqcode.
            assertEquals("null", server.requests(listPath).get(0).get("reqcode"));

            RemoteLinksProvider nextLaunch = new RemoteLinksProvider();
            nextLaunch.init(context, client);
            assertEquals(polling, nextLaunch.pollingUrl(context));
            assertEquals(list.get(RemoteLinksProvider.KEY_SDK_REQUEST_REPORT_URL), nextLaunch.sdkRequestReportUrl(context));
            // The second provider served stored links; the server still saw one list request only.
            assertEquals(1, server.requests(listPath).size());
        } finally {
            // Restored even when an assert fails, so later tests connect without the proxy.
            ProxySelector.setDefault(direct);
        }
    }

    @Test
    public void storedLinksComeFirstAndBadOrMissingOnesFallBack() {
        String polling = server.url(StubServer.POLLING_PATH);
        // the app start: stored links before any fetch, the app's provider for what is not stored
        ILinksProvider started = CM.use(ILinksProvider.class);
        assertEquals(polling, started.pollingUrl(context));
        assertEquals(client.hzRequestUrl(context), started.hzRequestUrl(context));

        // An ftp url, a non-url, an empty string and a removed key are each expected to fall back
        // to the client's value.
        stored.edit().putString(RemoteLinksProvider.KEY_EXT_INFO_URL, "ftp://127.0.0.1/ext")
                .putString(RemoteLinksProvider.KEY_SDK_REQUEST_REPORT_URL, "not a url")
                .putString(RemoteLinksProvider.KEY_SDK_RETURN_REPORT_URL, "")
                .remove(RemoteLinksProvider.KEY_SDK_SHOW_REPORT_URL).commit();
        RemoteLinksProvider links = new RemoteLinksProvider();
        links.init(context, client);
        assertEquals(polling, links.pollingUrl(context));
        assertEquals(client.extInfoUrl(context), links.extInfoUrl(context));
        assertEquals(client.sdkRequestReportUrl(context), links.sdkRequestReportUrl(context));
        assertEquals(client.sdkReturnReportUrl(context), links.sdkReturnReportUrl(context));
        assertEquals(client.sdkShowReportUrl(context), links.sdkShowReportUrl(context));

        RemoteLinksProvider noProvider = new RemoteLinksProvider();
        // With a null client, links not stored come from DefaultLinksProvider while the stored
        // polling link still wins.
        noProvider.init(context, null);
        assertEquals(polling, noProvider.pollingUrl(context));
        assertEquals(new DefaultLinksProvider().extInfoUrl(context), noProvider.extInfoUrl(context));
    }
}
