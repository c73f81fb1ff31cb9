package dralavan.nog_sdk_for.dralavan.nog_sdk_this;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

    /** System property holding the game server's base url, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "nog.sdk.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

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
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        body = form.toString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public void post(String path, HttpCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject reply = new JSONObject(exchange(path));
                int code = reply.getInt("code");
                String msg = reply.optString("msg");
                if (code == 0) {
                    T data = parse(reply.optJSONObject("data"), callback);
                    main.post(() -> callback.onSuccess(data, code, msg));
                } else {
                    String requestId = reply.optString("requestId", null);
                    main.post(() -> callback.onError(code, msg, requestId));
                }
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            }
        }).start();
    }

    private String exchange(String path) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                in.transferTo(text);
                return text.toString(StandardCharsets.UTF_8);
            }
        } finally {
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
        Class<T> type = (Class<T>) ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        T bean = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !data.has(field.getName())) {
                continue;
            }
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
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
