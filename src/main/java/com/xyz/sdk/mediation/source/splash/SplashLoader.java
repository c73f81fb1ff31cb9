/*
 * Runs one waterfall round of splash ad requests across the configured platforms and picks the ad
 * to show. loadAds first marks the bidding configs, then walks the configs in order. For each
 * config it builds a RequestContext, compares the best candidate's price with the config weight,
 * and then either shows that candidate at once, skips the config, or posts the platform's loadAd
 * to the handler. The shared BiddingState holds the pending and settled counters, the permit
 * semaphore, the finished and timeout flags, the started loaders and the per-position results.
 * Each BiddingCallback updates that state and the candidate set as its platform answers, and the
 * finished flag stops further requests.
 */
package com.xyz.sdk.mediation.source.splash;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.SplashLoadListener;
import com.xyz.sdk.e.mediation.api.SplashInteractionListener;
import com.xyz.sdk.mediation.config.ConfigPlan;
import com.xyz.sdk.e.mediation.impl.MediationCore;
import com.xyz.sdk.e.mediation.impl.SplashManagerImpl;
import com.xyz.sdk.e.mediation.report.AdReporter;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.source.Timing;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.utils.BatchIdGenerator;
import com.xyz.sdk.e.utils.ConfigValidator;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class SplashLoader {
    public SplashLoader(TreeSet<SplashMaterial> candidates, String requestId, Activity activity, String slotId, List<ConfigPlan> configs, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView, SplashInteractionListener listener, SplashManagerImpl.BiddingState biddingState, int biddingInterval, String taskTag) {
        this.candidates = candidates;
        this.requestId = requestId;
        this.activity = activity;
        this.slotId = slotId;
        this.configs = configs;
        this.sceneInfo = sceneInfo;
        this.timeoutMillis = timeoutMillis;
        this.splashView = splashView;
        this.listener = listener;
        this.biddingState = biddingState;
        this.biddingInterval = biddingInterval;
        this.tag = taskTag;
    }

    /**
     * 广告成功返回
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_EMPTY = 0;
    /**
     * 默认（未返回）
     */
    public static final int STATE_NONE = -1;
    /**
     * setResultAt writes this value for every failed request, not only for one that ran out of
     * time.
     */
    public static final int STATE_TIMEOUT = -2;
    private long timeoutMillis;
    private IHandlerUtils handlerUtils= CM.use(IHandlerUtils.class);
    private String requestId;
    private SceneInfo sceneInfo;
    private Activity activity;
    private SplashView splashView;
    private SplashManagerImpl.BiddingState biddingState;
    private String slotId;
    /**
     * Shared with each BiddingCallback, which adds deliverable fills through MaterialUtils.update;
     * loadAds reads the top entry through MaterialUtils.peek to decide whether a later config is
     * worth requesting.
     */
    TreeSet<SplashMaterial> candidates;
    private List<ConfigPlan> configs;
    private SplashInteractionListener listener;
    private int biddingInterval;
    private String tag;



    /**
     * For each bidding config, tryAcquire can block the calling thread for up to timeoutMillis,
     * while the platform calls themselves are posted to the handler.
     */
    public void loadAds() {
        markBiddingItems(configs);
        final int size = configs.size();
        // results is indexed by config position, the same index that each callback receives as its
        // position.
        final int[] results = biddingState.results;
        for (int i = 0; i < size; i++) {
            final ConfigPlan config = configs.get(i);

            final SplashAdLoader loader = MediationCore.getInstance().getAdLoader(config.platform);

            if (loader != null) {
                if (config.bidding) {
                    try {
                        // Waits up to timeoutMillis for a permit, which onAdError releases when
                        // pending drops to zero; the return value is not checked, so after the
                        // wait the request goes ahead either way, and an interrupt is ignored.
                        biddingState.permits.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);

                    } catch (InterruptedException e) {

                    }
                }
                // The request is counted as in flight before the finished check; onAdError and the
                // skip branches below decrement the count again.
                biddingState.pending.incrementAndGet();
                if (biddingState.finished.get()) {
                    // Once a callback or an earlier iteration has finished the round, no further
                    // configs are requested.
                    return;
                }
                // Recorded so that cancelOthers and the early finish below can destroy every
                // loader other than the current one.
                biddingState.loaders.add(loader);
                final RequestContext requestContext = new RequestContext();
                long startMillis = System.currentTimeMillis();
                Timing timing = new Timing();
                timing.startMillis = startMillis;
                // For example, startMillis 1000 with timeoutMillis 3000 gives a deadline of 4000;
                // a response at 3500 reports timedOut "0", and one at 4000 or later reports "1".
                timing.deadlineMillis = timeoutMillis + startMillis;
                requestContext.batch = BatchIdGenerator.generate();
                requestContext.platform = config.platform;
                requestContext.privateParams = config.privateParams;
                requestContext.slotType = config.slotType;
                requestContext.sourceType = config.sourceType;
                requestContext.pgtype = sceneInfo.getPgtype();
                requestContext.requestTime = startMillis;
                // round is the 1-based config position, so the third config reports round 3.
                requestContext.round = i + 1;
                requestContext.requestId = requestId;
                requestContext.appId = config.appId;
                requestContext.positionId = config.positionId;
                requestContext.sizeType = config.sizeType;
                requestContext.size = config.size;
                requestContext.gameType = sceneInfo.getExtraParameter("gametype");
                requestContext.except = sceneInfo.getExtraParameter("except");
                requestContext.slotWidth = sceneInfo.getSlotWidth();
                requestContext.slotHeight = sceneInfo.getSlotHeight();
                // Reported as "1" when the host app resumed from the background, otherwise "0".
                requestContext.appState = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
                requestContext.strategy = config.strategy;
                requestContext.sameApp = config.sameApp;
                requestContext.slotId = slotId;
                // The config weight becomes this request's bidding price: loadAds compares it with
                // the top candidate, and SplashMaterial.getBiddingPrice returns it after renderAd
                // attaches this context.
                requestContext.biddingprice = config.weight;

                requestContext.formulaId = config.formulaId;
                requestContext.formulaVersion = config.formulaVersion;


                requestContext.splashTitle = sceneInfo.getExtraParameter("splashtitle");
                requestContext.splashDesc = sceneInfo.getExtraParameter("splashdesc");

                requestContext.tag = tag;

                // A container is created for every config that reaches this point, including
                // configs that are skipped below.
                final FrameLayout frameLayout = splashView.createContainer(isValidConfig(config));

                final BiddingCallback callback = createCallback(requestContext, loader, timing, candidates, frameLayout, size, i, biddingState, listener);
                SplashMaterial current = null;
                // If the top candidate's price is at least the weight, a bidding config either
                // shows the top at once or, when shouldSkipBidding is true and the timeout has not
                // been reached, is marked as a success without a request; a non-bidding config is
                // skipped. For example, top 50 with weight 40 on a bidding config ends the round
                // with the top, while top 30 with weight 40 sends a request.
                SplashMaterial top = MaterialUtils.peek(candidates);
                if (top != null) {
                    // A top candidate without a request context counts as price 0, so any positive
                    // weight leads to a request.
                    int currentTopPrice = top.getRequestContext() != null ? top.getRequestContext().biddingprice : 0;

                    if (currentTopPrice >= config.weight) {
                        if (config.bidding) {
                            if (biddingState.timeoutReached.get() || !shouldSkipBidding()) {
                                current = top;
                            } else {
                                // pending goes back down and settled goes up, so the counters stay
                                // balanced as if this request had settled successfully.
                                MaterialUtils.update(candidates, top);
                                biddingState.pending.decrementAndGet();
                                biddingState.settled.incrementAndGet();
                                results[i] = STATE_SUCCESS;
                                continue;
                            }

                        } else {
                            // Unlike the bidding skip, this branch leaves results[i] unchanged.
                            MaterialUtils.update(candidates, top);
                            biddingState.pending.decrementAndGet();
                            biddingState.settled.incrementAndGet();
                            continue;
                        }
                    } else {
                        MaterialUtils.update(candidates, top);
                    }
                }
                if (current != null) {
                    // Ends the round with the existing top candidate: every other started loader
                    // is destroyed and the listener shows the candidate in this config's
                    // container.
                    biddingState.finished.set(true);
                    for (int j = 0; j < biddingState.loaders.size(); j++) {
                        final SplashAdLoader item = biddingState.loaders.get(j);
                        if (loader != item) {
                            item.destroy();
                        }
                    }
                    	callback.notifyFinish(current, frameLayout);
                    return;

                } else {
                    // STATE_NONE marks the request as outstanding until its callback records
                    // STATE_SUCCESS or STATE_TIMEOUT.
                    results[i] = STATE_NONE;
                    AdReporter.reportRequest(requestContext);
                    // The platform's loadAd runs at the front of the handler queue; from then on
                    // the BiddingCallback drives the outcome.
                    handlerUtils.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            loader.loadAd(activity, requestContext, frameLayout,
                                    callback);
                        }
                    });
                }

            }
        }

    }

    /**
     * Subclass hook: returning true lets a bidding config be settled from a top candidate that
     * already meets its weight, without sending a request, unless timeoutReached is set.
     */
    protected boolean shouldSkipBidding() {
        return false;
    }

    /**
     * Subclass hook for supplying a BiddingCallback with other isAllowed or isBlocked rules.
     */
    protected BiddingCallback createCallback(RequestContext requestContext, SplashAdLoader loader, Timing timing, TreeSet<SplashMaterial> candidates, FrameLayout frameLayout, int size, int position, SplashManagerImpl.BiddingState biddingState, SplashInteractionListener listener) {
        return new BiddingCallback(requestContext, loader, timing, candidates, frameLayout, size, position, biddingState, listener);
    }

    // Marks every biddingInterval-th config as a bidding item.
    private void markBiddingItems(List<ConfigPlan> configs) {
        final int len = configs.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                // Index 0 is always marked; for example, biddingInterval 3 with 7 configs marks 0,
                // 3 and 6. biddingInterval must be positive, because 0 makes the modulo throw
                // ArithmeticException. Flags set earlier are never cleared.
                if (i % biddingInterval == 0) {
                    configs.get(i).bidding = true;
                }
            }
        }

    }

    /**
     * This check only sets the flag passed to createContainer; configs that fail it are still
     * requested in loadAds.
     */
    private boolean isValidConfig(final ConfigPlan configPlan) {
        return ConfigValidator.isValid(configPlan);
    }

    /**
     * Receives one platform's outcome for one config position and merges it into the shared
     * BiddingState and the candidate set, ending the round when its rules allow.
     */
    protected static class BiddingCallback implements SplashLoadListener {

        private FrameLayout frameLayout;

        private int total;
        private int index;
        protected int[] results;
        private SplashAdLoader loader;

        protected TreeSet<SplashMaterial> candidates;
        private SplashManagerImpl.BiddingState biddingState;
        private RequestContext requestContext;
        private Timing timing;
        /**
         * Stays -1 when biddingState.results is null, and then setResultAt ignores every index.
         */
        protected int resultCount = -1;
        private SplashInteractionListener listener;

        public BiddingCallback(RequestContext requestContext, SplashAdLoader loader, Timing timing, TreeSet<SplashMaterial> candidates, FrameLayout frameLayout, int total, int position, SplashManagerImpl.BiddingState biddingState, SplashInteractionListener listener) {
            this.requestContext = requestContext;
            this.loader = loader;
            this.timing = timing;
            this.candidates = candidates;
            this.frameLayout = frameLayout;
            this.total = total;
            this.index = position;
            this.biddingState = biddingState;
            int[] array = biddingState.results;
            this.results = array;
            this.listener = listener;
            if (array != null) {
                resultCount = array.length;
            }
        }

        /**
         * On a fill, reports the result, attaches the request context (and so the bidding price)
         * to the material, records success and ranks a deliverable material. With the default
         * isAllowed the first fill ends the round and shows the top candidate, which can be an
         * earlier, higher-priced material rather than this one.
         */
        @Override
        public void renderAd(final ViewGroup container, SplashMaterial material) {
            listener.onAdServed();
            requestContext.responseTime = System.currentTimeMillis();
            requestContext.status = 1;
            requestContext.timedOut = timing.deadlineMillis - requestContext.responseTime > 0 ? "0" : "1";
            requestContext.ecpmLevel = material != null ? material.getECPMLevel() : "";
            ArrayList baseMaterials = new ArrayList<>(1);
            baseMaterials.add(material);
            AdReporter.reportResult(requestContext, baseMaterials);
            material.setRequestContext(requestContext);
            setResultAt(index, true);
            // A material that is not deliverable is never ranked; if it wins the compare-and-set,
            // it is shown itself.
            if (material.isDeliverable()) {
                MaterialUtils.update(candidates, material);
            }
            if (!material.isDeliverable() || isAllowed(index)) {
                // compareAndSet lets only the first finishing callback cancel the other loaders
                // and show an ad; later fills are still reported and ranked but not shown.
                if (biddingState.finished.compareAndSet(false, true)) {
                    cancelOthers();
                    notifyFinish(material.isDeliverable() ? MaterialUtils.peek(candidates) : material, container);
                }
            }
        }

        @Override
        public void onAdClicked() {
            listener.onAdClick();
        }

        @Override
        public void onAdDismiss() {
            listener.onAdDismiss();
        }

        @Override
        public void onAdSkip() {
            listener.onAdSkip();
        }

        @Override
        public void onAdTimeOver() {
            listener.onAdDismiss();
        }

        /**
         * When the failure brings pending to zero, a permit is released, which unblocks loadAds if
         * it is waiting on a bidding config.
         */
        @Override
        public void onAdError(int code, String msg) {
            if (biddingState.pending.decrementAndGet() == 0) {
                biddingState.permits.release();
            }
            setResultAt(index, false);
            requestContext.responseTime = System.currentTimeMillis();
            requestContext.status = 0;
            requestContext.errorCode = code;
            requestContext.errorMsg = msg;
            requestContext.timedOut = timing.deadlineMillis - requestContext.responseTime > 0 ? "0" : "1";
            AdReporter.reportResult(requestContext, null);
            int curSettled = biddingState.settled.incrementAndGet();

            // A failure ends the round only when every config has settled and the timeout flag is
            // set, or when a subclass blocks this index; for example, with total 3 and
            // timeoutReached set, the third settlement shows whatever MaterialUtils.peek returns.
            if ((curSettled == total && biddingState.timeoutReached.get()) || isBlocked(index)) {
                if (biddingState.finished.compareAndSet(false, true)) {
                    cancelOthers();
                    notifyFinish(MaterialUtils.peek(candidates), frameLayout);
                }
            }
        }

        @Override
        public boolean isRenderable(ViewGroup container, SplashMaterial material) {
            return listener.isSplashReady(container, material);
        }

        /**
         * Signals the listener through showSplashAd with both arguments null.
         */
        @Override
        public void onAdShow() {
            notifyFinish(null, null);
        }

        @Override
        public void onAdCountdown(long countdown) {

        }

        /**
         * Writes under the array's lock because every callback of the round writes into the same
         * shared array.
         */
        private void setResultAt(int index, boolean success) {
            if (index < resultCount) {
                synchronized (results) {
                    results[index] = success ? SplashLoader.STATE_SUCCESS : SplashLoader.STATE_TIMEOUT;
                }
            }
        }


        protected boolean isBlocked(int index) {
            return false;
        }

        protected boolean isAllowed(int index) {
            return true;
        }


        /**
         * Destroys every loader started in the round except the loader behind this callback.
         */
        private void cancelOthers() {
            for (int j = 0; j < biddingState.loaders.size(); j++) {
                final SplashAdLoader item = biddingState.loaders.get(j);
                if (loader != item) {
                    item.destroy();
                }
            }
        }

        private void notifyFinish(SplashMaterial material, ViewGroup container) {
            listener.showSplashAd(material, container);
        }






    }
}
