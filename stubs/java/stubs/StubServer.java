// Stand-in for the ad backend's and the game server's HTTP endpoints: one local server that answers the config poll, ext info, links list and reports, and the game server's module config and login check.
package stubs;

import com.nog.nog_sdk.NumberOneGameSDK;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xyz.sdk.core.components.links.RemoteLinksProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths: POLLING_PATH answers the config the run gives (file path or JSON text) with the status the
 * run sets; EXT_PATH answers {"ext": "ext<n>"} for its n-th request; /adlink/<id>/url.json (and
 * /adlink-test/...) the links list that RemoteLinksProvider reads, pointing at this server; every
 * /report/... path answers "ok". NumberOneGameSDK.MODULE_CONFIG_PATH and CHECK_LOGIN_PATH answer
 * {code, msg, data}. Every request is recorded as path + params (query, form or JSON body).
 */
public final class StubServer {
    public static final String POLLING_PATH = "/adv.data";
    public static final String EXT_PATH = "/ext.data";
    public static final String CHECK_LOGIN_PATH = "/sdk/api/checkLogin";

    // links-list field, preference key of RemoteLinksProvider, path on this server
    private static final String[][] LINKS = {
            {"newadvctrl", RemoteLinksProvider.KEY_CLOUD_CTRL_URL, POLLING_PATH},
            {"front", RemoteLinksProvider.KEY_EXT_INFO_URL, EXT_PATH},
            {"sdkreq", RemoteLinksProvider.KEY_SDK_REQUEST_REPORT_URL, "/report/sdknewrequest"},
            {"sdkret", RemoteLinksProvider.KEY_SDK_RETURN_REPORT_URL, "/report/sdkreturn"},
            {"sdkshow", RemoteLinksProvider.KEY_SDK_SHOW_REPORT_URL, "/report/sdkshow"},
            {"sdkclk", RemoteLinksProvider.KEY_SDK_CLICK_REPORT_URL, "/report/sdkclick"},
            {"sdkrpt", RemoteLinksProvider.KEY_SDK_COMMON_REPORT_URL, "/report/sdkreport"},
            {"sdktrigger", RemoteLinksProvider.KEY_TRIGGER_REPORT_URL, "/report/sdktrigger"},
            {"sdkfinalplay", RemoteLinksProvider.KEY_SDK_FINAL_PLAY_URL, "/report/sdkfinalplay"},
            {"sdkvie", RemoteLinksProvider.KEY_SDK_BIDDING_REPORT_URL, "/report/sdkbidding"},
    };

    private final HttpServer server;
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, String>> params = new ArrayList<>();
    private volatile String pollingConfig;
    private volatile int pollingStatus = 200;
    private volatile String moduleConfig = "{\"antiAddiction\":false,\"realNameAuth\":false}";
    private int extCount;

    /** Starts serving on 127.0.0.1 at the port (0: any free port). */
    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** The poll answer: a file path, or the JSON text itself. Null answers 404. */
    public void setPollingConfig(String fileOrJson) {
        pollingConfig = fileOrJson;
    }

    /** The poll's HTTP status, 200 by default; any other status answers "error". */
    public void setPollingStatus(int status) {
        pollingStatus = status;
    }

    /** The data object of the module config answer. */
    public void setModuleConfig(String json) {
        moduleConfig = json;
    }

    /** Preference key (SP_LINK_...) to url on this server, for a run to store before the SDK starts. */
    public Map<String, String> storedLinks() {
        Map<String, String> links = new LinkedHashMap<>();
        for (String[] link : LINKS) {
            links.put(link[1], url(link[2]));
        }
        return links;
    }

    /** The params of each request to the path so far, oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            if (paths.get(i).equals(path)) {
                found.add(params.get(i));
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> values = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), values);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try {
            if (type != null && type.contains("json")) {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.optString(key));
                }
            } else {
                parseForm(body, values);
            }
            synchronized (this) {
                paths.add(path);
                params.add(values);
            }
            if (path.equals(POLLING_PATH)) {
                String config = pollingConfig;
                if (config == null) {
                    reply(exchange, 404, "no config");
                } else {
                    File file = new File(config);
                    reply(exchange, pollingStatus, pollingStatus != 200 ? "error"
                            : file.isFile() ? Files.readString(file.toPath()) : config);
                }
            } else if (path.equals(EXT_PATH)) {
                int n;
                synchronized (this) {
                    n = ++extCount;
                }
                reply(exchange, 200, new JSONObject().put("ext", "ext" + n).toString());
            } else if (path.matches("/adlink(-test)?/[^/]+/url\\.json")) {
                JSONObject links = new JSONObject();
                for (String[] link : LINKS) {
                    links.put(link[0], url(link[2]));
                }
                reply(exchange, 200, links.toString());
            } else if (path.startsWith("/report/")) {
                reply(exchange, 200, "ok");
            } else if (path.equals(NumberOneGameSDK.MODULE_CONFIG_PATH)) {
                reply(exchange, 200, envelope(0, "ok", new JSONObject(moduleConfig)));
            } else if (path.equals(CHECK_LOGIN_PATH)) {
                reply(exchange, 200, checkLogin(values));
            } else {
                reply(exchange, 404, "not found");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "bad json: " + e.getMessage());
        }
    }

    // The user of a valid uid, with a token made from game, channel and uid.
    private static String checkLogin(Map<String, String> values) throws JSONException {
        int uid;
        try {
            uid = Integer.parseInt(values.getOrDefault("uid", "").trim());
        } catch (NumberFormatException e) {
            uid = 0;
        }
        if (uid <= 0) {
            return envelope(1001, "invalid uid", null);
        }
        String token = Integer.toHexString((values.get("gameId") + "/" + values.get("channelId") + "/" + uid).hashCode());
        JSONObject user = new JSONObject().put("uid", uid).put("token", token).put("nickname", "player" + uid);
        return envelope(0, "ok", user);
    }

    private static String envelope(int code, String msg, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("code", code).put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply.toString();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
