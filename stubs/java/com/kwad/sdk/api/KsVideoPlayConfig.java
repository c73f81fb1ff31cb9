// Stand-in for the Kuaishou SDK's KsVideoPlayConfig: play options of a video ad (none are set here).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
