// Stand-in for the CSJ ad SDK's security module: reads the wifi service from the context it is given.
package com.bytedance.mobsec.metasec.ml;

import android.content.Context;

public class a {

    public static class i {

        /** The wifi service, or null where the context withholds it. */
        public static Object a(Context context) {
            return service(context, Context.WIFI_SERVICE);
        }
    }

    // Read through one helper frame, so a$i.a() sits at the stack depth the app's wrapper checks.
    private static Object service(Context context, String name) {
        return context.getSystemService(name);
    }
}
