/*
 * Sends form-encoded requests to the game server and turns the JSON reply into a callback. Calls
 * must come in order: setParams, then send to encode the body, then post. Without send the body is
 * null, the write fails, and onError(Throwable) is called. post runs exchange (HTTP) and parse
 * (reflection) on a new worker thread. Every outcome, success, server error code or thrown
 * exception, is posted to the main looper, so callbacks never run on the worker.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_this;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import dralavan.nog_sdk_for.dralavan.nog_sdk_this.nog_sdk_new.HttpCallback;

/**
 * Form POST to the game server. The reply is a JSON envelope {code, msg, data}; code 0 hands data,
 * read into the callback's type argument by field name, to {@link HttpCallback#onSuccess}. Runs on a
 * worker thread and answers on the main thread.
 */
public class HttpRequest<T> {

    /** System property holding the game server's base url; with none set the request fails. */
    public static final String SERVER_PROPERTY = "nog.sdk.server";

    /**
     * Starts empty, so send with no setParams call encodes an empty body.
     */
    private Map<String, Object> params = new HashMap<>();
    private byte[] body;

    public HttpRequest<T> setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    /**
     * Encodes the params as the form body of the request.
     */
    public HttpRequest<T> send() {
        // Joins entries as key=value with '&', each side encoded by Uri.encode. For example, {a="x
        // y", n=1} gives "a=x%20y&n=1", and a null value becomes the text "null". Entry order
        // follows the map's own iteration.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(String.valueOf(entry.getValue())));
        }
        body = form.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public void post(final String path, final HttpCallback<T> callback) {
        // The Handler is bound to the main looper, so every callback runs on the main thread
        // whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each post starts its own thread; requests are not queued or limited.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A body that is not JSON, or that has no int "code", throws here and ends in
                    // onError(Throwable).
                    JSONObject reply = new JSONObject(exchange(path));
                    final int code = reply.getInt("code");
                    final String msg = reply.optString("msg");
                    if (code == 0) {
                        // Parsing runs on the worker thread, so reflection failures also reach the
                        // catch below instead of the main thread.
                        final T data = parse(reply.optJSONObject("data"), callback);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data, code, msg);
                            }
                        });
                    } else {
                        // Gives null when the reply carries no requestId.
                        final String requestId = reply.optString("requestId", null);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(code, msg, requestId);
                            }
                        });
                    }
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private String exchange(String path) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            throw new IOException("no game server set (" + SERVER_PROPERTY + ")");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Each phase, connecting and reading, may take up to 10 seconds before an exception
            // ends the request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is written and its stream closed before the response stream is opened.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    text.write(buffer, 0, read);
                }
                // The whole reply is buffered in memory and decoded as UTF-8.
                return text.toString("UTF-8");
            }
        } finally {
            // The connection is released in finally, whether the exchange succeeded or threw.
            connection.disconnect();
        }
    }

    /**
     * Reads data into the callback's type argument: each non-static field takes the JSON value of
     * the same name.
     */
    @SuppressWarnings("unchecked")
    private T parse(JSONObject data, HttpCallback<T> callback) throws Exception {
        if (data == null) {
            return null;
        }
        // T is taken from the callback subclass's generic superclass. An anonymous new
        // HttpCallback<UserData>() {…} yields UserData. A subclass that leaves T as a type
        // variable fails this cast, which ends in onError(Throwable).
        Class<T> type = (Class<T>) ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // T needs a no-argument constructor, as UserData and ModuleConfig have.
        T bean = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            // Fields missing from data keep their Java default, for example 0 or false.
            if (Modifier.isStatic(field.getModifiers()) || !data.has(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            // Only three kinds of field are handled. int and boolean fields use the matching
            // getter, and every other field gets getString's text, so it must be a String or set
            // throws. For example, {"uid":7,"nickname":"a"} sets uid=7 and nickname="a".
            if (fieldType == int.class) {
                field.setInt(bean, data.getInt(field.getName()));
            } else if (fieldType == boolean.class) {
                field.setBoolean(bean, data.getBoolean(field.getName()));
            } else {
                field.set(bean, data.getString(field.getName()));
            }
        }
        return bean;
    }
}
