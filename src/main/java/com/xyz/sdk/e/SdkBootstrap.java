/*
 * Builds one instance of each core helper and registers it with CM under its interface, so later
 * code looks helpers up by interface instead of constructing them. The order only matters where
 * one component is handed another: the lifecycle observable is created before SceneStub, which
 * receives it directly. IBuildConfig is registered here from the app's package, and XYZAdSdk.init
 * registers a second one later from the app's config.
 */
package com.xyz.sdk.e;

import android.app.Application;
import android.content.Context;

import com.xyz.sdk.e.biz.config.BuildConfig;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.params.CommonParams;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.biz.params.PresetParams;
import com.xyz.sdk.e.common.ActivityLifecycleObservable;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.common.SPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.thread.ITaskQueue;
import com.xyz.sdk.e.thread.TaskQueue;
import com.xyz.sdk.e.utils.DensityUtils;
import com.xyz.sdk.e.utils.HandlerUtils;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.utils.ISceneStub;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.SceneStub;
import com.xyz.sdk.e.utils.StringUtils;
import com.xyz.sdk.e.utils.ToastUtils;

/**
 * Registers the SDK's CM components. Runs from XYZAdSdk.preInit, in Application.onCreate, so the
 * lifecycle observable sees every activity. IEncryptFunction stays unregistered: requests go out
 * plain.
 */
public class SdkBootstrap {

    public static void init(Context context) {
        // The application context is kept so no component holds an activity; the cast below relies
        // on it being the Application.
        Context app = context.getApplicationContext();
        CM.register(IStringUtils.class, new StringUtils());
        CM.register(ISPUtils.class, new SPUtils());
        CM.register(IHandlerUtils.class, new HandlerUtils());
        CM.register(IDensityUtils.class, new DensityUtils());
        CM.register(IToastUtils.class, new ToastUtils());
        CM.register(ITaskQueue.class, new TaskQueue());
        // The observable registers itself with the application in its constructor, so this one
        // instance must be shared by both registrations below.
        ActivityLifecycleObservable observable = new ActivityLifecycleObservable((Application) app);
        CM.register(IActivityLifecycleObservable.class, observable);
        CM.register(ISceneStub.class, new SceneStub(observable));
        // This BuildConfig takes debug from the app's FLAG_DEBUGGABLE and always reports
        // testServer as false.
        CM.register(IBuildConfig.class, new BuildConfig(app));
        CM.register(IPresetParams.class, new PresetParams(app));
        // commonParamMap must not run until XYZAdSdk.init has registered ICustomParams.
        CM.register(ICommonParams.class, new CommonParams(app));
    }
}
