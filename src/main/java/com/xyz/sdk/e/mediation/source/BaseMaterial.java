package com.xyz.sdk.e.mediation.source;

import com.xyz.sdk.e.common.HashWeakReference;
import com.xyz.sdk.e.mediation.api.AdData;
import com.xyz.sdk.e.mediation.api.AdInteractionListener;
import com.xyz.sdk.e.mediation.api.DownloadListener;
import com.xyz.sdk.e.mediation.api.DownloadStatus;
import com.xyz.sdk.e.mediation.api.IMaterial;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Base of every material: the ad's data and request context, the interaction listener the
 * network's callbacks report to, exposure and click counts, the bid, and the download state with
 * its weakly held listeners. The report getters read the AdData given at construction.
 */
public abstract class BaseMaterial implements IMaterial, DownloadableMaterial {

    private final AdData adData;
    private RequestContext requestContext;
    private AdInteractionListener interactionListener;
    private int exposedCount;
    private int clickCount;
    private Map<String, String> clickInfo;
    private DownloadStatus downloadStatus;
    private final HashSet<HashWeakReference<DownloadListener>> downloadListeners = new HashSet<>();

    /**
     * For materials that answer the report getters themselves.
     */
    protected BaseMaterial() {
        this(null);
    }

    protected BaseMaterial(AdData adData) {
        this.adData = adData;
    }

    @Override
    public RequestContext getRequestContext() {
        return requestContext;
    }

    @Override
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    protected AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    protected void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    protected void increaseExposedCount() {
        exposedCount++;
    }

    @Override
    public void increaseClickCount() {
        clickCount++;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    /**
     * Where the user clicked and when, as report parameters.
     */
    protected void setClickInfo(Map<String, String> clickInfo) {
        this.clickInfo = clickInfo;
    }

    /**
     * The click info of the last click, or null before one.
     */
    @Override
    public Map<String, String> getExtraParameters() {
        return clickInfo;
    }

    /**
     * The network took this material's bid at the given price; subclasses tell the SDK first.
     */
    public void onBiddingWin(int price) {
        recordBiddingWin(price);
    }

    /**
     * Records the winning price on the request context, so the reports carry it.
     */
    protected void recordBiddingWin(int price) {
        requestContext.biddingprice = price;
    }

    /**
     * Tells the network that this material lost a bid. Networks that take loss notices override
     * this; the base has nobody to tell.
     */
    public void sendLossNotification(int reason) {
    }

    /**
     * Tells the network that this material will not be shown. Networks that track it override
     * this.
     */
    public void notifyAbandon(int cause) {
    }

    /**
     * Networks that track which of their ads was handed on override this.
     */
    @Override
    public void onPicked() {
    }

    @Override
    public void registerDownloadListener(DownloadListener listener) {
        downloadListeners.add(new HashWeakReference<>(listener));
    }

    @Override
    public HashSet<HashWeakReference<DownloadListener>> getDownloadListeners() {
        return downloadListeners;
    }

    @Override
    public void setDownloadStatus(DownloadStatus status) {
        this.downloadStatus = status;
    }

    @Override
    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Only networks that report video playback have this; the base has none.
     */
    @Override
    public LoadRecord getVideoReportInfo() {
        return null;
    }

    /**
     * Materials go straight from the load to the caller; none is kept in a queue.
     */
    @Override
    public boolean isFromQueue() {
        return false;
    }

    /**
     * Only reward videos play to an end.
     */
    @Override
    public boolean isVideoCompleted() {
        return false;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public int getImageMode() {
        return adData.getImageMode();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    /**
     * The images of the JSON url list, else the single image url; null without either or when the
     * list does not parse.
     */
    @Override
    public List<Image> getImageList() {
        String imageUrls = adData.getImageUrls();
        if (imageUrls == null) {
            return adData.getImageUrl() == null ? null : Collections.singletonList(new Image(adData.getImageUrl()));
        }
        try {
            JSONArray array = new JSONArray(imageUrls);
            List<Image> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(new Image(array.optString(i)));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getPackageName() {
        return adData.getPackageName();
    }

    @Override
    public String getAppName() {
        return adData.getAppName();
    }

    @Override
    public String getDownloadUrl() {
        return adData.getDownloadUrl();
    }

    @Override
    public String getUrl() {
        return adData.getTargetUrl();
    }

    @Override
    public String getEndCardUrl() {
        return adData.getEndCardUrl();
    }

    @Override
    public String getAdvId() {
        return adData.getAdId();
    }

    @Override
    public String getVideoUrl() {
        return adData.getVideoUrl();
    }
}
