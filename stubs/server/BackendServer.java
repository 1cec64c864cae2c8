package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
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
     * When set, every request answers HTTP 500.
     */
    public volatile boolean failing;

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
        try {
            respond(exchange, 200, answer(path, body).toString());
        } catch (Exception e) {
            respond(exchange, 400, JSONObject.quote(String.valueOf(e)));
        }
    }

    private JSONObject answer(String path, String body) throws Exception {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        switch (path) {
            case "/mat/schema/batch":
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

    private static void respond(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
