/*
 * Adapts one Kuaishou native ad to the mediation feed material. It maps SDK material types to
 * mediation ones and derives title and description from the app name and ad text. It binds the SDK
 * video view for video ads and registers the container for clicks and shows. For ads the SDK marks
 * as downloads, registering a DownloadListener also attaches one SDK download listener. That
 * listener updates this material's status and downloading flag, and a click while the flag is set
 * shows a toast.
 */
package com.xyz.sdk.ads.source.kuaishou;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.IMaterialFeatures;
import com.xyz.sdk.e.IMediaViewHolder;
import com.xyz.sdk.e.XYZMediaView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.source.Image;
import com.xyz.sdk.e.utils.IStringUtils;
import com.xyz.sdk.e.utils.IToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdMaterial extends com.xyz.sdk.e.mediation.source.BaseFeedMaterial {

    private KsNativeAd nativeAd;
    private View videoView;

    /**
     * Public because the download listener from DownloadListenerFactory writes it; true from the
     * first progress update until finish or failure.
     */
    public boolean downloading = false;
    /**
     * Created at most once, the first time a DownloadListener is registered on a download ad.
     */
    private KsAppDownloadListener downloadListener;
    private IToastUtils toastUtils = CM.use(IToastUtils.class);

    public NativeAdMaterial(KsNativeAd nativeAd) {
        super(KsAdReader.parse(nativeAd));
        this.nativeAd = nativeAd;
    }

    @Override
    public String getECPMLevel() {
        return ""+nativeAd.getECPM();
    }

    @Override
    public int getMaterialType() {
        // Maps SDK types to mediation types: 2 gives 3, 3 gives 4, and 1 gives 5. Type 0 or any
        // other value gives -1, which the loader drops.
        int adMaterialType = nativeAd.getMaterialType();
        int unknownType = -1;
        if (adMaterialType == 0) {
            return unknownType;
        } else if (adMaterialType == 2) {
            return 3;
        } else if (adMaterialType == 3) {
            return 4;
        } else if (adMaterialType == 1) {
            return 5;
        }
        return unknownType;
    }

    @Override
    public boolean isDownload() {
        // Only SDK interaction type 1 counts as a download; every other type makes download
        // registration a no-op.
        return nativeAd.getInteractionType() == 1;
    }

    @Override
    public String getTitle() {
        String desc = nativeAd.getAdDescription();
        String name = nativeAd.getAppName();
        // The app name is preferred, with the ad text used when the name is empty. That value and
        // the ad text then go to longerString, while getDesc sends the same pair to shorterString.
        String title = TextUtils.isEmpty(name) ? desc : name;
        return CM.use(IStringUtils.class).longerString(title, desc);
    }

    @Override
    public String getDesc() {
        String desc = nativeAd.getAdDescription();
        String name = nativeAd.getAppName();
        String title = TextUtils.isEmpty(name) ? desc : name;
        return CM.use(IStringUtils.class).shorterString(title,desc);
    }

    @Override
    public String getSource() {
        String source = nativeAd.getAdSource();
        // An empty or null SDK source falls back to a fixed label.
        return TextUtils.isEmpty(source) ? "快手" : source;
    }

    @Override
    public String getPlatform() {
        return "kuaishousdk";
    }

    @Override
    public List<Image> getImageList() {
        List<KsImage> list = nativeAd.getImageList();
        // Returns an empty list, never null, when the SDK has no images; each SDK image becomes an
        // Image with its URL, width and height.
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        List<Image> result = new ArrayList<>(list.size());
        for (KsImage image : list) {
            result.add(new Image(image.getImageUrl(), image.getWidth(), image.getHeight()));
        }
        return result;
    }

    private void ensureDownloadListener() {
        if (downloadListener == null) {
            // The factory casts its material back to NativeAdMaterial, so passing this keeps that
            // cast valid.
            KsAppDownloadListener listener = DownloadListenerFactory.createDownloadListener(this);
            nativeAd.setDownloadListener(listener);
            downloadListener = listener;
        }
    }

    @Override
    public void bindMediaView(XYZMediaView container, IMediaViewHolder holder, IMaterialFeatures features) {
        // Uses the raw SDK type, where 1 is video, the type getMaterialType reports as 5.
        int type = nativeAd.getMaterialType();
        // Only video ads provide a media view.
        if (type == 1) {
            final Context context = container.getContext();
            if (videoView == null) {
                videoView = nativeAd.getVideoView(context, null);
            }

            if (videoView == null) {
                return;
            }

            // The cached view is detached from any earlier parent first, since an Android view
            // cannot be added while it still has one.
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeView(videoView);
            }

            container.removeAllViews();
            // Height wraps the video's content here, unlike the full-height draw view.
            container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public View bindView(View container, List<View> clickableViews, List<View> creativeClickViews, View adLogoView, final IMaterialInteractionListener interactionListener) {
        setInteractionListener(new FeedInteractionListener(this, interactionListener));

        KsNativeAd.AdInteractionListener adInteractionListener = new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdClick();
                }

                if (downloading) {
                    Context context = CoreShadow.getInstance().getContext();
                    toastUtils.showToast(context, "应用正在下载中...", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // Exposure is counted only when the SDK reports the ad shown, not at bind time.
                increaseExposedCount();
                AdInteractionListener listener = getInteractionListener();
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        };
        // The container must be a ViewGroup or this cast throws; only clickableViews go to the
        // SDK, while the creative and logo views are unused.
        nativeAd.registerViewForInteraction((ViewGroup) container, clickableViews, adInteractionListener);
        return container;
    }

    @Override
    public void onBiddingWin(int price) {
        nativeAd.setBidEcpm(price);
        recordBiddingWin(price);
    }

    @Override
    public void loadLabel(ImageView labelView, int labelType) {
        if (labelView != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public void registerDownloadListener(DownloadListener l) {
        if (isDownload()) {
            super.registerDownloadListener(l);
            ensureDownloadListener();
        }
    }

}
