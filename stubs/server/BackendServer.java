package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.hello.sandbox.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's backend and the analytics server, which can't be had: a small HTTP server
 * on 127.0.0.1 (JDK com.sun.net.httpserver), state in memory. The app reaches it through the
 * "server_url" setting (Constant.baseUrl).
 */
public final class BackendServer {
    /**
     * One request as it arrived.
     */
    public static final class Received {
        public final String path;
        public final String query;
        public final String body;

        Received(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    /**
     * Analytics event batches stored, one JSON array each.
     */
    public final List<JSONArray> batches = new CopyOnWriteArrayList<>();
    /**
     * The tracking configs handed to the SDK.
     */
    public final JSONArray elementConfigs = new JSONArray();
    /**
     * The ad switch handed out: interstitials on or off.
     */
    public volatile boolean adSwitch;
    /**
     * The app config handed out.
     */
    public volatile JSONObject appConfig = new JSONObject();
    /** The newest release the upgrade check answers with (url, toast, newVersion, newVersionCode, extra). */
    public volatile JSONObject upgradeInfo = new JSONObject();
    /** The files served under /download/ (the upgrade's release packages), by name. */
    public final Map<String, String> downloads = new ConcurrentHashMap<>();
    /**
     * Users whose lock password support has been asked to reset.
     */
    public final Set<String> lockResets = ConcurrentHashMap.newKeySet();
    /**
     * Activations accepted, one request body each.
     */
    public final List<JSONObject> activations = new CopyOnWriteArrayList<>();
    /**
     * When set, every request answers HTTP 500.
     */
    public volatile boolean failing;
    /**
     * When set, event batches are refused: the answer's data is false and nothing is stored.
     */
    public volatile boolean refusingBatches;

    private final HttpServer http;

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public List<Received> received(String path) {
        List<Received> list = new CopyOnWriteArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(new Received(path, exchange.getRequestURI().getRawQuery(), body));
        if (failing) {
            respond(exchange, 500, "{}");
            return;
        }
        if (path.startsWith("/h5/")) {
            // The app's web pages: the page's name, and the report state once the app calls in.
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            byte[] page = ("<html><body><h1>" + path.substring(4) + "</h1><p id=\"report\"></p><script>function app_call_js_report_sdk()"
                    + " {document.getElementById('report').textContent = ReportBridge.js_call_app_report_sdk();}</script></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        if (path.startsWith("/download/")) {
            String file = downloads.get(path.substring("/download/".length()));
            respond(exchange, file == null ? 404 : 200, file == null ? "" : file);
            return;
        }
        try {
            respond(exchange, 200, answer(path, body).toString());
        } catch (Exception e) {
            respond(exchange, 400, JSONObject.quote(String.valueOf(e)));
        }
    }

    private JSONObject answer(String path, String body) throws Exception {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        if (path.startsWith("/api/ads/click/")) {
            return new JSONObject().put("code", 0);
        }
        switch (path) {
            case "/api/activation":
                if (!signed(request, request.getString("app_type"), request.getString("event_time"), request.getString("uid"))) {
                    return new JSONObject().put("code", 1001);
                }
                activations.add(request);
                return new JSONObject().put("code", 0);
            case "/api/ad/show":
                return signed(request, request.getString("appId"), request.getString("id"), request.getString("timestamp"))
                        ? ok(adSwitch ? "yes" : "no") : refused();
            case "/api/config":
                return signed(request, request.getString("appId"), request.getString("timestamp")) ? ok(appConfig) : refused();
            case "/api/upgrade":
                return signed(request, request.getString("appId"), request.getString("timestamp")) ? ok(upgradeInfo) : refused();
            case "/api/lock/status":
                return signed(request, request.getString("appId"), request.getString("id"), request.getString("timestamp"))
                        ? ok(lockResets.contains(request.getString("id")) ? "needReset" : "normal") : refused();
            case "/api/lock/update":
                return signed(request, request.getString("appId"), request.getString("id"), request.getString("timestamp"))
                        ? ok(lockResets.remove(request.getString("id")) ? "success" : "fail") : refused();
            case "/api/market/deeplink":
                return signed(request, request.getString("appId"), request.getString("id"), request.getString("timestamp"))
                        ? ok("mimarket://details?id=" + request.getString("id")) : refused();
            case "/mat/schema/batch":
                if (refusingBatches) {
                    return new JSONObject().put("data", false);
                }
                batches.add(new JSONArray(request.getString("events")));
                return new JSONObject().put("data", true);
            case "/mat/element":
                return new JSONObject().put("data", elementConfigs);
            case "/mat/validation/register":
            case "/mat/report":
                return new JSONObject().put("data", request.has("reportId") || request.has("report_id"));
            default:
                throw new IllegalArgumentException("unknown path " + path);
        }
    }

    /**
     * Whether the request's sign is the SHA-256 of the first part, the app secret and the other
     * parts, joined.
     */
    private static boolean signed(JSONObject request, String first, String... rest) throws Exception {
        StringBuilder text = new StringBuilder(first).append(Constant.APP_SECRET);
        for (String part : rest) {
            text.append(part);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(request.optString("sign"));
    }

    private static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("data", data);
    }

    private static JSONObject refused() throws Exception {
        return new JSONObject().put("meta", new JSONObject().put("code", 401));
    }

    private static void respond(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
