// Stand-in support shared by the ad-SDK stand-ins (CSJ, Kuaishou, Hezan): the ad inventory a run gives
// and the plain placeholder views and screens those SDKs show. It belongs to no SDK.
package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The inventory maps a slot id to its ads: {"825018922": [{"title": "...", "desc": "...", "price": 120,
 * "download": true, "image": "http://...", "icon": "...", "video": "...", "app": "...", "package": "..."}]}.
 * It comes from {@link #load(String)}, else from the file named by the system property "ads.inventory",
 * else from stubs/inventory.json. "icon": null gives an ad without an icon.
 */
public final class AdInventory {
    public static final long COUNTDOWN_MS = 5000;
    public static final long VIDEO_MS = 15000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static JSONObject inventory;
    private static int served;

    /** One ad of the inventory. */
    public static final class Ad {
        public String id, title, desc, imageUrl, iconUrl, videoUrl, appName, packageName, downloadUrl, targetUrl;
        public int price;
        public boolean download;
    }

    /** Download progress of a download ad. */
    public interface DownloadActions {
        void onStarted();

        void onProgress(long current, long total);

        void onFinished(long total);

        void onInstalled();
    }

    private AdInventory() {
    }

    public static synchronized void load(String json) {
        try {
            inventory = new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad inventory", e);
        }
    }

    private static synchronized JSONObject inventory() {
        if (inventory == null) {
            File file = new File(System.getProperty("ads.inventory", "stubs/inventory.json"));
            try {
                load(file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "{}");
            } catch (java.io.IOException e) {
                load("{}");
            }
        }
        return inventory;
    }

    /** Up to count ads of the slot; an empty list when the slot has none. */
    public static synchronized List<Ad> ads(String slotId, int count) {
        List<Ad> ads = new ArrayList<>();
        JSONArray array = inventory().optJSONArray(String.valueOf(slotId));
        for (int i = 0; array != null && i < array.length() && ads.size() < Math.max(count, 1); i++) {
            JSONObject o = array.optJSONObject(i);
            Ad ad = new Ad();
            ad.id = slotId + "-" + (++served);
            ad.title = o.optString("title");
            ad.desc = o.optString("desc");
            ad.price = o.optInt("price");
            ad.download = o.optBoolean("download");
            ad.imageUrl = o.optString("image", "http://127.0.0.1/img/" + ad.id + ".png");
            ad.iconUrl = o.has("icon") && o.isNull("icon") ? null : o.optString("icon", "http://127.0.0.1/icon/" + ad.id + ".png");
            ad.videoUrl = o.optString("video", null);
            ad.appName = ad.download ? o.optString("app", ad.title) : null;
            ad.packageName = ad.download ? o.optString("package", "com.example.ad" + served) : null;
            ad.downloadUrl = ad.download ? "http://127.0.0.1/apk/" + ad.id + ".apk" : null;
            ad.targetUrl = ad.download ? null : "http://127.0.0.1/landing/" + ad.id;
            ads.add(ad);
        }
        return ads;
    }

    /** Answers later on the main thread, as the SDKs do. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The ad's title on a solid background. */
    public static TextView placeholder(Context context, Ad ad, int color) {
        TextView view = new TextView(context);
        view.setText(ad.title);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        return view;
    }

    /**
     * A splash: shown once it is in a window, a click on the ad, a skip control tagged "skip", and
     * a countdown that ends the splash (timedOut).
     */
    public static View splashView(Context context, Ad ad, int color, Runnable shown, Runnable clicked, Runnable skipped, Runnable timedOut) {
        final boolean[] over = {false};
        final Runnable timeOver = () -> {
            if (!over[0]) {
                over[0] = true;
                timedOut.run();
            }
        };
        FrameLayout frame = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                shown.run();
                MAIN.postDelayed(timeOver, COUNTDOWN_MS);
            }
        };
        TextView ad0 = placeholder(context, ad, color);
        ad0.setOnClickListener(v -> clicked.run());
        frame.addView(ad0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button skip = new Button(context);
        skip.setText("跳过");
        skip.setTag("skip");
        skip.setOnClickListener(v -> {
            if (!over[0]) {
                over[0] = true;
                MAIN.removeCallbacks(timeOver);
                skipped.run();
            }
        });
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /**
     * A full-screen ad on a screen the user closes with the control tagged "close". The video ends
     * (videoEnded) after VIDEO_MS; closed gets whether it had ended.
     */
    public static Dialog showScreen(Activity activity, Ad ad, int color, Runnable shown, Runnable clicked, Runnable videoEnded, Consumer<Boolean> closed) {
        final boolean[] completed = {false};
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        TextView ad0 = placeholder(activity, ad, color);
        ad0.setOnClickListener(v -> clicked.run());
        frame.addView(ad0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Runnable end = () -> {
            completed[0] = true;
            videoEnded.run();
        };
        Button close = new Button(activity);
        close.setText("关闭");
        close.setTag("close");
        close.setOnClickListener(v -> {
            MAIN.removeCallbacks(end);
            dialog.dismiss();
            closed.accept(completed[0]);
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        dialog.setCancelable(false);
        dialog.show();
        shown.run();
        MAIN.postDelayed(end, VIDEO_MS);
        return dialog;
    }

    /** After a click on a download ad: started, 50 %, 100 %, finished, installed, 100 ms apart. */
    public static void download(Ad ad, final DownloadActions actions) {
        if (!ad.download) {
            return;
        }
        final long total = 1000;
        MAIN.postDelayed(actions::onStarted, 100);
        MAIN.postDelayed(() -> actions.onProgress(total / 2, total), 200);
        MAIN.postDelayed(() -> actions.onProgress(total, total), 300);
        MAIN.postDelayed(() -> actions.onFinished(total), 400);
        MAIN.postDelayed(actions::onInstalled, 500);
    }
}
