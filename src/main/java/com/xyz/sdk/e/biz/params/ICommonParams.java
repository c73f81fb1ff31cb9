package com.xyz.sdk.e.biz.params;

import android.content.Context;

import com.xyz.sdk.e.components.biz.params.listener.InstallTimeListener;

import java.util.Map;

/**
 * The parameters every SDK request carries.
 */
public interface ICommonParams {

    /**
     * A new mutable map on each call, so callers may add their own fields.
     */
    Map<String, String> commonParamMap();

    /**
     * Makes sure the app's install time is known, then tells the listener.
     */
    void checkInstallTime(Context context, InstallTimeListener listener);
}
