package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The organisation paths of the app's backend: the organisation list (nearest first when a
 * point is sent), an organisation's page, its courses, teachers and reviews, and a teacher's page
 * and courses. Tables: orgs {org_id, name, logo, banner, slogan, tel, address, point "lon,lat",
 * description}, org_images {org_id, url, sort} (intro pictures), teachers {id, uid, org_id, name,
 * photo, title, description}, goods (courses: org_id, teacher_id, status), comments (course
 * reviews: uid, goods_id, score, content, createtime) joined with users for nickname and photo.
 * None of these needs a login.
 */
final class OrgRoutes {
    private OrgRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("org/lists_get_org", OrgRoutes::listOrgs);
        routes.put("org/orgCenter_get_json", OrgRoutes::orgCenter);
        routes.put("org/lists_get_goods", OrgRoutes::orgGoods);
        routes.put("org/lists_get_teacher", OrgRoutes::orgTeachers);
        routes.put("org/commentList_get_goods", OrgRoutes::orgComments);
        routes.put("org/teacher_get_json", OrgRoutes::teacher);
        routes.put("org/teacher_get_goods", OrgRoutes::teacherGoods);
    }

    /** Params: page, num. The rows in org_id order. */
    static Object listOrgs(Request r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject org : r.store.table("orgs")) {
            rows.add(orgRow(org));
        }
        Collections.sort(rows, Comparator.comparingLong((JsonObject o) -> Json.num(o, "org_id", 0)));
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /** Params: org_id. The header fields, the intro text and the intro pictures (images). */
    static Object orgCenter(Request r) {
        JsonObject org = org(r);
        if (org == null) {
            return Json.fail("机构不存在");
        }
        JsonObject data = orgRow(org);
        data.addProperty("banner", nz(Json.str(org, "banner")));
        data.addProperty("description", nz(Json.str(org, "description")));
        List<JsonObject> pics = r.store.where("org_images", "org_id", Json.str(org, "org_id"));
        Collections.sort(pics, Comparator.comparingLong((JsonObject o) -> Json.num(o, "sort", 0))
                .thenComparingLong(o -> Json.num(o, "id", 0)));
        JsonArray images = new JsonArray();
        for (JsonObject pic : pics) {
            images.add(Json.str(pic, "url"));
        }
        data.add("images", images);
        return Json.ok(data);
    }

    /**
     * Params: org_id, page, num; category (a course category id: the course's cate_id or its
     * parent pid; "" = all); position ("" = all, else a course flag: best, hot or new).
     * Published courses, newest first.
     */
    static Object orgGoods(Request r) {
        JsonObject org = org(r);
        if (org == null) {
            return Json.fail("机构不存在");
        }
        String category = r.param("category", "").trim();
        String position = r.param("position", "").trim();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.where("goods", "org_id", Json.str(org, "org_id"))) {
            if (!published(g)) {
                continue;
            }
            if (!category.isEmpty() && !category.equals(Json.str(g, "cate_id")) && !category.equals(Json.str(g, "pid"))) {
                continue;
            }
            if (!position.isEmpty() && Json.num(g, "is_" + position, 0) != 1) {
                continue;
            }
            rows.add(g);
        }
        return Json.ok(Store.copy(Json.page(newestFirst(rows), r)));
    }

    /** Params: org_id, page, num. The organisation's teachers in id order. */
    static Object orgTeachers(Request r) {
        JsonObject org = org(r);
        if (org == null) {
            return Json.fail("机构不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : r.store.where("teachers", "org_id", Json.str(org, "org_id"))) {
            rows.add(teacherRow(t));
        }
        Collections.sort(rows, Comparator.comparingLong((JsonObject o) -> Json.num(o, "id", 0)));
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /**
     * Params: org_id, page, num. The reviews of the organisation's courses, newest first, each with
     * the reviewer's nickname and photo and the course.
     */
    static Object orgComments(Request r) {
        JsonObject org = org(r);
        if (org == null) {
            return Json.fail("机构不存在");
        }
        Map<String, JsonObject> goods = new java.util.HashMap<String, JsonObject>();
        for (JsonObject g : r.store.where("goods", "org_id", Json.str(org, "org_id"))) {
            goods.put(Json.str(g, "id"), g);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : r.store.table("comments")) {
            JsonObject g = goods.get(Json.str(c, "goods_id"));
            if (g == null) {
                continue;
            }
            JsonObject user = r.store.user(Json.str(c, "uid"));
            JsonObject row = new JsonObject();
            row.add("id", c.get("id"));
            row.add("uid", c.get("uid"));
            row.addProperty("nickname", user == null ? "匿名用户" : nz(Json.str(user, "nickname")));
            row.addProperty("photo", user == null ? "" : nz(Json.str(user, "photo")));
            row.add("goods_id", c.get("goods_id"));
            row.addProperty("goods_name", nz(Json.str(g, "name")));
            row.addProperty("score", Double.parseDouble(nzNum(Json.str(c, "score"))));
            row.addProperty("content", nz(Json.str(c, "content")));
            row.addProperty("createtime", Json.num(c, "createtime", 0));
            rows.add(row);
        }
        Collections.sort(rows, Comparator.comparingLong((JsonObject o) -> Json.num(o, "createtime", 0)).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject o) -> Json.num(o, "id", 0)).reversed()));
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /** Params: uid (the teacher's uid, as the teacher list gives it; a teacher id also works). */
    static Object teacher(Request r) {
        String uid = r.paramAny("uid", "teacher_id", "id");
        if (uid == null) {
            return Json.fail("缺少老师参数");
        }
        JsonObject t = r.store.find("teachers", "uid", uid);
        if (t == null && r.paramAny("uid") == null) {
            t = r.store.find("teachers", "id", uid);
        }
        if (t == null) {
            return Json.fail("老师不存在");
        }
        JsonObject data = teacherRow(t);
        JsonObject org = r.store.find("orgs", "org_id", Json.str(t, "org_id"));
        data.add("org_id", t.get("org_id"));
        data.addProperty("org_name", org == null ? "" : nz(Json.str(org, "name")));
        return Json.ok(data);
    }

    /** Params: teacher_id (the id from org/teacher_get_json), page, num. Newest first. */
    static Object teacherGoods(Request r) {
        String teacherId = r.paramAny("teacher_id");
        if (teacherId == null || r.store.find("teachers", "id", teacherId) == null) {
            return Json.fail("老师不存在");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject g : r.store.where("goods", "teacher_id", teacherId)) {
            if (published(g)) {
                rows.add(g);
            }
        }
        return Json.ok(Store.copy(Json.page(newestFirst(rows), r)));
    }

    // ---- helpers ------------------------------------------------------------------------

    /** The organisation named by the org_id parameter, or null. */
    private static JsonObject org(Request r) {
        String id = r.paramAny("org_id");
        return id == null ? null : r.store.find("orgs", "org_id", id);
    }

    /** An organisation's list fields; address and point are "" when unknown, never null. */
    private static JsonObject orgRow(JsonObject org) {
        JsonObject o = new JsonObject();
        o.add("org_id", org.get("org_id"));
        o.addProperty("name", nz(Json.str(org, "name")));
        o.addProperty("logo", nz(Json.str(org, "logo")));
        o.addProperty("slogan", nz(Json.str(org, "slogan")));
        o.addProperty("tel", nz(Json.str(org, "tel")));
        o.addProperty("address", nz(Json.str(org, "address")));
        o.addProperty("point", nz(Json.str(org, "point")));
        return o;
    }

    private static JsonObject teacherRow(JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("id", t.get("id"));
        o.addProperty("uid", nz(Json.str(t, "uid")));
        o.addProperty("name", nz(Json.str(t, "name")));
        o.addProperty("photo", nz(Json.str(t, "photo")));
        o.addProperty("title", nz(Json.str(t, "title")));
        o.addProperty("description", nz(Json.str(t, "description")));
        return o;
    }

    private static boolean published(JsonObject g) {
        return Json.num(g, "status", 1) == 1;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, Comparator.comparingLong((JsonObject o) -> Json.num(o, "createtime", 0)).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject o) -> Json.num(o, "id", 0)).reversed()));
        return out;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String nzNum(String s) {
        try {
            Double.parseDouble(s);
            return s;
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
