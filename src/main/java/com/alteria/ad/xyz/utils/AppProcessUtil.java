/*
 * Reports which OS process the app code is running in. The current pid is matched against the
 * ActivityManager's list of running processes, and the main process is the one whose name equals
 * the package name.
 */
package com.alteria.ad.xyz.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class AppProcessUtil {

    /**
     * Looks up the running process whose pid matches this one; falls back to the package name.
     */
    public static String getCurrentProcessName(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null) {
                int myPid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == myPid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        // Reached when the service or the process list is unavailable or no entry matches the pid,
        // so isMainProcess then returns true.
        return context.getPackageName();
    }

    /**
     * processName==packageName
     */
    public static boolean isMainProcess(final Context context) {
        String currentProcessName = getCurrentProcessName(context);
        // A secondary process such as "pkg:remote" has a different name, so it yields false here.
        return currentProcessName != null && currentProcessName.equals(context.getPackageName());
    }
}
