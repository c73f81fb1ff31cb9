/*
 * Sends one request per valid config all at once, without bidding or an upfront price check, and
 * collects the fills into the shared candidate set. start drops invalid configs, clears
 * timeoutReached and queues rollAds as an immediate task. rollAds builds a roll-marked
 * RequestContext for each config, posts each platform's loadAd to the handler, and then schedules
 * a timeout task unless isFirst is set. Each RollCallback counts its answer in
 * biddingState.completed; once every config has answered, or the timeout fires,
 * MaterialUtils.isDone and the finished flag decide whether the best candidate is shown or
 * finishCallback runs. Fills that arrive after the round has finished get a loss notification
 * instead of being ranked.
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
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.BatchIdGenerator;
import com.xyz.sdk.e.utils.ConfigValidator;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.MaterialUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class SplashRollLoader {
    public SplashRollLoader(TreeSet<SplashMaterial> candidates, String requestId, Activity activity, String slotId, List<ConfigPlan> configs, SceneInfo sceneInfo, long timeoutMillis, SplashView splashView, SplashInteractionListener listener, SplashManagerImpl.BiddingState biddingState, boolean isFirst, Runnable finishCallback, String taskTag) {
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
        this.isFirst = isFirst;
        this.finishCallback = finishCallback;
        this.tag = taskTag;
    }

    private long timeoutMillis;
    private IHandlerUtils handlerUtils= CM.use(IHandlerUtils.class);
    private String requestId;
    private SceneInfo sceneInfo;
    private Activity activity;
    private SplashView splashView;
    private SplashManagerImpl.BiddingState biddingState;
    private String slotId;
    TreeSet<SplashMaterial> candidates;
    private List<ConfigPlan> configs;
    private SplashInteractionListener listener;
    /**
     * Run by checkAndNotify when the timeout task finds the round done; removeCallbacks first
     * drops any queued posting of the same Runnable.
     */
    private Runnable finishCallback;
    private String tag;
    /**
     * When true, no timeout task is scheduled, onAdServed is not sent, and the round ends as soon
     * as every request has answered, without consulting MaterialUtils.isDone.
     */
    private boolean isFirst;

    private void scheduleTimeout() {
        if (!isFirst) {
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {

                    // The flag is set before the check, so MaterialUtils.isDone sees the round as
                    // timed out.
                    biddingState.timeoutReached.set(true);
                    checkAndNotify();
                }
            };

            handlerUtils.postDelayed(timeoutTask, timeoutMillis);
        }
    }

    private void checkAndNotify() {
        if (MaterialUtils.isDone(biddingState, candidates)) {

            handlerUtils.removeCallbacks(finishCallback);
            finishCallback.run();
        }
    }

    private void rollAds() {
        final int size = configs.size();
        // size counts every config, including any whose platform has no loader, and each callback
        // receives it as the total that finishIfDone waits for.
        for (int i = 0; i < size; i++) {
            final ConfigPlan config = configs.get(i);

            final SplashAdLoader loader = MediationCore.getInstance().getAdLoader(config.platform);

            if (loader != null) {
                final RequestContext requestContext = new RequestContext();
                long startMillis = System.currentTimeMillis();
                Timing timing = new Timing();
                timing.startMillis = startMillis;
                timing.deadlineMillis = timeoutMillis + startMillis;
                requestContext.batch = BatchIdGenerator.generate();
                requestContext.platform = config.platform;
                requestContext.privateParams = config.privateParams;
                requestContext.slotType = config.slotType;
                requestContext.sourceType = config.sourceType;
                requestContext.pgtype = sceneInfo.getPgtype();
                requestContext.requestTime = startMillis;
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
                requestContext.appState = CM.use(IActivityLifecycleObservable.class).isMainAppResumeFromBackground() ? "1" : "0";
                requestContext.strategy = config.strategy;
                requestContext.sameApp = config.sameApp;
                requestContext.slotId = slotId;
                requestContext.biddingprice = config.weight;

                requestContext.formulaId = config.formulaId;
                requestContext.formulaVersion = config.formulaVersion;


                requestContext.splashTitle = sceneInfo.getExtraParameter("splashtitle");
                requestContext.splashDesc = sceneInfo.getExtraParameter("splashdesc");

                // Marks these requests apart from the waterfall requests that SplashLoader builds.
                requestContext.roll = true;

                requestContext.tag = tag;

                AdReporter.reportRequest(requestContext);

                // Every roll container gets the valid flag, because start has already removed the
                // invalid configs.
                final FrameLayout frameLayout = splashView.createContainer(true);



                // config.lowPrice becomes the callback's price floor, so only fills priced above
                // it enter the candidates.
                final SplashLoadListener callback = new RollCallback(requestContext, timing, candidates, size,isFirst, biddingState, listener, config.lowPrice, frameLayout);
                handlerUtils.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        loader.loadAd(activity, requestContext, frameLayout,
                                callback);
                    }
                });
            }
        }

        // The timeout starts counting after all requests have been posted, not when start is
        // called.
        scheduleTimeout();
    }


    private static class RollCallback implements SplashLoadListener {

        private Timing timing;
        private TreeSet<SplashMaterial> candidates;
        private SplashManagerImpl.BiddingState biddingState;
        private RequestContext requestContext;
        private int total;
        private boolean isFirst;
        private SplashInteractionListener listener;
        private FrameLayout frameLayout;

        public RollCallback(RequestContext requestContext, Timing timing, TreeSet<SplashMaterial> candidates, int total, boolean isFirst, SplashManagerImpl.BiddingState biddingState, SplashInteractionListener listener, int configPrice, FrameLayout frameLayout) {
            this.requestContext = requestContext;
            this.timing = timing;
            this.candidates = candidates;
            this.total = total;
            this.isFirst = isFirst;
            this.biddingState = biddingState;
            this.listener = listener;
            this.priceFloor = configPrice;
            this.frameLayout = frameLayout;
        }

        @Override
        public void onAdError(int code, String msg) {
            requestContext.responseTime = System.currentTimeMillis();
            requestContext.status = 0;
            requestContext.errorCode = code;
            requestContext.errorMsg = msg;
            requestContext.timedOut = timing.deadlineMillis - requestContext.responseTime > 0 ? "0" : "1";
            AdReporter.reportResult(requestContext, null);
            finishIfDone();
        }

        private int priceFloor;

        @Override
        public void renderAd(ViewGroup container, SplashMaterial material) {
            if (!isFirst) {
                listener.onAdServed();
            }
            // For example, an ECPM level of "120" gives a price of 120, and "0" gives 1.
            requestContext.biddingprice = parsePrice(material.getECPMLevel());
            requestContext.responseTime = System.currentTimeMillis();
            requestContext.status = 1;
            requestContext.timedOut = timing.deadlineMillis - requestContext.responseTime > 0 ? "0" : "1";
            requestContext.ecpmLevel = material.getECPMLevel();
            ArrayList baseMaterials = new ArrayList<>(1);
            baseMaterials.add(material);
            AdReporter.reportResult(requestContext, baseMaterials);
            material.setRequestContext(requestContext);
            // A fill that arrives after the round has finished is neither ranked nor counted
            // toward completion; it gets loss notification 2 instead.
            if (biddingState.finished.get()) {
                material.sendLossNotification(2);
            } else {
                // The price must be strictly above the floor: with lowPrice 100, a price of 100 is
                // reported but not added.
                if (requestContext.biddingprice > priceFloor) {
                    MaterialUtils.update(candidates, material);
                }
                finishIfDone();
            }
        }

        @Override
        public boolean isRenderable(ViewGroup container, SplashMaterial material) {
            return listener.isSplashReady(container, material);
        }

        @Override
        public void onAdShow() {
            notifyFinish(null, null);
        }

        private void notifyFinish(SplashMaterial currentTop, ViewGroup container) {

            listener.showSplashAd(currentTop, container);
        }

        // Non-positive or unparsable ECPM levels count as 1.
        private int parsePrice(String ecpmLevel) {
            int price = CM.use(IStringUtils.class).intValue(ecpmLevel, 0);
            return price <= 0 ? 1 : price;
        }

        private void finishIfDone() {
            // completed counts fills and errors alike, and only the call that brings it to total
            // decides the outcome; for example, with 3 configs the third answer does.
            if (biddingState.completed.incrementAndGet() == total) {
                if(isFirst) {
                    if (biddingState.finished.compareAndSet(false, true)) {
                        notifyFinish(MaterialUtils.peek(candidates), frameLayout);
                    }
                }else {
                    // Once every request has answered, the round is treated as if the timeout had
                    // fired, so isDone is evaluated as it would be by the timer.
                    biddingState.timeoutReached.set(true);
                    if (MaterialUtils.isDone(biddingState, candidates)) {
                        if (biddingState.finished.compareAndSet(false, true)) {
                            notifyFinish(MaterialUtils.peek(candidates), frameLayout);
                        }
                    }
                }
            }
        }

        @Override
        public void onAdClicked() {

            listener.onAdClick();
        }

        @Override
        public void onAdSkip() {
            listener.onAdSkip();

        }

        @Override
        public void onAdCountdown(long l) {

        }


        @Override
        public void onAdDismiss() {

            listener.onAdDismiss();
        }


        @Override
        public void onAdTimeOver() {
            listener.onAdDismiss();
        }

    }


    /**
     * Does nothing when no valid config remains; otherwise timeoutReached is cleared before
     * rollAds runs on the task queue.
     */
    public void start() {
        removeInvalidConfigs(configs);

        if (configs != null && !configs.isEmpty()) {
            biddingState.timeoutReached.set(false);
            CM.use(ITaskQueue.class).enqueue(new ITask() {
                @Override
                public Priority priority() {
                    return Priority.IMMEDIATE;
                }

                @Override
                public void run() {
                    rollAds();
                }

                @Override
                public String name() {
                    return "Mediation-Roll-UnPrice";
                }
            });

        }
    }
    /**
     * Walks backwards so that removing an entry does not shift the indices still to be visited;
     * the caller's list is changed in place.
     */
    private void removeInvalidConfigs(List<ConfigPlan> configs) {
        for (int i = configs.size() - 1; i >= 0; i--) {
            ConfigPlan config = configs.get(i);
            if (!ConfigValidator.isValid(config)) {
                configs.remove(i);
            }
        }
    }
}
