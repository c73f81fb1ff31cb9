package com.xyz.sdk.e.common;

/**
 * The app's foreground state as seen from its activities. The main app is the task the app was
 * launched in; activities in other tasks are scenes (see ISceneStub).
 */
public interface IActivityLifecycleObservable {

    void addActivityLifecycleCallback(ActivityLifecycleCallback callback);

    void addAppStateCallback(AppStateCallback callback);

    /**
     * True while any of the app's activities is started.
     */
    boolean isAppForeground();

    /**
     * True while an activity of the app's main task is started.
     */
    boolean isMainAppForeground();

    /**
     * True when the main app is in the foreground again after the app has been in the background
     * (a warm start), false on the first foreground spell.
     */
    boolean isMainAppResumeFromBackground();
}
