// Part of the stand-in for the freight platform's server: the HTTP server, its routing and its SMS gateway.
package stubserver;

/*
 * Routing. Each area's endpoints (AccountRoutes, WalletRoutes, CertRoutes, MineRoutes, GoodsRoutes, DriverRoutes,
 * OrderRoutes) are registered in the constructor below.
 * - A pattern is the path after the base URL (<base> = http://127.0.0.1:<port>/wl/), one "/"-separated segment
 *   each; "{name}" matches any one segment, read with req.var("name"). A pattern is registered only once. Any
 *   HTTP method matches.
 * - A route that requires a login answers {success:false, code:"10001", message:"登陆已过期，请重新登陆"} without a
 *   valid JSESSIONID cookie, and its handler is not called. Either way req.user() is the logged-in State.User
 *   or null.
 * - req.param(k) reads the query string, url-encoded and multipart text fields alike; req.file(k) gives a
 *   multipart file part (bytes, filename). A handler answers Envelope.ok(data), written with Gson, or
 *   Envelope.fail(message).
 * - Data lives in State (req.state() / server.state()); reset() swaps in a fresh State. Handlers run holding
 *   this server's lock, as do the synchronized public methods that tests call.
 * - Files: state().files entries are served at GET <base>files/<name>.
 * - Seed: stubs/server/seed.json (path relative to the working dir; -Dniudaojia.seed overrides), read by
 *   State.load; "{base}" in it becomes the base URL, and every "{base}files/<name>.png" in it is served as a
 *   solid-colour picture.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-process replacement of the platform's server on 127.0.0.1 and a free port. Tests call
 * {@code StubServer.start()} (before anything reads URLUtils) and {@code reset()} in @Before.
 */
public final class StubServer {

    public interface Handler {
        Envelope handle(Request req) throws Exception;
    }

    private static final class Route {
        final String[] segments;
        final boolean login;
        final Handler handler;

        Route(String pattern, boolean login, Handler handler) {
            this.segments = pattern.split("/");
            this.login = login;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (path[i].isEmpty()) {
                        return null;
                    }
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    public static final String CONTEXT = "/wl/";
    public static final String SESSION_COOKIE = "JSESSIONID";
    /** A code is accepted for this long after it was sent. */
    public static final long CODE_VALIDITY_MS = 10 * 60 * 1000L;

    private static StubServer instance;

    private final HttpServer http;
    private final String base;
    private final List<Route> routes = new ArrayList<>();
    /** Writes every reply; use it for JSON built inside a handler too. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final SecureRandom random = new SecureRandom();
    private State state;

    /** Starts the one server of this class loader (later calls return it) and points niudaojia.server at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("niudaojia.server", instance.base);
        return instance;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + CONTEXT;
        AccountRoutes.register(this);
        WalletRoutes.register(this);
        CertRoutes.register(this);
        MineRoutes.register(this);
        GoodsRoutes.register(this);
        DriverRoutes.register(this);
        OrderRoutes.register(this);
        state = State.load(base);
        http.createContext(CONTEXT, this::dispatch);
        http.start();
    }

    /** The base URL, "http://127.0.0.1:<port>/wl/". */
    public String url() {
        return base;
    }

    /** Throws away all state (sessions, codes, everything written) and reloads the seed. */
    public synchronized void reset() {
        try {
            state = State.load(base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized State state() {
        return state;
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void route(String pattern, boolean login, Handler handler) {
        for (Route r : routes) {
            if (String.join("/", r.segments).equals(pattern)) {
                throw new IllegalStateException("route registered twice: " + pattern);
            }
        }
        routes.add(new Route(pattern, login, handler));
    }

    // ---- session ----

    /** Opens a session for the user and returns its JSESSIONID value. */
    public synchronized String openSession(State.User user) {
        String id = hex(16);
        state.sessions.put(id, user.id);
        return id;
    }

    /** The push channel id the app last sent for the account with this mobile, or null. */
    public synchronized String channelId(String mobile) {
        State.User u = state.userByMobile(mobile);
        return u == null ? null : u.channelId;
    }

    // ---- SMS gateway stand-in ----

    /** Sends (prints) a new 6-digit code for mobile and codeType; it replaces the previous one. */
    public synchronized String sendCode(String mobile, String codeType) {
        // The code only goes to standard output and back to the caller; no text message is sent,
        // unlike a real SMS gateway, which delivers it to the phone.
        String code = String.format("%06d", random.nextInt(1000000));
        state.smsCodes.put(mobile + "|" + codeType, new State.SmsCode(code, state.now()));
        System.out.println("[sms] " + mobile + " " + codeType + " " + code);
        return code;
    }

    /** The last code sent to mobile for codeType, or null. */
    public synchronized String lastCode(String mobile, String codeType) {
        State.SmsCode c = state.smsCodes.get(mobile + "|" + codeType);
        return c == null ? null : c.code;
    }

    /** True only for the last code sent, younger than 10 minutes; an accepted code is used up. */
    public synchronized boolean checkCode(String mobile, String codeType, String code) {
        String key = mobile + "|" + codeType;
        State.SmsCode c = state.smsCodes.get(key);
        if (c == null || code == null || !c.code.equals(code) || state.now() - c.time >= CODE_VALIDITY_MS) {
            return false;
        }
        state.smsCodes.remove(key);
        return true;
    }

    // ---- the drivers' own app; a driver is named by the user id of their account ----

    /** The driver bids offer yuan on the goods, or changes the offer of their bid; returns the grab id. */
    public synchronized String bid(String goodsId, String driverId, String offer) {
        return OrderRoutes.bid(state(), goodsId, driverId, offer);
    }

    /** A driver looks at the goods (its browse count goes up). */
    public synchronized void browse(String goodsId) {
        OrderRoutes.browse(state(), goodsId);
    }

    /** The text of the order's pickup QR code on the driver's phone: "<orderNo>,<time>". */
    public synchronized String pickupCode(String orderId) {
        return OrderRoutes.pickupCode(state(), orderId);
    }

    /** The driver arrives at the end of a picked-up order, which then awaits payment. */
    public synchronized void arrive(String orderId) {
        OrderRoutes.arrive(state(), orderId);
    }

    /** The driver's app reports the truck's position for the order (the trace stand-in is told separately). */
    public synchronized void reportPosition(String orderId, double lat, double lng) {
        OrderRoutes.reportPosition(state(), orderId, lat, lng);
    }

    // ---- dispatch ----

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String path = raw.length() > CONTEXT.length() ? raw.substring(CONTEXT.length()) : "";
            String[] segs = path.split("/", -1);
            for (int i = 0; i < segs.length; i++) {
                segs[i] = URLDecoder.decode(segs[i], "UTF-8");
            }
            if (segs.length == 2 && segs[0].equals("files")) {
                State.StoredFile f;
                synchronized (this) {
                    f = state.files.get(segs[1]);
                }
                if (f == null) {
                    send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f.contentType, f.bytes);
                }
                return;
            }
            Route route = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                vars = r.match(segs);
                if (vars != null) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                sendJson(ex, 404, Envelope.fail("接口不存在: " + path), null);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Request.Upload> files = new LinkedHashMap<>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, boundary(type), params, files);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            Envelope env;
            Request req;
            synchronized (this) {
                String userId = state.sessions.get(sessionCookie(ex));
                State.User user = userId == null ? null : state.userById(userId);
                req = new Request(this, ex.getRequestMethod(), path, vars, params, files, user);
                if (route.login && user == null) {
                    env = Envelope.fail(Envelope.CODE_LOGIN_EXPIRED, "登陆已过期，请重新登陆");
                } else {
                    env = route.handler.handle(req);
                }
            }
            sendJson(ex, 200, env, req.responseHeaders);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, Envelope.fail(String.valueOf(e)), null);
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int status, Envelope env, Map<String, List<String>> headers)
            throws IOException {
        if (headers != null) {
            ex.getResponseHeaders().putAll(headers);
        }
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sessionCookie(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length == 2 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /** Splits a multipart/form-data body into text fields (UTF-8) and file parts. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, Request.Upload> files) {
        // ISO-8859-1 maps each byte to one char, so indexes in the string are indexes in the body
        String s = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) {
                break;
            }
            start = s.indexOf("\r\n", start) + 2;
            int next = s.indexOf("\r\n" + delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = s.indexOf("\r\n\r\n", start);
            String head = new String(s.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            byte[] content = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Request.Upload(filename, partType, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
