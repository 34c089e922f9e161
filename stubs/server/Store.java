package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * The stand-in server's state, all in memory. Tables are lists of gson JsonObjects by name,
 * loaded at start from the seed file (class path resource /server/seed.json, else the file
 * stubs/server/seed.json, or the file named by system property "stub.seed"): each top-level
 * array in it becomes a table. Users live in table "users" (key "uid"). Besides the tables:
 * one id sequence, tokens (token -> uid), SMS codes (phone -> code) and stored files
 * (served at /files/name).
 */
public final class Store {

    /** Base of every file URL this server hands out (the host must be in the JVM hosts file). */
    public static final String FILE_BASE = "http://img.shop.example/files/";
    public static final String USERS = "users";

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<String, List<JsonObject>>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final AtomicLong seq = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    public Store() {
        reset();
    }

    /** Drops everything and loads the seed again. */
    public synchronized void reset() {
        tables.clear();
        tokens.clear();
        smsCodes.clear();
        files.clear();
        long maxId = 0;
        for (JsonObject seed : loadSeeds())
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue; // "_comment" and the like
            }
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject()) {
                    rows.add(row.getAsJsonObject());
                    maxId = Math.max(maxId, Json.num(row.getAsJsonObject(), "id", 0));
                    maxId = Math.max(maxId, Json.num(row.getAsJsonObject(), "uid", 0));
                }
            }
        }
        seq.set(Math.max(1000, maxId + 1));
    }

    /**
     * seed.json, then every other seed-*.json beside it (one per part of the app, in name order):
     * their tables are appended.
     */
    private static List<JsonObject> loadSeeds() {
        List<JsonObject> seeds = new ArrayList<JsonObject>();
        seeds.add(loadSeed());
        java.net.URL url = Store.class.getResource("/server/seed.json");
        File dir = url != null && "file".equals(url.getProtocol()) ? new File(url.getPath()).getParentFile() : new File("stubs/server");
        File[] more = dir.listFiles((d, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        if (more != null) {
            java.util.Arrays.sort(more);
            for (File f : more) {
                try {
                    seeds.add(new JsonParser().parse(read(new FileInputStream(f))).getAsJsonObject());
                } catch (IOException e) {
                    System.out.println("[stub-server] cannot read " + f + ": " + e);
                }
            }
        }
        return seeds;
    }

    private static JsonObject loadSeed() {
        String text = null;
        try {
            String prop = System.getProperty("stub.seed");
            if (prop != null) {
                text = read(new FileInputStream(prop));
            } else {
                InputStream in = Store.class.getResourceAsStream("/server/seed.json");
                if (in != null) {
                    text = read(in);
                } else {
                    File f = new File("stubs/server/seed.json");
                    if (f.isFile()) {
                        text = read(new FileInputStream(f));
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("[stub-server] cannot read seed: " + e);
        }
        if (text == null) {
            System.out.println("[stub-server] no seed.json found; starting empty");
            return new JsonObject();
        }
        return new JsonParser().parse(text).getAsJsonObject();
    }

    static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    // ---- tables -------------------------------------------------------------------------

    /** The table by name, created empty if new. Safe to iterate while others write. */
    public List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            synchronized (tables) {
                t = tables.get(name);
                if (t == null) {
                    t = new CopyOnWriteArrayList<JsonObject>();
                    tables.put(name, t);
                }
            }
        }
        return t;
    }

    public Set<String> tableNames() {
        return new TreeSet<String>(tables.keySet());
    }

    public long nextId() {
        return seq.getAndIncrement();
    }

    /** Adds the row, giving it a fresh "id" if it has none. Returns the row. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId());
        }
        table(table).add(row);
        return row;
    }

    /** The first row whose field, read as a string, equals value; null if none. */
    public JsonObject find(String table, String field, Object value) {
        String v = String.valueOf(value);
        for (JsonObject row : table(table)) {
            if (v.equals(Json.str(row, field))) {
                return row;
            }
        }
        return null;
    }

    /** All rows whose field, read as a string, equals value. */
    public List<JsonObject> where(String table, String field, Object value) {
        String v = String.valueOf(value);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (v.equals(Json.str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** Removes the rows whose field equals value; returns how many. */
    public int delete(String table, String field, Object value) {
        List<JsonObject> gone = where(table, field, value);
        table(table).removeAll(gone);
        return gone.size();
    }

    // ---- users and tokens ---------------------------------------------------------------

    public JsonObject user(String uid) {
        return uid == null ? null : find(USERS, "uid", uid);
    }

    public JsonObject userByMobile(String mobile) {
        return mobile == null ? null : find(USERS, "mobile", mobile);
    }

    /** A new user for the phone: nickname "用户"+last 4 digits, default photo, profile unset. */
    public synchronized JsonObject createUser(String mobile) {
        JsonObject old = userByMobile(mobile);
        if (old != null) {
            return old;
        }
        long uid = nextId();
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("id", uid);
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.addProperty("photo", FILE_BASE + "avatar" + uid + ".png");
        u.add("sex", null);             // null: the app shows 保密
        u.add("school_id", null);
        u.add("school_name", null);     // null: not chosen yet
        u.add("city_id", null);
        u.addProperty("entrancetime", 0); // seconds; 0 = not set
        u.add("major", null);
        u.addProperty("createtime", now());
        table(USERS).add(u);
        return u;
    }

    /** A fresh random token for the user. Earlier tokens of the user stay valid. */
    public String issueToken(String uid) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        tokens.put(s.toString(), uid);
        return s.toString();
    }

    public void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** Drops every token of the user (logout everywhere, account cancelled). */
    public void revokeTokensOf(String uid) {
        tokens.values().removeIf(v -> v.equals(uid));
    }

    /**
     * The uid behind the request's "token" header, or null when the header is missing or the
     * token unknown. A "token" form field is accepted too when there is no header (the app's
     * logout sends it as a field).
     */
    public String uidFor(Request r) {
        String t = r.token();
        if (t == null) {
            t = r.paramAny("token");
        }
        if (t == null) {
            return null;
        }
        String uid = tokens.get(t);
        return uid != null && user(uid) != null ? uid : null;
    }

    /** The logged-in user's row, or null. */
    public JsonObject userFor(Request r) {
        return user(uidFor(r));
    }

    // ---- SMS codes ----------------------------------------------------------------------

    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /** A new 6-digit code for the phone (replacing any earlier one), printed on the console. */
    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, or null (for tests). */
    public String smsCode(String phone) {
        return phone == null ? null : smsCodes.get(phone);
    }

    /** True if code is the one sent to phone; a matching code is used up. */
    public boolean useSmsCode(String phone, String code) {
        if (phone == null || code == null) {
            return false;
        }
        return smsCodes.remove(phone, code.trim());
    }

    // ---- files --------------------------------------------------------------------------

    /** Stores the bytes as /files/name and returns the URL the app should load. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return fileUrl(name);
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public static String fileUrl(String name) {
        return FILE_BASE + name;
    }

    /** Now in Unix seconds (the app's createtime and friends). */
    public static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Deep copies of the rows (to answer without exposing the stored objects). */
    public static JsonArray copy(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o.deepCopy());
        }
        return a;
    }
}
