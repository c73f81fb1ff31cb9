/*
 * Requests go through enqueue into a worker pool, where perform sends each one and retries only
 * when no HTTP answer came back. perform then hands the outcome to deliver, which posts it to the
 * main thread. The success flag decides which callback runs: a 2xx status goes to onResponse, and
 * any other status, or no answer at all, goes to onErrorResponse. The only state shared across
 * threads is the lazily created singleton, and the queue keeps no per-request state.
 */
package com.xyz.sdk.e.network.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests with HttpURLConnection on a small worker pool and hands each result to the
 * request's callback on the main thread.
 */
public class RequestQueue {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * queue.
     */
    private static volatile RequestQueue instance;

    /**
     * At most two requests are sent at once; any others wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestQueue() {
    }

    /**
     * One queue per process; the context is not kept.
     */
    public static RequestQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestQueue.class) {
                if (instance == null) {
                    instance = new RequestQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(final Request<?> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private <T> void perform(Request<T> request) {
        Response<T> response = null;
        // Holds the 2xx check of the last attempt that got a status, and stays false when every
        // attempt failed.
        boolean success = false;
        // Only a request that got no answer is tried again; an HTTP error status is final.
        for (int attempt = 0; attempt <= request.getRetryPolicy().getMaxRetries() && response == null; attempt++) {
            HttpURLConnection connection = null;
            try {
                // getParams and encoding run again on every attempt; an IOException here counts as
                // no answer, like a network failure.
                String body = encode(request.getParams());
                String url = request.getUrl();
                // For a GET, "a?x=1" with body "y=2" becomes "a?x=1&y=2", and "a" becomes "a?y=2";
                // an empty body leaves the url unchanged.
                if (request.getMethod() == 0 && body.length() > 0) {
                    url += (url.contains("?") ? "&" : "?") + body;
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                int timeout = request.getRetryPolicy().getCurrentTimeout();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                if (request.getMethod() == 1) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // An IOException from the connect or the read leaves response null, so the loop
                // tries again. With the default of one retry, that makes at most two tries.
                int status = connection.getResponseCode();
                success = status >= 200 && status < 300;
                InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                // A missing error stream gives parseResponse an empty array rather than null.
                byte[] data = in == null ? new byte[0] : readAll(in);
                response = new Response<>(request.parseResponse(data, charset(connection.getContentType())));
            } catch (IOException e) {
                // No answer: left null so the loop tries again while retries remain.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // When every attempt failed, the callback gets a Response holding null on the error path.
        deliver(request, response == null ? new Response<T>(null) : response, success);
    }

    private <T> void deliver(final Request<T> request, final Response<T> response, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the main thread; the flag from the worker picks the callback.
                if (success) {
                    request.getCallback().onResponse(response);
                } else {
                    request.getCallback().onErrorResponse(response);
                }
            }
        });
    }

    /**
     * A null map gives an empty string, a null value is sent as "key=", and pairs follow the map's
     * iteration order.
     */
    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream even when a read throws.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    // For example "text/html; charset=GBK" gives "GBK"; no charset gives UTF-8.
    private static String charset(String contentType) {
        // Only the first charset parameter counts, and its quotes are dropped: charset="utf-8"
        // gives utf-8.
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }
}
