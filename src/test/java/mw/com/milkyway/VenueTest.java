/*
 * Tests venue listings end to end against the StubServer: the hall with its supply and demand
 * pages, supply and demand details, the publish form with its checks and pictures, and the user's
 * own supplies and demands with their status changes. Tests seed the fields table through listing
 * and sign in by saving a store-issued token. They build screens with Robolectric and read them
 * after TestSupport.settle. Helpers reach fragment pages through the pager adapter, force list
 * layout before reading rows and answer the app's dialogs. approve runs the server's admin review
 * step.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.LoginActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.MyGongyingActivity;
import mw.com.milkyway.activity.MyXuqiuActivity;
import mw.com.milkyway.activity.supplydemand.AddSupplyDemandActivity;
import mw.com.milkyway.activity.supplydemand.DemandDetailActivity;
import mw.com.milkyway.activity.supplydemand.SupplyDemandActivity;
import mw.com.milkyway.activity.supplydemand.SupplyDetailActivity;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import server.Json;
import server.StubServer;

/** Venue supply and demand (场地): the hall, details, publishing, my supplies and my demands. */
@RunWith(RobolectricTestRunner.class)
public class VenueTest {
    /**
     * Reassigned by setUp, which one test calls again after stopping the server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
    }

    private void login(String uid) {
        // The token is issued by the store so the server accepts it; the uid is saved alongside
        // it.
        SharedPreferenceUtil.SaveData("token", server.store().issueToken(uid));
        SharedPreferenceUtil.SaveData("uid", uid);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text: a plain toast's, or the text view of utilcode's custom one. */
    private static String toast() {
        // Idling first lets a toast posted from a callback appear before it is read.
        idle();
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        // A custom-view toast has no plain text, so the first TextView inside its view is read
        // instead.
        if (text == null && t != null && t.getView() != null) {
            text = find(t.getView(), TextView.class).getText().toString();
        }
        return text;
    }

    private static void click(View v) throws Exception {
        // Resets ButterKnife's debounce so that repeated clicks within a test all get through,
        // then waits for any request the click started.
        TestSupport.enableClicks();
        v.performClick();
        TestSupport.settle();
    }

    /** The root view of page i of a fragment pager. */
    private static View page(Activity a, int pagerId, int i) {
        ViewPager pager = a.findViewById(pagerId);
        // Reaches the fragment through getItem, so the page must already have been created;
        // otherwise its view is null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The list's rows, after a layout pass. */
    private static RecyclerView rows(View root, int listId) {
        RecyclerView rv = root.findViewById(listId);
        // An exact 1080 by 20000 pass lays out every row the tests read, so row finds a holder for
        // each position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // Throws NullPointerException for a position that has no laid-out row.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search in child order, the root itself included. Returns the first view of
        // the type, or null.
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private JsonObject listing(long uid, int type, String status, String title, long createtime) {
        // Each listing gets a fresh id and the same four-hour window, 1775008800 to 1775023200
        // seconds. Only type 1 rows get a photo; a type 1 row is a supply and a type 2 row a
        // demand elsewhere in this class.
        JsonObject f = Json.obj("id", server.store().nextId(), "uid", uid, "type", type, "title", title,
                "number", 20, "starttime", 1775008800L, "endtime", 1775023200L, "tel", "13800000009",
                "address", "石家庄", "description", "说明", "photos", type == 1 ? "http://img.shop.example/files/x.png" : null,
                "status", status, "view", 0, "createtime", createtime);
        // Tests change the returned object after insert to alter the row the server serves.
        return server.store().insert("fields", f);
    }

    @Test
    public void hallFromHomeTab_pagesBothListsAndRowOpensDetail() throws Exception {
        login("2");
        // Nine older listings, created from 1700000000 onwards one second apart, give the supply
        // page more than one page of rows.
        for (int i = 0; i < 9; i++) {
            listing(2, 1, "notfinished", "旧场地" + i, 1700000000L + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        click(main.findViewById(R.id.layout_changdi_gongying));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDemandActivity.class.getName(), intent.getComponent().getClassName());
        SupplyDemandActivity hall = Robolectric.buildActivity(SupplyDemandActivity.class, intent).setup().get();
        TestSupport.settle();

        View supply = page(hall, R.id.pager, 0);
        RecyclerView rv = rows(supply, R.id.rv_list);
        // Ten rows on the first page. One load-more brings 12. A second finds nothing, shows the
        // no-more toast and leaves 12.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("学生活动中心排练室", text(row(rv, 0), R.id.tv_title));
        assertEquals("场地已预定", text(row(rv, 1), R.id.tv_yuding));
        ((TwinklingRefreshLayout) supply.findViewById(R.id.layout_refresh)).startLoadMore();
        TestSupport.settle();
        assertEquals(12, rv.getAdapter().getItemCount());
        ((TwinklingRefreshLayout) supply.findViewById(R.id.layout_refresh)).startLoadMore();
        TestSupport.settle();
        assertEquals("没有更多内容了！", toast());
        assertEquals(12, rv.getAdapter().getItemCount());

        // The third header item switches the pager to the demand page, item 1.
        click(hall.findViewById(R.id.ll_item_three));
        assertEquals(1, ((ViewPager) hall.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView demands = rows(page(hall, R.id.pager, 1), R.id.rv_list);
        assertEquals(3, demands.getAdapter().getItemCount());
        assertEquals("未找到场地", text(row(demands, 0), R.id.tv_yuding));

        // The supply list is laid out again after the pager switch, before row 2 is tapped.
        row(rows(supply, R.id.rv_list), 2).findViewById(R.id.ll_main).performClick();
        Intent detailIntent = shadowOf(hall).getNextStartedActivity();
        assertEquals(SupplyDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        SupplyDetailActivity detail = Robolectric.buildActivity(SupplyDetailActivity.class, detailIntent).setup().get();
        TestSupport.settle();
        View screen = detail.getWindow().getDecorView();
        // The photo counter reads 1/2 at first and follows the viewpager's current item.
        assertEquals("1/2", text(screen, R.id.tv_page));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", text(screen, R.id.tv_page));
        assertEquals("浏览量37", text(screen, R.id.tv_liulanliang));
        // The view count shown must equal the value stored for listing 301.
        assertEquals(37, server.store().find("fields", "id", 301).get("view").getAsInt());
        // The expected range uses the same pattern in the test's own time zone, so the check holds
        // in any zone. Stored times are in seconds, hence the extra three zeros for Date.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(f.format(new Date(1775008800000L)) + "至" + f.format(new Date(1775023200000L)), text(screen, R.id.tv_date));
        assertEquals("石家庄市裕华区南二环东路20号 河北师范大学体育馆二层", text(screen, R.id.tv_address));
        // The call row opens the dialer with the listing's number; it does not place the call.
        click(detail.findViewById(R.id.ll_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0311-80787000", dial.getData().toString());
    }

    @Test
    public void supplyShareWaitsForTheListing_andNeedsAPhoto() throws Exception {
        // The stored listing has no photos key at all, not a null one.
        JsonObject bare = listing(2, 1, "notfinished", "无照片场地", 1900000000L);
        bare.remove("photos");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SupplyDetailActivity.class).putExtra("id", bare.get("id").getAsString());
        // Only create() runs, so the share tap below comes before the listing is requested; the
        // screen must survive it.
        ActivityController<SupplyDetailActivity> c = Robolectric.buildActivity(SupplyDetailActivity.class, open).create();
        TestSupport.enableClicks();
        c.get().findViewById(R.id.rl_fenxiang).performClick(); // before the listing loads
        c.start().resume();
        TestSupport.settle();
        assertEquals("无照片场地", text(c.get().getWindow().getDecorView(), R.id.tv_title));
        // Once loaded, sharing a listing with no photo still opens no popup.
        click(c.get().findViewById(R.id.rl_fenxiang));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null);
    }

    @Test
    public void hallRowWithoutTimeOrAddress_keepsNothingOfTheRowBefore() throws Exception {
        login("2");
        JsonObject bare = listing(2, 1, "notfinished", "无地址场地", 1900000000L);
        // An empty address and a missing starttime are the gaps. Its createtime of 1900000000 is
        // the latest, and the test reads it at position 0.
        bare.addProperty("address", "");
        bare.remove("starttime");
        SupplyDemandActivity hall = Robolectric.buildActivity(SupplyDemandActivity.class,
                SupplyDemandActivity.getIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        TestSupport.settle();
        RecyclerView rv = rows(page(hall, R.id.pager, 0), R.id.rv_list);
        // A holder is made by hand and bound to row 1, which has an address, then rebound to row
        // 0, as RecyclerView does when it reuses a row. Row 0's address and time must come out
        // empty rather than keep row 1's.
        RecyclerView.ViewHolder recycled = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(1));
        rv.getAdapter().bindViewHolder(recycled, 1);
        assertFalse(text(recycled.itemView, R.id.tv_address).isEmpty());
        rv.getAdapter().bindViewHolder(recycled, 0);
        assertEquals("无地址场地", text(recycled.itemView, R.id.tv_title));
        assertEquals("", text(recycled.itemView, R.id.tv_address));
        assertEquals("", text(recycled.itemView, R.id.tv_time));
    }

    private static void setText(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The 发布 button, then the toast it shows. */
    private static String send(Activity a) throws Exception {
        // click settles, so any request the publish button makes is answered before the toast is
        // read.
        click(a.findViewById(R.id.ll_send));
        return toast();
    }

    /** Opens the time picker by the row, sets the date and time, presses 确定. */
    private static void pickTime(Activity a, int rowId, int day, int hour) throws Exception {
        click(a.findViewById(rowId));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from zero, so 4 is May.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2026, 4, day);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(hour);
        time.setMinute(0);
        // The positive button applies the picked date and time to the tapped row.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the type from the bottom menu (0 supply, 1 demand). */
    private static void chooseType(Activity a, int index) throws Exception {
        click(a.findViewById(R.id.ll_type));
        // Menu indexes are 0 for supply and 1 for demand, unlike listing's stored type, which uses
        // 1 and 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** Fills every field but the pictures, checking each refusal on the way. */
    private static void fillForm(AddSupplyDemandActivity add, int type, String title) throws Exception {
        // Each send checks that publishing stops at the first empty or wrong field, in this order,
        // before that field is filled.
        assertEquals("请选择发布类型！", send(add));
        chooseType(add, type);
        assertEquals("请输入场地名称！", send(add));
        setText(add, R.id.et_name, title);
        assertEquals("请输入容纳人数！", send(add));
        setText(add, R.id.et_num, "30");
        assertEquals("请选择开始时间！", send(add));
        pickTime(add, R.id.ll_begin, 1, 9);
        assertEquals("请选择结束时间！", send(add));
        // An 8:00 end before the 9:00 start is refused. 12:00 is then picked, three hours after
        // the start, which the supply test checks on the stored row.
        pickTime(add, R.id.ll_end, 1, 8);
        assertEquals("结束时间不能小于开始时间！", send(add));
        pickTime(add, R.id.ll_end, 1, 12);
        assertEquals("请输入联系方式！", send(add));
        // A five-digit number fails the phone format check; an eleven-digit one passes.
        setText(add, R.id.et_phone, "12345");
        assertEquals("请输入正确的联系方式！", send(add));
        setText(add, R.id.et_phone, "13800000001");
        assertEquals("请输入场地地点！", send(add));
        setText(add, R.id.et_address, "河北师范大学");
        assertEquals("请输具体描述！", send(add));
        setText(add, R.id.et_description, "周末可用");
    }

    /** Adds two pictures through the picker: the system picker answers with two files. */
    private static void addTwoPictures(AddSupplyDemandActivity add) throws Exception {
        // The storage permission is granted first, so the picker path runs without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.ll_image));
        // Item 1 of the picture menu starts the content picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (int i = 0; i < 2; i++) {
            // Two real 40 by 30 PNG files are written to the cache, so the returned URIs point at
            // files that exist.
            File f = new File(add.getCacheDir(), "venue" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (clip == null) {
                // The first file creates the ClipData and the second is added to it, so the result
                // carries two items in one clip.
                clip = ClipData.newRawUri("", Uri.fromFile(f));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(f)));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // receiveResult delivers the picker's answer to the activity as the system would.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, data);
        idle();
    }

    private static JsonObject newest(StubServer server) {
        // A linear scan for the highest id; returns null when the table is empty.
        JsonObject last = null;
        for (JsonObject f : server.store().table("fields")) {
            if (last == null || f.get("id").getAsLong() > last.get("id").getAsLong()) {
                last = f;
            }
        }
        return last;
    }

    @Test
    public void publishSupplyFromMenu_refusesEachGapThenOpensMySuppliesUnderReview() throws Exception {
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        click(main.findViewById(R.id.layout_fabu));
        // The publish tab opens a popup whose venue entry starts the add screen; that screen is
        // built from the intent main started.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_changdi).performClick();
        AddSupplyDemandActivity add = Robolectric.buildActivity(AddSupplyDemandActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        fillForm(add, 0, "体育馆羽毛球场");
        assertEquals("请添加场地图片！", send(add));
        addTwoPictures(add);
        // Two pictures give three grid cells.
        assertEquals(3, ((android.widget.GridView) add.findViewById(R.id.image_gridView)).getAdapter().getCount());
        assertEquals("发布成功，请等待后台审核", send(add));

        JsonObject f = newest(server);
        assertEquals("体育馆羽毛球场", f.get("title").getAsString());
        assertEquals("pending", f.get("status").getAsString());
        // Photos are stored as one comma-separated string; two uploads give two parts.
        assertEquals(2, f.get("photos").getAsString().split(",").length);
        // Nine to twelve o'clock on the same day: 3 × 3600 = 10800 seconds.
        assertEquals(3 * 3600, f.get("endtime").getAsLong() - f.get("starttime").getAsLong());

        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(MyGongyingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(add.isFinishing());
        MyGongyingActivity mine = Robolectric.buildActivity(MyGongyingActivity.class, next).setup().get();
        TestSupport.settle();
        // My supplies opens with a dialog saying the supply is under review. Page 1 is the pending
        // tab, showing the new listing without its change action.
        assertEquals("您的供应已提交后台审核，请耐心等待", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        RecyclerView pending = rows(page(mine, R.id.viewpager, 1), R.id.rv);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("体育馆羽毛球场", text(row(pending, 0), R.id.tv_name));
        assertEquals("场地待审核", text(row(pending, 0), R.id.tv_zhuangtai));
        assertEquals(View.GONE, row(pending, 0).findViewById(R.id.layout_genggai).getVisibility());
    }

    @Test
    public void publishDemandFromHall_withoutPicturesShowsUnderMyDemandsReview() throws Exception {
        login("2");
        SupplyDemandActivity hall = Robolectric.buildActivity(SupplyDemandActivity.class,
                SupplyDemandActivity.getIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        TestSupport.settle();
        click(page(hall, R.id.pager, 1).findViewById(R.id.tv_btn));
        AddSupplyDemandActivity add = Robolectric.buildActivity(AddSupplyDemandActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();

        fillForm(add, 1, "求一间排练室");
        // A demand form has no picture row and publishes without pictures, storing photos as JSON
        // null.
        assertEquals(View.GONE, add.findViewById(R.id.ll_image).getVisibility());
        assertEquals("发布成功，请等待后台审核", send(add));
        assertTrue(newest(server).get("photos").isJsonNull());

        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(MyXuqiuActivity.class.getName(), next.getComponent().getClassName());
        MyXuqiuActivity mine = Robolectric.buildActivity(MyXuqiuActivity.class, next).setup().get();
        TestSupport.settle();
        assertEquals("您的需求已提交后台审核，请耐心等待", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        RecyclerView pending = rows(page(mine, R.id.viewpager, 1), R.id.rv);
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("需求待审核", text(row(pending, 0), R.id.tv_zhuangtai));
    }

    /** The review, as the server's admin path does it (not called by the app). */
    private static String approve(long id) throws Exception {
        // A separate OkHttpClient makes this call synchronously, outside the app's client, so
        // settle never counts it.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://api.shop.example/api/v1/admin/field_approve?id=" + id).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }

    /** Taps the row's action, checks the question, answers it (false: 取消, true: 确定). */
    private static void act(RecyclerView rv, int i, int actionId, String question, boolean yes) throws Exception {
        // The confirm dialog must show the expected question before the chosen button is clicked.
        click(row(rv, i).findViewById(actionId));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(question, text(d, R.id.tv_msg));
        click(d.findViewById(yes ? R.id.tv_submit : R.id.tv_cancel));
    }

    private static String status(StubServer server, long id) {
        // Reads the status straight from the store, not through the app.
        return server.store().find("fields", "id", id).get("status").getAsString();
    }

    @Test
    public void approvedListings_showInHallAndAreMarkedBookedFoundOrCancelledAfterAsking() throws Exception {
        login("1");
        // Both listings start pending under uid 1 and are approved before the hall opens; each
        // must then head its page.
        long supply = listing(1, 1, "pending", "新的供应", 1800000000L).get("id").getAsLong();
        long demand = listing(1, 2, "pending", "新的需求", 1800000000L).get("id").getAsLong();
        assertTrue(approve(supply).contains("审核通过"));
        assertTrue(approve(demand).contains("审核通过"));

        SupplyDemandActivity hall = Robolectric.buildActivity(SupplyDemandActivity.class,
                SupplyDemandActivity.getIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        TestSupport.settle();
        assertEquals("新的供应", text(row(rows(page(hall, R.id.pager, 0), R.id.rv_list), 0), R.id.tv_title));
        assertEquals("新的需求", text(row(rows(page(hall, R.id.pager, 1), R.id.rv_list), 0), R.id.tv_title));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        click(main.findViewById(R.id.layout_wode));
        click(main.findViewById(R.id.layout_wodechangdi));
        MyGongyingActivity supplies = Robolectric.buildActivity(MyGongyingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        // Page 2 of my supplies holds the unbooked ones. Marking row 0 booked sets its status to
        // completed and drops it from this page, leaving 2 rows.
        RecyclerView open = rows(page(supplies, R.id.viewpager, 2), R.id.rv);
        assertEquals(3, open.getAdapter().getItemCount());
        assertEquals("场地未预订", text(row(open, 0), R.id.tv_zhuangtai));
        act(open, 0, R.id.tv_yibeiyuding, "是否确定该场地已被预订", true);
        assertEquals("场地已标记为已预订", toast());
        assertEquals("completed", status(server, supply));
        open = rows(page(supplies, R.id.viewpager, 2), R.id.rv);
        assertEquals(2, open.getAdapter().getItemCount());
        // Answering no leaves listing 303 unchanged; answering yes sets its status to cancel.
        act(open, 0, R.id.tv_quxiao, "是否取消该场地的供应", false);
        assertEquals("notfinished", status(server, 303));
        act(open, 0, R.id.tv_quxiao, "是否取消该场地的供应", true);
        assertEquals("cancel", status(server, 303));
        View booked = page(supplies, R.id.viewpager, 3);
        ((TwinklingRefreshLayout) booked.findViewById(R.id.layout_refresh)).startRefresh();
        TestSupport.settle();
        assertEquals("场地已预订", text(row(rows(booked, R.id.rv), 0), R.id.tv_zhuangtai));

        click(main.findViewById(R.id.layout_wodexuqiu));
        MyXuqiuActivity demands = Robolectric.buildActivity(MyXuqiuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        // On my demands, page 2 row 0 is the approved demand. Marking it found sets its status to
        // completed, and the refreshed found page shows it.
        act(rows(page(demands, R.id.viewpager, 2), R.id.rv), 0, R.id.tv_yibeiyuding, "是否确定该需求已找到场地", true);
        assertEquals("completed", status(server, demand));
        View found = page(demands, R.id.viewpager, 3);
        ((TwinklingRefreshLayout) found.findViewById(R.id.layout_refresh)).startRefresh();
        TestSupport.settle();
        assertEquals("场地已提供", text(row(rows(found, R.id.rv), 0), R.id.tv_zhuangtai));
    }

    @Test
    public void mySupplies_failedLoadMoreComesAgain_statusChangeOnPageTwoReloadsFromTheTop() throws Exception {
        Intent mySupplies = new Intent(RuntimeEnvironment.getApplication(), MyGongyingActivity.class);
        login("2");
        // Both screens are opened and destroyed before their answers arrive; the late answers then
        // land and must be handled without error.
        TestSupport.leaveBeforeAnswers(MyGongyingActivity.class, mySupplies);
        TestSupport.leaveBeforeAnswers(MyXuqiuActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyXuqiuActivity.class));
        // Twelve listings of uid 2's own, so the all page has a second page to load.
        for (int i = 0; i < 12; i++) {
            listing(2, 1, "notfinished", "我的场地" + i, 1800000000L + i);
        }
        MyGongyingActivity supplies = Robolectric.buildActivity(MyGongyingActivity.class, mySupplies).setup().get();
        TestSupport.settle();
        View all = page(supplies, R.id.viewpager, 0);
        // With the server stopped, the load-more below fails.
        TestSupport.offline();
        ((TwinklingRefreshLayout) all.findViewById(R.id.layout_refresh)).startLoadMore();
        TestSupport.settle();
        // setUp starts the server again and resets its data, so the sign-in token and the twelve
        // listings are made again before the retry.
        setUp();
        login("2");
        for (int i = 0; i < 12; i++) {
            listing(2, 1, "notfinished", "我的场地" + i, 1800000000L + i);
        }
        ((TwinklingRefreshLayout) all.findViewById(R.id.layout_refresh)).startLoadMore();
        TestSupport.settle();
        // The retried load-more fetches the page that failed, so more than ten rows show.
        assertTrue(rows(all, R.id.rv).getAdapter().getItemCount() > 10);
        // A status change while two pages are loaded reloads from the first page: the list drops
        // back to ten rows, and row 0 shows the new status.
        act(rows(all, R.id.rv), 0, R.id.tv_yibeiyuding, "是否确定该场地已被预订", true);
        assertEquals(10, rows(all, R.id.rv).getAdapter().getItemCount());
        assertEquals("场地已预订", text(row(rows(all, R.id.rv), 0), R.id.tv_zhuangtai));
    }

    @Test
    public void demandDetail_goneListingIsReported_emptyHallShowsItsNotice() throws Exception {
        SupplyDemandActivity hall = Robolectric.buildActivity(SupplyDemandActivity.class,
                SupplyDemandActivity.getIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        TestSupport.settle();
        RecyclerView demands = rows(page(hall, R.id.pager, 1), R.id.rv_list);
        // Row 0 opens the demand detail with its title, status text and phone.
        row(demands, 0).findViewById(R.id.ll_main).performClick();
        DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        View screen = detail.getWindow().getDecorView();
        assertEquals("社团招新需要一间可容纳80人的教室", text(screen, R.id.tv_title));
        assertEquals("未找到场地", text(screen, R.id.tv_yiyuding));
        assertEquals("0311-80786666", text(screen, R.id.tv_phone));

        // Listing 304 is deleted after the hall loaded it; opening row 1 then gives the not-found
        // toast.
        server.store().delete("fields", "id", 304);
        row(demands, 1).findViewById(R.id.ll_main).performClick();
        Robolectric.buildActivity(DemandDetailActivity.class, shadowOf(hall).getNextStartedActivity()).setup();
        TestSupport.settle();
        assertEquals("该信息不存在", toast());

        // With every listing gone, refreshing the supply page hides the list and shows the no-data
        // notice.
        server.store().table("fields").clear();
        View supply = page(hall, R.id.pager, 0);
        ((TwinklingRefreshLayout) supply.findViewById(R.id.layout_refresh)).startRefresh();
        TestSupport.settle();
        assertEquals(View.GONE, supply.findViewById(R.id.rv_list).getVisibility());
        assertEquals("暂时还没有供应~", text(supply, R.id.tv_no_data));
    }

    @Test
    public void expiredSignIn_myListsShowNothingAndPublishingPicturesSendsToLogin() throws Exception {
        // A token the store never issued, so the server refuses every signed-in request.
        SharedPreferenceUtil.SaveData("token", "expired");
        SharedPreferenceUtil.SaveData("uid", "1");
        MyXuqiuActivity mine = Robolectric.buildActivity(MyXuqiuActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("请先登录", toast());
        // My demands shows the sign-in toast and the empty view on its first page.
        assertEquals(View.VISIBLE, page(mine, R.id.viewpager, 0).findViewById(R.id.layout_que).getVisibility());

        AddSupplyDemandActivity add = Robolectric.buildActivity(AddSupplyDemandActivity.class).setup().get();
        fillForm(add, 0, "体育馆");
        addTwoPictures(add);
        // The row count before publishing lets the test check that nothing was stored.
        int before = server.store().table("fields").size();
        // With pictures added, publishing with the expired token toasts that the login has expired
        // and closes the form. It also opens the login screen, which is found among activities
        // started through the application, and clears the saved token.
        assertEquals("登录过期，请重新登录", send(add));
        assertTrue(add.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferenceUtil.getStringData("token"));
        assertEquals(before, server.store().table("fields").size());
    }
}
