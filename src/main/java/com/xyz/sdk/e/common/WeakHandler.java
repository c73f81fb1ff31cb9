package com.xyz.sdk.e.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback weakly, so pending messages do not keep the
 * callback's owner alive; messages for a collected callback are dropped.
 */
public class WeakHandler {

    public interface Callback {
        void handleMsg(Message msg);
    }

    private final Handler handler;

    public WeakHandler(Callback callback) {
        final WeakReference<Callback> ref = new WeakReference<>(callback);
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Callback target = ref.get();
                if (target != null) {
                    target.handleMsg(msg);
                }
                return true;
            }
        });
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * Drops every pending message with this what. This handler posts no runnables, so there are
     * no callbacks beside the messages.
     */
    public void removeCallbacksAndMessages(int what) {
        handler.removeMessages(what);
    }
}
