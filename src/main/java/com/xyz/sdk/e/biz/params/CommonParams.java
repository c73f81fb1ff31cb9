/*
 * Assembles the key/value map sent with requests and records the app's install time once in
 * preferences. commonParamMap reads the package version, device build fields, the stored install
 * time, the preset time zone and the app's custom params, turning nulls into strings through
 * IStringUtils. checkInstallTime writes the install_time value that commonParamMap later reads, so
 * until the first check installtime is sent empty. Location keys are added only when the app
 * allows it.
 */
package com.xyz.sdk.e.biz.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.components.biz.params.listener.InstallTimeListener;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parameters from the app's ICustomParams, the preset params, the package and the device.
 * Components are looked up on each call, because ICustomParams is registered only at SDK init.
 */
public class CommonParams implements ICommonParams {

    /**
     * Preference key of the first install time in epoch milliseconds.
     */
    public static final String KEY_INSTALL_TIME = "install_time";

    /**
     * The application context is held, so this long-lived component keeps no activity alive.
     */
    private final Context context;

    public CommonParams(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Map<String, String> commonParamMap() {
        IStringUtils su = CM.use(IStringUtils.class);
        ICustomParams custom = CM.use(ICustomParams.class);
        Map<String, String> map = new HashMap<>();
        // Null if the package lookup fails; appver and appverint are then sent as empty strings.
        PackageInfo info = packageInfo(context);
        map.put("pkgname", context.getPackageName());
        map.put("appver", info == null ? "" : su.notNull(info.versionName));
        map.put("appverint", info == null ? "" : su.string(info.versionCode));
        map.put("os", "Android");
        map.put("osversion", su.notNull(Build.VERSION.RELEASE));
        map.put("device", su.notNull(Build.MODEL));
        map.put("devicebrand", su.notNull(Build.BRAND));
        // The empty default means installtime is empty until checkInstallTime has stored a value.
        map.put("installtime", su.notNull(CM.use(ISPUtils.class).getString(context, KEY_INSTALL_TIME, "")));
        map.put("timezone", su.notNull(CM.use(IPresetParams.class).timezone()));
        // A fresh millisecond timestamp on every call, so each map carries the moment it was
        // built.
        map.put("ts", su.string(System.currentTimeMillis()));
        map.put("apptypeid", su.notNull(custom.appTypeId()));
        map.put("appqid", su.notNull(custom.appQid()));
        map.put("appsmallver", su.notNull(custom.appSmallVer()));
        map.put("appsmallverint", su.notNull(custom.appSmallVerInt()));
        map.put("aaid", su.notNull(custom.aaid()));
        map.put("oaid", su.notNull(custom.oaid()));
        map.put("muid", su.notNull(custom.muid()));
        map.put("accid", su.notNull(custom.accId()));
        map.put("softtype", su.notNull(custom.softType()));
        map.put("softname", su.notNull(custom.softName()));
        map.put("istourist", su.notNull(custom.isTourist()));
        map.put("userinfo", su.notNull(custom.userinfo()));
        // The app decides whether its own location may be sent.
        if (custom.useClientLocation()) {
            // When useClientLocation is false these three keys are absent rather than empty; a
            // float such as 116.4f is sent as "116.4".
            map.put("lng", String.valueOf(custom.lng()));
            map.put("lat", String.valueOf(custom.lat()));
            map.put("lbstime", su.string(custom.lbsTime()));
        }
        return map;
    }

    /**
     * The first check stores the package's first install time; the listener is told at once,
     * on the caller's thread.
     */
    @Override
    public void checkInstallTime(Context context, InstallTimeListener listener) {
        ISPUtils spUtils = CM.use(ISPUtils.class);
        // A null default with isEmpty treats both a missing and an empty stored value as unset; a
        // stored time is never overwritten.
        if (TextUtils.isEmpty(spUtils.getString(context, KEY_INSTALL_TIME, null))) {
            PackageInfo info = packageInfo(context);
            // If the package lookup fails, the current time is stored instead and then kept on
            // later checks.
            long installTime = info == null ? System.currentTimeMillis() : info.firstInstallTime;
            spUtils.putString(context, KEY_INSTALL_TIME, String.valueOf(installTime));
        }
        // The listener is told whether or not a value was just written.
        listener.onInstallTimeChecked();
    }

    /**
     * Returns null on NameNotFoundException instead of throwing, so each caller checks for null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
