/*
 * Robolectric tests drive MainActivity's course tab, KechengInfoActivity and TiwenActivity against
 * the StubServer returned by TestSupport.setUp, and check both the rendered views and the rows in
 * the server's store. The helpers work in a fixed order: courseTab and detail build a screen and
 * settle its pending requests, layout forces a measure and layout pass, and row and texts then
 * read the bound RecyclerView rows. Tests that write data call login first, which saves a
 * store-issued token and uid 1 in SharedPreferenceUtil. The offline tests call setUp again after
 * TestSupport.offline and expect the retried action to succeed.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.activity.LoginActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.TiwenActivity;
import mw.com.milkyway.fragment.KechengFragment;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import server.Json;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Reassigned by every setUp call, including the calls made mid-test, so the helpers read
     * server.store() each time they run rather than keeping a copy.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
    }

    /** User 1's rows of a table for one course. */
    private List<JsonObject> mine(String table, String goodsId) {
        // The store first narrows the rows to uid 1, then each row's goods_id is compared with the
        // wanted id. The result is empty when user 1 has no such row, and the tests count
        // favourites, coupons and orders through its size.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : server.store().where(table, "uid", "1")) {
            if (goodsId.equals(Json.str(row, "goods_id"))) {
                out.add(row);
            }
        }
        return out;
    }

    private void login() {
        // The token comes from the store for uid 1 and is saved together with the uid. Without it
        // the detail screen sends the user to LoginActivity, as
        // notLoggedInFavouriteGoesToLogin_unknownCourseCloses shows.
        SharedPreferenceUtil.SaveData("token", server.store().issueToken("1"));
        SharedPreferenceUtil.SaveData("uid", "1");
    }

    /** MainActivity with the 课程 tab clicked: the tab fragment's view, its first page loaded. */
    private View courseTab() throws Exception {
        // setup() takes MainActivity through create, start and resume. Clicking layout_kecheng
        // switches to the course tab, and settle lets its first page request answer before the
        // fragment is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_kecheng).performClick();
        TestSupport.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KechengFragment) {
                return f.getView();
            }
        }
        // Reached only when no KechengFragment is attached after the tab click.
        throw new AssertionError("no KechengFragment");
    }

    private static void click(View v) throws Exception {
        // Every click made through this helper is preceded by enableClicks and followed by settle.
        // Any request the click starts has therefore answered before the caller asserts.
        TestSupport.enableClicks();
        v.performClick();
        TestSupport.settle();
    }

    private static void layout(View v) {
        // The whole window is measured, not only the given view, so every list on screen gets laid
        // out at the same time.
        View root = v.getRootView();
        // Without a layout pass RecyclerView binds no rows, and findViewHolderForAdapterPosition
        // returns null for every position.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView rv, int i) {
        layout(rv);
        // Works only for a position inside the laid-out 1080 by 1920 area. A position with no
        // bound holder makes this line throw a NullPointerException.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        layout(rv);
        List<String> out = new ArrayList<>();
        // Walks every adapter position, so all rows must fit on the laid-out screen. Each value is
        // trimmed before it is collected.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString().trim());
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ActivityController<KechengInfoActivity> detail(String id) throws Exception {
        // The course id is passed as the "id" string extra, and the screen loads that course.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), KechengInfoActivity.class).putExtra("id", id);
        // The controller is returned rather than the activity so tests can later call pause,
        // resume or recreate on it.
        ActivityController<KechengInfoActivity> c = Robolectric.buildActivity(KechengInfoActivity.class, intent).setup();
        TestSupport.settle();
        return c;
    }

    private static okhttp3.Response get(String url) throws Exception {
        // A blocking call outside the app, used to fetch the page the detail WebView was pointed
        // at. Callers close the Response with try-with-resources.
        return new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
    }

    /** The 详情 tab's single row (organisation, teachers, Q&A). */
    private static View wendaRow(KechengInfoActivity a) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Item 0 of the pager's FragmentPagerAdapter is the first tab's fragment. Its RecyclerView
        // holds the single row this helper returns.
        View info = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
        return row(info.findViewById(R.id.recyclerView), 0);
    }

    // ---- the 课程 tab -----------------------------------------------------------------------

    @Test
    public void courseTabPagesSortsFiltersAndOpensACourse() throws Exception {
        // The first page holds 10 courses. Load more appends one for a total of 11, and refresh
        // drops back to the first 10.
        View tab = courseTab();
        RecyclerView rv = tab.findViewById(R.id.rv_kecheng);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("四六级词汇系列课", texts(rv, R.id.tv_jianjie).get(0));
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) tab.findViewById(R.id.layout_refresh)).startLoadMore();
        TestSupport.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) tab.findViewById(R.id.layout_refresh)).startRefresh();
        TestSupport.settle();
        assertEquals(10, rv.getAdapter().getItemCount());

        // The options list in rv_xuanxiang holds five entries. Picking one hides layout_paixu_view
        // and reorders rv_kecheng.
        click(tab.findViewById(R.id.layout_paixu));
        RecyclerView sort = tab.findViewById(R.id.rv_xuanxiang);
        assertEquals(Arrays.asList("综合排序", "好评率排序", "人气排序", "价格最低", "价格最高"), texts(sort, R.id.tv_name));
        // Entry 3 orders by price ascending: two free courses come first, then ¥99.00, then
        // ¥199.00.
        click(row(sort, 3).findViewById(R.id.tv_name));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_paixu_view).getVisibility());
        List<String> prices = texts(rv, R.id.tv_jiage);
        assertEquals(Arrays.asList("免费", "免费", "¥99.00", "¥199.00"), prices.subList(0, 4));
        click(tab.findViewById(R.id.layout_paixu));
        // Entry 4 reverses the order, so the highest price, ¥5980.00, is first.
        click(row(sort, 4).findViewById(R.id.tv_name));
        assertEquals("¥5980.00", texts(rv, R.id.tv_jiage).get(0));
        click(tab.findViewById(R.id.layout_paixu));
        click(row(sort, 1).findViewById(R.id.tv_name));
        assertEquals(Arrays.asList("英语四级公开课", "考研政治全程班"), texts(rv, R.id.tv_jianjie).subList(0, 2)); // stars
        click(tab.findViewById(R.id.layout_paixu));
        click(row(sort, 2).findViewById(R.id.tv_name));
        assertEquals(Arrays.asList("英语四级公开课", "Python 数据分析入门"), texts(rv, R.id.tv_jianjie).subList(0, 2)); // sold

        // Tapping a group in rv_fenzu fills rv_xiangmu with that group's sub-items. The first
        // sub-item is always 全部.
        click(tab.findViewById(R.id.layout_qiusheng));
        RecyclerView groups = tab.findViewById(R.id.rv_fenzu);
        RecyclerView subs = tab.findViewById(R.id.rv_xiangmu);
        assertEquals(Arrays.asList("考研", "英语", "技能"), texts(groups, R.id.tv_name));
        row(groups, 1).performClick();
        assertEquals(Arrays.asList("全部", "四六级", "雅思"), texts(subs, R.id.tv_name));
        // Sub-item 2 of the second group narrows the list to one course, whose price label shows
        // 咨询 instead of an amount.
        click(row(subs, 2).findViewById(R.id.tv_name));
        assertEquals(Arrays.asList("雅思 7 分规划咨询"), texts(rv, R.id.tv_jianjie));
        assertEquals(Arrays.asList("咨询"), texts(rv, R.id.tv_jiage));

        // tv_mianfei is applied on top of the earlier choices when tv_submit is clicked.
        click(tab.findViewById(R.id.layout_shaixuan));
        click(tab.findViewById(R.id.tv_mianfei));
        click(tab.findViewById(R.id.tv_submit));
        // the sort order (most sold first) is kept with the filter
        assertEquals(Arrays.asList("英语四级公开课", "Python 数据分析入门"), texts(rv, R.id.tv_jianjie));
        // layout_que stays hidden while at least one row is listed.
        assertEquals(View.GONE, tab.findViewById(R.id.layout_que).getVisibility());

        // Tapping a row starts KechengInfoActivity with that course's id as a string extra. Here
        // the first row is course 4.
        row(rv, 0).performClick();
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KechengInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }

    @Test
    public void filterMatchingNothingShowsEmptyView_clearBringsAllBack() throws Exception {
        View tab = courseTab();
        RecyclerView rv = tab.findViewById(R.id.rv_kecheng);
        // tv_zhengzaizhibo and tv_mianfei together match no course. The adapter empties and
        // layout_que is shown in its place.
        click(tab.findViewById(R.id.layout_shaixuan));
        click(tab.findViewById(R.id.tv_zhengzaizhibo));
        click(tab.findViewById(R.id.tv_mianfei));
        click(tab.findViewById(R.id.tv_submit));
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_que).getVisibility());

        // a price button tapped twice is off again; 清空 drops the type and the typed price
        click(tab.findViewById(R.id.layout_shaixuan));
        click(tab.findViewById(R.id.tv_1000shang));
        click(tab.findViewById(R.id.tv_1000shang));
        ((EditText) tab.findViewById(R.id.et_zuidi)).setText("500");
        click(tab.findViewById(R.id.tv_qingkong));
        click(tab.findViewById(R.id.tv_submit));
        // With the filter cleared, submitting brings back the full first page of 10.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_que).getVisibility());

        click(tab.findViewById(R.id.layout_shaixuan));
        ((EditText) tab.findViewById(R.id.et_zuidi)).setText("500");
        ((EditText) tab.findViewById(R.id.et_zuigao)).setText("900");
        click(tab.findViewById(R.id.tv_submit));
        // A lowest price of 500 and a highest of 900 keep exactly two courses, listed ¥899.00 then
        // ¥699.00.
        assertEquals(Arrays.asList("¥899.00", "¥699.00"), texts(rv, R.id.tv_jiage));

        // only a lowest price: no upper bound
        click(tab.findViewById(R.id.layout_shaixuan));
        ((EditText) tab.findViewById(R.id.et_zuigao)).setText("");
        ((EditText) tab.findViewById(R.id.et_zuidi)).setText("1000");
        click(tab.findViewById(R.id.tv_submit));
        // With the highest-price box emptied and the lowest set to 1000, both courses above 1000
        // are listed.
        assertEquals(Arrays.asList("¥5980.00", "¥1280.00"), texts(rv, R.id.tv_jiage));
    }

    // ---- the detail screen --------------------------------------------------------------------

    @Test
    public void detailHeaderByFeeTypeAndItsTabs() throws Exception {
        // Course 1 is paid: the price text is prefixed with 价格, the button reads 立即购买, and
        // layout_youhuiquan is visible.
        login();
        KechengInfoActivity paid = detail("1").get();
        assertEquals("考研政治全程班", text(paid.findViewById(android.R.id.content), R.id.tv_name));
        assertEquals("价格1280.00", text(paid.findViewById(android.R.id.content), R.id.tv_jiage));
        assertEquals("立即购买", text(paid.findViewById(android.R.id.content), R.id.tv_submit));
        assertEquals("¥ 100.00", text(paid.findViewById(android.R.id.content), R.id.tv_zhijiang));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.layout_youhuiquan).getVisibility());

        TabLayout tabs = paid.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("目录", tabs.getTabAt(1).getText().toString());
        ViewPager pager = paid.findViewById(R.id.viewpager);
        // The pager must be laid out before its first fragment's RecyclerView has a bound row.
        layout(pager);
        View info = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
        RecyclerView infoRv = info.findViewById(R.id.recyclerView);
        // The first row shows the organisation's name and introduction, and rv_teacher nested in
        // it lists one teacher.
        assertEquals("星火考研", text(row(infoRv, 0), R.id.tv_jigou));
        assertEquals("专注考研辅导十年", text(row(infoRv, 0), R.id.tv_jieshao));
        assertEquals(Arrays.asList("王建国"), texts(row(infoRv, 0).findViewById(R.id.rv_teacher), R.id.tv_name));
        // The WebView's last loaded URL points at the stub server. The page is served as UTF-8
        // HTML and contains the goods row's description field.
        String page = shadowOf((android.webkit.WebView) row(infoRv, 0).findViewById(R.id.webView)).getLastLoadedUrl();
        try (okhttp3.Response r = get(page)) {
            assertEquals("text/html; charset=utf-8", r.header("Content-Type"));
            assertTrue(r.body().string().contains(Json.str(server.store().find("goods", "id", "1"), "description")));
        }
        // Replacing /id/1 with /id/999 in the same URL must give a 404 for a course that does not
        // exist.
        try (okhttp3.Response r = get(page.replace("/id/1", "/id/999"))) {
            assertEquals(404, r.code());
        }
        // Selecting tab 1 and settling fills the catalogue. Its single row nests rv_zhang with
        // three chapters, and the first chapter nests rv_jie.
        tabs.getTabAt(1).select();
        TestSupport.settle();
        View mulu = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1)).getView();
        RecyclerView zhang = row(mulu.<RecyclerView>findViewById(R.id.recyclerView), 0).findViewById(R.id.rv_zhang);
        assertEquals(Arrays.asList("第一章 马克思主义基本原理", "第二章 毛泽东思想概论", "第三章 冲刺押题"), texts(zhang, R.id.tv_name));
        RecyclerView jie = row(zhang, 0).findViewById(R.id.rv_jie);
        assertEquals("1.1 哲学基本问题", texts(jie, R.id.tv_name).get(0));
        tabs.getTabAt(2).select();
        TestSupport.settle();
        View pingjia = ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        RecyclerView reviews = pingjia.findViewById(R.id.recyclerView);
        List<String> shown = texts(reviews, R.id.tv_pingjia);
        // Every comment row in the store for goods 1 must appear, no more and no fewer.
        assertEquals(server.store().where("comments", "goods_id", "1").size(), shown.size());
        // The review is found by its text rather than by position, and the row holding it must
        // show the name 星河小助手.
        int mine = shown.indexOf("课程安排很合理，冲刺阶段很有用。");
        assertEquals("星河小助手", text(row(reviews, mine), R.id.tv_name));

        // Course 4 is free: the price reads 免费, the button reads 立即报名, and the layout_youhuiquan
        // row is hidden.
        KechengInfoActivity free = detail("4").get();
        assertEquals("免费", text(free.findViewById(android.R.id.content), R.id.tv_jiage));
        assertEquals("立即报名", text(free.findViewById(android.R.id.content), R.id.tv_submit));
        assertEquals(View.GONE, free.findViewById(R.id.layout_youhuiquan).getVisibility());

        // Course 6 is priced on request. The price reads 请询价, the button reads 立即咨询, and tv_renshu
        // shows the consult count of 140.
        KechengInfoActivity consult = detail("6").get();
        assertEquals("请询价", text(consult.findViewById(android.R.id.content), R.id.tv_jiage));
        assertEquals("立即咨询", text(consult.findViewById(android.R.id.content), R.id.tv_submit));
        assertEquals("咨询量140", text(consult.findViewById(android.R.id.content), R.id.tv_renshu));
        assertEquals(View.GONE, consult.findViewById(R.id.layout_zixun).getVisibility());
    }

    @Test
    public void favouriteAddedAndRemoved() throws Exception {
        login();
        KechengInfoActivity a = detail("1").get();
        // The first click adds a favourite: the label changes, a toast confirms, and one
        // collections row exists for user 1 and course 1.
        click(a.findViewById(R.id.layout_shoucang));
        assertEquals("已收藏", text(a.findViewById(android.R.id.content), R.id.tv_shoucang));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("collections", "1").size());

        // A freshly opened detail screen reads the favourite back from the server. Clicking again
        // removes it and leaves zero rows.
        KechengInfoActivity again = detail("1").get();
        assertEquals("已收藏", text(again.findViewById(android.R.id.content), R.id.tv_shoucang));
        click(again.findViewById(R.id.layout_shoucang));
        assertEquals("收藏", text(again.findViewById(android.R.id.content), R.id.tv_shoucang));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("collections", "1").size());
    }

    @Test
    public void takeCouponOnceThenRefused() throws Exception {
        login();
        KechengInfoActivity a = detail("1").get();
        // The second attempt is refused with a toast, and the user_coupons count stays at 1.
        click(a.findViewById(R.id.tv_lingqu));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("user_coupons", "1").size());
        click(a.findViewById(R.id.tv_lingqu));
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("user_coupons", "1").size());
    }

    @Test
    public void signUpForFreeCourseThenShownTaken() throws Exception {
        login();
        KechengInfoActivity a = detail("4").get();
        // Signing up for the free course shows a confirmation dialog first. Only clicking its
        // tv_submit creates the order.
        click(a.findViewById(R.id.tv_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("报名成功后，课程机构会在近期与您联系，请保持手机畅通", text(confirm.findViewById(android.R.id.content), R.id.tv_msg));
        click(confirm.findViewById(R.id.tv_submit));
        List<JsonObject> orders = mine("orders", "4");
        assertEquals(1, orders.size());
        // The free course's order is stored as paid right away.
        assertEquals("paid", Json.str(orders.get(0), "status"));
        // A second dialog replaces the confirmation. Closing it through tv_ic leaves the detail
        // button showing 已购买该课程 and disabled.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done != confirm && done.isShowing());
        click(done.findViewById(R.id.tv_ic));
        TextView submit = a.findViewById(R.id.tv_submit);
        assertEquals("已购买该课程", submit.getText().toString());
        assertFalse(submit.isEnabled());
    }

    @Test
    public void consultCountsAndDials() throws Exception {
        // No login here, yet the consult button still works: it opens the dialer with the
        // organisation's number.
        KechengInfoActivity a = detail("6").get();
        click(a.findViewById(R.id.tv_submit));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311-86002002", dial.getDataString());
        // The server also raises consult_num for course 6 from 140 to 141.
        assertEquals(141, Json.num(server.store().find("goods", "id", "6"), "consult_num", 0));
    }

    @Test
    public void askQuestionEmptyRefusedThenStoredAndListed() throws Exception {
        login();
        ActivityController<KechengInfoActivity> c = detail("7");
        KechengInfoActivity a = c.get();
        // Course 7 starts with no questions, so tv_tishi is visible in the row.
        assertEquals(View.VISIBLE, wendaRow(a).findViewById(R.id.tv_tishi).getVisibility());
        click(a.findViewById(R.id.layout_tiwen));
        Intent next = shadowOf(a).getNextStartedActivity();
        TiwenActivity ask = Robolectric.buildActivity(TiwenActivity.class, next).setup().get();
        // Sending with an empty box is refused with a toast, and nothing is stored.
        click(ask.findViewById(R.id.layout_fasong));
        assertEquals("问题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_wenti)).setText("周末有课吗？");
        click(ask.findViewById(R.id.layout_fasong));
        assertEquals("提问成功，请等待机构回答", ShadowToast.getTextOfLatestToast());
        // After a successful send TiwenActivity finishes itself. The stored row carries the text
        // and organisation 3.
        assertTrue(ask.isFinishing());
        List<JsonObject> asks = server.store().where("asks", "goods_id", "7");
        assertEquals(1, asks.size());
        assertEquals("周末有课吗？", Json.str(asks.get(0), "content"));
        assertEquals("3", Json.str(asks.get(0), "org_id"));

        // Reloading the detail hides tv_tishi and lists the new question, with a waiting
        // placeholder in place of an answer.
        c.pause().resume(); // back from TiwenActivity: the detail reloads
        TestSupport.settle();
        View row = wendaRow(a);
        assertEquals(View.GONE, row.findViewById(R.id.tv_tishi).getVisibility());
        assertEquals(Arrays.asList("我的提问 周末有课吗？"), texts(row.findViewById(R.id.rv_wenda), R.id.tv_wen));
        assertEquals(Arrays.asList("等待机构回答..."), texts(row.findViewById(R.id.rv_wenda), R.id.tv_da));
    }

    @Test
    public void shareSheetWeChatAndQq() throws Exception {
        KechengInfoActivity a = detail("1").get();
        click(a.findViewById(R.id.layout_fenxiang));
        // The share sheet is a PopupWindow taken from the application shadow, so the latest window
        // is re-read after the second click.
        PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The WeChat choice shows a not-installed toast and closes the sheet.
        sheet.getContentView().findViewById(R.id.layout_weixin).performClick();
        assertEquals("您还没有安装微信，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        click(a.findViewById(R.id.layout_fenxiang));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_qq).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QQ不可用"));
    }

    // ---- rules and error paths ---------------------------------------------------------------

    @Test
    public void notLoggedInFavouriteGoesToLogin_unknownCourseCloses() throws Exception {
        // No login call is made, so favouriting shows a session-expired toast, finishes the detail
        // screen and starts LoginActivity.
        KechengInfoActivity a = detail("1").get();
        click(a.findViewById(R.id.layout_shoucang));
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // No collections row is created for course 1.
        assertEquals(0, server.store().where("collections", "goods_id", "1").size());

        // An unknown course id shows a toast and finishes the screen.
        KechengInfoActivity none = detail("999").get();
        assertEquals("课程不存在或已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void courseTabLoadMoreFailedOffline_loadsThatPageLater() throws Exception {
        View tab = courseTab();
        RecyclerView rv = tab.findViewById(R.id.rv_kecheng);
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh = tab.findViewById(R.id.layout_refresh);
        // The load more made while offline fails.
        TestSupport.offline();
        refresh.startLoadMore();
        TestSupport.settle();
        // Calling setUp again restores a working server. The next load more must still fetch the
        // second page and reach 11, so the failed page is not skipped.
        setUp();
        refresh.startLoadMore();
        TestSupport.settle();
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void detailRecreatedBySystem_stillRuns() throws Exception {
        ActivityController<KechengInfoActivity> c = detail("1");
        // recreate() destroys the activity and builds a new one, as the system does. The new
        // instance must load course 1 again and show three tabs.
        c.recreate();
        TestSupport.settle();
        assertEquals("考研政治全程班", text(c.get().findViewById(android.R.id.content), R.id.tv_name));
        assertEquals(3, ((TabLayout) c.get().findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void detailOfflineSaysSo_buttonsWaitForTheCourse_loadsOnReturn() throws Exception {
        login();
        TestSupport.offline();
        ActivityController<KechengInfoActivity> c = detail("1");
        KechengInfoActivity a = c.get();
        // While offline the screen shows 网络错误 and hides the avi view.
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.avi).getVisibility());
        // These buttons need the loaded course, so while it is missing none of them starts an
        // activity or finishes the screen.
        for (int id : new int[]{R.id.tv_submit, R.id.layout_shoucang, R.id.layout_fenxiang, R.id.tv_lianxi}) {
            click(a.findViewById(id));
        }
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // With the server back and the user logged in again, pausing and resuming reloads the
        // course on the same activity.
        setUp();
        login();
        c.pause().resume();
        TestSupport.settle();
        assertEquals(3, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
        assertEquals("考研政治全程班", text(a.findViewById(android.R.id.content), R.id.tv_name));
    }
}
