package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One call to the stand-in server. {@link #params} merges, in this order (later wins), the URL
 * query, then the body: a JSON object body (OkHttpManager.post1) or form fields
 * (application/x-www-form-urlencoded: OkHttpManager.post, MyOkHttp). The body is read as JSON
 * when it starts with '{', whatever the Content-Type says (OkHttpManager.post adds a JSON
 * Content-Type header to form posts). Uploads come as base64 text in a form field ("images").
 */
public final class Request {

    public final String method;
    /** The route key: the path after "/api/v1/", lower-cased, without a trailing slash. */
    public final String path;
    /** Header names lower-cased, first value of each. */
    public final Map<String, String> headers;
    /** Query + form fields + top-level JSON body fields (non-string values as JSON text). */
    public final Map<String, String> params;
    public final byte[] body;
    public final Store store;

    public Request(String method, String path, Map<String, String> headers,
                   String rawQuery, byte[] body, Store store) {
        this.method = method == null ? "GET" : method.toUpperCase(Locale.ROOT);
        this.path = path;
        Map<String, String> h = new LinkedHashMap<String, String>();
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                h.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            }
        }
        this.headers = Collections.unmodifiableMap(h);
        this.body = body == null ? new byte[0] : body;
        this.store = store;

        Map<String, String> p = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            parseForm(rawQuery, p);
        }
        String text = bodyText().trim();
        if (text.startsWith("{")) {
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) {
                    JsonObject j = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> f : j.entrySet()) {
                        JsonElement v = f.getValue();
                        if (v == null || v.isJsonNull()) {
                            continue;
                        }
                        p.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException notJson) {
                parseForm(text, p);
            }
        } else if (!text.isEmpty()) {
            parseForm(text, p);
        }
        this.params = Collections.unmodifiableMap(p);
    }

    /** The parameter, or null if absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    /** The first of the names that is present and not blank, trimmed; null if none. */
    public String paramAny(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        if (v == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A header (any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** The "token" header, or null when missing or blank. */
    public String token() {
        String t = header("token");
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** The logged-in user's uid (from the token), or null. */
    public String uid() {
        return store == null ? null : store.uidFor(this);
    }

    /** The logged-in user's row in the store, or null. */
    public JsonObject user() {
        return store == null ? null : store.userFor(this);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(method).append(' ').append(path).append(" {");
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            if (v.length() > 60) {
                v = v.substring(0, 60) + "...(" + v.length() + " chars)";
            }
            b.append(first ? "" : ", ").append(e.getKey()).append('=').append(v);
            first = false;
        }
        return b.append('}').toString();
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
