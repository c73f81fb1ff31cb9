package com.xyz.sdk.e.network.core;

import java.util.Map;

/**
 * One HTTP request. Method 0 is GET (params appended to the url), 1 is POST (params sent as a
 * form body). Subclasses turn the response bytes into T.
 */
public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.Callback<T> callback;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();

    public Request(int method, String url, Response.Callback<T> callback) {
        this.method = method;
        this.url = url;
        this.callback = callback;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Response.Callback<T> getCallback() {
        return callback;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    /**
     * Called on the worker thread when the request is sent. Null means no parameters.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    protected abstract T parseResponse(byte[] data, String charset);
}
