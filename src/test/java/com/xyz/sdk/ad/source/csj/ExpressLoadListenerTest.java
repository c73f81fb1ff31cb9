/*
 * Checks that ExpressLoadListener, given an empty list of CSJ express ads, still answers its
 * LoadCallback once, through onLoaded with a null list rather than through onError. Both callbacks
 * record into one list, so a single null entry shows which path ran and that it ran exactly once.
 */
package com.xyz.sdk.ad.source.csj;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RequestContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J10 feed template ads: a CSJ answer with no ads still ends the request. */
@RunWith(RobolectricTestRunner.class)
public class ExpressLoadListenerTest {

    @Test
    public void anAnswerWithNoAdsIsALoadThatServedNothing() {
        final List<Object> answers = new ArrayList<>();
        new ExpressLoadListener(new ExpressAdLoader(), new LoadCallback<ExpressAdSource>() {
            @Override
            public void onLoaded(List<ExpressAdSource> materials) {
                answers.add(materials);
            }

            @Override
            public void onError(LoadMaterialError error) {
                answers.add(error);
            }
        }, new RequestContext()).onNativeExpressAdLoad(Collections.<TTNativeExpressAd>emptyList());
        // An error, an empty list or a second answer would each give a different list.
        assertEquals(Collections.singletonList(null), answers);
    }
}
