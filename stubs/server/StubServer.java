package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend (not available): a small in-memory replacement for the api/v1
 * paths the app calls.
 *
 * <p>It listens on 127.0.0.1 (http, and https with the PKCS12 keystore named by system property
 * "stub.keystore", default target/tls/server.p12, password "changeit"). The app's URLs name many
 * example hosts; the JVM's hosts file sends them all here. Every path "…/api/v1/&lt;route&gt;" is
 * matched on &lt;route&gt; lower-cased (the app writes both "Comment/…" and "comment/…"); an unknown
 * route gets HTTP 404 {"code":0,"msg":"no such path: …"}. GET /files/&lt;name&gt; serves stored files
 * (uploads, the apk) and, for unknown image names, a small generated PNG; GET /index/detail/id/&lt;id&gt;
 * the course's detail page ({@link CourseRoutes#detailPage}). State: {@link Store},
 * loaded from seed.json.
 *
 * <p>Routes: each routes class has {@code static void register(Map<String, Route> routes)} and is
 * named once in {@link #registerAll}. Tests: {@code StubServer s = StubServer.start(80, 443); …
 * s.stop();}. By hand: {@code java -cp <classes>:gson.jar server.StubServer [httpPort [httpsPort]]}
 * (default 80 and 443; a negative port skips that listener).
 */
public final class StubServer {

    public static final String API_PREFIX = "/api/v1/";

    /** The address to listen on: system property stub.bind, 127.0.0.1 unless set. */
    static final String BIND = System.getProperty("stub.bind", "127.0.0.1");

    /** Every routes class, one line each. Keys may be in any case; they are lower-cased. */
    static void registerAll(Map<String, Route> routes) {
        UserRoutes.register(routes);
        HomeRoutes.register(routes);
        CourseRoutes.register(routes);
        OrgRoutes.register(routes);
        OrderRoutes.register(routes);
        CommunityRoutes.register(routes);
        FieldRoutes.register(routes);
        MeRoutes.register(routes);
    }

    private final Store store;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Map<String, byte[]> generated = new ConcurrentHashMap<String, byte[]>();
    private ExecutorService pool;
    private HttpServer http;
    private HttpsServer https;

    private StubServer(Store store) {
        this.store = store;
        Map<String, Route> all = new LinkedHashMap<String, Route>();
        registerAll(all);
        for (Map.Entry<String, Route> e : all.entrySet()) {
            routes.put(key(e.getKey()), e.getValue());
        }
    }

    /**
     * Starts the server on 127.0.0.1. A negative port skips that listener; port 0 picks a free
     * one (see {@link #httpPort()}). HTTPS is skipped, with a console note, when the keystore
     * file is missing.
     */
    public static StubServer start(int httpPort, int httpsPort) throws Exception {
        System.setProperty("java.awt.headless", "true");
        StubServer s = new StubServer(new Store());
        try {
            s.listen(httpPort, httpsPort);
        } catch (Exception e) {
            s.stop();
            throw e;
        }
        return s;
    }

    private void listen(int httpPort, int httpsPort) throws Exception {
        final AtomicInteger n = new AtomicInteger();
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StubServer.this.handle(ex);
            }
        };
        if (httpPort >= 0) {
            http = HttpServer.create(new InetSocketAddress(BIND, httpPort), 0);
            http.createContext("/", handler);
            http.setExecutor(pool);
            http.start();
        }
        if (httpsPort >= 0) {
            String path = System.getProperty("stub.keystore", "target/tls/server.p12");
            File ksFile = new File(path);
            if (!ksFile.isFile()) {
                System.out.println("[stub-server] no keystore at " + ksFile.getAbsolutePath() + "; https skipped");
            } else {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                InputStream in = new FileInputStream(ksFile);
                try {
                    ks.load(in, "changeit".toCharArray());
                } finally {
                    in.close();
                }
                // SunJSSE by name: in the Robolectric JVM Conscrypt may be provider #1.
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(ks, "changeit".toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress(BIND, httpsPort), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", handler);
                https.setExecutor(pool);
                https.start();
            }
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (https != null) {
            https.stop(0);
            https = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    public Store store() {
        return store;
    }

    /** The bound http port, or -1 if none. */
    public int httpPort() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** The bound https port, or -1 if none. */
    public int httpsPort() {
        return https == null ? -1 : https.getAddress().getPort();
    }

    static String key(String route) {
        String k = route.toLowerCase(Locale.ROOT);
        while (k.startsWith("/")) {
            k = k.substring(1);
        }
        while (k.endsWith("/")) {
            k = k.substring(0, k.length() - 1);
        }
        return k;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            String lower = rawPath.toLowerCase(Locale.ROOT);
            if (lower.startsWith("/files/")) {
                serveFile(ex, rawPath.substring("/files/".length()));
                return;
            }
            if (lower.startsWith("/index/detail/id/")) {
                String page = CourseRoutes.detailPage(store, rawPath.substring("/index/detail/id/".length()));
                if (page == null) {
                    sendBytes(ex, 404, "text/plain; charset=utf-8", "no such course".getBytes(StandardCharsets.UTF_8));
                } else {
                    sendBytes(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            int at = lower.indexOf(API_PREFIX);
            String rest = at >= 0 ? rawPath.substring(at + API_PREFIX.length()) : rawPath;
            Route route = at >= 0 ? routes.get(key(rest)) : null;
            byte[] body = Store.readBytes(ex.getRequestBody());
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (h.getValue() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            Request r = new Request(ex.getRequestMethod(), key(rest), headers,
                    ex.getRequestURI().getRawQuery(), body, store);
            if (route == null) {
                System.out.println("[stub-server] 404 " + r);
                send(ex, 404, Json.fail("no such path: " + rest));
                return;
            }
            Object answer;
            try {
                answer = route.handle(r);
            } catch (Exception e) {
                System.out.println("[stub-server] error in " + r + ": " + e);
                e.printStackTrace(System.out);
                send(ex, 500, Json.fail("server error: " + e));
                return;
            }
            System.out.println("[stub-server] " + r + " -> " + summary(answer));
            send(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            send(ex, 500, Json.fail("server error: " + e));
        } finally {
            ex.close();
        }
    }

    private static String summary(Object answer) {
        if (answer instanceof com.google.gson.JsonObject) {
            com.google.gson.JsonObject o = (com.google.gson.JsonObject) answer;
            return "code " + Json.str(o, "code") + " " + Json.str(o, "msg");
        }
        return answer == null ? "null" : answer.getClass().getSimpleName();
    }

    /** A String goes out as it is; anything else as JSON. */
    private static void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] out;
        String type;
        if (answer instanceof String) {
            String s = (String) answer;
            out = s.getBytes(StandardCharsets.UTF_8);
            type = s.trim().startsWith("{") || s.trim().startsWith("[")
                    ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
        } else {
            out = Json.GSON.toJson(Json.tree(answer)).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        sendBytes(ex, status, type, out);
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        try {
            os.write(out);
        } finally {
            os.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = store.file(name);
        String lower = name.toLowerCase(Locale.ROOT);
        if (data == null && lower.endsWith(".apk")) {
            send(ex, 404, Json.fail("no such file: " + name));
            return;
        }
        if (data == null) {
            data = generated.get(name);
            if (data == null) {
                data = png(name);
                generated.put(name, data);
            }
            sendBytes(ex, 200, "image/png", data);
            return;
        }
        String type = "application/octet-stream";
        if (lower.endsWith(".png")) {
            type = "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            type = "image/gif";
        } else if (lower.endsWith(".webp")) {
            type = "image/webp";
        } else if (lower.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
        }
        sendBytes(ex, 200, type, data);
    }

    /** A 240x160 PNG in a colour taken from the name, with a lighter band across the middle. */
    static byte[] png(String name) throws IOException {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 160);
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.95f));
        g.fillRect(0, 60, 240, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        StubServer s = start(httpPort, httpsPort);
        System.out.println("[stub-server] listening on " + BIND + ": http " + s.httpPort()
                + ", https " + s.httpsPort() + " (-1 = off); " + s.routes.size() + " routes; tables "
                + s.store.tableNames());
        // The HTTP dispatcher threads keep the JVM running; stop with Ctrl-C.
    }
}
