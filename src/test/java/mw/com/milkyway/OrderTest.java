/*
 * Drives the app's order, payment, course, review, coupon, favourite and history screens under
 * Robolectric against a stub server, checking both what the screens show and what the server's
 * store holds afterwards. Each test starts from a fresh server and a saved login for user 1, seeds
 * or creates rows, opens activities, clicks views, then reads toasts, dialogs, started intents,
 * RecyclerView rows and store tables. The helpers share one pattern: enable the click, perform it,
 * then let TestSupport settle so the server answer has reached the screen before anything is
 * asserted. Lists are read only after a forced layout, because unbound rows have no view holders.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.DingdanInfoActivity;
import mw.com.milkyway.activity.EvaluationActivity;
import mw.com.milkyway.activity.HistoryRecordActivity;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.activity.LoginActivity;
import mw.com.milkyway.activity.MyDingdanActivity;
import mw.com.milkyway.activity.MyKechengActivity;
import mw.com.milkyway.activity.MyPingjiaActivity;
import mw.com.milkyway.activity.MyShoucangActivity;
import mw.com.milkyway.activity.MyYouhuiActivity;
import mw.com.milkyway.activity.ZhifuActivity;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.wxapi.WXPayEntryActivity;
import server.StubServer;

/** Orders and payment, my courses, reviews, coupons, favourites and history (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Replaced in every setUp; order() and every store assertion go through it, so a test sees
     * only the rows of its own server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The token is issued for uid "1" and saved with that uid, so activities act as logged-in
        // user 1; order() and the records helper also write uid 1 so those rows belong to that
        // user.
        server = TestSupport.setUp();
        SharedPreferenceUtil.SaveData("token", server.store().issueToken("1"));
        SharedPreferenceUtil.SaveData("uid", "1");
    }

    // ---- helpers ------------------------------------------------------------------------

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * setup() takes the activity through create, start, resume and visible; settling afterwards
     * lets the requests the screen sends on opening be answered before the caller reads it.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> c, Intent i) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        TestSupport.settle();
        return controller;
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) throws Exception {
        return start(c, i).get();
    }

    private static KechengInfoActivity course(String id) throws Exception {
        return open(KechengInfoActivity.class, intent(KechengInfoActivity.class).putExtra("id", id));
    }

    /** Clicks a ButterKnife-bound (or plain) view; lets the next ButterKnife click through. */
    private static void click(View v) throws Exception {
        TestSupport.enableClicks();
        v.performClick();
        // Settling after the click means assertions see the toast, dialog, store change or started
        // intent the click led to.
        TestSupport.settle();
    }

    /** The latest toast's text: a plain toast's, or the message view of utilcode's ToastUtils one. */
    private static String toast() {
        // Falls back to ShadowToast's own text when there is no custom view or it has no
        // android.R.id.message TextView.
        Toast latest = ShadowToast.getLatestToast();
        View view = latest == null ? null : latest.getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The root view of tab page i of a ViewPager of fragments, after a click on its tab. */
    private static View page(FragmentActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Idling the main looper after switching pages lets the pager attach the page's fragment
        // before its view is read; the view comes from whatever fragment the adapter returns for
        // i.
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // An exact 1080 by 4000 layout makes the RecyclerView bind view holders for its visible
        // rows; without it findViewHolderForAdapterPosition finds none and row() fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static int count(View root, int rvId) {
        // Reads the adapter's item count, so it works without a layout pass, unlike row().
        return ((RecyclerView) root.findViewById(rvId)).getAdapter().getItemCount();
    }

    private static View row(View root, int rvId, int i) {
        return laidOut((RecyclerView) root.findViewById(rvId)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static Intent next() {
        // Robolectric removes the intent it returns, so each call yields the next activity started
        // anywhere in the app, and null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /**
     * Inserts an order row for user 1 with no coupon; the order number is a fixed prefix plus the
     * new store id, so every seeded order has a distinct number. Tests later read status from the
     * returned object after the app acts, expecting the change to show there.
     */
    private JsonObject order(long goodsId, String status, String amount, long createtime) {
        JsonObject o = new JsonObject();
        long id = server.store().nextId();
        o.addProperty("id", id);
        o.addProperty("order_no", "2024010100" + id);
        o.addProperty("uid", 1);
        o.addProperty("goods_id", goodsId);
        o.addProperty("amount", amount);
        o.addProperty("coupon_id", 0);
        o.addProperty("status", status);
        o.addProperty("createtime", createtime);
        return server.store().insert("orders", o);
    }

    private JsonObject serverOrder(String goodsId) {
        // Matches on goods_id, so with several orders for one course it returns whichever match
        // the store's find yields.
        return server.store().find("orders", "goods_id", goodsId);
    }

    // ---- jobs ---------------------------------------------------------------------------

    @Test
    public void buyPaidCourse_withCoupon_weChatAndAlipayEndUnpaid_orderUnderDaifukuan() throws Exception {
        // Taking the coupon on course 1 makes the pay screen show 1280.00 less the 100.00 coupon,
        // 1180, formatted with a thousands separator as "1,180", and the server order is created
        // with amount 1180.00 and coupon_id 1.
        KechengInfoActivity info = course("1");
        click(info.findViewById(R.id.tv_lingqu));
        assertEquals("领取成功", toast());
        click(info.findViewById(R.id.tv_submit));
        // The pay screen is started from the course screen, so its intent is read from that
        // activity's shadow and then opened by hand.
        Intent toPay = shadowOf(info).getNextStartedActivity();
        assertStarts(ZhifuActivity.class, toPay);

        ZhifuActivity pay = open(ZhifuActivity.class, toPay);
        assertEquals("考研政治全程班", text(pay, R.id.tv_jianjie));
        assertEquals("¥1280.00", text(pay, R.id.tv_jiage));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_youhuiquan).getVisibility());
        assertEquals("1,180", text(pay, R.id.tv_gongji));

        click(pay.findViewById(R.id.tv_submit));
        JsonObject o = serverOrder("1");
        assertEquals("1180.00", o.get("amount").getAsString());
        assertEquals(1, o.get("coupon_id").getAsInt());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin));
        // No WeChat app is present, so choosing it only shows a toast, yet the order has already
        // been given a prepay_id by then.
        assertEquals("请先安装微信", toast());
        assertTrue(o.has("prepay_id"));

        // Alipay: PayTask.payV2 runs on the pay screen's own thread; no payment app answers, so
        // nothing reports success. The test does not wait on that thread.
        click(pay.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_zhifubao));
        // The second submit reuses the existing order: the table still holds one row, still
        // unpaid, and the pay screen stays open because no result ever comes back.
        assertFalse(pay.isFinishing());
        assertEquals(1, server.store().table("orders").size());
        assertEquals("nopaid", serverOrder("1").get("status").getAsString());

        MyDingdanActivity orders = open(MyDingdanActivity.class, intent(MyDingdanActivity.class));
        // Tab index 1 of the orders screen holds the unpaid order, with the coupon price as its
        // amount.
        View daifukuan = page(orders, 1);
        assertEquals(1, count(daifukuan, R.id.rv));
        View r = row(daifukuan, R.id.rv, 0);
        assertEquals("待付款", text(r, R.id.tv_zhuangtai));
        assertEquals("考研政治全程班", text(r, R.id.tv_jianjie));
        assertEquals("1180.00", text(r, R.id.tv_jiage));
    }

    /**
     * Seeds three orders, one per state, with rising createtimes, so tab 0 lists all three and
     * tabs 1 to 3 one each; row 0 of tab 0 is the newest, the unpaid goods 2 order at 699.00.
     */
    @Test
    public void myOrders_tabsByState_detail_cancelAndDeleteAskFirst() throws Exception {
        order(8, "cancel", "899.00", 1704000000L);
        order(3, "paid", "399.00", 1704100000L);
        JsonObject unpaid = order(2, "nopaid", "699.00", 1704200000L);

        ActivityController<MyDingdanActivity> c = start(MyDingdanActivity.class, intent(MyDingdanActivity.class));
        MyDingdanActivity orders = c.get();
        assertEquals(3, count(page(orders, 0), R.id.rv));
        assertEquals("待付款", text(row(page(orders, 1), R.id.rv, 0), R.id.tv_zhuangtai));
        assertEquals("已付款", text(row(page(orders, 2), R.id.rv, 0), R.id.tv_zhuangtai));
        assertEquals("已关闭", text(row(page(orders, 3), R.id.rv, 0), R.id.tv_zhuangtai));
        for (int i = 1; i < 4; i++) {
            assertEquals(1, count(page(orders, i), R.id.rv));
        }

        row(page(orders, 0), R.id.rv, 0).performClick();
        DingdanInfoActivity detail = open(DingdanInfoActivity.class, next());
        assertEquals("待付款", text(detail, R.id.tv_zhuangtai));
        assertEquals("高数基础精讲", text(detail, R.id.tv_jianjie));
        assertEquals("需支付¥699.00元", text(detail, R.id.tv_info));
        assertEquals(unpaid.get("order_no").getAsString(), text(detail, R.id.tv_bianhao));

        click(detail.findViewById(R.id.tv_quxiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The dialog's own tv_quxiao dismisses it without changing the order; only the second
        // cancel, confirmed with tv_queren, closes the order and finishes the detail screen.
        click(ask.findViewById(R.id.tv_quxiao));
        assertEquals("nopaid", unpaid.get("status").getAsString());
        click(detail.findViewById(R.id.tv_quxiao));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_queren));
        assertEquals("取消成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals("cancel", unpaid.get("status").getAsString());

        // Pausing and resuming the orders screen makes it fetch again, so the cancelled order
        // moves from tab 1 to tab 3, which then holds two rows with it first.
        c.pause().resume();
        TestSupport.settle();
        assertEquals(0, count(page(orders, 1), R.id.rv));
        View closed = page(orders, 3);
        assertEquals(2, count(closed, R.id.rv));
        row(closed, R.id.rv, 0).performClick();
        detail = open(DingdanInfoActivity.class, next());
        assertEquals("已关闭", text(detail, R.id.tv_zhuangtai));
        click(detail.findViewById(R.id.tv_shanchu));
        // tv_no leaves all three rows in place; tv_yes removes the order by id, after which the
        // refreshed tab 0 shows two.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_no));
        assertEquals(3, server.store().table("orders").size());
        click(detail.findViewById(R.id.tv_shanchu));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertEquals("删除成功", toast());
        assertNull(server.store().find("orders", "id", unpaid.get("id").getAsString()));

        c.pause().resume();
        TestSupport.settle();
        assertEquals(2, count(page(orders, 0), R.id.rv));
    }

    /**
     * Course 4 is taken by confirming a dialog rather than paying, and its order is stored already
     * paid, which puts it in my courses and in the unreviewed tab of my reviews.
     */
    @Test
    public void freeCourseTaken_showsInMyCourses_reviewedFromDaipingjia_showsUnderYipingjiaAndCourse() throws Exception {
        KechengInfoActivity info = course("4");
        click(info.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertEquals("paid", serverOrder("4").get("status").getAsString());

        View jinxing = page(open(MyKechengActivity.class, intent(MyKechengActivity.class)), 0);
        assertEquals(1, count(jinxing, R.id.rv));
        assertEquals("英语四级公开课", text(row(jinxing, R.id.rv, 0), R.id.tv_jianjie));

        ActivityController<MyPingjiaActivity> c = start(MyPingjiaActivity.class, intent(MyPingjiaActivity.class));
        View dai = page(c.get(), 0);
        assertEquals(1, count(dai, R.id.rv));
        row(dai, R.id.rv, 0).findViewById(R.id.tv_pingjia).performClick();
        Intent toReview = next();
        assertStarts(EvaluationActivity.class, toReview);

        EvaluationActivity review = open(EvaluationActivity.class, toReview);
        int reviews = server.store().table("comments").size();
        // An empty review is refused with a toast and adds no comment, so the comment count is
        // taken before the attempt.
        click(review.findViewById(R.id.btn_eva_commit));
        assertEquals("请输入内容", toast());
        assertEquals(reviews, server.store().table("comments").size());
        ((ViewGroup) review.findViewById(R.id.ratingbar_eva)).getChildAt(3).performClick();
        ((EditText) review.findViewById(R.id.edt_eva_content)).setText("讲得清楚，推荐");
        click(review.findViewById(R.id.btn_eva_commit));
        assertEquals("感谢评价", toast());
        assertTrue(review.isFinishing());
        JsonObject comment = server.store().find("comments", "order_id", serverOrder("4").get("id").getAsString());
        assertEquals(4.0, comment.get("score").getAsDouble(), 0);

        c.pause().resume();
        TestSupport.settle();
        assertEquals(0, count(page(c.get(), 0), R.id.rv));
        View yi = page(c.get(), 1);
        // The reviewed tab lists every comment stored for uid 1, so the expected count is read
        // from the store rather than fixed; the new comment appears as row 0.
        assertEquals(server.store().where("comments", "uid", "1").size(), count(yi, R.id.rv));
        assertEquals("讲得清楚，推荐", text(row(yi, R.id.rv, 0), R.id.tv_pingjia));

        // Tab index 2 of the course screen lists the course's reviews, with the new one first.
        View tab = page(course("4"), 2);
        assertEquals("讲得清楚，推荐", text(row(tab, R.id.recyclerView, 0), R.id.tv_pingjia));
    }

    @Test
    public void myCoupons_listTaken_useOpensCourse_usedIsInert() throws Exception {
        // Claims coupons for courses 7 and 1; the seeded paid order for course 7 is then marked as
        // using coupon 3, after insertion, through the returned row.
        click(course("7").findViewById(R.id.tv_lingqu));
        click(course("1").findViewById(R.id.tv_lingqu));
        JsonObject used = order(7, "paid", "179.00", 1704000000L);
        used.addProperty("coupon_id", 3);

        MyYouhuiActivity coupons = open(MyYouhuiActivity.class, intent(MyYouhuiActivity.class));
        assertEquals(2, count(coupons.getWindow().getDecorView(), R.id.recyclerView));
        // Row 0 is course 1's unused coupon worth 100.00; row 1 is the used one, whose button
        // starts nothing.
        View usable = row(coupons.getWindow().getDecorView(), R.id.recyclerView, 0);
        assertEquals("考研政治全程班", text(usable, R.id.tv_name));
        assertEquals("¥ 100.00", text(usable, R.id.tv_jiage));
        assertEquals("去使用", text(usable, R.id.tv_shiyong));
        View spent = row(coupons.getWindow().getDecorView(), R.id.recyclerView, 1);
        assertEquals("已使用", text(spent, R.id.tv_shiyong));
        spent.findViewById(R.id.tv_shiyong).performClick();
        assertNull(shadowOf(coupons).getNextStartedActivity());

        usable.findViewById(R.id.tv_shiyong).performClick();
        Intent toCourse = shadowOf(coupons).getNextStartedActivity();
        assertStarts(KechengInfoActivity.class, toCourse);
        // Using a coupon opens the course it belongs to, passing its id as the "id" extra.
        assertEquals("1", toCourse.getStringExtra("id"));
    }

    @Test
    public void favouritesAndHistory_listed_manageModeDeletesSelected() throws Exception {
        // Opening courses 2 and then 3 and marking each as favourite fills both the collections
        // and records tables, so both screens list course 3 above course 2.
        for (String id : new String[]{"2", "3"}) {
            KechengInfoActivity info = course(id);
            click(info.findViewById(R.id.layout_shoucang));
            assertEquals("已收藏", text(info, R.id.tv_shoucang));
        }
        manageDelete(open(HistoryRecordActivity.class, intent(HistoryRecordActivity.class)), "records");
        manageDelete(open(MyShoucangActivity.class, intent(MyShoucangActivity.class)), "collections");
    }

    /** Lists courses 3 and 2 (newest first); manage mode, delete with none selected, then row 0. */
    private void manageDelete(Activity a, String table) throws Exception {
        // Shared by the history and favourites screens, which share view ids; table names the
        // store table each screen deletes from.
        View root = a.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.rv));
        assertEquals("考研数学冲刺直播", text(row(root, R.id.rv, 0), R.id.tv_jianjie));
        // Outside manage mode the row check boxes are hidden; v_commit toggles the mode and its
        // label, and shows the bottom bar holding the delete button.
        assertEquals(View.GONE, row(root, R.id.rv, 0).findViewById(R.id.layout_check).getVisibility());

        click(a.findViewById(R.id.v_commit));
        assertEquals("取消", text(a, R.id.v_commit));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bottom).getVisibility());
        click(a.findViewById(R.id.tv_shanchu));
        assertEquals("未选择", toast());

        row(root, R.id.rv, 0).findViewById(R.id.layout_check).performClick();
        click(a.findViewById(R.id.tv_shanchu));
        // After the confirm, only the selected course 3 row leaves the store, course 2 keeps its
        // one row, the list shrinks to one and manage mode ends.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit));
        assertEquals("删除成功", toast());
        assertTrue(server.store().where(table, "goods_id", "3").isEmpty());
        assertEquals(1, server.store().where(table, "goods_id", "2").size());
        assertEquals(1, count(root, R.id.rv));
        assertEquals("管理", text(a, R.id.v_commit));
    }

    // ---- rules and error paths ----------------------------------------------------------

    @Test
    public void orderDetail_payWaitsForTheOrder_leavingBeforeItLoads() throws Exception {
        // The tab name is passed as the "info" extra along with the order id.
        JsonObject unpaid = order(2, "nopaid", "699.00", 1704200000L);
        Intent i = intent(DingdanInfoActivity.class).putExtra("id", unpaid.get("id").getAsString()).putExtra("info", "daifukuan");
        TestSupport.leaveBeforeAnswers(DingdanInfoActivity.class, i);

        // Only create() runs here, so the order has not loaded when pay is clicked and nothing is
        // started; after start, resume and settle the same click opens the pay screen with the
        // loaded amount 699.00.
        ActivityController<DingdanInfoActivity> c = Robolectric.buildActivity(DingdanInfoActivity.class, i).create();
        TestSupport.enableClicks();
        c.get().findViewById(R.id.tv_fukuan).performClick();
        assertNull(next());
        c.start().resume();
        TestSupport.settle();
        click(c.get().findViewById(R.id.tv_fukuan));
        Intent pay = next();
        assertStarts(ZhifuActivity.class, pay);
        assertEquals("699.00", pay.getStringExtra("price"));
    }

    @Test
    public void historyLoadMoreFailedOffline_asksForThatPageAgain() throws Exception {
        // Eleven history rows with a first page of ten: the screen shows 10, and a later
        // successful load brings the count to 11.
        viewedEveryCourse();
        HistoryRecordActivity history = open(HistoryRecordActivity.class, intent(HistoryRecordActivity.class));
        View root = history.getWindow().getDecorView();
        assertEquals(10, count(root, R.id.rv));
        TestSupport.offline();
        history.beginLoadingMore();
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the footer hides
        // setUp replaces the server and token, so the records are inserted again into the new
        // store before the retry; reaching 11 shows the page that failed offline was asked for
        // again rather than skipped.
        setUp();
        viewedEveryCourse();
        history.beginLoadingMore();
        TestSupport.settle();
        assertEquals(11, count(root, R.id.rv));
    }

    private void viewedEveryCourse() {
        // createtime is a base plus the goods id, so goods 401 is the newest record and the ids
        // order the rest.
        for (long goodsId : new long[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 401}) {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", server.store().nextId());
            rec.addProperty("uid", 1);
            rec.addProperty("goods_id", goodsId);
            rec.addProperty("createtime", 1704000000L + goodsId);
            server.store().insert("records", rec);
        }
    }

    @Test
    public void noLoginSendsToLogin_emptyListsShowEmptyView() throws Exception {
        // With no coupons or orders stored for user 1, both lists show their empty view.
        MyYouhuiActivity coupons = open(MyYouhuiActivity.class, intent(MyYouhuiActivity.class));
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.layout_que).getVisibility());
        View daifukuan = page(open(MyDingdanActivity.class, intent(MyDingdanActivity.class)), 1);
        assertEquals(View.VISIBLE, daifukuan.findViewById(R.id.layout_que).getVisibility());

        // An empty token makes the orders screen show the expired-login toast, finish, start the
        // login screen and clear the saved uid to "".
        SharedPreferenceUtil.SaveData("token", "");
        MyDingdanActivity orders = open(MyDingdanActivity.class, intent(MyDingdanActivity.class));
        assertEquals("登录过期，请重新登录", toast());
        assertTrue(orders.isFinishing());
        Intent i;
        boolean login = false;
        // Drains every started intent, since screens opened earlier in the test have queued their
        // own, and looks for any that targets the login screen.
        while ((i = next()) != null) {
            login |= LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(login);
        assertEquals("", SharedPreferenceUtil.getStringData("uid"));
    }

    @Test
    public void paymentRules_boughtCourseRefused_changedAmountGetsNewOrderNo_weChatResultUnpaid() throws Exception {
        // A paid order for course 3 already exists, so submitting payment for it is refused with a
        // toast and no second order is made.
        order(3, "paid", "399.00", 1704000000L);
        Intent buy = intent(ZhifuActivity.class).putExtra("id", "3").putExtra("price", "399.00")
                .putExtra("name", "考研数学冲刺直播").putExtra("cover", "");
        ZhifuActivity pay = open(ZhifuActivity.class, buy);
        click(pay.findViewById(R.id.tv_submit));
        assertEquals("您已购买该课程", toast());
        assertEquals(1, server.store().table("orders").size());

        // Handed to WeChat at full price, then a coupon is taken: the order's amount changes, so
        // the server issues a new order number (code 201) and the app pays under it.
        buy = intent(ZhifuActivity.class).putExtra("id", "5").putExtra("price", "499.00")
                .putExtra("name", "六级高分冲刺班").putExtra("cover", "");
        pay = open(ZhifuActivity.class, buy);
        click(pay.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin));
        String first = serverOrder("5").get("order_no").getAsString();
        // Taking course 5's coupon takes 30 off: 499 becomes the 469 total shown on the reopened
        // pay screen.
        click(course("5").findViewById(R.id.tv_lingqu));
        pay = open(ZhifuActivity.class, buy);
        assertEquals("469", text(pay, R.id.tv_gongji));
        click(pay.findViewById(R.id.tv_submit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_weixin));
        JsonObject o = serverOrder("5");
        assertFalse(first.equals(o.get("order_no").getAsString()));
        // The second WeChat attempt gets a new order number, saved as "order_id", with
        // prepay_amount 469.00.
        assertEquals(o.get("order_no").getAsString(), SharedPreferenceUtil.getStringData("order_id"));
        assertEquals("469.00", o.get("prepay_amount").getAsString());
        assertEquals("请先安装微信", toast());

        // WeChat reports its side done: the result screen asks the server, which says unpaid.
        WXPayEntryActivity result = open(WXPayEntryActivity.class, weChatPayResult(BaseResp.ErrCode.ERR_OK));
        // Three one-second steps, each followed by settle, give the result screen time to ask the
        // server; the order is still nopaid, so it reports that and starts nothing.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.settle();
        }
        assertEquals("订单未支付", text(result, R.id.tv_result));
        assertNull(shadowOf(result).getNextStartedActivity());
        assertEquals("nopaid", o.get("status").getAsString());

        // A user-cancel result shows the cancelled text.
        result = open(WXPayEntryActivity.class, weChatPayResult(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付已取消", text(result, R.id.tv_result));
    }

    /** The intent WeChat starts the app's WXPayEntryActivity with after a pay request. */
    private static Intent weChatPayResult(int errCode) {
        // Packs a PayResp with the given errCode into the extras, beside the message content, sdk
        // value, package, a checksum computed from those same three values, and the pay command
        // type, so the checksum and the fields it covers match.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdk = 0x27000D00;
        return intent(WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
    }
}
