/*
 * Drives the organisation screens under Robolectric against the local StubServer: home to the
 * organisation list, list rows to an organisation page, its four tabs, teacher pages and the map
 * screen. Each test starts from TestSupport.setUp, which resets the server's data, and from a
 * device location fixed through system properties. Screens are built with Robolectric, and
 * TestSupport.settle waits until their requests are answered before any view is read. Rows are
 * read through text, which forces a layout pass first. Tabs are read through tabView, which
 * selects the pager page first.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.JigouInfoActivity;
import mw.com.milkyway.activity.JigouListActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.MapActivity;
import mw.com.milkyway.activity.TeacherInfoActivity;
import server.StubServer;

/** Organisations and teachers: the list with distances, an organisation's page, a teacher's page, the map. */
@RunWith(RobolectricTestRunner.class)
public class OrgTest {
    /**
     * Shared with TestSupport; tests edit its store before building a screen, so the screen's
     * first request already sees the change.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Returns the single server TestSupport keeps, with its data reset, so edits made by an
        // earlier test do not carry over.
        server = TestSupport.setUp();
        // The device stands where organisation 2 is ("114.514862,38.042307").
        System.setProperty("milkyway.location.lat", "38.042307");
        // Latitude and longitude are set separately, while organisation points are written
        // longitude first. Org 1's point is 114.531620,38.037560 (checked in the map test). From
        // here that is about 0.53 km north–south and 1.47 km east–west, hence the 1.56km expected
        // on row 0. Row 1, org 2 itself, shows 0.00km.
        System.setProperty("milkyway.location.lon", "114.514862");
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so both are cleared to keep the fixed location out of
        // tests that run later.
        System.clearProperty("milkyway.location.lat");
        System.clearProperty("milkyway.location.lon");
    }

    @Test
    public void homeOpensOrgListWithDistancesPagingAndRowOpensOrg() throws Exception {
        // setup() runs create, start and resume; settle then lets the home screen's requests
        // finish before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        main.findViewById(R.id.tv_jigou).performClick();
        // The click only records the started intent; the list screen is then built from that
        // intent, so it gets the same extras.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(JigouListActivity.class.getName(), open.getComponent().getClassName());

        JigouListActivity list = Robolectric.buildActivity(JigouListActivity.class, open).setup().get();
        TestSupport.settle();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first page holds ten rows, and the sort bar layout_paixu is shown only when there
        // are rows (see the empty-list test).
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_paixu).getVisibility());
        assertEquals("星火考研", text(rv, 0, R.id.tv_name));
        assertEquals("专注考研辅导十年", text(rv, 0, R.id.tv_jianjie));
        assertEquals("石家庄市裕华区裕华东路88号", text(rv, 0, R.id.tv_dizhi));
        assertEquals("1.56km", text(rv, 0, R.id.tv_juli));
        assertEquals("0.00km", text(rv, 1, R.id.tv_juli));
        assertEquals("云端摄影社", text(rv, 8, R.id.tv_name));
        // Row 8 yields no distance, so the unknown text is shown in place of a number.
        assertEquals("未知", text(rv, 8, R.id.tv_juli));

        TwinklingRefreshLayout refresh = list.findViewById(R.id.layout_refresh);
        // One load-more adds the remaining four organisations (14 in all). A second finds nothing
        // new and leaves 14. A pull-to-refresh then replaces the list with the first ten again
        // rather than appending to it.
        refresh.startLoadMore();
        TestSupport.settle();
        assertEquals(14, rv.getAdapter().getItemCount());
        assertEquals("16.13km", text(rv, 12, R.id.tv_juli));
        refresh.startLoadMore();
        TestSupport.settle();
        assertEquals(14, rv.getAdapter().getItemCount());
        refresh.startRefresh();
        TestSupport.settle();
        assertEquals(10, rv.getAdapter().getItemCount());

        assertEquals("星火考研", text(rv, 0, R.id.tv_name));
        // The row passes the organisation id as a string extra, the same extra openOrg builds by
        // hand.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(JigouInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1", info.getStringExtra("org_id"));
    }

    @Test
    public void orgPointWithoutCommaOrNumber_showsUnknownDistance() throws Exception {
        // A point without a comma and a point whose parts are not numbers both must show the
        // unknown text. The rows are changed before the screen is built, so its first request
        // returns them.
        server.store().find("orgs", "org_id", "1").addProperty("point", "114.53");
        server.store().find("orgs", "org_id", "2").addProperty("point", "东经,北纬");
        JigouListActivity list = Robolectric.buildActivity(JigouListActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals("未知", text(rv, 0, R.id.tv_juli));
        assertEquals("未知", text(rv, 1, R.id.tv_juli));
    }

    @Test
    public void emptyOrgListShowsEmptyView() throws Exception {
        // With the orgs table empty, the list shows the empty view layout_que and hides the sort
        // bar.
        server.store().table("orgs").clear();
        JigouListActivity list = Robolectric.buildActivity(JigouListActivity.class).setup().get();
        TestSupport.settle();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_que).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layout_paixu).getVisibility());
    }

    @Test
    public void orgPageShowsHeaderAndFourTabsCallDialsAndMapOpens() throws Exception {
        // Header texts carry fixed prefixes before the phone and the address; the same address
        // prefix appears again on the map screen.
        JigouInfoActivity page = openOrg("1");
        assertEquals("星火考研", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("专注考研辅导十年", ((TextView) page.findViewById(R.id.tv_xuanyan)).getText().toString());
        assertEquals("联系电话：0311-86001001", ((TextView) page.findViewById(R.id.tv_tell)).getText().toString());
        assertEquals("地址：石家庄市裕华区裕华东路88号", ((TextView) page.findViewById(R.id.tv_dizhi)).getText().toString());
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("评价", tabs.getTabAt(3).getText().toString());

        // Tabs are in the order courses, introduction, teachers, reviews. Each is selected through
        // tab before its list is read.
        RecyclerView courses = tab(page, 0);
        assertEquals(3, courses.getAdapter().getItemCount());
        assertEquals("考研数学冲刺直播", text(courses, 0, R.id.tv_jianjie));
        RecyclerView intro = tab(page, 1);
        assertEquals(4, intro.getAdapter().getItemCount());
        assertEquals("星火考研提供政治、英语、数学全程辅导。", text(intro, 0, R.id.tv_jianjie));
        RecyclerView teachers = tab(page, 2);
        assertEquals(2, teachers.getAdapter().getItemCount());
        assertEquals("王建国", text(teachers, 0, R.id.tv_name));
        assertEquals("考研政治主讲", text(teachers, 0, R.id.tv_zhicheng));
        RecyclerView reviews = tab(page, 3);
        assertEquals(5, reviews.getAdapter().getItemCount());
        assertEquals("学习的小鹿", text(reviews, 0, R.id.tv_name));
        assertEquals("直播互动很好，刷题效率高。", text(reviews, 0, R.id.tv_pingjia));

        // The call button opens the dialer with the header's number as a tel: URI; ACTION_DIAL
        // does not place the call.
        page.findViewById(R.id.layout_boda).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311-86001001", dial.getData().toString());

        // mapIntent switches location on first; the intent carries the organisation's point as a
        // string, longitude first.
        Intent map = mapIntent(page);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("114.531620,38.037560", map.getStringExtra("point"));

        MapActivity mapScreen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        // The map screen is read after one looper idle. Its distance line uses the same fixed
        // location and matches the list row's 1.56km.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("星火考研", ((TextView) mapScreen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("地址：石家庄市裕华区裕华东路88号", ((TextView) mapScreen.findViewById(R.id.tv_dizhi)).getText().toString());
        assertEquals("距您：1.56km", ((TextView) mapScreen.findViewById(R.id.tv_juli)).getText().toString());
    }

    @Test
    public void orgWithoutAddressTeachersOrReviews() throws Exception {
        // Organisation 9 has no address, teachers or reviews. The address falls back to the
        // unknown text, both tabs show their empty view, and the course list is empty.
        JigouInfoActivity page = openOrg("9");
        assertEquals("地址：未知", ((TextView) page.findViewById(R.id.tv_dizhi)).getText().toString());
        assertEquals(View.VISIBLE, tabView(page, 2).findViewById(R.id.layout_que).getVisibility());
        assertEquals(View.VISIBLE, tabView(page, 3).findViewById(R.id.layout_que).getVisibility());
        assertEquals(0, tab(page, 0).getAdapter().getItemCount());

        // Even with location on, the map button toasts and starts nothing when there is no
        // address.
        locationService(true);
        page.findViewById(R.id.layout_ditu).performClick();
        assertEquals("未录入地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void mapButtonRefusedWhileLocationIsOffOrDenied() throws Exception {
        JigouInfoActivity page = openOrg("1");
        // Both providers are switched off, so the location check fails before any screen opens.
        locationService(false);
        page.findViewById(R.id.layout_ditu).performClick();
        assertEquals("请先开启定位服务", ShadowToast.getTextOfLatestToast());

        locationService(true);
        // Providers are on again, but the fine-location app-op is set to ignored; the app must
        // refuse the same way.
        AppOpsManager ops = (AppOpsManager) page.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_FINE_LOCATION, page.getApplicationInfo().uid,
                page.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Resetting toasts and ButterKnife's debounce makes the next assertion prove a new toast
        // from a new click, not the first toast read again.
        ShadowToast.reset();
        TestSupport.enableClicks();
        page.findViewById(R.id.layout_ditu).performClick();
        assertEquals("请先开启定位服务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void teacherRowOpensTeacherPageWithProfileAndCourses() throws Exception {
        JigouInfoActivity page = openOrg("1");
        // Row 1 is tapped rather than row 0, so a page opened for the first teacher would fail the
        // name check.
        RecyclerView teachers = tab(page, 2);
        assertEquals("李晓梅", text(teachers, 1, R.id.tv_name));
        teachers.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(TeacherInfoActivity.class.getName(), open.getComponent().getClassName());

        TeacherInfoActivity teacher = Robolectric.buildActivity(TeacherInfoActivity.class, open).setup().get();
        TestSupport.settle();
        assertEquals("李晓梅", ((TextView) teacher.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("数学系硕士，擅长高等数学与线性代数。", ((TextView) teacher.findViewById(R.id.tv_jianjie)).getText().toString());
        RecyclerView courses = teacher.findViewById(R.id.recyclerView);
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals("考研数学冲刺直播", text(courses, 0, R.id.tv_jianjie));
        assertEquals("高数基础精讲", text(courses, 1, R.id.tv_jianjie));
    }

    @Test
    public void mapRouteButtonOffersMapAppsAndSaysNoneInstalled() throws Exception {
        // mapIntent enables location and presses the map button on a loaded organisation page; the
        // map screen is built from the intent it returns.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent(openOrg("1"))).setup().get();
        TestSupport.enableClicks();
        // The route button opens a chooser dialog. Picking the first app closes the dialog, and
        // because no map app is installed on the test device, only a toast follows.
        map.findViewById(R.id.tv_chakan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.layout_baidu).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());

        // The debounce must be reset again, or ButterKnife would swallow the second click on the
        // same button.
        TestSupport.enableClicks();
        map.findViewById(R.id.tv_chakan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_gaode).performClick();
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        // Neither choice starts an activity.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void offline_orgListLoadsThatPageLater_orgPageStillGetsItsTabs() throws Exception {
        // The first page loads while the server runs; offline then stops the server, so the next
        // load-more fails.
        JigouListActivity list = Robolectric.buildActivity(JigouListActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        TwinklingRefreshLayout refresh = list.findViewById(R.id.layout_refresh);
        TestSupport.offline();
        refresh.startLoadMore();
        TestSupport.settle();
        // setUp starts a new server, because offline cleared the old one, and resets the data. The
        // second load-more must fetch the page that failed, bringing the list to 14 rather than
        // skipping ahead.
        TestSupport.setUp();
        refresh.startLoadMore();
        TestSupport.settle();
        assertEquals(14, rv.getAdapter().getItemCount());

        TestSupport.offline();
        // With the server down again, the page still builds all four tabs, and the course list
        // stays empty.
        JigouInfoActivity page = openOrg("1");
        assertEquals(4, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());
        assertEquals(0, tab(page, 0).getAdapter().getItemCount());
    }

    @Test
    public void orgPageRecreatedBySystem_stillRuns() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigouInfoActivity.class).putExtra("org_id", "1");
        // recreate destroys and rebuilds the activity as a configuration change does; the rebuilt
        // one must load its organisation again from the intent's org_id.
        org.robolectric.android.controller.ActivityController<JigouInfoActivity> c =
                Robolectric.buildActivity(JigouInfoActivity.class, intent).setup();
        TestSupport.settle();
        c.recreate();
        TestSupport.settle();
        assertEquals("星火考研", ((TextView) c.get().findViewById(R.id.tv_name)).getText().toString());
        assertEquals(4, ((TabLayout) c.get().findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void mapTappedBeforeTheOrgLoads_unknownTeacher() throws Exception {
        locationService(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigouInfoActivity.class).putExtra("org_id", "1");
        // Only create() runs, so the organisation has not been answered when the map button is
        // pressed, and no intent may start. settle afterwards lets the pending answer reach the
        // half-started screen.
        JigouInfoActivity page = Robolectric.buildActivity(JigouInfoActivity.class, intent).create().get();
        TestSupport.enableClicks();
        page.findViewById(R.id.layout_ditu).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        TestSupport.settle();

        // A uid the server does not know leaves the teacher's name empty rather than failing.
        Intent nobody = new Intent(RuntimeEnvironment.getApplication(), TeacherInfoActivity.class).putExtra("uid", "999");
        TeacherInfoActivity teacher = Robolectric.buildActivity(TeacherInfoActivity.class, nobody).setup().get();
        TestSupport.settle();
        assertEquals("", ((TextView) teacher.findViewById(R.id.tv_name)).getText().toString());
    }

    // ---- helpers --------------------------------------------------------------------------

    /** An organisation's page opened as its rows open it, with its four requests answered. */
    private JigouInfoActivity openOrg(String orgId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JigouInfoActivity.class).putExtra("org_id", orgId);
        // setup() followed by settle leaves the page resumed with no request running; tab and
        // tabView rely on this.
        JigouInfoActivity page = Robolectric.buildActivity(JigouInfoActivity.class, intent).setup().get();
        TestSupport.settle();
        return page;
    }

    /** The list of tab i, after selecting it. */
    private RecyclerView tab(JigouInfoActivity page, int i) {
        return tabView(page, i).findViewById(R.id.recyclerView);
    }

    /** The view of tab i, after selecting it. */
    private View tabView(JigouInfoActivity page, int i) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Passing false skips the scroll animation; the idle lets the pager attach the selected
        // page's fragment before its view is read.
        pager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment comes from the adapter's getItem, so this depends on getItem returning the
        // fragment the pager shows. A missing adapter or a null view fails the assertion, naming
        // the tab index.
        View root = pager.getAdapter() == null ? null
                : ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        assertNotNull("tab " + i + " has no view", root);
        return root;
    }

    /** The intent the 地图 button starts, with the location service on. */
    private static Intent mapIntent(JigouInfoActivity page) throws Exception {
        // Location must be on for the button to start anything. The result is null when the page
        // refuses.
        locationService(true);
        TestSupport.enableClicks();
        page.findViewById(R.id.layout_ditu).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    private static void locationService(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are switched together, so the app cannot find location through either
        // one.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** The text of view id in row pos, after a layout pass that makes the rows. */
    private static String text(RecyclerView rv, int pos, int id) {
        // An exact 1080 by 20000 pixel pass lays out rows as far as position 12. A position
        // outside the laid-out area has no view holder and fails assertNotNull.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, row);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
