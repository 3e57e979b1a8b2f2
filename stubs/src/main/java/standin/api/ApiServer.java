/*
 * Stand-in for the app's API server (the real one can't be had here): a small in-memory HTTP server
 * on 127.0.0.1, at the address of the app's setting app_service_url. Each path the app calls is an
 * endpoint registered by an area class (AccountApi, ...); replies are the JSON envelope the app's
 * entities parse: {code, message, token, data}.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One endpoint: the parameters of a call in, the reply out. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Accounts accounts = new Accounts();
    private final Devices devices = new Devices();
    private final Mall mall = new Mall();
    private final WeChat weChat = new WeChat();
    private HttpServer server;
    private String baseUrl;
    private volatile String newestVersion = "1.0";

    public ApiServer() {
        AccountApi.register(this);
        DeviceApi.register(this);
        MallApi.register(this);
        ControlApi.register(this);
        weChat.register(this);
    }

    public Accounts accounts() {
        return accounts;
    }

    public Devices devices() {
        return devices;
    }

    public Mall mall() {
        return mall;
    }

    /** WeChat's sign-in service. */
    public WeChat weChat() {
        return weChat;
    }

    /** The newest published version of the app, which the update check asks for. */
    public String newestVersion() {
        return newestVersion;
    }

    public void publishVersion(String versionName) {
        newestVersion = versionName;
    }

    /** An endpoint answering with the JSON envelope. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A path answering with a fixed page or file. */
    public void page(String path, String contentType, byte[] body) {
        pages.put(path, new Page(contentType, body));
    }

    public void page(String path, String html) {
        page(path, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address the server answers at, as the app's setting names it. */
    public String baseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Page page = pages.get(path);
            if (page != null) {
                send(exchange, 200, page.contentType, page.body);
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            Object reply;
            Call call = new Call(path, params, accounts);
            try {
                reply = endpoint.handle(call);
            } catch (ApiError error) {
                reply = error.toReply(call.signedIn() == null ? null : accounts.newToken(call.signedIn()));
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static final class Page {
        final String contentType;
        final byte[] body;

        Page(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }
}
