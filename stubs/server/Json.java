package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answer helpers for the stand-in server. Every answer has the app's shape
 * {"code":int,"msg":String,"data":...}: code 1 = ok, 0 = refused (msg says why), 400 = not logged
 * in (the app then opens its login screen).
 */
public final class Json {

    /** Writes nulls (so "data":null is visible) and leaves '=' '<' '&' unescaped. */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static final int DEFAULT_PAGE_SIZE = 10;

    private Json() {
    }

    public static JsonObject result(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", tree(data));
        return o;
    }

    public static JsonObject ok(Object data) {
        return result(1, "ok", data);
    }

    public static JsonObject ok(String msg, Object data) {
        return result(1, msg, data);
    }

    /** code 0 with a message the app shows in a toast. */
    public static JsonObject fail(String msg) {
        return result(0, msg, null);
    }

    /** code 400: token header missing or unknown on a call that needs a user. */
    public static JsonObject needLogin() {
        return result(400, "请先登录", null);
    }

    /** Any object as a gson tree (JsonElement passes through, null becomes JsonNull). */
    public static JsonElement tree(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }

    /** Builds an object from key, value pairs: obj("id", 1, "name", "x"). */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.add(String.valueOf(keyValues[i]), tree(keyValues[i + 1]));
        }
        return o;
    }

    /** A field as a String, or null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A numeric field as a long, or def when absent, null or not a number. */
    public static long num(JsonObject o, String field, long def) {
        String s = str(o, field);
        if (s == null) {
            return def;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The page of list the request asks for: "page" is 1-based (default 1); the size comes from
     * "num" (what the app sends), "limit", "pagesize" or "page_size" (default 10).
     */
    public static <T> List<T> page(List<T> list, Request r) {
        int page = r.intParam("page", 1);
        int size = DEFAULT_PAGE_SIZE;
        for (String name : new String[]{"num", "limit", "pagesize", "page_size"}) {
            int v = r.intParam(name, -1);
            if (v > 0) {
                size = v;
                break;
            }
        }
        return page(list, page, size);
    }

    public static <T> List<T> page(List<T> list, int page, int size) {
        if (page < 1) {
            page = 1;
        }
        if (size < 1) {
            size = DEFAULT_PAGE_SIZE;
        }
        long from = (long) (page - 1) * size;
        if (from >= list.size()) {
            return Collections.emptyList();
        }
        int to = (int) Math.min(list.size(), from + size);
        return new ArrayList<T>(list.subList((int) from, to));
    }
}
