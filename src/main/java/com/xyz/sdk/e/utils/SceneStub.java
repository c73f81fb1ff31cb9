package com.xyz.sdk.e.utils;

import com.xyz.sdk.e.common.ActivityLifecycleObservable;

public class SceneStub implements ISceneStub {

    private final ActivityLifecycleObservable observable;

    public SceneStub(ActivityLifecycleObservable observable) {
        this.observable = observable;
    }

    /**
     * True while an activity outside the main task is started.
     */
    @Override
    public boolean anySceneActive() {
        return observable.isSceneForeground();
    }
}
