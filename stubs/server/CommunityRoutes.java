package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The community paths of the app's backend: the hot list, a topic's header, a post and its
 * comments, writing and deleting posts and comments, likes (toggles), follows, a user's page with
 * their posts, follows and fans, and picture uploads.
 *
 * <p>Tables (shared with HomeRoutes, which lists a topic's posts): posts {id, uid, pid (topic id,
 * 0 = none), content, photos (URLs joined with ","), createtime}, post_comments {id, post_id, uid,
 * content, createtime}, post_likes {id, uid, post_id}, comment_likes {id, uid, comment_id},
 * follows {id, uid, follow_uid, createtime}, uploads {id, uid, path, createtime}; read: users,
 * article_cate. Post rows are answered in the shape of HomeRoutes.postRow. Lists answer data null
 * for an empty page (the app's lists take null as "empty" on page 1 and "no more" later). Likes
 * answer code 1 = now liked, 0 = now unliked.
 */
final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("article/lists_get_hot", CommunityRoutes::hotPosts);
        routes.put("article/info_get_huati", CommunityRoutes::topicInfo);
        routes.put("article/detail_get_json", CommunityRoutes::postDetail);
        routes.put("article/lists_bbs_comment", CommunityRoutes::comments);
        routes.put("follow/lists_post_follow", Route.withUser(CommunityRoutes::followedPosts));
        routes.put("follow/add_post_follow", Route.withUser(CommunityRoutes::follow));
        routes.put("follow/del_post_follow", Route.withUser(CommunityRoutes::unfollow));
        routes.put("follow/follow_get_or", Route.withUser(CommunityRoutes::isFollowing));
        routes.put("bbs/Add_post_bbs", Route.withUser(CommunityRoutes::addPost));
        routes.put("bbs/del_post_bbs", Route.withUser(CommunityRoutes::deletePost));
        routes.put("bbs/Add_post_comment", Route.withUser(CommunityRoutes::addComment));
        routes.put("bbs/del_post_comment", Route.withUser(CommunityRoutes::deleteComment));
        routes.put("bbs/bbs_post_zan", Route.withUser(CommunityRoutes::likePost));
        routes.put("bbs/comment_post_zan", Route.withUser(CommunityRoutes::likeComment));
        routes.put("Upload/uploadPicture_base", Route.withUser(CommunityRoutes::upload));
        routes.put("home/userCenter_get_json", CommunityRoutes::userCenter);
        routes.put("home/lists_get_hot", CommunityRoutes::userPosts);
        routes.put("home/lists_get_follow", CommunityRoutes::userFollows);
        routes.put("home/lists_get_fans", CommunityRoutes::userFans);
    }

    static final String POSTS = "posts";
    static final String COMMENTS = "post_comments";
    static final String POST_LIKES = "post_likes";
    static final String COMMENT_LIKES = "comment_likes";
    static final String FOLLOWS = "follows";

    /** Newest first (createtime, then id). */
    static final Comparator<JsonObject> NEWEST = Comparator
            .comparingLong((JsonObject o) -> -Json.num(o, "createtime", 0))
            .thenComparingLong(o -> -Json.num(o, "id", 0));

    // ---- post lists ---------------------------------------------------------------------

    /** Params page, num, category ("" = all topics): all posts, newest first. */
    static Object hotPosts(Request r) {
        String category = r.paramAny("category");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : r.store.table(POSTS)) {
            if (category == null || category.equals(HomeRoutes.topicOf(p))) {
                rows.add(p);
            }
        }
        return postPage(r, rows);
    }

    /** Params page, num, category: posts by the users the caller follows, newest first. */
    static Object followedPosts(Request r, JsonObject me) {
        Set<String> followed = new HashSet<String>();
        for (JsonObject f : r.store.where(FOLLOWS, "uid", Json.str(me, "uid"))) {
            followed.add(Json.str(f, "follow_uid"));
        }
        String category = r.paramAny("category");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : r.store.table(POSTS)) {
            if (followed.contains(Json.str(p, "uid"))
                    && (category == null || category.equals(HomeRoutes.topicOf(p)))) {
                rows.add(p);
            }
        }
        return postPage(r, rows);
    }

    /** Params page, num, uid, category: the posts of user uid, newest first. */
    static Object userPosts(Request r) {
        String uid = r.paramAny("uid");
        if (uid == null) {
            return Json.fail("缺少用户");
        }
        String category = r.paramAny("category");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject p : r.store.where(POSTS, "uid", uid)) {
            if (category == null || category.equals(HomeRoutes.topicOf(p))) {
                rows.add(p);
            }
        }
        return postPage(r, rows);
    }

    private static Object postPage(Request r, List<JsonObject> rows) {
        rows.sort(NEWEST);
        List<JsonObject> page = Json.page(rows, r);
        if (page.isEmpty()) {
            return Json.ok("暂无帖子", null);
        }
        String me = r.uid();
        JsonArray data = new JsonArray();
        for (JsonObject p : page) {
            data.add(HomeRoutes.postRow(r.store, p, me));
        }
        return Json.ok(data);
    }

    // ---- topic header, post, comments ----------------------------------------------------

    /**
     * Param category (topic id): the topic's id, name, des, cover_path, view (counted up by this
     * call) and num (the row's count plus the posts stored for it, as in article/lists_cate_json).
     */
    static Object topicInfo(Request r) {
        String id = r.paramAny("category");
        JsonObject topic = id == null ? null : r.store.find("article_cate", "id", id);
        if (topic == null) {
            return Json.fail("话题不存在");
        }
        long views;
        synchronized (topic) {
            views = Json.num(topic, "view", 0) + 1;
            topic.addProperty("view", views);
        }
        long posts = 0;
        for (JsonObject p : r.store.table(POSTS)) {
            if (id.equals(HomeRoutes.topicOf(p))) {
                posts++;
            }
        }
        return Json.ok(Json.obj("id", Json.num(topic, "id", 0), "name", Json.str(topic, "name"),
                "des", Json.str(topic, "des"), "cover_path", Json.str(topic, "cover_path"),
                "view", views, "num", Json.num(topic, "num", 0) + posts));
    }

    /** Param id: the post (fields of HomeRoutes.postRow). */
    static Object postDetail(Request r) {
        JsonObject post = post(r.store, r.paramAny("id"));
        if (post == null) {
            return Json.fail("帖子不存在或已删除");
        }
        return Json.ok(HomeRoutes.postRow(r.store, post, r.uid()));
    }

    /**
     * Params page, num, id (the post): its comments, newest first, each id, uid, photo,
     * nickname, createtime, content, zan (likes) and isZan (liked by the caller).
     */
    static Object comments(Request r) {
        String postId = r.paramAny("id");
        if (post(r.store, postId) == null) {
            return Json.fail("帖子不存在或已删除");
        }
        List<JsonObject> rows = r.store.where(COMMENTS, "post_id", postId);
        rows.sort(NEWEST);
        List<JsonObject> page = Json.page(rows, r);
        if (page.isEmpty()) {
            return Json.ok("暂无评论", null);
        }
        String me = r.uid();
        JsonArray data = new JsonArray();
        for (JsonObject c : page) {
            JsonObject user = r.store.user(Json.str(c, "uid"));
            List<JsonObject> likes = r.store.where(COMMENT_LIKES, "comment_id", Json.str(c, "id"));
            boolean liked = false;
            for (JsonObject l : likes) {
                liked |= me != null && me.equals(Json.str(l, "uid"));
            }
            data.add(Json.obj("id", Json.num(c, "id", 0), "uid", Json.num(c, "uid", 0),
                    "post_id", Json.num(c, "post_id", 0),
                    "photo", user == null ? null : Json.str(user, "photo"),
                    "nickname", user == null ? null : Json.str(user, "nickname"),
                    "createtime", String.valueOf(Json.num(c, "createtime", 0)),
                    "content", Json.str(c, "content"), "zan", likes.size(), "isZan", liked));
        }
        return Json.ok(data);
    }

    // ---- writing --------------------------------------------------------------------------

    /**
     * Params content, photos (URLs joined with ","), category (topic id or ""). A post needs a
     * text or a picture; an unknown topic is refused.
     */
    static Object addPost(Request r, JsonObject me) {
        String content = r.param("content", "").trim();
        String photos = joinPhotos(r.param("photos", ""));
        if (content.isEmpty() && photos.isEmpty()) {
            return Json.fail("请填写内容或选择图片！");
        }
        String category = r.paramAny("category");
        long pid = 0;
        if (category != null) {
            JsonObject topic = r.store.find("article_cate", "id", category);
            if (topic == null) {
                return Json.fail("话题不存在");
            }
            pid = Json.num(topic, "id", 0);
        }
        JsonObject post = Json.obj("id", r.store.nextId(), "uid", Json.num(me, "uid", 0), "pid", pid,
                "content", content, "photos", photos, "createtime", Store.now());
        r.store.insert(POSTS, post);
        return Json.ok("发布成功", Json.obj("id", post.get("id")));
    }

    /** The non-blank parts of a comma list, joined again with ",". */
    private static String joinPhotos(String photos) {
        StringBuilder b = new StringBuilder();
        for (String p : photos.split(",")) {
            if (!p.trim().isEmpty()) {
                b.append(b.length() == 0 ? "" : ",").append(p.trim());
            }
        }
        return b.toString();
    }

    /** Param id: deletes the caller's own post with its comments and likes. */
    static Object deletePost(Request r, JsonObject me) {
        JsonObject post = post(r.store, r.paramAny("id"));
        if (post == null) {
            return Json.fail("帖子不存在或已删除");
        }
        if (!Json.str(me, "uid").equals(Json.str(post, "uid"))) {
            return Json.fail("只能删除自己的帖子");
        }
        String id = Json.str(post, "id");
        for (JsonObject c : r.store.where(COMMENTS, "post_id", id)) {
            r.store.delete(COMMENT_LIKES, "comment_id", Json.str(c, "id"));
        }
        r.store.delete(COMMENTS, "post_id", id);
        r.store.delete(POST_LIKES, "post_id", id);
        r.store.table(POSTS).remove(post);
        return Json.ok("删除成功", null);
    }

    /** Params posts_id, content: a comment by the caller. */
    static Object addComment(Request r, JsonObject me) {
        String postId = r.paramAny("posts_id", "id");
        if (post(r.store, postId) == null) {
            return Json.fail("帖子不存在或已删除");
        }
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Json.fail("评论内容不能为空！");
        }
        JsonObject c = Json.obj("id", r.store.nextId(), "post_id", Long.parseLong(postId),
                "uid", Json.num(me, "uid", 0), "content", content, "createtime", Store.now());
        r.store.insert(COMMENTS, c);
        return Json.ok("评论成功", Json.obj("id", c.get("id")));
    }

    /** Param id: deletes the caller's own comment. */
    static Object deleteComment(Request r, JsonObject me) {
        String id = r.paramAny("id");
        JsonObject c = id == null ? null : r.store.find(COMMENTS, "id", id);
        if (c == null) {
            return Json.fail("评论不存在或已删除");
        }
        if (!Json.str(me, "uid").equals(Json.str(c, "uid"))) {
            return Json.fail("只能删除自己的评论");
        }
        r.store.delete(COMMENT_LIKES, "comment_id", id);
        r.store.table(COMMENTS).remove(c);
        return Json.ok("删除成功", null);
    }

    /** Param id (post): like, or unlike when already liked. Code 1 = liked, 0 = unliked. */
    static Object likePost(Request r, JsonObject me) {
        JsonObject post = post(r.store, r.paramAny("id"));
        if (post == null) {
            return Json.result(2, "帖子不存在或已删除", null);
        }
        return toggle(r.store, POST_LIKES, "post_id", Json.str(post, "id"), Json.str(me, "uid"));
    }

    /** Param id (comment): like, or unlike when already liked. Code 1 = liked, 0 = unliked. */
    static Object likeComment(Request r, JsonObject me) {
        String id = r.paramAny("id");
        if (id == null || r.store.find(COMMENTS, "id", id) == null) {
            return Json.result(2, "评论不存在或已删除", null);
        }
        return toggle(r.store, COMMENT_LIKES, "comment_id", id, Json.str(me, "uid"));
    }

    private static synchronized Object toggle(Store store, String table, String field, String target, String uid) {
        for (JsonObject like : store.where(table, field, target)) {
            if (uid.equals(Json.str(like, "uid"))) {
                store.table(table).remove(like);
                return Json.result(0, "已取消点赞", null);
            }
        }
        store.insert(table, Json.obj("id", store.nextId(), "uid", Long.parseLong(uid),
                field, Long.parseLong(target), "createtime", Store.now()));
        return Json.ok("点赞成功", null);
    }

    /**
     * Param images: a data URL ("data:image/jpeg;base64,..."; a bare base64 text is taken as
     * JPEG). Stores the picture, served back at /files/; answers its URL in "path" (and
     * data.path). A refusal's text is in "message" and "msg".
     */
    static Object upload(Request r, JsonObject me) {
        String images = r.param("images");
        if (images == null || images.trim().isEmpty()) {
            return refuse("请选择图片");
        }
        String b64 = images.trim();
        String ext = ".jpg";
        if (b64.startsWith("data:")) {
            int comma = b64.indexOf(',');
            if (comma < 0 || !b64.substring(0, comma).contains(";base64")) {
                return refuse("图片格式不正确");
            }
            String mime = b64.substring(5, b64.indexOf(';')).toLowerCase(Locale.ROOT);
            ext = mime.endsWith("png") ? ".png" : mime.endsWith("gif") ? ".gif" : mime.endsWith("webp") ? ".webp" : ".jpg";
            b64 = b64.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return refuse("图片数据无效");
        }
        if (bytes.length == 0) {
            return refuse("图片数据无效");
        }
        long id = r.store.nextId();
        String url = r.store.putFile("upload" + id + ext, bytes);
        r.store.insert("uploads", Json.obj("id", id, "uid", Json.num(me, "uid", 0), "path", url,
                "createtime", Store.now()));
        JsonObject answer = Json.ok("上传成功", Json.obj("path", url));
        answer.addProperty("message", "上传成功");
        answer.addProperty("path", url);
        return answer;
    }

    private static JsonObject refuse(String why) {
        JsonObject o = Json.fail(why);
        o.addProperty("message", why);
        return o;
    }

    // ---- follows and user pages -----------------------------------------------------------

    /** Param uid: the caller follows that user. */
    static Object follow(Request r, JsonObject me) {
        String target = r.paramAny("uid");
        if (target == null || r.store.user(target) == null) {
            return Json.fail("用户不存在");
        }
        String mine = Json.str(me, "uid");
        if (mine.equals(target)) {
            return Json.fail("不能关注自己");
        }
        synchronized (CommunityRoutes.class) {
            if (following(r.store, mine, target)) {
                return Json.fail("已经关注过了");
            }
            r.store.insert(FOLLOWS, Json.obj("id", r.store.nextId(), "uid", Long.parseLong(mine),
                    "follow_uid", Long.parseLong(target), "createtime", Store.now()));
        }
        return Json.ok("关注成功", null);
    }

    /** Param uid: the caller stops following that user. */
    static Object unfollow(Request r, JsonObject me) {
        String target = r.paramAny("uid");
        String mine = Json.str(me, "uid");
        for (JsonObject f : r.store.where(FOLLOWS, "uid", mine)) {
            if (Json.str(f, "follow_uid").equals(target)) {
                r.store.table(FOLLOWS).remove(f);
                return Json.ok("已取消关注", null);
            }
        }
        return Json.fail("还没有关注TA");
    }

    /** Param uid: code 1 when the caller follows that user, else 0. */
    static Object isFollowing(Request r, JsonObject me) {
        String target = r.paramAny("uid");
        return following(r.store, Json.str(me, "uid"), target)
                ? Json.ok("已关注", null) : Json.result(0, "未关注", null);
    }

    private static boolean following(Store store, String uid, String target) {
        if (target == null) {
            return false;
        }
        for (JsonObject f : store.where(FOLLOWS, "uid", uid)) {
            if (target.equals(Json.str(f, "follow_uid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Param uid: the user's page header: uid, photo, nickname, school_name, sex, follow (how many
     * they follow) and fans (how many follow them).
     */
    static Object userCenter(Request r) {
        String uid = r.paramAny("uid");
        JsonObject user = r.store.user(uid);
        if (user == null) {
            return Json.fail("用户不存在");
        }
        return Json.ok(Json.obj("uid", Json.num(user, "uid", 0), "photo", Json.str(user, "photo"),
                "nickname", Json.str(user, "nickname"), "school_name", Json.str(user, "school_name"),
                "sex", Json.str(user, "sex"),
                "follow", r.store.where(FOLLOWS, "uid", uid).size(),
                "fans", r.store.where(FOLLOWS, "follow_uid", uid).size()));
    }

    /** Params page, num, uid: the users that uid follows, latest first. */
    static Object userFollows(Request r) {
        return userPage(r, "uid", "follow_uid");
    }

    /** Params page, num, uid: the users that follow uid, latest first. */
    static Object userFans(Request r) {
        return userPage(r, "follow_uid", "uid");
    }

    /** Follows rows whose "by" field is the param uid; each row's "other" user, as id, photo, nickname, sex, school_name. */
    private static Object userPage(Request r, String by, String other) {
        String uid = r.paramAny("uid");
        if (uid == null || r.store.user(uid) == null) {
            return Json.fail("用户不存在");
        }
        List<JsonObject> rows = r.store.where(FOLLOWS, by, uid);
        rows.sort(NEWEST);
        List<JsonObject> page = Json.page(rows, r);
        JsonArray data = new JsonArray();
        for (JsonObject f : page) {
            JsonObject u = r.store.user(Json.str(f, other));
            if (u != null) {
                data.add(Json.obj("id", Json.num(u, "uid", 0), "uid", Json.num(u, "uid", 0),
                        "photo", Json.str(u, "photo"), "nickname", Json.str(u, "nickname"),
                        "sex", Json.str(u, "sex"), "school_name", Json.str(u, "school_name")));
            }
        }
        return data.size() == 0 ? Json.ok("暂无用户", null) : Json.ok(data);
    }

    private static JsonObject post(Store store, String id) {
        return id == null ? null : store.find(POSTS, "id", id);
    }
}
