package com.xyz.sdk.e.network.core;

/**
 * Result of one request: the HTTP status (0 when no answer came) and the parsed body (the error
 * text for an error response, null when nothing was read).
 */
public class Response<T> {

    public final int statusCode;
    public final T body;

    public Response(int statusCode, T body) {
        this.statusCode = statusCode;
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
