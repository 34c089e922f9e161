package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The course paths of the app's backend: the course list (paging, sort orders, category, course
 * type and price filters, distance), the categories, a course's detail (with the caller's
 * favourite, order and coupon state; a logged-in view is recorded in the history), its catalogue
 * and reviews, the consult counter, favourites (add, remove), taking a coupon and asking the
 * organisation a question.
 *
 * <p>Tables: goods (courses: price "0.00", shoufei_type 79 consult / 80 free / 81 paid, leixing
 * 56 recorded / 57 live / 75 series / other offline, cate_id and pid (its top category), score
 * (average stars of the score_num ratings given before this server started), sell_num,
 * consult_num, click_count, coupon_id, org_id, teacher_id, createtime, status 1 = on sale);
 * goods_cate {id, pid (0 = top), name, icon}; chapters {id, goods_id, pid (0 = chapter, else the
 * chapter's id), name, sort} (seed-course.json); comments {uid, goods_id, order_id, score, content,
 * createtime}; coupons {id, goods_id, money, receive, expired, total}; user_coupons {id, uid,
 * coupon_id, goods_id, status "1", receive, expired, createtime}; collections and records {id,
 * uid, goods_id, createtime}; orders (read only); asks {id, uid, org_id, goods_id, content, reply,
 * createtime}; orgs, teachers, users for names and pictures.
 *
 * <p>A course's score_num, as answered, is its average stars (one decimal): the seeded average
 * weighted by its count, together with every review in comments. The list's "a.score_num desc"
 * order sorts by it.
 */
final class CourseRoutes {

    static final String GOODS = "goods";
    static final String CATES = "goods_cate";
    static final String CHAPTERS = "chapters";
    static final String COMMENTS = "comments";
    static final String COUPONS = "coupons";
    static final String USER_COUPONS = "user_coupons";
    static final String COLLECTIONS = "collections";
    static final String RECORDS = "records";
    static final String ASKS = "asks";

    static final int CONSULT = 79;
    static final int FREE = 80;

    private static final Object LOCK = new Object();

    private CourseRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("goods/lists_get_json", CourseRoutes::list);
        routes.put("goods/cate_get_json", CourseRoutes::categories);
        routes.put("goods/detail_get_json", CourseRoutes::detail);
        routes.put("goods/courseList_get_json", CourseRoutes::catalogue);
        routes.put("goods/commentList_get_json", CourseRoutes::reviews);
        routes.put("goods/consult_get_json", CourseRoutes::consult);
        routes.put("collection/add_post_collection", Route.withUser(CourseRoutes::addFavourite));
        routes.put("collection/delGoodsCollection_post_json", Route.withUser(CourseRoutes::removeFavourites));
        routes.put("coupon/add", Route.withUser(CourseRoutes::takeCoupon));
        routes.put("ask/addAsk_post_json", Route.withUser(CourseRoutes::ask));
    }

    // ---- the list -------------------------------------------------------------------------

    /**
     * Params (all optional): page (1-based), num (page size, 10); category (a top or sub-category
     * id: matches cate_id or pid); leixing (course type: 56, 57, 75, ...); price ("0" free, "50"
     * up to 50, "1000" from 1000, "1" between min and max, each bound optional; consult courses
     * never match a price); order ("a.&lt;field&gt; asc|desc", several comma-separated: score_num
     * (stars), sell_num, preferential_price or price (consult courses last), createtime, or any
     * numeric field; default newest first); position ("lng,lat": nearest organisation first when
     * no order is given). Answers the page's courses (an empty list past the end or when nothing
     * matches).
     */
    static Object list(Request r) {
        Store store = r.store;
        String category = blankToNull(r.param("category"));
        String leixing = blankToNull(r.param("leixing"));
        String price = blankToNull(r.param("price"));
        Double min = number(r.param("min"));
        Double max = number(r.param("max"));
        String order = blankToNull(r.param("order"));
        double[] position = point(r.param("position"));

        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : store.table(GOODS)) {
            if (!onSale(g)) {
                continue;
            }
            if (category != null && !category.equals(Json.str(g, "cate_id")) && !category.equals(Json.str(g, "pid"))) {
                continue;
            }
            if (leixing != null && !leixing.equals(Json.str(g, "leixing"))) {
                continue;
            }
            if (price != null && !priceMatches(g, price, min, max)) {
                continue;
            }
            rows.add(g);
        }

        Comparator<JsonObject> cmp = null;
        if (order != null) {
            cmp = orderBy(store, order);
        }
        if (cmp == null && position != null) {
            cmp = byDistance(store, position);
        }
        if (cmp == null) {
            cmp = Comparator.comparingLong((JsonObject g) -> Json.num(g, "createtime", 0)).reversed();
        }
        cmp = cmp.thenComparingLong(g -> Json.num(g, "id", 0));
        Collections.sort(rows, cmp);

        JsonArray data = new JsonArray();
        for (JsonObject g : Json.page(rows, r)) {
            data.add(listRow(store, g));
        }
        return Json.ok(data);
    }

    private static boolean onSale(JsonObject g) {
        String status = Json.str(g, "status");
        return status == null || "1".equals(status);
    }

    private static boolean priceMatches(JsonObject g, String price, Double min, Double max) {
        if (Json.num(g, "shoufei_type", 0) == CONSULT) {
            return false;
        }
        double p = effectivePrice(g);
        switch (price) {
            case "0":
                return p == 0;
            case "50":
                return p <= 50;
            case "1000":
                return p >= 1000;
            case "1":
                return (min == null || p >= min) && (max == null || p <= max);
            default:
                // Any other value is an upper bound, like "50".
                Double bound = number(price);
                return bound == null || p <= bound;
        }
    }

    /** What the course costs: 0 for a free one, else its price. */
    private static double effectivePrice(JsonObject g) {
        if (Json.num(g, "shoufei_type", 0) == FREE) {
            return 0;
        }
        Double p = number(Json.str(g, "preferential_price"));
        if (p == null) {
            p = number(Json.str(g, "price"));
        }
        return p == null ? 0 : p;
    }

    /** "a.score_num desc, a.id asc": null when nothing in it can be read. */
    private static Comparator<JsonObject> orderBy(final Store store, String order) {
        Comparator<JsonObject> all = null;
        for (String part : order.split(",")) {
            String[] words = part.trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty()) {
                continue;
            }
            String field = words[0];
            int dot = field.lastIndexOf('.');
            if (dot >= 0) {
                field = field.substring(dot + 1);
            }
            field = field.replace("`", "").toLowerCase(Locale.ROOT);
            boolean desc = words.length > 1 && "desc".equalsIgnoreCase(words[1]);
            Comparator<JsonObject> one;
            if ("preferential_price".equals(field) || "price".equals(field)) {
                // Consult courses have no price: they go last either way.
                Comparator<JsonObject> byPrice = Comparator.comparingDouble(CourseRoutes::effectivePrice);
                if (desc) {
                    byPrice = byPrice.reversed();
                }
                one = Comparator.comparingInt((JsonObject g) -> Json.num(g, "shoufei_type", 0) == CONSULT ? 1 : 0)
                        .thenComparing(byPrice);
            } else {
                final String f = field;
                Comparator<JsonObject> byField = "score_num".equals(f) || "score".equals(f)
                        ? Comparator.comparingDouble((JsonObject g) -> stars(store, g))
                        : Comparator.comparingDouble((JsonObject g) -> {
                            Double v = number(Json.str(g, f));
                            return v == null ? 0 : v;
                        });
                one = desc ? byField.reversed() : byField;
            }
            all = all == null ? one : all.thenComparing(one);
        }
        return all;
    }

    private static Comparator<JsonObject> byDistance(final Store store, final double[] from) {
        return Comparator.comparingDouble((JsonObject g) -> {
            JsonObject org = store.find("orgs", "org_id", Json.str(g, "org_id"));
            double[] p = point(org == null ? null : Json.str(org, "point"));
            return p == null ? Double.MAX_VALUE : distance(from, p);
        });
    }

    /** Metres between two "lng,lat" points (haversine). */
    private static double distance(double[] a, double[] b) {
        double r = 6371000;
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonObject listRow(Store store, JsonObject g) {
        JsonObject row = Json.obj(
                "id", Json.num(g, "id", 0),
                "name", Json.str(g, "name"),
                "cover_path", Json.str(g, "cover_path"),
                "price", priceText(g),
                "money", Json.str(g, "money"),
                "sell_num", Json.num(g, "sell_num", 0),
                "consult_num", Json.num(g, "consult_num", 0),
                "click_count", Json.num(g, "click_count", 0),
                "score_num", stars(store, g),
                "shoufei_type", Json.num(g, "shoufei_type", 0),
                "leixing", Json.num(g, "leixing", 0),
                "is_best", Json.num(g, "is_best", 0),
                "is_trial", Json.num(g, "is_trial", 0),
                "trtial_num", Json.num(g, "trtial_num", 0),
                "cate_id", Json.num(g, "cate_id", 0),
                "org_id", Json.num(g, "org_id", 0),
                "standard", Json.str(g, "standard"),
                "createtime", Json.num(g, "createtime", 0));
        return row;
    }

    private static String priceText(JsonObject g) {
        Double p = number(Json.str(g, "price"));
        return p == null ? "0.00" : new BigDecimal(p).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The course's average stars, one decimal: its seeded average (score over score_num ratings)
     * together with every stored review.
     */
    static double stars(Store store, JsonObject g) {
        double count = Json.num(g, "score_num", 0);
        Double seeded = number(Json.str(g, "score"));
        double sum = seeded == null ? 0 : seeded * count;
        if (seeded == null) {
            count = 0;
        }
        for (JsonObject c : store.where(COMMENTS, "goods_id", Json.str(g, "id"))) {
            Double s = number(Json.str(c, "score"));
            if (s != null) {
                sum += s;
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        return new BigDecimal(sum / count).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- categories -------------------------------------------------------------------------

    /**
     * No params. The top categories (pid 0) in id order, each with _child: first one standing for
     * the whole category (its own id, "全部"), then its sub-categories.
     */
    static Object categories(Request r) {
        List<JsonObject> cates = new ArrayList<JsonObject>(r.store.table(CATES));
        cates.sort(Comparator.comparingLong((JsonObject c) -> Json.num(c, "sort", 0))
                .thenComparingLong(c -> Json.num(c, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject top : cates) {
            if (Json.num(top, "pid", 0) != 0) {
                continue;
            }
            JsonArray children = new JsonArray();
            children.add(Json.obj("id", Json.num(top, "id", 0), "name", "全部"));
            for (JsonObject c : cates) {
                if (Json.num(c, "pid", 0) == Json.num(top, "id", 0)) {
                    children.add(Json.obj("id", Json.num(c, "id", 0), "name", Json.str(c, "name")));
                }
            }
            data.add(Json.obj("id", Json.num(top, "id", 0), "name", Json.str(top, "name"),
                    "icon", Json.str(top, "icon"), "_child", children));
        }
        return Json.ok(data);
    }

    // ---- one course -------------------------------------------------------------------------

    /**
     * Param id. The course with its organisation (orgname, slogan, logo, tel), teachers
     * (teacherlist: uid, name, photo, title), coupon (coupon_id 0 when none; money, receive,
     * expired of the coupon) and, for a logged-in caller, collection_status {id} (null when not a
     * favourite) and order_status {status} (the order that took the course, else the newest one;
     * null when none). Counts the view (click_count) and, for a logged-in caller, records it in the
     * history (one row per course, moved to now). Code 0 when there is no such course.
     */
    static Object detail(Request r) {
        Store store = r.store;
        JsonObject g = goods(store, r.paramAny("id", "goods_id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        String goodsId = Json.str(g, "id");
        JsonObject user = r.user();
        String uid = user == null ? null : Json.str(user, "uid");
        synchronized (LOCK) {
            g.addProperty("click_count", Json.num(g, "click_count", 0) + 1);
            if (uid != null) {
                for (JsonObject old : store.where(RECORDS, "uid", uid)) {
                    if (goodsId.equals(Json.str(old, "goods_id"))) {
                        store.table(RECORDS).remove(old);
                    }
                }
                JsonObject rec = new JsonObject();
                rec.addProperty("id", store.nextId());
                rec.add("uid", user.get("uid"));
                rec.addProperty("goods_id", Json.num(g, "id", 0));
                rec.addProperty("createtime", Store.now());
                store.insert(RECORDS, rec);
            }
        }

        JsonObject org = store.find("orgs", "org_id", Json.str(g, "org_id"));
        JsonObject data = listRow(store, g);
        data.addProperty("tel", first(Json.str(g, "tel"), org == null ? null : Json.str(org, "tel")));
        data.addProperty("orgname", org == null ? "" : Json.str(org, "name"));
        data.addProperty("slogan", org == null ? "" : Json.str(org, "slogan"));
        data.addProperty("logo", org == null ? null : Json.str(org, "logo"));
        data.addProperty("description", Json.str(g, "description"));
        data.addProperty("is_bond", Json.num(g, "is_bond", 0));
        data.addProperty("is_refund", Json.num(g, "is_refund", 0));

        JsonObject coupon = couponOf(store, g);
        if (coupon == null) {
            data.addProperty("coupon_id", 0);
            data.addProperty("receive", 0);
            data.addProperty("expired", 0);
        } else {
            data.addProperty("coupon_id", Json.num(coupon, "id", 0));
            data.addProperty("money", Json.str(coupon, "money"));
            data.addProperty("receive", Json.num(coupon, "receive", 0));
            data.addProperty("expired", Json.num(coupon, "expired", 0));
        }

        data.add("teacherlist", teachers(store, g));

        JsonElement collection = JsonNull.INSTANCE;
        JsonElement order = JsonNull.INSTANCE;
        if (uid != null) {
            JsonObject fav = favourite(store, uid, goodsId);
            if (fav != null) {
                collection = Json.obj("id", Json.str(fav, "id"));
            }
            JsonObject o = orderOf(store, uid, goodsId);
            if (o != null) {
                order = Json.obj("id", o.get("id"), "order_no", o.get("order_no"), "status", Json.str(o, "status"));
            }
        }
        data.add("collection_status", collection);
        data.add("order_status", order);
        return Json.ok(data);
    }

    /**
     * The 详情 tab's page (GET /index/detail/id/{id}, outside api/v1): the course's name and
     * description, HTML-escaped. Null for an unknown id.
     */
    static String detailPage(Store store, String id) {
        JsonObject g = goods(store, id);
        if (g == null) {
            return null;
        }
        String name = escape(Json.str(g, "name"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                + name + "</h3><p>" + escape(Json.str(g, "description")) + "</p></body></html>";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    static JsonObject goods(Store store, String id) {
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        return store.find(GOODS, "id", id.trim());
    }

    /** The course's coupon: the one named by coupon_id, else one made for the course. */
    private static JsonObject couponOf(Store store, JsonObject g) {
        long id = Json.num(g, "coupon_id", 0);
        if (id != 0) {
            JsonObject c = store.find(COUPONS, "id", id);
            if (c != null) {
                return c;
            }
        }
        List<JsonObject> own = store.where(COUPONS, "goods_id", Json.str(g, "id"));
        return own.isEmpty() ? null : own.get(0);
    }

    private static JsonArray teachers(Store store, JsonObject g) {
        JsonArray out = new JsonArray();
        String ids = Json.str(g, "teacher_id");
        if (ids == null) {
            return out;
        }
        for (String id : ids.split(",")) {
            JsonObject t = id.trim().isEmpty() ? null : store.find("teachers", "id", id.trim());
            if (t != null) {
                out.add(Json.obj("id", Json.num(t, "id", 0), "uid", Json.str(t, "uid"), "name", Json.str(t, "name"),
                        "photo", Json.str(t, "photo"), "title", Json.str(t, "title")));
            }
        }
        return out;
    }

    private static JsonObject favourite(Store store, String uid, String goodsId) {
        for (JsonObject c : store.where(COLLECTIONS, "uid", uid)) {
            if (goodsId.equals(Json.str(c, "goods_id"))) {
                return c;
            }
        }
        return null;
    }

    /** The order that took the course (paid, in progress, finished), else the newest order. */
    private static JsonObject orderOf(Store store, String uid, String goodsId) {
        JsonObject newest = null;
        for (JsonObject o : store.where("orders", "uid", uid)) {
            if (!goodsId.equals(Json.str(o, "goods_id"))) {
                continue;
            }
            String s = Json.str(o, "status");
            if ("paid".equals(s) || "shipped".equals(s) || "completed".equals(s)) {
                return o;
            }
            if (newest == null || Json.num(o, "createtime", 0) >= Json.num(newest, "createtime", 0)) {
                newest = o;
            }
        }
        return newest;
    }

    /**
     * Param goods_id. The catalogue: chapters in order, each with its lessons in child (an empty
     * list when it has none); data null when the course has no catalogue.
     */
    static Object catalogue(Request r) {
        JsonObject g = goods(r.store, r.paramAny("goods_id", "id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        List<JsonObject> rows = r.store.where(CHAPTERS, "goods_id", Json.str(g, "id"));
        rows.sort(Comparator.comparingLong((JsonObject c) -> Json.num(c, "sort", 0))
                .thenComparingLong(c -> Json.num(c, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject chapter : rows) {
            if (Json.num(chapter, "pid", 0) != 0) {
                continue;
            }
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : rows) {
                if (Json.num(lesson, "pid", 0) == Json.num(chapter, "id", 0)) {
                    lessons.add(Json.obj("id", Json.num(lesson, "id", 0), "name", Json.str(lesson, "name"),
                            "is_trial", Json.num(lesson, "is_trial", 0)));
                }
            }
            data.add(Json.obj("id", Json.num(chapter, "id", 0), "name", Json.str(chapter, "name"), "child", lessons));
        }
        return Json.ok(data.size() == 0 ? null : data);
    }

    /**
     * Params goods_id, page, num. The course's reviews, newest first: score, content, createtime
     * and the reviewer's nickname and photo; data null when the course has none.
     */
    static Object reviews(Request r) {
        JsonObject g = goods(r.store, r.paramAny("goods_id", "id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        List<JsonObject> rows = r.store.where(COMMENTS, "goods_id", Json.str(g, "id"));
        rows.sort(Comparator.comparingLong((JsonObject c) -> Json.num(c, "createtime", 0))
                .thenComparingLong(c -> Json.num(c, "id", 0)).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject c : Json.page(rows, r)) {
            JsonObject u = r.store.user(Json.str(c, "uid"));
            Double score = number(Json.str(c, "score"));
            data.add(Json.obj(
                    "id", c.get("id"),
                    "uid", c.get("uid"),
                    "nickname", u == null ? "匿名用户" : Json.str(u, "nickname"),
                    "photo", u == null ? null : Json.str(u, "photo"),
                    "score", score == null ? 0 : score,
                    "content", Json.str(c, "content"),
                    "createtime", Json.num(c, "createtime", 0)));
        }
        return Json.ok(data.size() == 0 ? null : data);
    }

    /** Param goods_id. Counts one consultation of the course (consult_num) and answers the count. */
    static Object consult(Request r) {
        JsonObject g = goods(r.store, r.paramAny("goods_id", "id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        synchronized (LOCK) {
            g.addProperty("consult_num", Json.num(g, "consult_num", 0) + 1);
        }
        return Json.ok("咨询已记录", Json.obj("consult_num", Json.num(g, "consult_num", 0),
                "tel", Json.str(g, "tel")));
    }

    // ---- favourites ---------------------------------------------------------------------------

    /**
     * Param id (the course). Adds it to the caller's favourites and answers the favourite's id; a
     * course already there answers its existing id.
     */
    static Object addFavourite(Request r, JsonObject user) {
        JsonObject g = goods(r.store, r.paramAny("id", "goods_id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        String uid = Json.str(user, "uid");
        synchronized (LOCK) {
            JsonObject fav = favourite(r.store, uid, Json.str(g, "id"));
            if (fav == null) {
                fav = new JsonObject();
                fav.addProperty("id", r.store.nextId());
                fav.add("uid", user.get("uid"));
                fav.addProperty("goods_id", Json.num(g, "id", 0));
                fav.addProperty("createtime", Store.now());
                r.store.insert(COLLECTIONS, fav);
            }
            return Json.ok("收藏成功", Json.obj("id", Json.str(fav, "id")));
        }
    }

    /**
     * Param ids: favourite ids, comma-separated (a trailing comma is fine). Removes those of the
     * caller's; code 0 when none of them is the caller's.
     */
    static Object removeFavourites(Request r, JsonObject user) {
        String ids = r.param("ids", "");
        String uid = Json.str(user, "uid");
        int removed = 0;
        synchronized (LOCK) {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                for (JsonObject fav : r.store.where(COLLECTIONS, "id", id.trim())) {
                    if (uid.equals(Json.str(fav, "uid"))) {
                        r.store.table(COLLECTIONS).remove(fav);
                        removed++;
                    }
                }
            }
        }
        if (removed == 0) {
            return Json.fail("收藏不存在");
        }
        return Json.ok("取消收藏成功", null);
    }

    // ---- coupons --------------------------------------------------------------------------

    /**
     * Param goods_id. Gives the caller the course's coupon (user_coupons row, status "1" =
     * usable). Refused when the course has none, the caller already has it, it is out of date or
     * all are given out (total).
     */
    static Object takeCoupon(Request r, JsonObject user) {
        JsonObject g = goods(r.store, r.paramAny("goods_id", "id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        JsonObject coupon = couponOf(r.store, g);
        if (coupon == null) {
            return Json.fail("该课程暂无优惠券");
        }
        String uid = Json.str(user, "uid");
        String couponId = Json.str(coupon, "id");
        long now = Store.now();
        synchronized (LOCK) {
            List<JsonObject> taken = r.store.where(USER_COUPONS, "coupon_id", couponId);
            for (JsonObject uc : taken) {
                if (uid.equals(Json.str(uc, "uid"))) {
                    return Json.fail("您已领取过该优惠券");
                }
            }
            long expired = Json.num(coupon, "expired", 0);
            if (expired > 0 && expired < now) {
                return Json.fail("优惠券已过期");
            }
            long total = Json.num(coupon, "total", 0);
            if (total > 0 && taken.size() >= total) {
                return Json.fail("优惠券已领完");
            }
            JsonObject uc = new JsonObject();
            uc.addProperty("id", r.store.nextId());
            uc.add("uid", user.get("uid"));
            uc.addProperty("coupon_id", Json.num(coupon, "id", 0));
            uc.addProperty("goods_id", Json.num(g, "id", 0));
            uc.addProperty("status", "1");
            uc.addProperty("receive", Json.num(coupon, "receive", 0));
            uc.addProperty("expired", expired);
            uc.addProperty("createtime", now);
            r.store.insert(USER_COUPONS, uc);
        }
        return Json.ok("领取成功", null);
    }

    // ---- questions ------------------------------------------------------------------------

    /**
     * Params goods_id, org_id (default: the course's organisation), content. Stores the caller's
     * question (asks row, reply null until the organisation answers). Refused when the content is
     * empty or the course unknown.
     */
    static Object ask(Request r, JsonObject user) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Json.fail("问题不能为空");
        }
        JsonObject g = goods(r.store, r.paramAny("goods_id"));
        if (g == null) {
            return Json.fail("课程不存在或已下架");
        }
        String orgId = first(blankToNull(r.param("org_id")), Json.str(g, "org_id"));
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId());
        row.add("uid", user.get("uid"));
        Double org = number(orgId);
        row.addProperty("org_id", org == null ? 0 : org.longValue());
        row.addProperty("goods_id", Json.num(g, "id", 0));
        row.addProperty("content", content);
        row.add("reply", JsonNull.INSTANCE);
        row.addProperty("createtime", Store.now());
        r.store.insert(ASKS, row);
        return Json.ok("提问成功，请等待机构回答", null);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static Double number(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "lng,lat" as {lng, lat}, or null. */
    private static double[] point(String s) {
        if (s == null) {
            return null;
        }
        String[] parts = s.split(",");
        if (parts.length != 2) {
            return null;
        }
        Double lng = number(parts[0]);
        Double lat = number(parts[1]);
        return lng == null || lat == null ? null : new double[]{lng, lat};
    }
}
