package com.xyz.sdk.e.utils;

/**
 * Scenes are the app's screens outside its main task (see IActivityLifecycleObservable).
 */
public interface ISceneStub {

    boolean anySceneActive();
}
