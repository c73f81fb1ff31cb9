package com.xyz.sdk.e.mediation.impl;

import android.os.Looper;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IHandlerUtils;
import com.xyz.sdk.e.thread.ITaskQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    void p(String n) {
        IHandlerUtils h = CM.use(IHandlerUtils.class);
        System.out.println("DIAG " + n + " main=" + System.identityHashCode(Looper.getMainLooper()) + " thread=" + Thread.currentThread() + " alive=" + Looper.getMainLooper().getThread().isAlive()
            + " hlooper=" + System.identityHashCode(h.mainHandler().getLooper()) + " h=" + System.identityHashCode(h) + " tq=" + System.identityHashCode(CM.use(ITaskQueue.class))
            + " app=" + System.identityHashCode(RuntimeEnvironment.getApplication()) + " core=" + System.identityHashCode(MediationCore.getInstance()) + " stubsMain=" + stubsLooper());
    }
    static int stubsLooper() { try { java.lang.reflect.Field f = stubs.AdInventory.class.getDeclaredField("MAIN"); f.setAccessible(true); return System.identityHashCode(((android.os.Handler) f.get(null)).getLooper()); } catch (Exception e) { return -1; } }
    @Test public void a() { stubs.AdInventory.ads("x", 1); p("a"); }
    @Test public void b() { p("b"); }
    @Test public void c() { p("c"); }
}
