package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The me paths of the app's backend: the user centre and profile edits (photo, nickname, sex,
 * entrance time, school, the home page's school, major, phone), logout and account cancel,
 * feedback categories and feedback, a course's questions, and the single pages (FAQ, agreement,
 * contact). Tables: users (UserRoutes makes the rows), schools (seed.json), feedback_cate,
 * feedbacks, asks, pages (seed-me.json).
 */
final class MeRoutes {

    static final String FEEDBACK_CATE = "feedback_cate";
    static final String FEEDBACKS = "feedbacks";
    static final String ASKS = "asks";
    static final String PAGES = "pages";

    private MeRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("user/userCenter_get_json", Route.withUser(MeRoutes::userCenter));
        routes.put("user/userCenter_dw_json", Route.withUser(MeRoutes::userCenterDw));
        routes.put("user/editphoto_post_json", Route.withUser(MeRoutes::editPhoto));
        routes.put("user/editNickname_post_json", Route.withUser(MeRoutes::editNickname));
        routes.put("user/editsex_post_json", Route.withUser(MeRoutes::editSex));
        routes.put("user/editentrancetime_post_json", Route.withUser(MeRoutes::editEntrancetime));
        routes.put("user/editschool_post_json", Route.withUser(MeRoutes::editSchool));
        routes.put("user/editschool_xx_json", Route.withUser(MeRoutes::editHomeSchool));
        routes.put("user/editmajor_post_json", Route.withUser(MeRoutes::editMajor));
        routes.put("user/bindMobile_post_json", Route.withUser(MeRoutes::bindMobile));
        routes.put("user/logout_post_json", Route.withUser(MeRoutes::logout));
        routes.put("user/user_cancel_json", Route.withUser(MeRoutes::cancel));
        routes.put("info/feedback_cate_json", MeRoutes::feedbackCates);
        routes.put("info/feedback_post_json", Route.withUser(MeRoutes::feedback));
        routes.put("ask/index_post_json", MeRoutes::asks);
        routes.put("article/page_get_json", MeRoutes::page);
    }

    // ---- user centre --------------------------------------------------------------------

    /** The user's profile: uid, mobile, nickname, photo, sex, school_id, school_name, city_id, entrancetime, major. */
    static Object userCenter(Request r, JsonObject user) {
        return Json.ok(profile(user));
    }

    /**
     * The same profile, but school_id/school_name/city_id are the school the home page shows:
     * the one picked there (editschool_xx_json), else the user's own school.
     */
    static Object userCenterDw(Request r, JsonObject user) {
        JsonObject data = profile(user);
        if (Json.str(user, "dw_school_id") != null) {
            data.add("school_id", user.get("dw_school_id"));
            data.add("school_name", user.get("dw_school_name"));
            data.add("city_id", user.get("dw_city_id"));
        }
        return Json.ok(data);
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String f : new String[]{"uid", "mobile", "nickname", "photo", "sex", "school_id", "school_name",
                "city_id", "entrancetime", "major"}) {
            data.add(f, user.has(f) ? user.get(f).deepCopy() : null);
        }
        if (Json.str(data, "entrancetime") == null) {
            data.addProperty("entrancetime", 0);
        }
        return data;
    }

    // ---- profile edits ------------------------------------------------------------------

    /** Param photo: the URL Upload/uploadPicture_base answered. */
    static Object editPhoto(Request r, JsonObject user) {
        String photo = r.paramAny("photo");
        if (photo == null) {
            return Json.fail("请上传头像");
        }
        user.addProperty("photo", photo);
        return Json.ok("修改成功", null);
    }

    /** Param nickname: 1 to 10 characters after trimming. */
    static Object editNickname(Request r, JsonObject user) {
        String nickname = r.paramAny("nickname");
        if (nickname == null) {
            return Json.fail("昵称不能为空");
        }
        if (nickname.codePointCount(0, nickname.length()) > 10) {
            return Json.fail("昵称不能超过10个字");
        }
        user.addProperty("nickname", nickname);
        return Json.ok("修改成功", null);
    }

    /** Param sex: 男 or 女. */
    static Object editSex(Request r, JsonObject user) {
        String sex = r.paramAny("sex");
        if (!"男".equals(sex) && !"女".equals(sex)) {
            return Json.fail("请选择性别");
        }
        user.addProperty("sex", sex);
        return Json.ok("修改成功", null);
    }

    /** Param entrancetime: Unix seconds (the app sends them zero-padded to 10 digits), not in the future beyond a year. */
    static Object editEntrancetime(Request r, JsonObject user) {
        String text = r.paramAny("entrancetime");
        long t;
        try {
            t = text == null ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            t = 0;
        }
        if (t <= 0) {
            return Json.fail("请选择入学时间");
        }
        if (t > Store.now() + 366L * 24 * 3600) {
            return Json.fail("入学时间不正确");
        }
        user.addProperty("entrancetime", t);
        return Json.ok("修改成功", null);
    }

    /** Params school_id (and city_id, the school's pid): the user's own school. */
    static Object editSchool(Request r, JsonObject user) {
        JsonObject school = school(r);
        if (school == null) {
            return Json.fail("学校不存在");
        }
        user.add("school_id", school.get("id").deepCopy());
        user.addProperty("school_name", Json.str(school, "name"));
        user.add("city_id", cityOf(school, r));
        return Json.ok("修改成功", null);
    }

    /** Params school_id (and city_id): the school the home page shows (userCenter_dw_json). */
    static Object editHomeSchool(Request r, JsonObject user) {
        JsonObject school = school(r);
        if (school == null) {
            return Json.fail("学校不存在");
        }
        user.add("dw_school_id", school.get("id").deepCopy());
        user.addProperty("dw_school_name", Json.str(school, "name"));
        user.add("dw_city_id", cityOf(school, r));
        return Json.ok("修改成功", null);
    }

    private static JsonObject school(Request r) {
        String id = r.paramAny("school_id");
        return id == null ? null : r.store.find("schools", "id", id);
    }

    private static com.google.gson.JsonElement cityOf(JsonObject school, Request r) {
        if (school.has("city_id") && !school.get("city_id").isJsonNull()) {
            return school.get("city_id").deepCopy();
        }
        return Json.tree(r.paramAny("city_id"));
    }

    /** Param major: not empty, at most 30 characters. */
    static Object editMajor(Request r, JsonObject user) {
        String major = r.paramAny("major");
        if (major == null) {
            return Json.fail("专业不能为空");
        }
        if (major.length() > 30) {
            return Json.fail("专业名称过长");
        }
        user.addProperty("major", major);
        return Json.ok("修改成功", null);
    }

    /**
     * Params mobile and code: the code last sent to that number (alidayu/sendSmsByAliyun). The
     * number must not belong to another user.
     */
    static Object bindMobile(Request r, JsonObject user) {
        String mobile = r.paramAny("mobile");
        String code = r.paramAny("code");
        if (!Store.isPhone(mobile)) {
            return Json.fail("手机号格式不正确");
        }
        if (code == null) {
            return Json.fail("请输入验证码");
        }
        if (mobile.equals(Json.str(user, "mobile"))) {
            return Json.fail("新手机号与当前手机号相同");
        }
        JsonObject other = r.store.userByMobile(mobile);
        if (other != null) {
            return Json.fail("该手机号已被其他账号绑定");
        }
        if (!r.store.useSmsCode(mobile, code)) {
            return Json.fail("验证码错误");
        }
        user.addProperty("mobile", mobile);
        return Json.ok("绑定成功", null);
    }

    // ---- logout and cancel --------------------------------------------------------------

    /** Revokes the token of the call (header "token", or the form field "token" the app sends). */
    static Object logout(Request r, JsonObject user) {
        r.store.revokeToken(r.token());
        r.store.revokeToken(r.paramAny("token"));
        return Json.ok("退出成功", null);
    }

    /** Removes the user and every token of theirs; the phone number can sign up again as a new user. */
    static Object cancel(Request r, JsonObject user) {
        String uid = Json.str(user, "uid");
        r.store.revokeTokensOf(uid);
        r.store.table(Store.USERS).remove(user);
        return Json.ok("注销成功", null);
    }

    // ---- feedback -----------------------------------------------------------------------

    /** The feedback categories: id, name, in "sort" order. */
    static Object feedbackCates(Request r) {
        List<JsonObject> rows = new ArrayList<JsonObject>(r.store.table(FEEDBACK_CATE));
        rows.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "sort", 0))
                .thenComparingLong(o -> Json.num(o, "id", 0)));
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(Json.obj("id", row.get("id"), "name", Json.str(row, "name")));
        }
        return Json.ok(data);
    }

    /**
     * Params content (not empty), mobile (the contact number, not empty), pid (a category id).
     * Stored in table feedbacks {id, uid, pid, mobile, content, createtime}.
     */
    static Object feedback(Request r, JsonObject user) {
        String content = r.paramAny("content");
        String mobile = r.paramAny("mobile");
        String pid = r.paramAny("pid");
        if (content == null) {
            return Json.fail("请输入你的意见或建议");
        }
        if (mobile == null) {
            return Json.fail("请输入联系方式");
        }
        if (pid == null || r.store.find(FEEDBACK_CATE, "id", pid) == null) {
            return Json.fail("请选择反馈类型");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", r.store.nextId());
        row.add("uid", user.get("uid").deepCopy());
        row.addProperty("pid", Long.parseLong(pid));
        row.addProperty("mobile", mobile);
        row.addProperty("content", content);
        row.addProperty("createtime", Store.now());
        r.store.insert(FEEDBACKS, row);
        return Json.ok("提交成功", null);
    }

    // ---- a course's questions -----------------------------------------------------------

    /**
     * Params goods_id, page, num: the questions asked about the course (table asks), newest
     * first: id, uid, nickname, content, reply (null until answered), createtime.
     */
    static Object asks(Request r) {
        String goodsId = r.paramAny("goods_id");
        if (goodsId == null) {
            return Json.fail("缺少课程id");
        }
        List<JsonObject> rows = r.store.where(ASKS, "goods_id", goodsId);
        rows.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "createtime", 0))
                .thenComparingLong(o -> Json.num(o, "id", 0)).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject row : Json.page(rows, r)) {
            JsonObject asker = r.store.user(Json.str(row, "uid"));
            data.add(Json.obj(
                    "id", row.get("id"),
                    "uid", Json.num(row, "uid", 0),
                    "nickname", asker == null ? null : Json.str(asker, "nickname"),
                    "content", Json.str(row, "content"),
                    "reply", Json.str(row, "reply"),
                    "createtime", Json.num(row, "createtime", 0)));
        }
        return Json.ok(data);
    }

    // ---- single pages -------------------------------------------------------------------

    /** Param name (problem, agreement, contact): the page's title and content (HTML). */
    static Object page(Request r) {
        String name = r.paramAny("name");
        JsonObject row = name == null ? null : r.store.find(PAGES, "name", name);
        if (row == null) {
            return Json.fail("页面不存在");
        }
        return Json.ok(Json.obj("title", Json.str(row, "title"), "content", Json.str(row, "content")));
    }
}
