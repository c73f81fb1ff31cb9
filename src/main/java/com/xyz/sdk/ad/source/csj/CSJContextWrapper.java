/*
 * Decides per call by reading the current thread's stack: only a "wifi" lookup whose caller frame
 * matches one fixed method name can be refused, and any exception raised during that check falls
 * back to the base context's service.
 */
package com.xyz.sdk.ad.source.csj;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 穿山甲安全模块获取 wifi 服务时，若 appForeground 为 false 则返回 null
 */
public class CSJContextWrapper extends ContextWrapper {

    public CSJContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        try {
            if ("wifi".equals(name)) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                // Index 3 is read as the calling frame; the text built here must match the
                // compared name exactly, including the trailing ().
                String trace = stackTrace[3].getClassName() + "." + stackTrace[3].getMethodName() + "()";
                if ("com.bytedance.mobsec.metasec.ml.a$i.a()".equals(trace)) {
                    if (!CSJAdManager.appForeground) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getSystemService(name);
    }
}
