package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The home paths of the app's backend: banners (ad/flash), the version check (base/version, which
 * also makes sure the apk its url names can be downloaded from /files/), topics
 * (article/lists_cate_json) and the posts of one topic (article/lists_get_huati), the school list
 * (base/school) and the user's school card (info/school_get_json), and the course/organisation
 * search (Search/course).
 *
 * <p>Tables read: banners, version, article_cate, posts, post_comments, post_likes, users, schools,
 * goods, orgs. An empty topic or post page answers code 0 with data null (the app's community
 * screens take null data as "no more"; the topic list screen only appends on code 1).
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    /** Size of the generated apk blob served for a version row. */
    static final int APK_SIZE = 48 * 1024;

    static void register(Map<String, Route> routes) {
        routes.put("ad/flash", HomeRoutes::banners);
        routes.put("base/version", HomeRoutes::version);
        routes.put("article/lists_cate_json", HomeRoutes::topics);
        routes.put("article/lists_get_huati", HomeRoutes::topicPosts);
        routes.put("base/school", HomeRoutes::schools);
        routes.put("info/school_get_json", Route.withUser(HomeRoutes::mySchool));
        routes.put("Search/course", HomeRoutes::search);
    }

    // ---- ad/flash -----------------------------------------------------------------------

    /**
     * Param "id": the ad position. Rows with a "position" show only at that position; rows
     * without one show everywhere. Ordered by "sort", then id.
     */
    static Object banners(Request r) {
        String position = r.paramAny("id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : r.store.table("banners")) {
            String p = Json.str(b, "position");
            if (p == null || position == null || p.equals(position)) {
                rows.add(b);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject b) -> Json.num(b, "sort", 0))
                .thenComparingLong(b -> Json.num(b, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject b : rows) {
            data.add(Json.obj("id", b.get("id"), "banner_path", Json.str(b, "banner_path"),
                    "title", Json.str(b, "title"), "goods_id", b.get("goods_id"), "url", Json.str(b, "url")));
        }
        return Json.ok(data);
    }

    // ---- base/version -------------------------------------------------------------------

    /**
     * The version row with the highest versionCode: versionCode, version, description, url and
     * is_update ("1" = forced), all as strings. Each row's apk under this server's /files/ is
     * stored first (a generated blob) if it is not there yet.
     */
    static Object version(Request r) throws IOException {
        JsonObject newest = null;
        for (JsonObject v : r.store.table("version")) {
            ensureApk(r.store, Json.str(v, "url"));
            if (newest == null || Json.num(v, "versionCode", 0) > Json.num(newest, "versionCode", 0)) {
                newest = v;
            }
        }
        if (newest == null) {
            return Json.fail("暂无版本信息");
        }
        JsonObject data = Json.obj(
                "versionCode", String.valueOf(Json.num(newest, "versionCode", 0)),
                "version", Json.str(newest, "version"),
                "description", Json.str(newest, "description"),
                "url", Json.str(newest, "url"),
                "is_update", "1".equals(Json.str(newest, "is_update")) ? "1" : "0");
        return Json.ok(data);
    }

    /** Stores a generated apk for a url under this server's /files/ that has no file yet. */
    static void ensureApk(Store store, String url) throws IOException {
        if (url == null || !url.startsWith(Store.FILE_BASE)) {
            return;
        }
        String name = url.substring(Store.FILE_BASE.length());
        if (name.isEmpty() || !name.toLowerCase(Locale.ROOT).endsWith(".apk") || store.file(name) != null) {
            return;
        }
        store.putFile(name, apkBytes(name));
    }

    /**
     * An apk-shaped zip (manifest, dex header and filler) of about {@link #APK_SIZE} bytes, the
     * same for the same name. It is not installable; it gives the download real bytes.
     */
    static byte[] apkBytes(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\r\nCreated-By: stub-server (" + name + ")\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write("<manifest package=\"mw.com.milkyway\"/>".getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("classes.dex"));
        byte[] dex = new byte[APK_SIZE];
        new Random(name.hashCode()).nextBytes(dex);
        System.arraycopy("dex\n035\0".getBytes(StandardCharsets.ISO_8859_1), 0, dex, 0, 8);
        zip.write(dex);
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    // ---- article/lists_cate_json --------------------------------------------------------

    /**
     * Topics, paged by page/num. type "1": the hottest first (by views); otherwise in id order.
     * "search" (optional) keeps the topics whose name contains it. Each: id, name, des,
     * cover_path, view, num (the row's count plus the posts stored for the topic).
     */
    static Object topics(Request r) {
        String search = r.paramAny("search");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : r.store.table("article_cate")) {
            String name = Json.str(t, "name");
            if (search == null || (name != null && name.contains(search))) {
                rows.add(t);
            }
        }
        if ("1".equals(r.paramAny("type"))) {
            rows.sort(Comparator.comparingLong((JsonObject t) -> -Json.num(t, "view", 0))
                    .thenComparingLong(t -> Json.num(t, "id", 0)));
        } else {
            rows.sort(Comparator.comparingLong((JsonObject t) -> Json.num(t, "id", 0)));
        }
        List<JsonObject> page = Json.page(rows, r);
        if (page.isEmpty()) {
            return Json.result(0, "暂无话题", null);
        }
        List<JsonObject> posts = r.store.table("posts");
        JsonArray data = new JsonArray();
        for (JsonObject t : page) {
            String id = Json.str(t, "id");
            long count = 0;
            for (JsonObject p : posts) {
                if (id.equals(topicOf(p))) {
                    count++;
                }
            }
            data.add(Json.obj("id", t.get("id"), "name", Json.str(t, "name"), "des", Json.str(t, "des"),
                    "cover_path", Json.str(t, "cover_path"), "view", Json.num(t, "view", 0),
                    "num", Json.num(t, "num", 0) + count));
        }
        return Json.ok(data);
    }

    /** The topic id of a post: its "pid", else its "category". */
    static String topicOf(JsonObject post) {
        String pid = Json.str(post, "pid");
        return pid != null ? pid : Json.str(post, "category");
    }

    // ---- article/lists_get_huati --------------------------------------------------------

    /**
     * The posts of topic "category", paged by page/num; order "hot" = most liked and commented
     * first, otherwise newest first. Each post as the app's post list reads it: id, uid, bid,
     * photo, nickname, school_name (from the poster's user row), createtime, content, photos,
     * pid and name (the topic), comment and zan (counts), isZan (liked by the caller).
     */
    static Object topicPosts(Request r) {
        String category = r.paramAny("category");
        final Store store = r.store;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : store.table("posts")) {
            if (category == null || category.equals(topicOf(p))) {
                rows.add(p);
            }
        }
        if ("hot".equals(r.paramAny("order"))) {
            rows.sort(Comparator.comparingLong((JsonObject p) -> -(likes(store, p) + comments(store, p)))
                    .thenComparingLong(p -> -Json.num(p, "createtime", 0)));
        } else {
            rows.sort(Comparator.comparingLong((JsonObject p) -> -Json.num(p, "createtime", 0))
                    .thenComparingLong(p -> -Json.num(p, "id", 0)));
        }
        List<JsonObject> page = Json.page(rows, r);
        if (page.isEmpty()) {
            return Json.result(0, "暂无帖子", null);
        }
        String me = r.uid();
        JsonArray data = new JsonArray();
        for (JsonObject p : page) {
            data.add(postRow(store, p, me));
        }
        return Json.ok(data);
    }

    static JsonObject postRow(Store store, JsonObject p, String me) {
        JsonObject user = store.user(Json.str(p, "uid"));
        String topicId = topicOf(p);
        JsonObject topic = topicId == null ? null : store.find("article_cate", "id", topicId);
        return Json.obj(
                "id", Json.num(p, "id", 0),
                "uid", Json.num(p, "uid", 0),
                "bid", Json.num(p, "bid", 0),
                "photo", user != null ? Json.str(user, "photo") : Json.str(p, "photo"),
                "nickname", user != null ? Json.str(user, "nickname") : Json.str(p, "nickname"),
                "school_name", user != null ? Json.str(user, "school_name") : Json.str(p, "school_name"),
                "createtime", String.valueOf(Json.num(p, "createtime", 0)),
                "content", Json.str(p, "content"),
                "photos", Json.str(p, "photos"),
                "pid", toLong(topicId),
                "name", topic != null ? Json.str(topic, "name") : Json.str(p, "name"),
                "comment", comments(store, p),
                "zan", likes(store, p),
                "isZan", me != null && likedBy(store, p, me));
    }

    static long toLong(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows of a post-linked table (post_likes, post_comments) that point at the post. */
    static List<JsonObject> refs(Store store, String table, JsonObject post) {
        String id = Json.str(post, "id");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : store.table(table)) {
            String ref = Json.str(row, "post_id");
            if (ref == null) {
                ref = Json.str(row, "bbs_id");
            }
            if (id != null && id.equals(ref)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The like count: the post's own "zan" counter when it keeps one, else its post_likes rows. */
    static long likes(Store store, JsonObject post) {
        return post.has("zan") ? Json.num(post, "zan", 0) : refs(store, "post_likes", post).size();
    }

    /** The comment count: the post's own "comment" counter when it keeps one, else its post_comments rows. */
    static long comments(Store store, JsonObject post) {
        return post.has("comment") ? Json.num(post, "comment", 0) : refs(store, "post_comments", post).size();
    }

    static boolean likedBy(Store store, JsonObject post, String uid) {
        for (JsonObject like : refs(store, "post_likes", post)) {
            if (uid.equals(Json.str(like, "uid"))) {
                return true;
            }
        }
        return false;
    }

    // ---- base/school, info/school_get_json ----------------------------------------------

    /**
     * Param "name" (may be empty): the schools whose name contains it, each id, pid (its city),
     * name, logo; an empty list when none match.
     */
    static Object schools(Request r) {
        String name = r.param("name", "").trim();
        JsonArray data = new JsonArray();
        for (JsonObject s : r.store.table("schools")) {
            String n = Json.str(s, "name");
            if (n != null && n.contains(name)) {
                long pid = Json.num(s, "pid", Json.num(s, "city_id", 0));
                data.add(Json.obj("id", Json.num(s, "id", 0), "pid", pid, "name", n, "logo", Json.str(s, "logo")));
            }
        }
        return Json.ok(data);
    }

    /**
     * The caller's school card: cover_path (the school logo), name, users (users of the school)
     * and posts (posts by those users). Code 0 when the caller has picked no school.
     */
    static Object mySchool(Request r, JsonObject user) {
        String schoolId = Json.str(user, "school_id");
        JsonObject school = schoolId == null ? null : r.store.find("schools", "id", schoolId);
        if (school == null) {
            return Json.fail("请先选择学校");
        }
        List<String> members = new ArrayList<String>();
        for (JsonObject u : r.store.table(Store.USERS)) {
            if (schoolId.equals(Json.str(u, "school_id"))) {
                members.add(Json.str(u, "uid"));
            }
        }
        long posts = 0;
        for (JsonObject p : r.store.table("posts")) {
            if (members.contains(Json.str(p, "uid"))) {
                posts++;
            }
        }
        return Json.ok(Json.obj("id", Json.num(school, "id", 0), "name", Json.str(school, "name"),
                "cover_path", Json.str(school, "logo"), "users", members.size(), "posts", posts));
    }

    // ---- Search/course ------------------------------------------------------------------

    /**
     * Params "search" (the word) and "page" (10 a page). data.goods: the courses whose name
     * contains the word (case ignored), most sold first: id, name, cover_path, shoufei_type,
     * sell_num, price. data.org: the organisations whose name contains it: org_id, name, slogan,
     * logo. Code 0 with a message when the word is empty or nothing matches.
     */
    static Object search(Request r) {
        String word = r.paramAny("search");
        if (word == null) {
            return Json.fail("搜索内容不能为空");
        }
        String key = word.toLowerCase(Locale.ROOT);
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.table("goods")) {
            String name = Json.str(g, "name");
            String status = Json.str(g, "status");
            if (name != null && name.toLowerCase(Locale.ROOT).contains(key) && (status == null || "1".equals(status))) {
                goods.add(g);
            }
        }
        goods.sort(Comparator.comparingLong((JsonObject g) -> -Json.num(g, "sell_num", 0))
                .thenComparingLong(g -> Json.num(g, "id", 0)));
        List<JsonObject> orgs = new ArrayList<JsonObject>();
        for (JsonObject o : r.store.table("orgs")) {
            String name = Json.str(o, "name");
            if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                orgs.add(o);
            }
        }
        int page = r.intParam("page", 1);
        JsonArray goodsOut = new JsonArray();
        for (JsonObject g : Json.page(goods, page, Json.DEFAULT_PAGE_SIZE)) {
            goodsOut.add(Json.obj("id", Json.num(g, "id", 0), "name", Json.str(g, "name"),
                    "cover_path", Json.str(g, "cover_path"), "shoufei_type", Json.num(g, "shoufei_type", 0),
                    "sell_num", Json.num(g, "sell_num", 0), "price", Json.str(g, "price")));
        }
        JsonArray orgOut = new JsonArray();
        for (JsonObject o : Json.page(orgs, page, Json.DEFAULT_PAGE_SIZE)) {
            JsonElement id = o.has("org_id") ? o.get("org_id") : o.get("id");
            orgOut.add(Json.obj("org_id", id, "name", Json.str(o, "name"), "slogan", Json.str(o, "slogan"),
                    "logo", Json.str(o, "logo")));
        }
        JsonObject data = Json.obj("goods", goodsOut, "org", orgOut);
        if (goodsOut.size() == 0 && orgOut.size() == 0) {
            return Json.result(0, "没有找到“" + word + "”相关的课程和机构", data);
        }
        return Json.ok(data);
    }
}
