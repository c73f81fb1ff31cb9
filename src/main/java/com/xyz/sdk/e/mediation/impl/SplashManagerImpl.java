package com.xyz.sdk.e.mediation.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.api.SplashAdLoader;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.api.SplashInteractionListener;
import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.RequestContext;
import com.xyz.sdk.e.mediation.source.SceneInfo;
import com.xyz.sdk.e.mediation.source.SplashMaterial;
import com.xyz.sdk.e.mediation.view.SplashView;
import com.xyz.sdk.e.thread.ITask;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.Priority;
import com.xyz.sdk.e.utils.BatchIdGenerator;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.MaterialUtils;
import com.xyz.sdk.mediation.config.ConfigPlan;
import com.xyz.sdk.mediation.config.ISlotConfig;
import com.xyz.sdk.mediation.config.SlotConfigFactory;
import com.xyz.sdk.mediation.source.splash.PlainSplashLoader;
import com.xyz.sdk.mediation.source.splash.SplashLoader;
import com.xyz.sdk.mediation.source.splash.SplashRollLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Collections;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the splash of one slot. The unpriced plans roll at once (SplashRollLoader) while the priced
 * plans run their pass (PlainSplashLoader); both fill one candidate set, and the winner is bound
 * into the caller's container.
 */
public class SplashManagerImpl implements ISplashManager {

    /**
     * Used when the slot config gives no timeout.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 5000;

    /**
     * Best first: higher bidding price, then the earlier answer. A material without a request
     * context counts as price 0, as in SplashLoader.
     */
    private static final Comparator<SplashMaterial> BEST_FIRST = new Comparator<SplashMaterial>() {
        @Override
        public int compare(SplashMaterial a, SplashMaterial b) {
            RequestContext ca = a.getRequestContext();
            RequestContext cb = b.getRequestContext();
            int byPrice = Integer.compare(cb != null ? cb.biddingprice : 0, ca != null ? ca.biddingprice : 0);
            if (byPrice != 0) {
                return byPrice;
            }
            int byTime = Long.compare(ca != null ? ca.responseTime : 0, cb != null ? cb.responseTime : 0);
            return byTime != 0 ? byTime : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
        }
    };

    private final String slotId;

    public SplashManagerImpl(String slotId) {
        this.slotId = slotId;
    }

    /**
     * Main thread. The slot config is the polled one, else the app's default for the scene's page
     * type.
     */
    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback) {
        ISlotConfig slotConfig = SlotConfigFactory.createSlotConfig(slotId, "splash");
        if (slotConfig == null) {
            slotConfig = MediationCore.getInstance().getDefaultSlotConfigProvider().provide(sceneInfo.getPgtype(), slotId);
        }
        new SplashLoad(activity, container, sceneInfo, callback, slotConfig).start();
    }

    /**
     * Shared state of one load's passes.
     */
    public static class BiddingState {
        /** One permit: a bidding plan of the priced pass waits for it until the requests before it have failed. */
        public final Semaphore permits = new Semaphore(1);
        /** Priced requests sent and not failed yet. */
        public final AtomicInteger pending = new AtomicInteger();
        /** Priced rounds failed or skipped. */
        public final AtomicInteger settled = new AtomicInteger();
        /** Unpriced answers. */
        public final AtomicInteger completed = new AtomicInteger();
        /** Set by the path that ends the load; only that path shows an ad. */
        public final AtomicBoolean finished = new AtomicBoolean();
        /** The unpriced round's time is over, or there is no such round: priced failures may end the load. */
        public final AtomicBoolean timeoutReached = new AtomicBoolean();
        /** Loaders of the priced pass, destroyed when another one wins. */
        public final List<SplashAdLoader> loaders = new CopyOnWriteArrayList<>();
        /** One SplashLoader.STATE_* per priced round. */
        public final int[] results;

        public BiddingState(int pricedRounds) {
            results = new int[pricedRounds];
            Arrays.fill(results, SplashLoader.STATE_NONE);
        }
    }

    /**
     * One loadSplash call: runs the passes and turns their outcome into the caller's callbacks.
     */
    private class SplashLoad implements SplashInteractionListener {

        private final Activity activity;
        private final SceneInfo sceneInfo;
        private final ISplashCallback callback;
        private final ISlotConfig slotConfig;
        private final SplashView splashView;
        private final IHandlerUtils handlerUtils = CM.use(IHandlerUtils.class);
        private final TreeSet<SplashMaterial> candidates = new TreeSet<>(BEST_FIRST);
        private final List<ConfigPlan> priced = new ArrayList<>();
        private final List<ConfigPlan> unpriced = new ArrayList<>();
        private final long timeoutMillis;
        private BiddingState biddingState;
        /** Main thread only: the load has reported its outcome, and the material it shows. */
        private boolean ended;
        private SplashMaterial shown;
        /** Some network served an ad, so running out of time is no timeout. */
        private volatile boolean served;

        /**
         * Ends the load when its time is over: shows the best candidate, else reports an error when
         * every request has answered or something was served, else a timeout. The unpriced round
         * may run it earlier.
         */
        private final Runnable finishTask = new Runnable() {
            @Override
            public void run() {
                biddingState.timeoutReached.set(true);
                if (!biddingState.finished.compareAndSet(false, true)) {
                    return;
                }
                SplashMaterial top = MaterialUtils.peek(candidates);
                if (top != null) {
                    end(top, splashView.createContainer(false));
                    return;
                }
                for (SplashAdLoader loader : biddingState.loaders) {
                    loader.destroy();
                }
                boolean allAnswered = biddingState.settled.get() >= priced.size() && biddingState.completed.get() >= unpriced.size();
                ended = true;
                splashView.clear();
                if (served || allAnswered) {
                    callback.onError();
                } else {
                    callback.onTimeout();
                }
            }
        };

        SplashLoad(Activity activity, ViewGroup container, SceneInfo sceneInfo, ISplashCallback callback, ISlotConfig slotConfig) {
            this.activity = activity;
            this.sceneInfo = sceneInfo;
            this.callback = callback;
            this.slotConfig = slotConfig;
            this.splashView = new SplashView(container);
            this.timeoutMillis = slotConfig.getOverTime() > 0 ? slotConfig.getOverTime() : DEFAULT_TIMEOUT_MILLIS;
        }

        void start() {
            addRegistered(slotConfig.getPlans(), priced);
            addRegistered(slotConfig.getUnPricePlans(), unpriced);
            biddingState = new BiddingState(priced.size());
            if (priced.isEmpty() && unpriced.isEmpty()) {
                end(null, null);
                return;
            }
            String requestId = BatchIdGenerator.generate();
            handlerUtils.postDelayed(finishTask, timeoutMillis);
            if (!unpriced.isEmpty()) {
                // The first (only) round when there is no priced plan; otherwise it rolls beside the
                // priced pass and its timeout may end the load through finishTask.
                new SplashRollLoader(candidates, requestId, activity, slotId, unpriced, sceneInfo, timeoutMillis, splashView,
                        this, biddingState, priced.isEmpty(), finishTask, slotId).start();
            }
            // start() drops invalid unpriced plans from the list; with none left there is no round
            // to wait for.
            if (unpriced.isEmpty()) {
                biddingState.timeoutReached.set(true);
            }
            if (!priced.isEmpty()) {
                final SplashLoader loader = new PlainSplashLoader(candidates, requestId, activity, slotId, priced, sceneInfo,
                        timeoutMillis, splashView, this, biddingState, interval(), slotId);
                // loadAds waits for the bidding permit, so it runs off the main thread.
                CM.use(ITaskQueue.class).enqueue(new ITask() {
                    @Override
                    public Priority priority() {
                        return Priority.IMMEDIATE;
                    }

                    @Override
                    public void run() {
                        loader.loadAds();
                    }

                    @Override
                    public String name() {
                        return "Mediation-Splash-Price";
                    }
                });
            }
        }

        /**
         * Copies the plans whose network is present: each plan's network is initialised with its
         * app id first, which registers its splash table creator.
         */
        private void addRegistered(List<ConfigPlan> plans, List<ConfigPlan> to) {
            for (ConfigPlan plan : plans) {
                ClassChecker.check(Collections.singletonMap(plan.platform, plan.appId));
                if (MediationCore.getInstance().getAdLoader(plan.platform) != null) {
                    to.add(plan);
                }
            }
        }

        /**
         * Every interval-th priced plan waits for the bidding permit; the slot's interval, or every
         * plan when it gives none (SplashLoader needs a positive value).
         */
        private int interval() {
            return slotConfig.getInterval() > 0 ? slotConfig.getInterval() : 1;
        }

        /**
         * Main thread. Reports the outcome once: the material is bound into its frame, which alone
         * stays in the caller's container, or with no material the container is emptied and the
         * caller gets onError. Later calls change nothing.
         */
        private void end(SplashMaterial material, ViewGroup frame) {
            if (ended) {
                return;
            }
            ended = true;
            handlerUtils.removeCallbacks(finishTask);
            if (material == null) {
                splashView.clear();
                callback.onError();
                return;
            }
            shown = material;
            splashView.show(frame);
            material.bindView(activity, frame);
            if (!TextUtils.isEmpty(slotConfig.getCoinRange())) {
                callback.onCoinRange(slotConfig.getCoinRange());
            }
            callback.onAdPresent(material);
        }

        /**
         * The network shows the material: true when it is the one this load presents and its frame
         * is in the caller's container.
         */
        @Override
        public boolean isSplashReady(ViewGroup viewGroup, SplashMaterial splashMaterial) {
            return splashMaterial == shown && viewGroup.getParent() != null;
        }

        /**
         * The passes call this from any thread; null means no ad.
         */
        @Override
        public void showSplashAd(final SplashMaterial splashAdRes, final ViewGroup viewGroup) {
            handlerUtils.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    end(splashAdRes, viewGroup);
                }
            });
        }

        /**
         * A network served an ad.
         */
        @Override
        public void onAdServed() {
            served = true;
        }

        @Override
        public void onError() {
            callback.onError();
        }

        @Override
        public void onAdPresent(ISplashMaterial splashMaterial) {
            callback.onAdPresent(splashMaterial);
        }

        @Override
        public void onTimeout() {
            callback.onTimeout();
        }

        @Override
        public void onAdDismiss() {
            callback.onAdDismiss();
        }

        @Override
        public void onCoinRange(String coinRange) {
            callback.onCoinRange(coinRange);
        }

        @Override
        public void onAdSkip() {
            callback.onAdSkip();
        }

        @Override
        public void onAdClick() {
            callback.onAdClick();
        }
    }
}
