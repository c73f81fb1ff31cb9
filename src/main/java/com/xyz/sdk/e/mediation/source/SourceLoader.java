package com.xyz.sdk.e.mediation.source;

import android.os.Handler;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.mediation.api.AdLoader;
import com.xyz.sdk.e.mediation.api.IMaterial;
import com.xyz.sdk.e.mediation.api.LoadCallback;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.impl.MediationCore;
import com.xyz.sdk.e.mediation.report.AdReporter;
import com.xyz.sdk.e.utils.BatchIdGenerator;
import com.xyz.sdk.e.utils.ConfigValidator;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.SourceKeyUtils;
import com.xyz.sdk.mediation.config.ConfigPlan;
import com.xyz.sdk.mediation.config.ISlotConfig;
import com.xyz.sdk.mediation.config.SlotConfigFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The source of one ad type for one page type. Each load takes the polled slot config, else the
 * app's default one, and asks the network loader of each plan in turn, priced plans first, until
 * one serves a material; the first material goes to the listener. Every request and its result go
 * to AdReporter.
 */
public class SourceLoader<T extends IMaterial> {

    /** A plan without a usable slot id or network; also the answer when no plan could be asked. */
    private static final LoadMaterialError CONFIG_ERROR = new LoadMaterialError(90001, ParamKeys.SLOT_CONFIG_ERROR_MESSAGE);

    private final String pgtype;
    /** The SourceCache name, e.g. "reward_video": the ad type of the network loader keys. */
    private final String adType;
    private final Handler mainHandler = CM.use(IHandlerUtils.class).mainHandler();

    public SourceLoader(String pgtype, String adType) {
        this.pgtype = pgtype;
        this.adType = adType;
    }

    /**
     * With asyncInit the networks are initialised and asked from the main thread's queue once this
     * returns, otherwise at once on the caller's (main) thread. The listener hears on the main
     * thread.
     */
    public void load(boolean asyncInit, SceneInfo sceneInfo, MediationAdListener<T> listener) {
        Request request = new Request(sceneInfo, listener);
        if (asyncInit) {
            mainHandler.post(request);
        } else {
            request.run();
        }
    }

    private List<ConfigPlan> plans() {
        ISlotConfig slotConfig = SlotConfigFactory.createSlotConfig(pgtype, adType);
        if (slotConfig == null) {
            slotConfig = MediationCore.getInstance().getDefaultSlotConfigProvider().provide(pgtype, pgtype);
        }
        List<ConfigPlan> plans = new ArrayList<>(slotConfig.getPlans());
        plans.addAll(slotConfig.getUnPricePlans());
        return plans;
    }

    /**
     * One load: walks the plans, one network request at a time.
     */
    private class Request implements Runnable {

        private final SceneInfo sceneInfo;
        private final MediationAdListener<T> listener;
        private List<ConfigPlan> plans;
        private int round;
        /** The last failure, handed to the listener when no plan is left. */
        private LoadMaterialError error = CONFIG_ERROR;

        Request(SceneInfo sceneInfo, MediationAdListener<T> listener) {
            this.sceneInfo = sceneInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            plans = plans();
            next();
        }

        /**
         * Asks the next plan that has a valid config and a registered network loader; skipped
         * plans send no request.
         */
        private void next() {
            while (round < plans.size()) {
                ConfigPlan plan = plans.get(round++);
                if (!ConfigValidator.isValid(plan)) {
                    error = CONFIG_ERROR;
                    continue;
                }
                // Initialises the plan's network on first use; it then registers its loaders.
                ClassChecker.check(Collections.singletonMap(plan.platform, plan.appId));
                AdLoader<T> loader = MediationCore.getInstance().getNativeSource(
                        SourceKeyUtils.buildKey(plan.platform, adType, plan.slotType));
                if (loader == null) {
                    continue;
                }
                RequestContext requestContext = createRequestContext(plan);
                AdReporter.reportRequest(requestContext);
                loader.loadAd(CoreShadow.getInstance().getContext(), requestContext, new PlanCallback(requestContext));
                return;
            }
            listener.onError(error);
        }

        private RequestContext createRequestContext(ConfigPlan plan) {
            RequestContext requestContext = new RequestContext();
            requestContext.batch = BatchIdGenerator.generate();
            requestContext.round = round;
            requestContext.requestTime = System.currentTimeMillis();
            requestContext.platform = plan.platform;
            requestContext.appId = plan.appId;
            requestContext.positionId = plan.positionId;
            requestContext.slotType = plan.slotType;
            requestContext.adNum = plan.numbers;
            requestContext.biddingprice = plan.weight;
            requestContext.did = plan.did;
            requestContext.pid = plan.pid;
            requestContext.pgtype = sceneInfo.getPgtype();
            requestContext.slotWidth = sceneInfo.getSlotWidth();
            requestContext.slotHeight = sceneInfo.getSlotHeight();
            requestContext.gameType = sceneInfo.getExtraParameter("gametype");
            requestContext.except = sceneInfo.getExtraParameter("except");
            return requestContext;
        }

        /**
         * Result of one plan's request; handled on the main thread, whichever thread the network
         * answers on.
         */
        private class PlanCallback implements LoadCallback<T> {

            private final RequestContext requestContext;

            PlanCallback(RequestContext requestContext) {
                this.requestContext = requestContext;
            }

            @Override
            public void onLoaded(final List<T> materials) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestContext.responseTime = System.currentTimeMillis();
                        if (materials == null || materials.isEmpty()) {
                            // Served nothing: a failed result without an error of its own.
                            requestContext.status = 0;
                            AdReporter.reportResult(requestContext, null);
                            next();
                            return;
                        }
                        T material = materials.get(0);
                        requestContext.status = 1;
                        requestContext.ecpmLevel = material.getECPMLevel();
                        for (T m : materials) {
                            m.setRequestContext(requestContext);
                        }
                        AdReporter.reportResult(requestContext, materials);
                        material.onPicked();
                        listener.onLoad(material);
                    }
                });
            }

            @Override
            public void onError(final LoadMaterialError loadError) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestContext.responseTime = System.currentTimeMillis();
                        requestContext.status = 0;
                        requestContext.errorCode = loadError.getCode();
                        requestContext.errorMsg = loadError.getMessage();
                        AdReporter.reportResult(requestContext, null);
                        error = loadError;
                        next();
                    }
                });
            }
        }
    }
}
