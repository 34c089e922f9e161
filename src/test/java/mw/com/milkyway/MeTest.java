/*
 * Runs the account, profile and settings screens end to end under Robolectric, each test against
 * the StubServer returned by TestSupport.setUp. The tests both seed that server's store (issued
 * tokens, new users, an edited version row) and read it back to check what the app sent. A test
 * usually stores a login in SharedPreferenceUtil, builds each activity from the intent the
 * previous screen started, taps views through click, and calls TestSupport.settle before reading
 * server state or screen text. The helpers at the end run sub-screens such as the school list and
 * date picker, read toasts including ones drawn with their own view, and wait for Glide image
 * loads.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mw.com.milkyway.activity.ChangePhoneActivity;
import mw.com.milkyway.activity.ContactUsActivity;
import mw.com.milkyway.activity.FeedBackActivity;
import mw.com.milkyway.activity.HistoryRecordActivity;
import mw.com.milkyway.activity.HuodongInfoActivity;
import mw.com.milkyway.activity.LoginActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.MyDingdanActivity;
import mw.com.milkyway.activity.MyDoingsActivity;
import mw.com.milkyway.activity.MyGongyingActivity;
import mw.com.milkyway.activity.MyKechengActivity;
import mw.com.milkyway.activity.MyPingjiaActivity;
import mw.com.milkyway.activity.MyShoucangActivity;
import mw.com.milkyway.activity.MyXuqiuActivity;
import mw.com.milkyway.activity.MyYouhuiActivity;
import mw.com.milkyway.activity.OkActivity;
import mw.com.milkyway.activity.PersonalInfoActivity;
import mw.com.milkyway.activity.QuestionsActivity;
import mw.com.milkyway.activity.RegisterAagreementActivity;
import mw.com.milkyway.activity.RuzhuActivity;
import mw.com.milkyway.activity.SchoolActivity;
import mw.com.milkyway.activity.SettingActivity;
import mw.com.milkyway.activity.TiwenActivity;
import mw.com.milkyway.activity.UserInfoActivity;
import mw.com.milkyway.activity.WendaActivity;
import mw.com.milkyway.activity.WendaListActivity;
import mw.com.milkyway.activity.shequ.SQPersonalMainActivity;
import mw.com.milkyway.fragment.WodeFragment;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Reassigned in setUp before each test; the tests read and change its store directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
        // Glide is a static of the JVM: drop the one an earlier test made for its application
        Glide.tearDown();
    }

    // ---- the jobs ---------------------------------------------------------------------------

    @Test
    public void firstLoginFillsFirstTimeProfile_laterLoginGoesStraightToMain() throws Exception {
        // This number's first login must open UserInfoActivity, and the same login at the end of
        // the test must go straight to MainActivity once the profile is filled.
        Intent next = loginThroughScreen("13900000009");
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        // A dialog is showing once the screen is set up; its submit button is tapped before the
        // form is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        click(info.findViewById(R.id.tv_submit));
        assertEquals("请先选择学校", toast());

        click(info.findViewById(R.id.layout_school));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(33, pick.requestCode);
        // The school list is started with request code 33, and SchoolActivity finishes with result
        // code 33, which receiveResult passes on together with the intent pickSchool returns.
        shadowOf(info).receiveResult(pick.intent, 33, pickSchool(pick.intent, "河北医科大学"));
        assertEquals("河北医科大学", text(info, R.id.tv_xuexiao));
        click(info.findViewById(R.id.tv_submit));
        assertEquals("请先选择入学时间", toast());

        click(info.findViewById(R.id.layout_ruxue));
        pickDate();
        // Picking the date alone already saves it, so the success toast appears before the form is
        // submitted.
        assertEquals("修改成功", toast());
        ((EditText) info.findViewById(R.id.et_zhuanye)).setText("临床医学");
        click(info.findViewById(R.id.tv_submit));
        TestSupport.settle();
        // With school, date and major set, submitting starts MainActivity, and the store then
        // holds all three values.
        assertEquals(MainActivity.class.getName(), nextStarted());

        JsonObject user = server.store().userByMobile("13900000009");
        assertEquals("河北医科大学", user.get("school_name").getAsString());
        assertTrue(user.get("entrancetime").getAsLong() > 0);
        assertEquals("临床医学", user.get("major").getAsString());

        assertEquals(MainActivity.class.getName(), loginThroughScreen("13900000009").getComponent().getClassName());
    }

    @Test
    public void meTabShowsNameAndPhotoAndOpensEachEntry() throws Exception {
        // Logs in as uid 1, whose name and photo the me tab must show as checked below.
        login("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_wode));
        TestSupport.settle();
        View me = wodeView(main);
        assertEquals("星河小助手", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());
        assertImageLoaded((ImageView) me.findViewById(R.id.im_touxiang));

        // LinkedHashMap keeps insertion order, so the rows are tapped in this order and each tap's
        // started intent is matched to its own entry.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.layout_user, SQPersonalMainActivity.class);
        entries.put(R.id.layout_dingdan, MyDingdanActivity.class);
        entries.put(R.id.layout_kecheng, MyKechengActivity.class);
        entries.put(R.id.layout_shoucang, MyShoucangActivity.class);
        entries.put(R.id.layout_youhui, MyYouhuiActivity.class);
        entries.put(R.id.layout_xinxi, PersonalInfoActivity.class);
        entries.put(R.id.layout_huodong, MyDoingsActivity.class);
        entries.put(R.id.layout_rizhu, RuzhuActivity.class);
        entries.put(R.id.layout_wodexuqiu, MyXuqiuActivity.class);
        entries.put(R.id.layout_wodechangdi, MyGongyingActivity.class);
        entries.put(R.id.layout_lishi, HistoryRecordActivity.class);
        entries.put(R.id.layout_pingjia, MyPingjiaActivity.class);
        entries.put(R.id.layout_yijian, WendaActivity.class);
        entries.put(R.id.layout_shezhi, SettingActivity.class);
        for (Map.Entry<Integer, Class<?>> e : entries.entrySet()) {
            click(me.findViewById(e.getKey()));
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // activity its own tap started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(e.getValue().getName(), started.getComponent().getClassName());
            if (e.getValue() == SQPersonalMainActivity.class) {
                // Only the personal main page is checked for the logged-in uid as an extra; the
                // others are checked by class alone.
                assertEquals("1", started.getStringExtra("uid"));
            }
        }
    }

    @Test
    public void profileEditsShowAfterReloadAndOnServer() throws Exception {
        // A new account for this number is logged in, so every edit below is made and read back on
        // its own uid.
        String uid = newUser("13900000010");
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("13900000010", text(p, R.id.tv_pi_phone));

        click(p.findViewById(R.id.ll_pi_nickname));
        // An empty entry must be refused with a toast; the latest input dialog then gets the
        // nickname and its OK is pressed.
        inputDialog("");
        assertEquals("请输入内容", toast());
        inputDialog("银河新同学");
        TestSupport.settle();

        click(p.findViewById(R.id.ll_pi_gender));
        // Gender list item 0 is expected to store the value checked on the server below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.settle();

        click(p.findViewById(R.id.ll_pi_admission));
        // The admission row first shows a dialog whose submit button leads on to the date picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        pickDate();

        click(p.findViewById(R.id.ll_pi_school));
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        shadowOf(p).receiveResult(pick.intent, 33, pickSchool(pick.intent, "河北科技大学"));
        TestSupport.settle();

        click(p.findViewById(R.id.ll_pi_target));
        inputDialog("软件工程");
        TestSupport.settle();

        JsonObject user = server.store().user(uid);
        assertEquals("银河新同学", user.get("nickname").getAsString());
        assertEquals("男", user.get("sex").getAsString());
        assertTrue(user.get("entrancetime").getAsLong() > 0);
        assertEquals("河北科技大学", user.get("school_name").getAsString());
        assertEquals("软件工程", user.get("major").getAsString());

        // A second instance is built and settled, so what it shows comes from its own load, not
        // from the first screen's views.
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("银河新同学", text(again, R.id.tv_pi_name));
        assertEquals("男", text(again, R.id.tv_pi_gender));
        assertFalse(text(again, R.id.tv_pi_admission).isEmpty());
        assertEquals("河北科技大学", text(again, R.id.tv_pi_school));
        assertEquals("软件工程", text(again, R.id.tv_pi_target));
        // the entrance time is picked once: a set one opens no dialog
        Dialog before = ShadowDialog.getLatestDialog();
        click(again.findViewById(R.id.ll_pi_admission));
        // Compared by identity: the latest dialog must be the very object that was latest before
        // the tap.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    @Test
    public void profilePhotoIsPickedUploadedAndShown() throws Exception {
        String uid = newUser("13900000011");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestSupport.settle();

        click(p.findViewById(R.id.ll_pi_avatar));
        // Item 1 of the avatar choice dialog must start a content picker for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult picker = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picked image is a small file written into the app cache and handed back as a file
        // Uri in an OK result.
        File png = new File(p.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        shadowOf(p).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        TestSupport.settle();

        String photo = server.store().user(uid).get("photo").getAsString();
        // The stored photo must match the upload URL pattern with a numeric file name; its last
        // path segment is the key of the file in the store.
        assertTrue(photo, photo.matches("http://img\\.shop\\.example/files/upload\\d+\\.jpg"));
        // Equal byte counts show the whole picked file reached the server.
        assertEquals(png.length(), server.store().file(photo.substring(photo.lastIndexOf('/') + 1)).length);
        assertImageLoaded((ImageView) p.findViewById(R.id.iv_pi_avatar));
    }

    @Test
    public void phoneChangesWithSmsCode_wrongCodeRefused() throws Exception {
        String uid = newUser("13900000012");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_wode));
        TestSupport.settle();
        click(wodeView(main).findViewById(R.id.layout_xinxi));
        // Each screen is built from the intent the previous one started, so it gets exactly the
        // extras the app sets.
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        click(p.findViewById(R.id.ll_pi_phone));
        ChangePhoneActivity c = Robolectric.buildActivity(ChangePhoneActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();

        ((EditText) c.findViewById(R.id.edt_phone)).setText("1390000");
        click(c.findViewById(R.id.tv_getcode));
        assertEquals("请输入正确的手机号", toast());
        ((EditText) c.findViewById(R.id.edt_phone)).setText("13800000002");
        click(c.findViewById(R.id.tv_getcode));
        TestSupport.settle();
        ((EditText) c.findViewById(R.id.edt_code)).setText(server.store().smsCode("13800000002"));
        click(c.findViewById(R.id.tv_submit));
        TestSupport.settle();
        // The code typed here is the right one, yet the change is refused because this number is
        // already bound to another account.
        assertEquals("该手机号已被其他账号绑定", toast());

        ((EditText) c.findViewById(R.id.edt_phone)).setText("13900000013");
        click(c.findViewById(R.id.tv_getcode));
        TestSupport.settle();
        assertEquals("发送成功", toast());
        String code = server.store().smsCode("13900000013");
        ((EditText) c.findViewById(R.id.edt_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(c.findViewById(R.id.tv_submit));
        TestSupport.settle();
        assertEquals("验证码错误", toast());
        // The refused code must leave the stored mobile unchanged.
        assertEquals("13900000012", server.store().user(uid).get("mobile").getAsString());

        ((EditText) c.findViewById(R.id.edt_code)).setText(code);
        click(c.findViewById(R.id.tv_submit));
        TestSupport.settle();
        assertEquals("13900000013", server.store().user(uid).get("mobile").getAsString());
        assertTrue(c.isFinishing());
        // The earlier profile screen must also show the new number.
        assertEquals("13900000013", text(p, R.id.tv_pi_phone));
    }

    @Test
    public void settingsShowVersionAndCache_checkUpdate_clearCache() throws Exception {
        login("1");
        // Writes 2048 bytes into Glide's photo cache so the settings screen has a known size to
        // show: 2048 / 1024 = 2.00KB.
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            out.write(new byte[2048]);
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("1.0", text(s, R.id.tv_setting_versionname));
        assertEquals("2.00KB", text(s, R.id.tv_setting_cache));
        assertEquals(View.GONE, s.findViewById(R.id.tv_setting_hasnewversion).getVisibility());

        click(s.findViewById(R.id.rl_setting_checkupdate));
        TestSupport.settle();
        assertEquals("当前已是最新版本", toast());
        // Raising the store's version row to versionCode 2 makes the next check offer an update,
        // while the app's own version name stays 1.0 as shown above.
        JsonObject version = server.store().table("version").get(0);
        version.addProperty("versionCode", "2");
        version.addProperty("version", "1.1.0");
        click(s.findViewById(R.id.rl_setting_checkupdate));
        TestSupport.settle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到1.1.0版本？", ((TextView) update.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_setting_hasnewversion).getVisibility());

        click(s.findViewById(R.id.ll_setting_cache));
        // The looper is advanced 600 ms, then the test sleeps in 10 ms steps, at most 500 times (5
        // s), until the cache directory is gone or empty. It then advances the looper 2 s more
        // before the size label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < 500 && cache.exists() && cache.list().length > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0.0Byte", text(s, R.id.tv_setting_cache));
    }

    @Test
    public void settingsPagesShowServerText() throws Exception {
        login("1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        // Each settings row maps to the page class it must open and a piece of text the page must
        // show from the server.
        Map<Integer, String[]> pages = new LinkedHashMap<>();
        pages.put(R.id.rl_setting_questions, new String[]{QuestionsActivity.class.getName(), "如何更换绑定的手机号"});
        pages.put(R.id.ll_setting_registeragreement, new String[]{RegisterAagreementActivity.class.getName(), "一、账号注册"});
        pages.put(R.id.ll_setting_contactus, new String[]{ContactUsActivity.class.getName(), "客服电话：0311-86000000"});
        for (Map.Entry<Integer, String[]> e : pages.entrySet()) {
            click(s.findViewById(e.getKey()));
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(e.getValue()[0], next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(e.getValue()[0]), next).setup().get();
            TestSupport.settle();
            String shown = text(page, R.id.tv_content);
            assertTrue(shown, shown.contains(e.getValue()[1]));
        }
    }

    @Test
    public void logoutReturnsToLogin_oldTokenRefused() throws Exception {
        String token = login("1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        click(s.findViewById(R.id.tv_setting_exit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_submit).performClick();
        TestSupport.settle();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals("", SharedPreferenceUtil.getStringData("token"));
        // The token from before logout must no longer be accepted by the server.
        assertRefused(token);
    }

    @Test
    public void cancelAccountAsksFirstThenServerRemovesIt() throws Exception {
        String token = login("2");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        click(s.findViewById(R.id.tv_zhuxiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling must only close the dialog; the account stays in the store.
        ask.findViewById(R.id.tv_cancel).performClick();
        TestSupport.settle();
        assertFalse(ask.isShowing());
        assertNotNull(server.store().user("2"));

        click(s.findViewById(R.id.tv_zhuxiao));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        TestSupport.settle();
        // Confirming removes uid 2 from the store and sends the user to login.
        assertNull(server.store().user("2"));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertRefused(token);
        // the number starts again as a new user, through the first-time profile
        assertEquals(UserInfoActivity.class.getName(), loginThroughScreen("13800000002").getComponent().getClassName());
    }

    @Test
    public void feedbackInACategoryIsStoredAndThanked() throws Exception {
        login("1");
        WendaActivity w = Robolectric.buildActivity(WendaActivity.class).setup().get();
        TestSupport.settle();
        RecyclerView rv = w.findViewById(R.id.recyclerView);
        assertEquals(5, rv.getAdapter().getItemCount());
        View row = row(rv, 1);
        assertEquals("课程问题", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());

        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) f.findViewById(R.id.edt_fd_number)).setText("13800000001");
        // Saving with only the phone filled is refused with a toast asking for content; the single
        // stored row below shows nothing was saved then.
        f.findViewById(R.id.btn_fd_save).performClick();
        assertEquals("请输入你的意见或建议哦~", toast());
        ((EditText) f.findViewById(R.id.edt_fd_content)).setText("希望增加夜间模式");
        f.findViewById(R.id.btn_fd_save).performClick();
        TestSupport.settle();

        List<JsonObject> stored = server.store().table("feedbacks");
        assertEquals(1, stored.size());
        // Tapping list row 1 stores pid 2 with the feedback, the category id of that row in this
        // data.
        assertEquals(2, stored.get(0).get("pid").getAsInt());
        assertEquals("希望增加夜间模式", stored.get(0).get("content").getAsString());
        assertEquals("13800000001", stored.get(0).get("mobile").getAsString());
        Intent ok = shadowOf(f).getNextStartedActivity();
        assertEquals(OkActivity.class.getName(), ok.getComponent().getClassName());
        assertTrue(f.isFinishing());
        OkActivity thanks = Robolectric.buildActivity(OkActivity.class, ok).setup().get();
        thanks.findViewById(R.id.tv_fanhui).performClick();
        assertTrue(thanks.isFinishing());

        // a blank answer is a failure, not a crash
        FeedBackActivity blank = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        // onResponse is called directly with an empty body and code 0, as if the request had
        // returned nothing.
        blank.onResponse("", 0);
        assertEquals("操作失败，请重试！", toast());
        assertFalse(blank.isFinishing());
    }

    @Test
    public void entranceDatePickedOffline_saysNetworkError() throws Exception {
        newUser("13900000012");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // Goes offline only after the opening dialog's submit, so the request sent by the date
        // pick is the one that fails.
        TestSupport.offline();
        click(info.findViewById(R.id.layout_ruxue));
        pickDate();
        assertEquals("网络错误", toast());
        // The loading indicator must be hidden again after the failure.
        assertEquals(View.GONE, info.findViewById(R.id.avi).getVisibility());
    }

    @Test
    public void courseQuestionListMarksTheUsersOwn() throws Exception {
        login("2");
        // goods_id and org_id name the course the question is asked on; the list below is opened
        // for the same goods_id.
        TiwenActivity ask = Robolectric.buildActivity(TiwenActivity.class,
                new Intent().putExtra("goods_id", "1").putExtra("org_id", "1")).setup().get();
        ((EditText) ask.findViewById(R.id.et_wenti)).setText("周末有课吗？");
        click(ask.findViewById(R.id.layout_fasong));
        TestSupport.settle();

        WendaListActivity list = Robolectric.buildActivity(WendaListActivity.class,
                new Intent().putExtra("goods_id", "1")).setup().get();
        TestSupport.settle();
        RecyclerView rv = list.findViewById(R.id.rv_wenda);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The user's own questions carry a prefix and an unanswered one shows a waiting text; row
        // 1 has no prefix, so it is not the user's.
        assertEquals("我的提问 周末有课吗？", rowText(rv, 0, R.id.tv_wen));
        assertEquals("等待机构回答...", rowText(rv, 0, R.id.tv_da));
        assertEquals("可以先试听再购买吗？", rowText(rv, 1, R.id.tv_wen));
        assertEquals("我的提问 全程班包含冲刺押题吗？", rowText(rv, 2, R.id.tv_wen));
        assertEquals("包含，考前一个月开始冲刺押题课程。", rowText(rv, 2, R.id.tv_da));
    }

    @Test
    public void ruzhuViewer_myActivitiesAndDetail() throws Exception {
        // These screens are built without a stored login in this test.
        RuzhuActivity r = Robolectric.buildActivity(RuzhuActivity.class).setup().get();
        click(r.findViewById(R.id.im_ruzhu));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        MyDoingsActivity d = Robolectric.buildActivity(MyDoingsActivity.class).setup().get();
        RecyclerView rv = d.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(HuodongInfoActivity.class.getName(), next.getComponent().getClassName());

        HuodongInfoActivity h = Robolectric.buildActivity(HuodongInfoActivity.class, next).setup().get();
        android.support.design.widget.TabLayout tabs = h.findViewById(R.id.tabs);
        assertEquals("活动介绍", tabs.getTabAt(0).getText().toString());
        assertEquals("报名列表", tabs.getTabAt(1).getText().toString());
        click(h.findViewById(R.id.tv_submit));
        assertEquals("报名成功", text(h, R.id.tv_submit));
        assertFalse(h.findViewById(R.id.tv_submit).isEnabled());
    }

    // ---- rules and error paths --------------------------------------------------------------

    @Test
    public void unknownTokenOnMeTabSendsUserToLogin() throws Exception {
        // A token the store never issued, paired with an existing uid.
        SharedPreferenceUtil.SaveData("token", "no-such-token");
        SharedPreferenceUtil.SaveData("uid", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_wode));
        TestSupport.settle();
        assertEquals("登录过期，请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertEquals("", SharedPreferenceUtil.getStringData("token"));
        // MainActivity must finish as well as start the login screen.
        assertTrue(main.isFinishing());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Stores a token the server knows for uid, as a login does; returns the token. */
    private String login(String uid) {
        String token = server.store().issueToken(uid);
        SharedPreferenceUtil.SaveData("token", token);
        SharedPreferenceUtil.SaveData("uid", uid);
        return token;
    }

    /**
     * Creates a store user for the mobile and logs in as it through login; returns the new uid.
     */
    private String newUser(String mobile) {
        String uid = server.store().createUser(mobile).get("uid").getAsString();
        login(uid);
        return uid;
    }

    /** Logs the phone in through LoginActivity; returns the intent of the screen it opens. */
    private Intent loginThroughScreen(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        click(login.findViewById(R.id.tv_getcode));
        TestSupport.settle();
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.store().smsCode(phone));
        click(login.findViewById(R.id.tv_login));
        TestSupport.settle();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs SchoolActivity as started, taps the school; returns the result it hands back. */
    private Intent pickSchool(Intent intent, String name) throws Exception {
        SchoolActivity s = Robolectric.buildActivity(SchoolActivity.class, intent).setup().get();
        TestSupport.settle();
        ListView lv = s.findViewById(R.id.listView);
        // Rows are built through the adapter's getView rather than taken from the ListView's
        // children, so every row is reachable without layout. If no row matches, nothing is tapped
        // and the isFinishing assertion fails.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            TextView row = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_name);
            if (name.equals(row.getText().toString())) {
                row.performClick();
                break;
            }
        }
        TestSupport.settle();
        assertTrue(s.isFinishing());
        // 33 is the result code the tests' receiveResult calls pass back.
        assertEquals(33, shadowOf(s).getResultCode());
        return shadowOf(s).getResultIntent();
    }

    /** Confirms the date the TimePickerDialog opened with, and waits for what it sends. */
    private static void pickDate() throws Exception {
        // Idling first lets the picker dialog show before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("日期选择", shadowOf(picker).getTitle().toString());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idle and settle so the request sent with the picked date is handled before the caller
        // checks toasts or server state.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.settle();
    }

    /** Types into the InputDialog showing and presses its OK button. */
    private static void inputDialog(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The old token, stored again, is refused (code 400): the profile screen sends the user to login. */
    private void assertRefused(String token) throws Exception {
        SharedPreferenceUtil.SaveData("token", token);
        PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        TestSupport.settle();
        assertEquals("登录过期，请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(p.isFinishing());
    }

    private static View wodeView(MainActivity main) {
        // Finds the me tab's fragment among the attached fragments and fails the test if the tab
        // was never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WodeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no WodeFragment");
    }

    /** Waits until Glide has finished loading into the view; the load must have succeeded. */
    private static void assertImageLoaded(ImageView view) throws Exception {
        Request request = null;
        // Polls at most 1000 times with a 10 ms sleep (about 10 s). Each round idles the main
        // looper so Glide's main-thread callbacks run, then reads the request Glide stored on the
        // view through a new DrawableImageViewTarget.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = new DrawableImageViewTarget(view).getRequest();
            if (request != null && (request.isComplete() || request.isFailed())) {
                break;
            }
            Thread.sleep(10);
        }
        assertNotNull(request);
        // A failed load also ends the loop, so completion is asserted separately, with the request
        // in the message.
        assertTrue("image load did not complete: " + request, request.isComplete());
        assertNotNull(view.getDrawable());
    }

    private static View row(RecyclerView rv, int position) {
        // Measured and laid out at a fixed 1080 × 1920 so the RecyclerView binds its rows; without
        // a layout pass findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) throws Exception {
        // enableClicks runs before every tap, and the looper is idled afterwards so posted work
        // finishes before the caller asserts.
        TestSupport.enableClicks();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted() {
        // Reads from the application rather than from one activity, so the caller need not know
        // which screen did the starting; returns null when nothing was started.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The text of the latest toast, also when it was shown with a view of its own (utilcode). */
    private static String toast() {
        // Idles first so toasts posted to the looper are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (shown.isEmpty()) {
            return null;
        }
        // This is null when the toast has its own view; the text is then taken from the view of
        // the last shown toast.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) {
            return text;
        }
        return firstText(shown.get(shown.size() - 1).getView());
    }

    private static String firstText(View v) {
        // Depth-first: the first TextView found in child order wins, and null comes back when the
        // tree has none.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
