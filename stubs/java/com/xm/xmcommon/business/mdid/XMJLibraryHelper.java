// Stand-in for the xm common library's XMJLibraryHelper: records the context its entry ran with.
package com.xm.xmcommon.business.mdid;

import android.content.Context;

public class XMJLibraryHelper {
    /** The context initEntry ran with; null until it ran. */
    public static Context entryContext;

    public static void initEntry(Context context) {
        entryContext = context;
    }
}
