/*
 * Robolectric tests for MainActivity's home tab and the screens it starts: the school picker,
 * search, the three course lists, the topic list and the update dialog. Every test runs against
 * the StubServer from TestSupport.setUp, with user 1 logged in. home() builds MainActivity,
 * settles twice and lays out the window so RecyclerViews bind rows. Started screens are caught
 * from the shadow's next-started intent and then built from that intent, and results are handed
 * back with receiveResult. The offline tests call setUp again to get a working server before
 * retrying.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.HuatiListActivity;
import mw.com.milkyway.activity.JigouInfoActivity;
import mw.com.milkyway.activity.KechengActivity;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.activity.LoginActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.SchoolActivity;
import mw.com.milkyway.activity.SearchActivity;
import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.fragment.KechengBestFragment;
import mw.com.milkyway.fragment.KechengHotFragment;
import mw.com.milkyway.fragment.KechengNewFragment;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.update.NetDown;
import server.Store;
import server.StubServer;

/** The home tab (MainActivity's first tab) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Reassigned by every setUp call, including the calls made mid-test after TestSupport.offline.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
        // A store-issued token for uid 1 keeps the home screen from sending the user to login.
        // notLoggedIn_homeSendsUserToLogin overwrites this token before it builds the screen.
        SharedPreferenceUtil.SaveData("token", server.store().issueToken("1"));
        SharedPreferenceUtil.SaveData("uid", "1");
    }

    /** Measures and lays out the window at the screen's size, so lists make their rows. */
    private static void layout(Activity a) {
        // The size comes from the resources' display metrics, so lists lay out at the screen's own
        // size.
        View root = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    private MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(); // banners, courses, topics, school, version; then the location fix asks for organisations
        // The second settle answers the organisation request that the first round of answers
        // triggers.
        TestSupport.settle();
        layout(main);
        return main;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // The position must already be bound by a layout pass, or this line throws a
        // NullPointerException. The text is trimmed.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString().trim();
    }

    private static Intent started(Activity a, Class<?> expected) {
        // Consumes the next started intent, so each call checks a different start. The intent is
        // returned so the test can build that activity from it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper until the condition holds (for the update's own download thread). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows 20 seconds in total. Every 50 ms the main looper is idled so that UI work posted
        // by the download thread runs, and the loop exits once the condition holds.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeShowsBannersCoursesTopicsAndOrganisations_andOpensThem() throws Exception {
        MainActivity main = home();
        // The banner view's first child is its ViewPager, which holds three pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals("河北师范大学", ((TextView) main.findViewById(R.id.tv_school)).getText().toString());

        RecyclerView courses = main.findViewById(R.id.rv_qianggou);
        // The home lists show six courses, six topics and six organisations. Courses are ordered
        // most sold first.
        assertEquals(6, courses.getAdapter().getItemCount());
        assertEquals("英语四级公开课", text(courses, 0, R.id.tv_jianjie)); // most sold first
        RecyclerView topics = main.findViewById(R.id.rv_tiyan);
        assertEquals(6, topics.getAdapter().getItemCount());
        RecyclerView orgs = main.findViewById(R.id.rv_jigou);
        assertEquals(6, orgs.getAdapter().getItemCount());
        assertEquals("星火考研", text(orgs, 0, R.id.tv_name));
        assertEquals("1.58km", text(orgs, 0, R.id.tv_juli)); // from the location fix (38.0423, 114.5146)
        assertEquals(View.GONE, main.findViewById(R.id.layout_jigou_que).getVisibility());

        // Each list opens its own screen: course 4 by "id", organisation 1 by "org_id", and the
        // topic as the serializable chooseToptic extra.
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("4", started(main, KechengInfoActivity.class).getStringExtra("id"));
        orgs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", started(main, JigouInfoActivity.class).getStringExtra("org_id"));
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(started(main, SQTalkDetailActivity.class).getSerializableExtra("chooseToptic"));
    }

    @Test
    public void notLoggedIn_homeSendsUserToLogin() throws Exception {
        SharedPreferenceUtil.SaveData("token", "");
        MainActivity main = home();
        // Without a token the home screen shows a session-expired toast, finishes and starts
        // LoginActivity.
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        started(main, LoginActivity.class);
    }

    @Test
    public void pickSchoolByLetterAndSearch_choiceShownOnHome() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_school).performClick();
        // The school picker is started for a result, with type set to shouye.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("shouye", pick.getStringExtra("type"));

        SchoolActivity school = Robolectric.buildActivity(SchoolActivity.class, pick).setup().get();
        TestSupport.settle();
        layout(school);
        ListView list = school.findViewById(R.id.listView);
        // The picker lists 17 entries before any search.
        assertEquals(17, list.getAdapter().getCount());
        View bar = school.findViewById(R.id.side_bar);
        // The touch lands at 7.5/27 of the side bar's inner height, in the middle of slot 7
        // counting from 0. The list must then jump so that entry 2 is first visible.
        float inner = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getPaddingTop() + inner * 7.5f / 27, 0));
        layout(school);
        assertEquals(2, list.getFirstVisiblePosition()); // B B | H...: the first school under "H"

        EditText box = school.findViewById(R.id.et_search);
        // The box is given focus before the editor action, as when the user taps it.
        shadowOf(school).setCurrentFocus(box); // the user taps the box
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty box shows a toast and sends no request.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("保定");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        layout(school);
        // Searching for 保定 leaves two entries, and the second one is tapped.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(1);
        TextView name = row.findViewById(R.id.tv_name);
        assertEquals("华北电力大学（保定）", name.getText().toString());
        name.performClick();
        TestSupport.settle();
        assertTrue(school.isFinishing());
        // The choice is saved on the server as user 1's dw_school_name before the picker finishes.
        assertEquals("华北电力大学（保定）", server.store().user("1").get("dw_school_name").getAsString());

        // The picker's result code and intent are handed back to MainActivity by hand, and the
        // home label then shows the chosen school.
        shadowOf(main).receiveResult(pick, shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        TestSupport.settle();
        assertEquals("华北电力大学（保定）", ((TextView) main.findViewById(R.id.tv_school)).getText().toString());
    }

    @Test
    public void searchShowsCoursesAndOrganisations_emptyStates() throws Exception {
        // An extra organisation is inserted before the home screen loads, so the 冲刺 search matches
        // exactly one organisation.
        JsonObject org = new JsonObject();
        org.addProperty("org_id", 90);
        org.addProperty("name", "冲刺教育");
        org.addProperty("slogan", "考前冲刺");
        org.addProperty("logo", Store.FILE_BASE + "org90.png");
        server.store().insert("orgs", org);
        MainActivity main = home();
        main.findViewById(R.id.im_sousuo).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.ed_search);
        shadowOf(search).setCurrentFocus(box); // the user taps the box
        // enableClicks is needed before each tv_sousuo click. An empty box gives the same toast as
        // the school picker.
        TestSupport.enableClicks();
        search.findViewById(R.id.tv_sousuo).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("冲刺");
        TestSupport.enableClicks();
        search.findViewById(R.id.tv_sousuo).performClick();
        TestSupport.settle();
        layout(search);
        // After results arrive the history panel hides, and the course and organisation sections
        // appear with two courses and one organisation.
        assertEquals(View.GONE, search.findViewById(R.id.layout_lishi).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_kecheng).getVisibility());
        RecyclerView courses = search.findViewById(R.id.rv_lishi);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("六级高分冲刺班", text(courses, 0, R.id.tv_jianjie));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_jigou).getVisibility());
        RecyclerView orgs = search.findViewById(R.id.rv_jigou);
        assertEquals(1, orgs.getAdapter().getItemCount());
        // With a single organisation the layout_zhankai row stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_zhankai).getVisibility());

        box.setText("量子力学");
        // Changing the text shows the history panel again before any search runs.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_lishi).getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        // A search with no matches hides both result sections and shows a toast naming the query.
        assertEquals("没有找到“量子力学”相关的课程和机构", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.layout_kecheng).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_jigou).getVisibility());
        // Both queries are stored under the "search" key, oldest first.
        assertEquals(Arrays.asList("冲刺", "量子力学"), SharedPreferenceUtil.getDataList("search"));
    }

    private static RecyclerView list(KechengActivity a, Class<? extends Fragment> type) {
        // Finds the attached fragment of the given class and returns its RecyclerView. It throws
        // when that tab's fragment is not attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void courseListsBySalesNewestAndScore_withPaging() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.tv_xianshi).performClick();
        KechengActivity lists = Robolectric.buildActivity(KechengActivity.class, started(main, KechengActivity.class)).setup().get();
        // The activity is laid out, then settled, then laid out again so the rows from the answers
        // get bound.
        layout(lists);
        TestSupport.settle();
        layout(lists);
        TabLayout tabs = lists.findViewById(R.id.tab);
        assertEquals("销量最高", tabs.getTabAt(0).getText().toString());
        assertEquals("最新上架", tabs.getTabAt(1).getText().toString());
        assertEquals("评分最高", tabs.getTabAt(2).getText().toString());

        // All three tab fragments are attached at once, and each first page holds 10 rows.
        RecyclerView hot = list(lists, KechengHotFragment.class);
        RecyclerView newest = list(lists, KechengNewFragment.class);
        RecyclerView best = list(lists, KechengBestFragment.class);
        assertEquals(10, hot.getAdapter().getItemCount());
        assertEquals("英语四级公开课", text(hot, 0, R.id.tv_jianjie));
        assertEquals(10, newest.getAdapter().getItemCount());
        assertEquals("四六级词汇系列课", text(newest, 0, R.id.tv_jianjie));
        assertEquals(10, best.getAdapter().getItemCount());
        assertEquals("Python 数据分析入门", text(hot, 1, R.id.tv_jianjie));
        assertEquals("考研政治全程班", text(best, 1, R.id.tv_jianjie)); // 4.9, then 4.8 (lower id first)

        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refresh =
                (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) hot.getParent();
        // One load more reaches 11 rows. A second one finds no more data and leaves 11, and
        // refresh goes back to 10.
        refresh.startLoadMore();
        TestSupport.settle();
        assertEquals(11, hot.getAdapter().getItemCount());
        refresh.startLoadMore(); // past the end: nothing more
        TestSupport.settle();
        assertEquals(11, hot.getAdapter().getItemCount());
        refresh.startRefresh();
        TestSupport.settle();
        assertEquals(10, hot.getAdapter().getItemCount());
    }

    @Test
    public void topicListOffline_endsItsSpinnersAndRefreshesLater_leavingBeforeAnswers() throws Exception {
        Intent topics = new Intent(RuntimeEnvironment.getApplication(), HuatiListActivity.class);
        // Registered before the screen is built, so that finishing before the answers arrive is
        // also covered by TestSupport.
        TestSupport.leaveBeforeAnswers(HuatiListActivity.class, topics);

        HuatiListActivity huati = Robolectric.buildActivity(HuatiListActivity.class, topics).setup().get();
        TestSupport.settle();
        RecyclerView topicRows = huati.findViewById(R.id.rv_huati);
        int allTopics = topicRows.getAdapter().getItemCount();
        TestSupport.offline();
        com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout huatiRefresh = huati.findViewById(R.id.layout_refresh);
        // The refresh fails while offline, and the avi spinner must end up hidden.
        huatiRefresh.startRefresh();
        TestSupport.settle();
        assertEquals(View.GONE, huati.findViewById(R.id.avi).getVisibility());
        setUp();
        // With the server back and the first article_cate row removed, a refresh must show one row
        // fewer than before.
        server.store().table("article_cate").remove(0);
        huatiRefresh.startRefresh();
        TestSupport.settle();
        assertEquals(allTopics - 1, topicRows.getAdapter().getItemCount());
    }

    @Test
    public void offline_courseListsLoadThatPageLater_leavingHomeAndListsBeforeAnswers() throws Exception {
        TestSupport.leaveBeforeAnswers(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TestSupport.leaveBeforeAnswers(KechengActivity.class, new Intent(RuntimeEnvironment.getApplication(), KechengActivity.class));

        KechengActivity lists = Robolectric.buildActivity(KechengActivity.class).setup().get();
        layout(lists);
        TestSupport.settle();
        layout(lists);
        List<Class<? extends Fragment>> tabs = Arrays.asList(KechengHotFragment.class, KechengNewFragment.class, KechengBestFragment.class);
        TestSupport.offline();
        // While offline, every tab's load more fails.
        for (Class<? extends Fragment> tab : tabs) {
            ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) list(lists, tab).getParent()).startLoadMore();
            TestSupport.settle();
        }
        setUp();
        // After setUp each tab's next load more must bring its list to 11, so no tab skips the
        // page that failed.
        for (Class<? extends Fragment> tab : tabs) {
            RecyclerView rows = list(lists, tab);
            ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) rows.getParent()).startLoadMore();
            TestSupport.settle();
            assertEquals(11, rows.getAdapter().getItemCount());
        }
    }

    /**
     * Both the version code and is_update are stored as strings. The apk URL points at a file the
     * store serves.
     */
    private static JsonObject version(String code, String isUpdate) {
        JsonObject v = new JsonObject();
        v.addProperty("versionCode", code);
        v.addProperty("version", "1.1.0");
        v.addProperty("description", "修复若干问题");
        v.addProperty("url", Store.FILE_BASE + "milkyway-1.1.0.apk");
        v.addProperty("is_update", isUpdate);
        return v;
    }

    @Test
    public void newerVersion_updateDialogDownloadsApkFromServer() throws Exception {
        // Version code 2 with is_update "0" gives an optional update. External storage is marked
        // mounted so the download can write its file.
        server.store().insert("version", version("2", "0"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.1.0版本？", ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        dialog.findViewById(R.id.tv_update).performClick();
        // The update button asks for WRITE_EXTERNAL_STORAGE only. The grant is delivered by hand
        // with request code 1.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress.findViewById(R.id.progress_dialog));

        // The progress dialog closes when the download thread finishes.
        waitFor(() -> !progress.isShowing());
        File apk = new File(NetDown.getFile());
        // The file at NetDown.getFile() must match the store's apk byte for byte.
        assertArrayEquals(server.store().file("milkyway-1.1.0.apk"), Files.readAllBytes(apk.toPath()));
        // the install step asks for the right to install apps, then checks the apk's signature
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Granting the install setting lets the install step run. Its signature check then fails
        // and shows 下载失败.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast()); // a generated blob, not signed as this app
    }

    @Test
    public void updateRules_sameVersionNoDialog_forcedCancelClosesApp_optionalCancelOnlyCloses() throws Exception {
        MainActivity same = home();
        // With no newer version on the server no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        server.store().insert("version", version("2", "0"));
        MainActivity optional = home();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the optional update only closes the dialog, and that MainActivity keeps
        // running.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(optional.isFinishing());

        // Sets is_update to "1" on the last version row, so the next home screen shows a forced
        // update.
        server.store().table("version").get(server.store().table("version").size() - 1).addProperty("is_update", "1");
        MainActivity forced = home();
        Dialog must = ShadowDialog.getLatestDialog();
        assertTrue(must != dialog && must.isShowing());
        // Cancelling a forced update finishes this MainActivity. The earlier home screens must
        // also be finishing.
        must.findViewById(R.id.tv_cancel).performClick();
        assertTrue(forced.isFinishing());
        assertTrue(optional.isFinishing() && same.isFinishing());
    }
}
