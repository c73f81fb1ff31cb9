// Stand-in for the NOG game SDK's InitParameter: the values its builder was given.
package com.nog.nog_sdk.bean.gameuse;

import android.content.Context;

/**
 * Copies each builder setting into a final field when build() runs; settings never set stay null
 * or false.
 */
public class InitParameter {
    public final Context context;
    public final String keGameId;
    public final String channelId;
    public final String apiSecret;
    public final boolean debug;
    public final boolean log;
    public final String appTypeId;

    private InitParameter(Builder builder) {
        context = builder.context;
        keGameId = builder.keGameId;
        channelId = builder.channelId;
        apiSecret = builder.apiSecret;
        debug = builder.debug;
        log = builder.log;
        appTypeId = builder.appTypeId;
    }

    public static class Builder {
        private final Context context;
        private String keGameId;
        private String channelId;
        private String apiSecret;
        private boolean debug;
        private boolean log;
        private String appTypeId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKeGameId(String keGameId) {
            this.keGameId = keGameId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLog(boolean log) {
            this.log = log;
            return this;
        }

        public Builder setAppTypeId(String appTypeId) {
            this.appTypeId = appTypeId;
            return this;
        }

        public InitParameter build() {
            return new InitParameter(this);
        }
    }
}
