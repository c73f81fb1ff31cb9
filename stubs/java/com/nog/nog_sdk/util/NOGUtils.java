// Stand-in for the NOG game SDK's NOGUtils: the app's version from its package info.
package com.nog.nog_sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the package info through the context kept by NOGSDKManage's init.
 */
public class NOGUtils {

    public static int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getAppVersionName() {
        return packageInfo().versionName;
    }

    private static PackageInfo packageInfo() {
        Context context = NOGSDKManage.getInstance().getInitParameter().context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
