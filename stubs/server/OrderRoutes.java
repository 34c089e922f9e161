package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * The order paths of the app's backend: orders (make, list, detail, cancel, delete), the courses
 * a user has taken, payment (WeChat and Alipay), reviews of taken courses, the user's coupons,
 * favourites and viewing history. All need a login.
 *
 * <p>Tables: orders {id, order_no, uid, goods_id, amount "0.00", coupon_id, status, createtime,
 * paytime, prepay_id, prepay_amount}, status "nopaid" (made, waiting for payment), "paid" (paid,
 * or a free course taken), "cancel" (closed by the user); "shipped" and "completed" (in
 * progress / finished, set by the organisation side) count as taken as well. comments {id, uid,
 * goods_id, order_id (the order's id), score, content, createtime}; user_coupons {uid, coupon_id,
 * goods_id, status, receive, expired} joined with coupons {id, goods_id, money, goods_name,
 * org_name, receive, expired}; collections and records {id, uid, goods_id, createtime}; goods
 * (courses) and orgs for names and pictures.
 *
 * <p>Payment: no payment service exists here. wxpay/pay and alipay/aliPay hand out signed pay
 * requests for the app's SDKs; nothing ever reports a payment, so wxpay/orderquery and
 * alipay/alipay_trade_query answer code 0 "订单未支付" for every order not paid. A free course
 * (amount 0) needs no payment: its order is paid when made.
 */
final class OrderRoutes {

    static final String ORDERS = "orders";
    static final String NOPAID = "nopaid";
    static final String PAID = "paid";
    static final String CANCEL = "cancel";
    static final String SHIPPED = "shipped";
    static final String COMPLETED = "completed";

    /** The app's WeChat app id placeholder (utils.Constants.APP_ID) and this server's merchant. */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WX_MCH_ID = "1900000109";
    static final String WX_KEY = "stub-server-wxpay-key";
    static final String ALIPAY_APP_ID = "2021000000000000";

    private static final Object LOCK = new Object();

    private OrderRoutes() {
    }

    static void register(Map<String, Route> routes) {
        routes.put("order/postOrder_post_json", Route.withUser(OrderRoutes::postOrder));
        routes.put("order/orderLists_get_json", Route.withUser(OrderRoutes::orderLists));
        routes.put("order/orderDetail_get_json", Route.withUser(OrderRoutes::orderDetail));
        routes.put("order/cancel_post_json", Route.withUser(OrderRoutes::cancel));
        routes.put("order/goodsLists_get_json", Route.withUser(OrderRoutes::goodsLists));
        routes.put("wxpay/pay", Route.withUser(OrderRoutes::wxPay));
        routes.put("wxpay/orderquery", Route.withUser(OrderRoutes::payQuery));
        routes.put("alipay/aliPay", Route.withUser(OrderRoutes::aliPay));
        routes.put("alipay/alipay_trade_query", Route.withUser(OrderRoutes::payQuery));
        routes.put("Comment/orderComment_post_json", Route.withUser(OrderRoutes::orderComment));
        routes.put("comment/ordersNocomment_get_json", Route.withUser(OrderRoutes::ordersNocomment));
        routes.put("comment/commentList_get_json", Route.withUser(OrderRoutes::myComments));
        routes.put("coupon/index", Route.withUser(OrderRoutes::coupons));
        routes.put("coupon/find_conpon_status", Route.withUser(OrderRoutes::couponStatus));
        routes.put("collection/collection_get_json", Route.withUser(OrderRoutes::collections));
        routes.put("record/record_get_json", Route.withUser(OrderRoutes::records));
        routes.put("record/delGoodsrecord_post_json", Route.withUser(OrderRoutes::deleteRecords));
    }

    // ---- orders -------------------------------------------------------------------------

    /**
     * Params: goods_id, amount (what the app shows; may carry grouping commas). The amount is
     * worked out here: the course price, less the user's usable coupon for it. A free course is
     * taken at once (status paid). An unpaid order of the user for the same course is reused
     * (its amount brought up to date) rather than made twice. Answer data: order_no, id, amount,
     * status.
     */
    static Object postOrder(Request r, JsonObject user) {
        String uid = Json.str(user, "uid");
        JsonObject goods = goods(r.store, r.param("goods_id"));
        if (goods == null) {
            return Json.fail("课程不存在");
        }
        if (Json.num(goods, "shoufei_type", 0) == 79) {
            return Json.fail("该课程请联系机构咨询");
        }
        synchronized (LOCK) {
            if (takenOrder(r.store, uid, Json.str(goods, "id")) != null) {
                return Json.fail(isFree(goods) ? "您已报名该课程" : "您已购买该课程");
            }
            BigDecimal price = money(Json.str(goods, "price"));
            JsonObject coupon = isFree(goods) ? null : usableCoupon(r.store, uid, Json.str(goods, "id"));
            BigDecimal amount = price;
            if (coupon != null) {
                amount = price.subtract(money(couponMoney(r.store, coupon))).max(BigDecimal.ZERO);
            }
            String sent = r.param("amount");
            if (sent != null && !sent.trim().isEmpty() && money(sent).compareTo(amount) != 0) {
                System.out.println("[stub-server] order amount sent " + sent + ", worked out " + text(amount));
            }
            JsonObject order = null;
            for (JsonObject o : r.store.where(ORDERS, "uid", uid)) {
                if (same(o, "goods_id", goods, "id") && NOPAID.equals(Json.str(o, "status"))) {
                    order = o;
                }
            }
            if (order == null) {
                order = new JsonObject();
                long id = r.store.nextId();
                order.addProperty("id", id);
                order.addProperty("order_no", orderNo(id));
                order.add("uid", user.get("uid"));
                order.addProperty("goods_id", Json.num(goods, "id", 0));
                order.addProperty("createtime", Store.now());
                r.store.insert(ORDERS, order);
            }
            order.addProperty("amount", text(amount));
            order.addProperty("coupon_id", coupon == null ? 0 : Json.num(coupon, "coupon_id", 0));
            if (amount.signum() == 0) {
                markPaid(r.store, order);
            } else {
                order.addProperty("status", NOPAID);
            }
            JsonObject data = Json.obj("id", order.get("id"), "order_no", order.get("order_no"),
                    "amount", order.get("amount"), "status", order.get("status"));
            return Json.ok(PAID.equals(Json.str(order, "status")) ? "报名成功" : "下单成功", data);
        }
    }

    /**
     * Params: page, num, status ("" all, "nopaid", "paid" (with in-progress and finished),
     * "cancel"). Newest first; rows: id, order_no, goods_id, status, amount, createtime, name,
     * cover_path, shoufei_type, orgname.
     */
    static Object orderLists(Request r, JsonObject user) {
        String status = r.param("status", "").trim();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(r.store.where(ORDERS, "uid", Json.str(user, "uid")))) {
            String s = Json.str(o, "status");
            boolean match = status.isEmpty() || status.equals(s) || (PAID.equals(status) && isTaken(s));
            if (match) {
                rows.add(orderRow(r.store, o));
            }
        }
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /** Params: orderId (the order's id). One of the user's orders, as in orderLists. */
    static Object orderDetail(Request r, JsonObject user) {
        JsonObject o = ownOrder(r.store, user, r.paramAny("orderId", "id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        return Json.ok(orderRow(r.store, o));
    }

    /**
     * Params: id (the order's id), type: "1" cancels an unpaid order (status cancel); "0" or
     * "2" (the app sends both) deletes a closed order.
     */
    static Object cancel(Request r, JsonObject user) {
        String type = r.param("type", "").trim();
        synchronized (LOCK) {
            JsonObject o = ownOrder(r.store, user, r.param("id"));
            if (o == null) {
                return Json.fail("订单不存在");
            }
            String status = Json.str(o, "status");
            if ("1".equals(type)) {
                if (!NOPAID.equals(status)) {
                    return Json.fail("该订单不能取消");
                }
                o.addProperty("status", CANCEL);
                o.addProperty("canceltime", Store.now());
                return Json.ok("取消成功", null);
            }
            if ("0".equals(type) || "2".equals(type)) {
                if (!CANCEL.equals(status)) {
                    return Json.fail("只能删除已关闭的订单");
                }
                r.store.table(ORDERS).remove(o);
                return Json.ok("删除成功", null);
            }
            return Json.fail("参数错误");
        }
    }

    /**
     * Params: page, num, status: "shipped" (in progress: taken, paid, not finished) or
     * "completed"; "" gives both. The user's courses, newest first; rows: id (the order's),
     * order_no, goods_id, name, cover_path, status.
     */
    static Object goodsLists(Request r, JsonObject user) {
        String status = r.param("status", "").trim();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(r.store.where(ORDERS, "uid", Json.str(user, "uid")))) {
            String s = Json.str(o, "status");
            boolean match;
            if (SHIPPED.equals(status)) {
                match = PAID.equals(s) || SHIPPED.equals(s);
            } else if (COMPLETED.equals(status)) {
                match = COMPLETED.equals(s);
            } else {
                match = isTaken(s);
            }
            if (match) {
                JsonObject g = goods(r.store, Json.str(o, "goods_id"));
                rows.add(Json.obj("id", o.get("id"), "order_no", o.get("order_no"), "goods_id", o.get("goods_id"),
                        "name", g == null ? "" : nz(Json.str(g, "name")),
                        "cover_path", g == null ? "" : nz(Json.str(g, "cover_path")), "status", s));
            }
        }
        return Json.ok(toArray(Json.page(rows, r)));
    }

    // ---- payment ------------------------------------------------------------------------

    /**
     * Params: order_no, amount (the order's stored amount is what is charged). A WeChat APP pay
     * request for the unpaid order (appid, partnerid, prepayid, package, noncestr, timestamp,
     * sign: MD5 over the sorted fields and this server's key, as WeChat signs them). An order already handed to WeChat for another amount cannot be
     * handed again under the same number: it gets a new order_no, answered with code 201.
     */
    static Object wxPay(Request r, JsonObject user) {
        synchronized (LOCK) {
            JsonObject o = payableOrder(r.store, user, r.param("order_no"));
            if (o == null) {
                return Json.fail("订单不存在");
            }
            String refused = payRefusal(o);
            if (refused != null) {
                return Json.fail(refused);
            }
            // The order's own amount is charged; the app's figure may differ (the order lists
            // hand the paid amount to the pay screen as the price, which then takes the coupon
            // off again).
            String sent = r.param("amount");
            if (sent != null && money(sent).compareTo(money(Json.str(o, "amount"))) != 0) {
                System.out.println("[stub-server] pay amount sent " + sent + ", order " + Json.str(o, "amount"));
            }
            String prepaid = Json.str(o, "prepay_amount");
            if (prepaid != null && money(prepaid).compareTo(money(Json.str(o, "amount"))) != 0) {
                o.addProperty("order_no", orderNo(r.store.nextId()));
                o.remove("prepay_id");
                o.remove("prepay_amount");
                return Json.result(201, "订单已更新，请使用新订单号支付", Json.obj("order_no", o.get("order_no")));
            }
            long now = Store.now();
            String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now * 1000L))
                    + Long.toHexString(Json.num(o, "id", 0)) + Long.toHexString(System.nanoTime() & 0xffffff);
            o.addProperty("prepay_id", prepayId);
            o.addProperty("prepay_amount", Json.str(o, "amount"));
            Map<String, String> req = new TreeMap<String, String>();
            req.put("appid", WX_APP_ID);
            req.put("partnerid", WX_MCH_ID);
            req.put("prepayid", prepayId);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            req.put("timestamp", String.valueOf(now));
            req.put("sign", wxSign(req));
            return Json.ok(req);
        }
    }

    /**
     * Params: order_no (or order_id). Alipay's order string for PayTask.payV2, sent as plain
     * text: the app passes the body to the SDK as it is.
     */
    static Object aliPay(Request r, JsonObject user) {
        JsonObject o = payableOrder(r.store, user, r.paramAny("order_no", "order_id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        String refused = payRefusal(o);
        if (refused != null) {
            return Json.fail(refused);
        }
        JsonObject g = goods(r.store, Json.str(o, "goods_id"));
        JsonObject biz = Json.obj("out_trade_no", o.get("order_no"), "total_amount", o.get("amount"),
                "subject", g == null ? "课程" : nz(Json.str(g, "name")), "product_code", "QUICK_MSECURITY_PAY",
                "timeout_express", "30m");
        Map<String, String> p = new TreeMap<String, String>();
        p.put("app_id", ALIPAY_APP_ID);
        p.put("biz_content", Json.GSON.toJson(biz));
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        p.put("version", "1.0");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(urlEncode(e.getValue()));
        }
        s.append("&sign=").append(urlEncode(md5(s.toString() + WX_KEY)));
        return s.toString();
    }

    /**
     * wxpay/orderquery and alipay/alipay_trade_query. Params: order_no (or order_id). Code 1
     * only for a paid order; otherwise code 0 "订单未支付". Data: id (the order's), order_no,
     * amount, status.
     */
    static Object payQuery(Request r, JsonObject user) {
        JsonObject o = payableOrder(r.store, user, r.paramAny("order_no", "order_id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        JsonObject data = Json.obj("id", o.get("id"), "order_no", o.get("order_no"), "amount", o.get("amount"),
                "status", o.get("status"));
        if (isTaken(Json.str(o, "status"))) {
            return Json.ok("支付成功", data);
        }
        return Json.result(0, CANCEL.equals(Json.str(o, "status")) ? "订单已关闭" : "订单未支付", data);
    }

    // ---- reviews ------------------------------------------------------------------------

    /**
     * Params: goods_id, score ("1.0".."5.0"), order_id (the app sends the order's order_no; an
     * order id works too), content. One review per taken order; a course still in progress
     * ("shipped") cannot be reviewed yet. The course's score and score_num take the review in.
     */
    static Object orderComment(Request r, JsonObject user) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) {
            return Json.fail("请输入评价内容");
        }
        double score;
        try {
            score = Double.parseDouble(r.param("score", "").trim());
        } catch (NumberFormatException e) {
            return Json.fail("请选择评分");
        }
        if (score < 1 || score > 5) {
            return Json.fail("请选择评分");
        }
        synchronized (LOCK) {
            String ref = r.paramAny("order_id", "order_no");
            JsonObject o = null;
            if (ref != null) {
                o = findOwn(r.store, user, "order_no", ref);
                if (o == null) {
                    o = findOwn(r.store, user, "id", ref);
                }
            }
            if (o == null) {
                return Json.fail("订单不存在");
            }
            String goodsId = r.param("goods_id");
            if (goodsId != null && !goodsId.equals(Json.str(o, "goods_id"))) {
                return Json.fail("订单与课程不符");
            }
            String status = Json.str(o, "status");
            if (SHIPPED.equals(status)) {
                return Json.fail("课程尚未学完，暂不能评价");
            }
            if (!isTaken(status)) {
                return Json.fail("该订单不能评价");
            }
            if (commentOf(r.store, o) != null) {
                return Json.fail("您已评价过该课程");
            }
            JsonObject c = new JsonObject();
            c.add("uid", user.get("uid"));
            c.add("goods_id", o.get("goods_id"));
            c.add("order_id", o.get("id"));
            c.addProperty("score", score);
            c.addProperty("content", content);
            c.addProperty("createtime", Store.now());
            r.store.insert("comments", c);
            JsonObject g = goods(r.store, Json.str(o, "goods_id"));
            if (g != null) {
                long n = Json.num(g, "score_num", 0);
                double avg = number(Json.str(g, "score"));
                double next = (avg * n + score) / (n + 1);
                g.addProperty("score", Math.round(next * 10) / 10.0);
                g.addProperty("score_num", n + 1);
            }
            return Json.ok("评价成功", null);
        }
    }

    /**
     * Params: page, num. The user's taken courses (orders paid, in progress or finished) not
     * reviewed yet, newest first; rows: id, order_no, goods_id, name, cover_path, shoufei_type,
     * amount, status.
     */
    static Object ordersNocomment(Request r, JsonObject user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : newestFirst(r.store.where(ORDERS, "uid", Json.str(user, "uid")))) {
            if (isTaken(Json.str(o, "status")) && commentOf(r.store, o) == null) {
                rows.add(orderRow(r.store, o));
            }
        }
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /**
     * Params: page, num. The user's reviews, newest first; rows: id, uid, nickname, photo, score,
     * content, createtime, goods_id, name, cover_path, price (the course's).
     */
    static Object myComments(Request r, JsonObject user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : newestFirst(r.store.where("comments", "uid", Json.str(user, "uid")))) {
            JsonObject g = goods(r.store, Json.str(c, "goods_id"));
            rows.add(Json.obj("id", c.get("id"), "uid", user.get("uid"),
                    "nickname", nz(Json.str(user, "nickname")), "photo", nz(Json.str(user, "photo")),
                    "score", c.get("score"), "content", c.get("content"), "createtime", c.get("createtime"),
                    "goods_id", c.get("goods_id"), "name", g == null ? "" : nz(Json.str(g, "name")),
                    "cover_path", g == null ? "" : nz(Json.str(g, "cover_path")),
                    "price", g == null ? "" : nz(Json.str(g, "price"))));
        }
        return Json.ok(toArray(Json.page(rows, r)));
    }

    // ---- coupons ------------------------------------------------------------------------

    /**
     * The coupons the user has taken, newest first; rows: id, coupon_id, goods_id, money,
     * goods_name, org_name, receive and expired as "yyyy.MM.dd", status "1" usable, "2" expired,
     * "3" used (by a paid order).
     */
    static Object coupons(Request r, JsonObject user) {
        String uid = Json.str(user, "uid");
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject uc : newestFirst(r.store.where("user_coupons", "uid", uid))) {
            JsonObject c = r.store.find("coupons", "id", Json.str(uc, "coupon_id"));
            String goodsId = first(Json.str(uc, "goods_id"), Json.str(c, "goods_id"));
            JsonObject g = goods(r.store, goodsId);
            String status = couponUsed(r.store, uid, uc) ? "3" : couponExpired(r.store, uc) ? "2" : "1";
            rows.add(Json.obj("id", uc.get("id"), "coupon_id", uc.get("coupon_id"), "goods_id", (long) number(goodsId),
                    "money", couponMoney(r.store, uc),
                    "goods_name", first(Json.str(c, "goods_name"), g == null ? "" : Json.str(g, "name")),
                    "org_name", nz(first(Json.str(c, "org_name"), orgName(r.store, g))),
                    "receive", day.format(new Date(couponTime(r.store, uc, "receive") * 1000L)),
                    "expired", day.format(new Date(couponTime(r.store, uc, "expired") * 1000L)),
                    "status", status));
        }
        return Json.ok(toArray(rows));
    }

    /**
     * Params: goods_id. Whether the user holds a usable coupon for the course: data status 1 and
     * money (the amount it takes off), else status 0.
     */
    static Object couponStatus(Request r, JsonObject user) {
        JsonObject uc = usableCoupon(r.store, Json.str(user, "uid"), r.param("goods_id"));
        if (uc == null) {
            return Json.ok("暂无可用优惠券", Json.obj("status", 0, "money", "0.00"));
        }
        return Json.ok("有可用优惠券", Json.obj("status", 1, "money", couponMoney(r.store, uc),
                "coupon_id", uc.get("coupon_id")));
    }

    // ---- favourites and history ---------------------------------------------------------

    /**
     * Params: page, num. The user's favourite courses, newest first; rows: id (the favourite's,
     * for delGoodsCollection_post_json), goods_id, name, cover_path, standard, createtime.
     */
    static Object collections(Request r, JsonObject user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : newestFirst(r.store.where("collections", "uid", Json.str(user, "uid")))) {
            rows.add(courseRow(r.store, c));
        }
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /**
     * Params: page, num. The courses the user viewed, each once (its latest view), newest first;
     * rows as in collections, id being the record's.
     */
    static Object records(Request r, JsonObject user) {
        Map<String, JsonObject> latest = new LinkedHashMap<String, JsonObject>();
        for (JsonObject rec : newestFirst(r.store.where("records", "uid", Json.str(user, "uid")))) {
            String g = Json.str(rec, "goods_id");
            if (!latest.containsKey(g)) {
                latest.put(g, rec);
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rec : latest.values()) {
            rows.add(courseRow(r.store, rec));
        }
        return Json.ok(toArray(Json.page(rows, r)));
    }

    /**
     * Params: ids, record ids joined by commas (a trailing comma is fine). Each removes the
     * user's every view of that course, so it leaves the history.
     */
    static Object deleteRecords(Request r, JsonObject user) {
        String uid = Json.str(user, "uid");
        List<JsonObject> gone = new ArrayList<JsonObject>();
        for (String id : r.param("ids", "").split(",")) {
            JsonObject rec = id.trim().isEmpty() ? null : r.store.find("records", "id", id.trim());
            if (rec == null || !uid.equals(Json.str(rec, "uid"))) {
                continue;
            }
            for (JsonObject other : r.store.where("records", "uid", uid)) {
                if (same(other, "goods_id", rec, "goods_id")) {
                    gone.add(other);
                }
            }
        }
        if (gone.isEmpty()) {
            return Json.fail("未选择");
        }
        r.store.table("records").removeAll(gone);
        return Json.ok("删除成功", null);
    }

    // ---- helpers ------------------------------------------------------------------------

    /** A taken course: paid (or free and taken), in progress, or finished. */
    static boolean isTaken(String status) {
        return PAID.equals(status) || SHIPPED.equals(status) || COMPLETED.equals(status);
    }

    private static boolean isFree(JsonObject goods) {
        return Json.num(goods, "shoufei_type", 0) == 80 || money(Json.str(goods, "price")).signum() == 0;
    }

    private static void markPaid(Store store, JsonObject order) {
        order.addProperty("status", PAID);
        order.addProperty("paytime", Store.now());
        JsonObject g = goods(store, Json.str(order, "goods_id"));
        if (g != null) {
            g.addProperty("sell_num", Json.num(g, "sell_num", 0) + 1);
        }
    }

    private static JsonObject takenOrder(Store store, String uid, String goodsId) {
        for (JsonObject o : store.where(ORDERS, "uid", uid)) {
            if (goodsId.equals(Json.str(o, "goods_id")) && isTaken(Json.str(o, "status"))) {
                return o;
            }
        }
        return null;
    }

    private static String payRefusal(JsonObject order) {
        String status = Json.str(order, "status");
        if (isTaken(status)) {
            return "订单已支付";
        }
        if (CANCEL.equals(status)) {
            return "订单已关闭";
        }
        return null;
    }

    private static JsonObject ownOrder(Store store, JsonObject user, String id) {
        return id == null ? null : findOwn(store, user, "id", id.trim());
    }

    private static JsonObject payableOrder(Store store, JsonObject user, String orderNo) {
        return orderNo == null ? null : findOwn(store, user, "order_no", orderNo.trim());
    }

    private static JsonObject findOwn(Store store, JsonObject user, String field, String value) {
        String uid = Json.str(user, "uid");
        for (JsonObject o : store.where(ORDERS, field, value)) {
            if (uid.equals(Json.str(o, "uid"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject commentOf(Store store, JsonObject order) {
        return store.find("comments", "order_id", Json.str(order, "id"));
    }

    private static JsonObject orderRow(Store store, JsonObject o) {
        JsonObject g = goods(store, Json.str(o, "goods_id"));
        return Json.obj("id", o.get("id"), "order_no", o.get("order_no"), "goods_id", o.get("goods_id"),
                "status", o.get("status"), "amount", o.get("amount"), "createtime", o.get("createtime"),
                "name", g == null ? "" : nz(Json.str(g, "name")),
                "cover_path", g == null ? "" : nz(Json.str(g, "cover_path")),
                "shoufei_type", g == null ? 81 : Json.num(g, "shoufei_type", 81),
                "orgname", nz(orgName(store, g)));
    }

    private static JsonObject courseRow(Store store, JsonObject row) {
        JsonObject g = goods(store, Json.str(row, "goods_id"));
        return Json.obj("id", row.get("id"), "goods_id", row.get("goods_id"),
                "name", g == null ? "" : nz(Json.str(g, "name")),
                "cover_path", g == null ? "" : nz(Json.str(g, "cover_path")),
                "standard", g == null ? "" : nz(Json.str(g, "standard")), "createtime", row.get("createtime"));
    }

    static JsonObject goods(Store store, String id) {
        return id == null || id.trim().isEmpty() ? null : store.find("goods", "id", id.trim());
    }

    private static String orgName(Store store, JsonObject goods) {
        if (goods == null) {
            return null;
        }
        JsonObject org = store.find("orgs", "org_id", Json.str(goods, "org_id"));
        return org == null ? null : Json.str(org, "name");
    }

    /** The user's coupon for the course that is neither used nor out of date, or null. */
    private static JsonObject usableCoupon(Store store, String uid, String goodsId) {
        if (goodsId == null) {
            return null;
        }
        long now = Store.now();
        for (JsonObject uc : store.where("user_coupons", "uid", uid)) {
            JsonObject c = store.find("coupons", "id", Json.str(uc, "coupon_id"));
            String g = first(Json.str(uc, "goods_id"), Json.str(c, "goods_id"));
            if (goodsId.trim().equals(g) && !couponUsed(store, uid, uc) && !couponExpired(store, uc)
                    && couponTime(store, uc, "receive") <= now) {
                return uc;
            }
        }
        return null;
    }

    /** Used: marked so, or the coupon went into a paid order of the user. */
    private static boolean couponUsed(Store store, String uid, JsonObject uc) {
        String s = Json.str(uc, "status");
        if ("3".equals(s) || "used".equals(s)) {
            return true;
        }
        for (JsonObject o : store.where(ORDERS, "uid", uid)) {
            if (isTaken(Json.str(o, "status")) && same(o, "coupon_id", uc, "coupon_id")) {
                return true;
            }
        }
        return false;
    }

    private static boolean couponExpired(Store store, JsonObject uc) {
        long expired = couponTime(store, uc, "expired");
        return expired > 0 && expired < Store.now();
    }

    /** receive / expired in seconds: the user's row, else the coupon's. */
    private static long couponTime(Store store, JsonObject uc, String field) {
        long t = Json.num(uc, field, 0);
        if (t == 0) {
            t = Json.num(store.find("coupons", "id", Json.str(uc, "coupon_id")), field, 0);
        }
        return t;
    }

    private static String couponMoney(Store store, JsonObject uc) {
        String m = Json.str(uc, "money");
        if (m == null) {
            m = Json.str(store.find("coupons", "id", Json.str(uc, "coupon_id")), "money");
        }
        return text(money(m));
    }

    private static boolean same(JsonObject a, String fa, JsonObject b, String fb) {
        String x = Json.str(a, fa);
        return x != null && x.equals(Json.str(b, fb));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.sort(out, Comparator.comparingLong((JsonObject o) -> Json.num(o, "createtime", 0))
                .thenComparingLong(o -> Json.num(o, "id", 0)).reversed());
        return out;
    }

    private static String orderNo(long id) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date()) + String.format(Locale.ROOT, "%06d", id % 1000000);
    }

    /** A money text ("1,180", "99.5", null) as a 2-place decimal; unreadable is 0. */
    static BigDecimal money(String s) {
        if (s == null) {
            return BigDecimal.ZERO.setScale(2);
        }
        try {
            return new BigDecimal(s.replace(",", "").replace("¥", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String text(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** WeChat's MD5 sign: the fields sorted, "k=v" joined by '&', then "&key=" and the key. */
    static String wxSign(Map<String, String> fields) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                s.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        s.append("key=").append(WX_KEY);
        return md5(s.toString()).toUpperCase(Locale.ROOT);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder h = new StringBuilder();
            for (byte b : d) {
                h.append(String.format("%02x", b & 0xff));
            }
            return h.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String urlEncode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
