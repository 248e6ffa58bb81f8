// Part of the stand-in for the freight platform's server: one call as a route handler sees it.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path variables, form params (query string, url-encoded body and the text fields of a multipart
 * body, all merged), uploaded files and the logged-in user (null when there is no valid session).
 */
public final class Request {

    /** One file part of a multipart/form-data body. */
    public static final class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path after the base, e.g. "html/user/getDriver/12". */
    public final String path;
    private final Map<String, String> vars;
    private final Map<String, String> params;
    private final Map<String, Upload> files;
    private final State.User user;
    private final StubServer server;
    final Map<String, List<String>> responseHeaders = new LinkedHashMap<>();

    Request(StubServer server, String method, String path, Map<String, String> vars, Map<String, String> params,
            Map<String, Upload> files, State.User user) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.vars = vars;
        this.params = params;
        this.files = files;
        this.user = user;
    }

    /** Value of a {name} variable of the route pattern. */
    public String var(String name) {
        return vars.get(name);
    }

    /** Form or query param, null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** One page of the list by the "page" (from 1) and "limit" params; 1 and 10 when missing. */
    public <T> List<T> page(List<T> all) {
        int page = number(param("page"), 1);
        int limit = number(param("limit"), 10);
        int from = (int) Math.min((long) (page - 1) * limit, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())));
    }

    private static int number(String s, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** File part of a multipart body, null when absent. */
    public Upload file(String name) {
        return files.get(name);
    }

    /** The logged-in user, or null. Never null in a route registered with login required. */
    public State.User user() {
        return user;
    }

    /** The current state; the handler runs holding the server's lock. */
    public State state() {
        return server.state();
    }

    public StubServer server() {
        return server;
    }

    public void addResponseHeader(String name, String value) {
        responseHeaders.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }
}
