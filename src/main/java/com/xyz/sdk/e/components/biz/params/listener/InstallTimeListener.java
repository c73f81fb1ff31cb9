package com.xyz.sdk.e.components.biz.params.listener;

/**
 * Told once ICommonParams.checkInstallTime has settled the app's install time.
 */
public interface InstallTimeListener {

    void onInstallTimeChecked();
}
