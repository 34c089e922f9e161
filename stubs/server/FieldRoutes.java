package server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The venue paths of the app's backend (场地供需): the hall's lists, a listing's detail (counting
 * views), publishing (a new listing waits for review), the user's own listings by state, and the
 * user's state changes. Table fields {id, uid, type 1 supply / 2 demand, title, number, starttime,
 * endtime (Unix seconds), tel, address, description, photos (comma list of URLs, null for none),
 * status, view, createtime}. Status: "pending" (new, not reviewed) → "notfinished" (approved, shown
 * in the hall) → "completed" (booked / venue found) or "cancel" (withdrawn by its owner).
 * Review: the admin path admin/field_approve?id=.. (not called by the app) approves a pending
 * listing.
 */
final class FieldRoutes {
    private FieldRoutes() {
    }

    static final String TABLE = "fields";
    static final String PENDING = "pending";
    static final String NOTFINISHED = "notfinished";
    static final String COMPLETED = "completed";
    static final String CANCEL = "cancel";

    /** The app's own check (AddSupplyDemandActivity): landline with area code, mobile, or 7-8 digits. */
    private static final Pattern TEL = Pattern.compile("^((0\\d{2,3}-\\d{7,8})|(1[3-9]\\d{9})|(\\d{7,8}))$");

    private static final Object LOCK = new Object();

    static void register(Map<String, Route> routes) {
        routes.put("field/list_get_json", FieldRoutes::hall);
        routes.put("field/detail_get_json", FieldRoutes::detail);
        routes.put("field/add_post_json", Route.withUser(FieldRoutes::add));
        routes.put("field/list_uid_json", Route.withUser(FieldRoutes::mine));
        routes.put("field/status_post_json", Route.withUser(FieldRoutes::status));
        routes.put("admin/field_approve", FieldRoutes::approve);
    }

    /**
     * The hall. Params: type ("1" supply, "2" demand; absent = both), page, num. Approved listings
     * (every state but pending), newest first. data is null when the page is empty (the app reads
     * that as "no more").
     */
    static Object hall(Request r) {
        String type = r.paramAny("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : r.store.table(TABLE)) {
            if (PENDING.equals(Json.str(f, "status"))) {
                continue;
            }
            if (type != null && !type.equals(Json.str(f, "type"))) {
                continue;
            }
            rows.add(f);
        }
        List<JsonObject> page = Json.page(newestFirst(rows), r);
        return Json.ok(page.isEmpty() ? null : Store.copy(page));
    }

    /**
     * Params: id. One listing; each call counts one more view. A pending listing is shown only to
     * its owner.
     */
    static Object detail(Request r) {
        JsonObject f = r.store.find(TABLE, "id", r.paramAny("id"));
        if (f == null) {
            return Json.fail("该信息不存在");
        }
        if (PENDING.equals(Json.str(f, "status")) && !isOwner(f, r.uid())) {
            return Json.fail("该信息正在审核中");
        }
        synchronized (LOCK) {
            f.addProperty("view", Json.num(f, "view", 0) + 1);
            return Json.ok(f.deepCopy());
        }
    }

    /**
     * Publishing. Params: type, title, number, starttime, endtime (Unix seconds), tel, address,
     * description, photos (comma list of uploaded URLs; needed for a supply). Checked in the
     * app's order with its messages. The new listing is pending until reviewed.
     */
    static Object add(Request r, JsonObject user) {
        String type = r.paramAny("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return Json.fail("请选择发布类型！");
        }
        String title = r.paramAny("title");
        if (title == null) {
            return Json.fail("请输入场地名称！");
        }
        String numberText = r.paramAny("number");
        if (numberText == null) {
            return Json.fail("请输入容纳人数！");
        }
        long number = positive(numberText);
        if (number <= 0) {
            return Json.fail("请输入正确的容纳人数！");
        }
        long start = positive(r.paramAny("starttime"));
        if (start <= 0) {
            return Json.fail("请选择开始时间！");
        }
        long end = positive(r.paramAny("endtime"));
        if (end <= 0) {
            return Json.fail("请选择结束时间！");
        }
        if (end <= start) {
            return Json.fail("结束时间不能小于开始时间！");
        }
        String tel = r.paramAny("tel");
        if (tel == null) {
            return Json.fail("请输入联系方式！");
        }
        if (!TEL.matcher(tel).matches()) {
            return Json.fail("请输入正确的联系方式！");
        }
        String address = r.paramAny("address");
        if (address == null) {
            return Json.fail("请输入场地地点！");
        }
        String description = r.paramAny("description");
        if (description == null) {
            return Json.fail("请输入具体描述！");
        }
        String photos = r.paramAny("photos");
        if ("1".equals(type) && photos == null) {
            return Json.fail("请添加场地图片！");
        }

        JsonObject f = new JsonObject();
        f.addProperty("id", r.store.nextId());
        f.add("uid", user.get("uid"));
        f.addProperty("type", Integer.parseInt(type));
        f.addProperty("title", title);
        f.addProperty("number", number);
        f.addProperty("starttime", start);
        f.addProperty("endtime", end);
        f.addProperty("tel", tel);
        f.addProperty("address", address);
        f.addProperty("description", description);
        if (photos == null) {
            f.add("photos", JsonNull.INSTANCE);
        } else {
            f.addProperty("photos", photos);
        }
        f.addProperty("status", PENDING);
        f.addProperty("view", 0);
        f.addProperty("createtime", Store.now());
        r.store.insert(TABLE, f);
        return Json.ok("发布成功，请等待后台审核", null);
    }

    /**
     * The user's own listings. Params: type ("1"/"2"; absent = both), status ("pending",
     * "notfinished", "completed"; empty = all but the cancelled ones), page, num. Newest first;
     * data is always a list (empty past the end).
     */
    static Object mine(Request r, JsonObject user) {
        String uid = Json.str(user, "uid");
        String type = r.paramAny("type");
        String status = r.paramAny("status");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject f : r.store.table(TABLE)) {
            if (!uid.equals(Json.str(f, "uid"))) {
                continue;
            }
            if (type != null && !type.equals(Json.str(f, "type"))) {
                continue;
            }
            String s = Json.str(f, "status");
            if (status == null ? CANCEL.equals(s) : !status.equals(s)) {
                continue;
            }
            rows.add(f);
        }
        return Json.ok(Store.copy(Json.page(newestFirst(rows), r)));
    }

    /**
     * The owner's state change. Params: ids (one id or a comma list), status "cancel" (from
     * pending or notfinished) or "completed" (booked / found, from notfinished). All or none.
     */
    static Object status(Request r, JsonObject user) {
        String status = r.paramAny("status");
        if (!CANCEL.equals(status) && !COMPLETED.equals(status)) {
            return Json.fail("状态不正确");
        }
        String ids = r.paramAny("ids", "id");
        if (ids == null) {
            return Json.fail("请选择要修改的信息");
        }
        String uid = Json.str(user, "uid");
        synchronized (LOCK) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JsonObject f = r.store.find(TABLE, "id", id.trim());
                if (f == null || !isOwner(f, uid)) {
                    return Json.fail("该信息不存在");
                }
                String now = Json.str(f, "status");
                if (CANCEL.equals(status) && !PENDING.equals(now) && !NOTFINISHED.equals(now)) {
                    return Json.fail(CANCEL.equals(now) ? "该信息已取消" : "该信息已完成，不能取消");
                }
                if (COMPLETED.equals(status) && !NOTFINISHED.equals(now)) {
                    return Json.fail(PENDING.equals(now) ? "该信息尚未通过审核" : "该信息已结束");
                }
                rows.add(f);
            }
            if (rows.isEmpty()) {
                return Json.fail("请选择要修改的信息");
            }
            for (JsonObject f : rows) {
                f.addProperty("status", status);
            }
            boolean supply = "1".equals(Json.str(rows.get(0), "type"));
            if (CANCEL.equals(status)) {
                return Json.ok(supply ? "已取消该场地的供应" : "已取消该需求", null);
            }
            return Json.ok(supply ? "场地已标记为已预订" : "需求已标记为已找到场地", null);
        }
    }

    /** Admin (review), not called by the app. Params: id. A pending listing becomes notfinished. */
    static Object approve(Request r) {
        synchronized (LOCK) {
            JsonObject f = r.store.find(TABLE, "id", r.paramAny("id"));
            if (f == null) {
                return Json.fail("该信息不存在");
            }
            if (!PENDING.equals(Json.str(f, "status"))) {
                return Json.fail("该信息不在待审核状态");
            }
            f.addProperty("status", NOTFINISHED);
            return Json.ok("审核通过", f.deepCopy());
        }
    }

    private static boolean isOwner(JsonObject f, String uid) {
        return uid != null && uid.equals(Json.str(f, "uid"));
    }

    /** A whole positive number from the text, or 0. */
    private static long positive(String text) {
        if (text == null) {
            return 0;
        }
        try {
            long v = Long.parseLong(text.trim());
            return v > 0 ? v : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, Comparator.comparingLong((JsonObject o) -> Json.num(o, "createtime", 0))
                .thenComparingLong(o -> Json.num(o, "id", 0)).reversed());
        return out;
    }
}
