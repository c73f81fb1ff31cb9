package com.xyz.sdk.e.biz.params;

import android.content.Context;

import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.TimeZone;

/**
 * Location and install-source values as last stored in preferences under the ParamKeys names
 * (empty until stored), and the device's time zone.
 */
public class PresetParams implements IPresetParams {

    public static final String KEY_SRC_TIME = "srctime";

    private final Context context;

    public PresetParams(Context context) {
        this.context = context.getApplicationContext();
    }

    private String stored(String key) {
        return CM.use(ISPUtils.class).getString(context, key, "");
    }

    @Override
    public String province() {
        return stored(ParamKeys.KEY_PROVINCE);
    }

    @Override
    public String city() {
        return stored(ParamKeys.KEY_CITY);
    }

    @Override
    public String position() {
        return stored(ParamKeys.KEY_POSITION);
    }

    @Override
    public String srcplat() {
        return stored(ParamKeys.KEY_SRC_PLAT);
    }

    @Override
    public String srcqid() {
        return stored(ParamKeys.KEY_SRC_QID);
    }

    /**
     * Epoch milliseconds at which the install source was stored, 0 when none.
     */
    @Override
    public long srcTime() {
        return CM.use(IStringUtils.class).longValue(stored(KEY_SRC_TIME), 0L);
    }

    /**
     * The device's time zone id, for example "Asia/Shanghai".
     */
    @Override
    public String timezone() {
        return TimeZone.getDefault().getID();
    }
}
