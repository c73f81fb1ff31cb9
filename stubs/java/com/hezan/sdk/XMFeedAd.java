// Stand-in for the Hezan ad SDK's XMFeedAd: a loaded feed ad whose view reports show and click.
package com.hezan.sdk;

import android.content.Context;
import android.view.View;

import com.hezan.sdk.interfaces.XMAppDownloadListener;

import java.util.List;

public interface XMFeedAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();
    }

    List<XMImage> getImageList();

    String getECPMLevel();

    boolean isDownload();

    /** The ad's view; show is reported when it is attached to a window. */
    View getFeedView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadListener(XMAppDownloadListener listener);
}
