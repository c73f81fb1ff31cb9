/*
 * Carries the app's choices from a Builder into final fields, so a built config never changes.
 * Each setter stores one value and returns the builder for chaining; unset providers stay null and
 * unset flags stay false. XYZAdSdk.init reads the custom params, both flags and the links
 * provider, while the mediation core sees only the slot config provider through SdkConfig.
 */
package com.xyz.sdk.e;

import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.mediation.api.IDefaultSlotConfigProvider;

/**
 * The app's ad SDK configuration, built once with Builder and passed to XYZAdSdk.init.
 */
public class XYZAdConfig implements SdkConfig {

    private final IDefaultSlotConfigProvider defaultConfigProvider;
    private final ICustomParams customParams;
    private final ILinksProvider linksProvider;
    private final boolean testServer;
    private final boolean debug;

    /**
     * Values are copied, so changing the builder after build does not affect this config.
     */
    private XYZAdConfig(Builder builder) {
        defaultConfigProvider = builder.defaultConfigProvider;
        customParams = builder.customParams;
        linksProvider = builder.linksProvider;
        testServer = builder.testServer;
        debug = builder.debug;
    }

    @Override
    public IDefaultSlotConfigProvider getDefaultSlotConfigProvider() {
        return defaultConfigProvider;
    }

    /**
     * Null unless setCustomParams was called; XYZAdSdk.init registers whatever this returns.
     */
    public ICustomParams getCustomParams() {
        return customParams;
    }

    /**
     * The fallback for the remotely fetched links; null means DefaultLinksProvider.
     */
    public ILinksProvider getLinksProvider() {
        return linksProvider;
    }

    /**
     * Passed with isDebug into the BuildConfig that XYZAdSdk.init registers.
     */
    public boolean isTestServer() {
        return testServer;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private IDefaultSlotConfigProvider defaultConfigProvider;
        private ICustomParams customParams;
        private ILinksProvider linksProvider;
        private boolean testServer;
        private boolean debug;

        public Builder setDefaultConfigProvider(IDefaultSlotConfigProvider provider) {
            defaultConfigProvider = provider;
            return this;
        }

        public Builder setCustomParams(ICustomParams params) {
            customParams = params;
            return this;
        }

        public Builder setLinksProvider(ILinksProvider provider) {
            linksProvider = provider;
            return this;
        }

        public Builder setTestServer(boolean testServer) {
            this.testServer = testServer;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Each call yields a separate config holding the builder's current values.
         */
        public XYZAdConfig build() {
            return new XYZAdConfig(this);
        }
    }
}
