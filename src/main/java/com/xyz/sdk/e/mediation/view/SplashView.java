package com.xyz.sdk.e.mediation.view;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash area of one load inside the caller's container. Every request gets its own frame;
 * when the load ends only the frame showing the winner stays, or none.
 */
public class SplashView {

    private final ViewGroup root;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FrameLayout> frames = new ArrayList<>();
    private boolean closed;

    public SplashView(ViewGroup root) {
        this.root = root;
    }

    /**
     * A new frame for one request; may be called off the main thread. A frame of a valid plan
     * (attach true) joins the caller's container at once, empty until an ad is bound into it; any
     * other frame joins only if it comes to show the winner.
     */
    public FrameLayout createContainer(boolean attach) {
        final FrameLayout frame = new FrameLayout(root.getContext());
        synchronized (frames) {
            frames.add(frame);
        }
        if (attach) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        root.addView(frame, match());
                    }
                }
            });
        }
        return frame;
    }

    /**
     * Main thread. Keeps only the given frame in the caller's container.
     */
    public void show(ViewGroup frame) {
        clear();
        if (frame.getParent() == null) {
            root.addView(frame, match());
        }
    }

    /**
     * Main thread. Takes every frame of this load out of the caller's container.
     */
    public void clear() {
        closed = true;
        synchronized (frames) {
            for (FrameLayout frame : frames) {
                root.removeView(frame);
            }
        }
    }

    private static ViewGroup.LayoutParams match() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
