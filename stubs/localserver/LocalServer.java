package localserver;

import cn.com.dalberel.base.utils.ApiConfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local replacement of the app's back end, for runs and tests (the real one cannot be had): a small
 * HTTP server on 127.0.0.1 that keeps its state in memory (State, with the catalogue from
 * catalogue.json beside it) and computes every answer from that state.
 *
 * Start it alone: java -cp target/classes:~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 * localserver.LocalServer 8765 [appVersion [appIsForced]], then run the app with
 * -Ddalberel.server=http://127.0.0.1:8765 (ApiConfig.BASE reads that property). In-process, as the
 * tests do: LocalServer s = LocalServer.start(); ... s.stop(); start() takes its port from ApiConfig.BASE.
 *
 * Routes: an area writes a class that implements Routes and adds one line to AllRoutes.LIST. A route
 * is keyed by the path of an ApiConfig/RequestUtils constant; a key that ends in "/" (a URL that
 * takes an appended id, or "/%s") also answers longer paths, whose rest is Request.tail.
 * SMS codes and captcha texts are written to the log (stdout and log()) in place of being sent.
 */
public class LocalServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public final State state = new State();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private LocalServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        for (Routes area : AllRoutes.LIST) {
            area.register(this);
        }
    }

    public static LocalServer start(int port) throws IOException {
        LocalServer server = new LocalServer(port);
        server.http.start();
        server.log("listening on " + server.address());
        return server;
    }

    /** Starts on the port of ApiConfig.BASE. */
    public static LocalServer start() throws IOException {
        return start(URI.create(ApiConfig.BASE).getPort());
    }

    public void stop() {
        http.stop(0);
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a route for a URL constant (or a bare path). */
    public void route(String url, Handler handler) {
        routes.put(pathOf(url), handler);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[localserver] " + line);
    }

    /** The lines logged so far. */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    static String pathOf(String url) {
        int template = url.indexOf("%s");
        if (template >= 0) {
            url = url.substring(0, template);
        }
        int scheme = url.indexOf("://");
        if (scheme >= 0) {
            int slash = url.indexOf('/', scheme + 3);
            url = slash < 0 ? "/" : url.substring(slash);
        }
        return url;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // hostUrl-based addresses may carry a doubled slash.
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String key = routes.containsKey(path) ? path : null;
        for (String candidate : routes.keySet()) {
            if (!path.equals(key) && candidate.endsWith("/") && path.startsWith(candidate)
                    && (key == null || candidate.length() > key.length())) {
                key = candidate;
            }
        }
        Reply reply;
        if (key == null) {
            reply = Reply.status(404);
        } else {
            try {
                reply = routes.get(key).handle(Request.parse(exchange, path.substring(key.length())));
            } catch (Exception e) {
                log(path + " failed: " + e);
                reply = Reply.status(500);
            }
        }
        log(exchange.getRequestMethod() + " " + path + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        if (args.length > 1) {
            server.state.setApp(args[1], args.length > 2 ? args[2] : "0");
        }
    }
}
