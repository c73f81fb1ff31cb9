/*
 * Turns one rendered banner ad into a material that the host can place over an activity and remove
 * again. show wraps the caller's listener and rebinds the ad's express callbacks to it. It then
 * builds a FrameLayout holding the ad view and an optional close button, and adds that layout to
 * the activity's content view; dismiss detaches the layout. bannerView is the state the two share:
 * each show replaces it, and dismiss acts on the latest one.
 */
package com.xyz.sdk.ad.source.csj;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.BaseFeedMaterial;
import com.xyz.sdk.e.mediation.source.BaseMaterial;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;

/**
 * Banner material for one rendered TTNativeExpressAd: show places the banner view over the
 * activity's content, dismiss takes it away.
 */
public class BannerAdSource extends BaseMaterial implements IBannerMaterial {

    private final TTNativeExpressAd expressAd;
    private final View adView;
    /**
     * Null until the first show; dismiss uses it to find the layout now on screen.
     */
    private FrameLayout bannerView;
    private TTAppDownloadListener downloadListener;

    public BannerAdSource(TTNativeExpressAd expressAd, View adView) {
        // Metadata is read by reflection from expressAd.mBannerExpressView.mMeta.
        super(ExpressAdReader.readExpressAd(expressAd));
        this.expressAd = expressAd;
        this.adView = adView;
    }

    /**
     * Like a popup window's offsets, x and y are distances from the edges the gravity names, e.g.
     * Gravity.BOTTOM with y = 20 puts the banner 20 px above the bottom. A closeable banner has a
     * close control that dismisses it.
     */
    @Override
    public void show(Activity activity, int gravity, int x, int y, boolean closeable, IMaterialInteractionListener listener) {
        // Runs before bannerView is replaced. Otherwise a second show would leave the earlier
        // layout attached, with no reference left to remove it.
        dismiss();
        setInteractionListener(new BaseFeedMaterial.FeedInteractionListener(this, listener));
        // Replaces the listener the loader set for rendering. Rendering already succeeded before
        // this material was built, so the render callbacks have nothing left to do.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                getInteractionListener().onAdClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                increaseExposedCount();
                getInteractionListener().onAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        bannerView = new FrameLayout(activity);
        // After dismiss, the ad view is still a child of the previous layout. Without detaching
        // it, a second show would fail to add it, because a view can have only one parent.
        bannerView.addView(FeedAdSource.detached(adView));
        if (closeable) {
            Button close = new Button(activity);
            close.setText("\u00d7");
            close.setTag("close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the banner before the close is reported, so the listener sees it
                    // already off screen.
                    dismiss();
                    getInteractionListener().onAdClose();
                }
            });
            bannerView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // x sets both side margins and y sets both top and bottom. With the full-width layout, x =
        // 16 narrows the banner by 32 px.
        params.setMargins(x, y, x, y);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView, params);
    }

    @Override
    public void dismiss() {
        // Both checks make dismiss a no-op before the first show and after the banner has already
        // been removed.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }

    @Override
    public String getECPMLevel() {
        return CSJAdLoader.price(expressAd.getMediaExtraInfo());
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public boolean isDownload() {
        return expressAd.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        // Only download ads take listeners; the SDK listener is bound once.
        if (isDownload()) {
            super.registerDownloadListener(l);
            if (downloadListener == null) {
                downloadListener = DownloadListenerFactory.createDownloadListener(this);
                expressAd.setDownloadListener(downloadListener);
            }
        }
    }
}
