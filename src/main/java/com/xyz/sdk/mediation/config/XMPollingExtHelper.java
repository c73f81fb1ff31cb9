package com.xyz.sdk.mediation.config;

import android.content.Context;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.ParamKeys;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches the "ext" value that each config poll sends back, from the links provider's ext-info
 * url (answer {"ext": "..."}). The last value is kept in preferences.
 */
public class XMPollingExtHelper {

    /**
     * Called on the main thread once the request has ended, whether or not it brought a new value.
     */
    public interface ExtInfoCallback {
        void onExtInfoReady();
    }

    private static final XMPollingExtHelper INSTANCE = new XMPollingExtHelper();

    private volatile String ext;

    private XMPollingExtHelper() {
    }

    public static XMPollingExtHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The last fetched value, "" before any.
     */
    public String getExt() {
        if (ext == null) {
            ext = CM.use(ISPUtils.class).getString(CoreShadow.getInstance().getContext(), ParamKeys.KEY_ADV_POLLING_EXT, "");
        }
        return ext;
    }

    /**
     * A failed request or a bad url keeps the last value; the callback is told in every case, so
     * polling goes on.
     */
    public void requestExtInfo(final ExtInfoCallback callback) {
        final Context context = CoreShadow.getInstance().getContext();
        String url = CM.use(ILinksProvider.class).extInfoUrl(context);
        if (!CM.use(IStringUtils.class).isHttpUrl(url)) {
            callback.onExtInfoReady();
            return;
        }
        StringRequest request = new StringRequest(0, url, new Response.Callback<String>() {
            @Override
            public void onResponse(Response<String> response) {
                try {
                    ext = new JSONObject(response.body).optString("ext");
                    CM.use(ISPUtils.class).putString(context, ParamKeys.KEY_ADV_POLLING_EXT, ext);
                } catch (JSONException e) {
                    // A malformed answer keeps the last value.
                }
                callback.onExtInfoReady();
            }

            @Override
            public void onErrorResponse(Response<String> error) {
                callback.onExtInfoReady();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return CM.use(ICommonParams.class).commonParamMap();
            }
        };
        RequestQueue.getInstance(context).enqueue(request);
    }
}
