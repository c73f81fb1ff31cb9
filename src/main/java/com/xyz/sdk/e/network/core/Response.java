package com.xyz.sdk.e.network.core;

/**
 * Result of one request: the parsed body (the error text for an error response, null when nothing
 * was read).
 */
public class Response<T> {

    public final T body;

    public Response(T body) {
        this.body = body;
    }

    /**
     * Both methods are called on the main thread. onResponse gets 2xx answers, onErrorResponse
     * every other status and failures without an answer.
     */
    public interface Callback<T> {
        void onResponse(Response<T> response);

        void onErrorResponse(Response<T> error);
    }
}
