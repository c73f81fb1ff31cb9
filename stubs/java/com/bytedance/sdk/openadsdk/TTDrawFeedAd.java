// Stand-in for the CSJ ad SDK's TTDrawFeedAd: a full-height video ad of a draw feed, shown and clicked like a feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import stubs.AdInventory;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, AdInventory.Ad ad) {
        super(context, ad);
    }
}
