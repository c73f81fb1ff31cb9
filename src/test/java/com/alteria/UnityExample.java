package com.alteria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteria.ad.xyz.SplashActivity;
import com.alteria.manager.VibratorManager;
import com.alteria.manager.XuyanzeManager;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * The start command's example, not a test: the host (Robolectric) creates the application from the
 * manifest, with the stored links pointed at the local stand-in server, and launches SplashActivity.
 * Then it plays Unity's part: it sets UnityPlayer.currentActivity and calls the bridge's static methods
 * named on the command line, in order, letting the main looper run between calls, and prints what
 * Unity receives and what the splash container shows.
 * A call is a method name with its int arguments after colons (loadBannerJ:600:150), setVibrator:MS,
 * wait:MS (time passes) or tap:TAG (the user taps the control with that tag on the top screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalServerApplication.class)
public class UnityExample {

    public static void main(String[] args) {
        System.setProperty("example.calls", String.join(" ", args));
        Result result = new JUnitCore().run(UnityExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(0);
        UnityPlayer.currentActivity = activity;
        System.out.println("splash container: " + describe(activity.findViewById(R.id.container)));
        int seen = 0;
        for (String call : System.getProperty("example.calls", "").trim().split("\\s+")) {
            if (call.isEmpty()) {
                continue;
            }
            String[] parts = call.split(":");
            Object result = null;
            if (parts[0].equals("wait")) {
                idle(Long.parseLong(parts[1]));
            } else if (parts[0].equals("tap")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                View view = root.findViewWithTag(parts[1]);
                result = view != null && view.performClick() ? "tapped" : "nothing to tap";
            } else if (parts[0].equals("setVibrator")) {
                new VibratorManager().setVibrator(activity, Long.parseLong(parts[1]));
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                result = "vibrating " + shadowOf(vibrator).getMilliseconds() + " ms";
            } else {
                result = call(parts, activity);
            }
            idle(0);
            System.out.println("> " + call + (result != null ? " -> " + result : ""));
            Dialog screen = ShadowDialog.getLatestDialog();
            if (screen != null && screen.isShowing()) {
                System.out.println("  screen shows " + describe(screen.findViewById(android.R.id.content)));
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
            for (; seen < logs.size(); seen++) {
                System.out.println("  Unity receives " + logs.get(seen).msg);
            }
        }
        System.out.println("splash container: " + describe(activity.findViewById(R.id.container)));
    }

    private static Object call(String[] parts, Activity activity) throws Exception {
        for (Method method : XuyanzeManager.class.getMethods()) {
            if (method.getName().equals(parts[0])) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0, n = 1; i < types.length; i++) {
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(parts[n++]) : activity;
                }
                return method.invoke(null, args);
            }
        }
        return "no such bridge method";
    }

    /** Runs the main looper, giving the worker threads' answers time to arrive, then lets ms pass. */
    private static void idle(long ms) throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (ms > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }
    }

    private static String describe(View view) {
        if (view instanceof TextView) {
            return view.getClass().getSimpleName() + "\"" + ((TextView) view).getText() + "\"";
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            text.append('[');
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(i > 0 ? ", " : "").append(describe(group.getChildAt(i)));
            }
            text.append(']');
        }
        return text.toString();
    }
}
