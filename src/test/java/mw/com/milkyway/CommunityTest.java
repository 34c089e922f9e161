/*
 * Runs the community screens under Robolectric against a StubServer whose store the tests seed,
 * read and write directly. Before each test, TestSupport.setUp provides the server and user 1 is
 * logged in with a token the store issued. The helpers open the main screen, click and then call
 * TestSupport.settle, lay out lists at a fixed size so rows exist, and build the screen an
 * activity started from that intent. Assertions read both the UI (texts, colors, list sizes,
 * toasts) and the store's tables (posts, uploads, post_likes, post_comments, follows). Together
 * they check both what the client sent and how it rendered the reply.
 */
package mw.com.milkyway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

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
import mw.com.milkyway.activity.shequ.GuanZhuAndFenSiActivity;
import mw.com.milkyway.activity.shequ.SQChooseTalkActivity;
import mw.com.milkyway.activity.shequ.SQDetailActivity;
import mw.com.milkyway.activity.shequ.SQPersonalMainActivity;
import mw.com.milkyway.activity.shequ.SQPublishActivity;
import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.activity.supplydemand.AddSupplyDemandActivity;
import mw.com.milkyway.fragment.shequ.GuanZhuAndFenSiFragment;
import mw.com.milkyway.fragment.shequ.GuanZhuFragment;
import mw.com.milkyway.fragment.shequ.ReMenFragment;
import mw.com.milkyway.fragment.shequ.TalkListFragment;
import mw.com.milkyway.popupwindow.PopupWindow_Image_Show;
import mw.com.milkyway.widget.shequ.JinHaoClickSpan;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import server.StubServer;

/** The community tab (issue 7): lists, posting, a post's page, topics, user pages, 发布, pictures. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * The text color of the selected tab label; the tab test compares it with getCurrentTextColor
     * and expects 0xFF999999 on a label that is not selected.
     */
    private static final int BLUE = Color.parseColor("#048BFD");
    /**
     * Backend for every call the screens make; its store holds the seeded users, posts, topics and
     * follows the assertions compare against.
     */
    private StubServer server;
    /**
     * Kept so a test can pause and resume the main screen that openCommunity built, as the publish
     * test does to reload the hot list.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.setUp();
        logIn("1");
    }

    private void logIn(String uid) {
        // The token has to be one the store issued for that uid; the login-expiry test overwrites
        // it with an unknown value to get the refusal.
        SharedPreferenceUtil.SaveData("token", server.store().issueToken(uid));
        SharedPreferenceUtil.SaveData("uid", uid);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** MainActivity with the community tab tapped and its lists loaded. */
    private MainActivity openCommunity() throws Exception {
        // setup() takes the activity through create, start and resume before the tab is tapped.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        TestSupport.settle();
        // The tap on layout_huodong is what opens the community tab whose lists the tests read.
        click(main.findViewById(R.id.layout_huodong));
        return main;
    }

    private static void click(View v) throws Exception {
        // Called before every performClick; the click is followed by settle so the screen has
        // handled the server's reply before the next assertion.
        TestSupport.enableClicks();
        v.performClick();
        TestSupport.settle();
    }

    /** The view of the first fragment of that type (and "type" argument, if given) the screen holds. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type, String arg) {
        // A copy, so adding child fragments below does not change the manager's own list;
        // top-level fragments come first, so a top-level match wins over a nested one.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments()); // the community tab's pages
        }
        for (Fragment f : all) {
            // When arg is given, each fragment of that type must have arguments, since getString
            // is called on them; the fans screen's pages differ only by this "type" argument.
            if (type.isInstance(f) && (arg == null || arg.equals(f.getArguments().getString("type")))) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // A RecyclerView binds rows only after measure and layout; 480 by 8000 pixels is tall
        // enough that lower rows, such as position 5 of the hot list, get a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        laidOut(rv);
        // Null when that position has no laid-out row, for example past the end of the list; the
        // assert message names the position.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The latest toast's text, also of a toast with its own view (utilcode's ToastUtils). */
    private static String toast() {
        // A toast with its own view has its text in android.R.id.message; a plain toast has no
        // such view, so the shadow's recorded text is used instead.
        Toast latest = ShadowToast.getLatestToast();
        View view = latest == null ? null : latest.getView();
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds an id anywhere in the window, not only in the
        // content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Builds the screen the activity started last, by that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Robolectric removes the intent from the started-activities queue, so each call sees the
        // next screen started after the previous one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the very intent that was started, so its extras such as a post or user id
        // reach the new screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A small real PNG written to the app's cache, so the picker result points at a readable
        // file; each name gives a separate file.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xFF0000);
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    private static List<JsonObject> posts(StubServer server) {
        List<JsonObject> rows = server.store().table("posts");
        // Sorted by id, highest first, so get(0) is the newest post, such as the one a publish
        // just added.
        rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return rows;
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void communityTabShowsSchoolTopicsHotAndFollowedPosts_tabsAndSwipesSwitch() throws Exception {
        // Logging in as user 2 gives the followed tab content from user 1.
        logIn("2"); // user 2 follows user 1
        MainActivity main = openCommunity();
        assertEquals("石家庄铁道大学", text(main, R.id.tv_schoolname));

        ViewPager pager = main.findViewById(R.id.pager);
        // Page 1, the hot list, is the one shown when the tab opens.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView hot = page(main, ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        // Six seeded posts, newest first, so row 0 is the internship post.
        assertEquals(6, hot.getAdapter().getItemCount());
        assertEquals("#实习求职# 分享一下暑期实习的面试经验：简历上的项目一定要能讲清楚细节。",
                text(row(hot, 0), R.id.text_content));

        click(main.findViewById(R.id.ll_item_one));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(BLUE, ((TextView) main.findViewById(R.id.tv_item_one)).getCurrentTextColor());
        RecyclerView topics = page(main, TalkListFragment.class, null).findViewById(R.id.rv_guanzhu);
        // Every seeded topic appears as one row, so the count follows the article_cate table.
        assertEquals(server.store().table("article_cate").size(), topics.getAdapter().getItemCount());
        assertEquals("#考研交流#", text(row(topics, 0), R.id.tv_name));

        pager.setCurrentItem(2); // a swipe
        TestSupport.settle();
        assertEquals(BLUE, ((TextView) main.findViewById(R.id.tv_item_three)).getCurrentTextColor());
        // The label of the page just left returns to grey.
        assertEquals(0xFF999999, ((TextView) main.findViewById(R.id.tv_item_one)).getCurrentTextColor());
        RecyclerView followed = page(main, GuanZhuFragment.class, null).findViewById(R.id.rv_guanzhu);
        assertEquals(3, followed.getAdapter().getItemCount());
        assertEquals("星河小助手", text(row(followed, 0), R.id.text_name));
    }

    /**
     * Publishing needs content or pictures; a topic is picked through the search screen, two
     * pictures through the system picker, and the post then heads the hot list.
     */
    @Test
    public void writePostWithTopicAndTwoPictures_showsFirstInHotList() throws Exception {
        MainActivity main = openCommunity();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front because the picture flow asks for storage access before offering the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SQPublishActivity publish = Robolectric.buildActivity(SQPublishActivity.class,
                new Intent(main, SQPublishActivity.class)).setup().get();

        // Sending with nothing filled in is refused, and the store still holds only the six seeded
        // posts.
        click(publish.findViewById(R.id.ll_send));
        assertEquals("请填写内容或选择图片！", toast());
        assertEquals(6, posts(server).size());

        // the topic picker, with its search
        click(publish.findViewById(R.id.ll_addtalk));
        // The topic screen is started for a result; that same intent is later passed to
        // receiveResult to hand the choice back.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        SQChooseTalkActivity choose = Robolectric.buildActivity(SQChooseTalkActivity.class, pick).setup().get();
        TestSupport.settle();
        EditText search = choose.findViewById(R.id.et_search);
        search.setText("考研");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        RecyclerView topics = choose.findViewById(R.id.rv_guanzhu);
        assertEquals(2, topics.getAdapter().getItemCount()); // header + 考研交流
        click(row(topics, 1).findViewById(R.id.ll_main));
        assertTrue(choose.isFinishing());
        // Feeds the chooser's result code and intent back to the publish screen as if the chooser
        // had closed.
        shadowOf(publish).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        EditText content = publish.findViewById(R.id.edit_content);
        assertEquals("#考研交流#", content.getText().toString().trim());
        // Appended after the topic tag, so the field holds both.
        content.append("今天在图书馆刷完了一套真题");

        // two pictures from the system picker
        click(publish.findViewById(R.id.iv_add));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(1); // 相册选择照片
        Intent gallery = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Intent chosen = new Intent();
        // A multi-select gallery result carries its pictures as ClipData items, here two.
        ClipData clip = ClipData.newRawUri("pictures", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        chosen.setClipData(clip);
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, chosen);
        GridView grid = publish.findViewById(R.id.image_gridView);
        assertEquals(3, grid.getAdapter().getCount()); // two pictures + the add cell

        click(publish.findViewById(R.id.ll_send));
        assertEquals("发布成功", toast());
        assertTrue(publish.isFinishing());
        JsonObject post = posts(server).get(0);
        // The stored content has no topic tag; the topic is kept as pid 1, the 考研交流 topic.
        assertEquals("今天在图书馆刷完了一套真题", post.get("content").getAsString());
        assertEquals(1, post.get("pid").getAsLong());
        String[] photos = post.get("photos").getAsString().split(",");
        assertEquals(2, photos.length);
        // One upload per picture, with both uploaded files referenced in the post's
        // comma-separated photos field.
        assertEquals(2, server.store().table("uploads").size());

        mainController.pause().resume(); // back on the community tab
        TestSupport.settle();
        RecyclerView hot = page(main, ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        View first = row(hot, 0);
        // The hot list puts the topic tag back in front of the content, separated by a space.
        assertEquals("#考研交流# 今天在图书馆刷完了一套真题", text(first, R.id.text_content));
        assertEquals(2, ((GridView) first.findViewById(R.id.myGridView)).getAdapter().getCount());
    }

    /**
     * Post 1 is opened from the hot list, commented on, liked and unliked, one of its comments is
     * liked, unliked and deleted, and its text is copied.
     */
    @Test
    public void openPost_commentLikeUnlikeDeleteOwnCommentAndCopy() throws Exception {
        MainActivity main = openCommunity();
        RecyclerView hot = page(main, ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        click(row(hot, 5).findViewById(R.id.item_main)); // post 1, oldest
        SQDetailActivity detail = next(main, SQDetailActivity.class);
        // The seeded counts for post 1: two comments and one like.
        assertEquals("2", text(detail, R.id.tv_pinglun_num));
        assertEquals("1", text(detail, R.id.tv_zan_num));

        EditText input = detail.findViewById(R.id.et_pinglun);
        input.requestFocus();
        shadowOf(detail).setCurrentFocus(input); // the user taps the field (Robolectric keeps its own focus)
        input.setText("同求时间表");
        click(detail.findViewById(R.id.ll_send));
        assertEquals("评论成功", toast());
        // The comment count on the screen goes from 2 to 3 after a successful send.
        assertEquals("3", text(detail, R.id.tv_pinglun_num));
        RecyclerView comments = detail.findViewById(R.id.rv_pinglun);
        View mine = row(comments, 1); // under the post header, newest first
        assertEquals("同求时间表", text(mine, R.id.tv_reping));

        View like = (View) detail.findViewById(R.id.tv_zan_num).getParent(); // the bar's ll_zan, not a comment's
        click(like);
        assertEquals("2", text(detail, R.id.tv_zan_num));
        // A second screen for post 1, opened through getIntent, shows whether the user has liked
        // it from what the server returns.
        SQDetailActivity again = Robolectric.buildActivity(SQDetailActivity.class,
                SQDetailActivity.getIntent(main, "1")).setup().get(); // opened again: shown as liked
        TestSupport.settle();
        // The liked color on the count shows the earlier like was stored on the server.
        assertEquals(0xFFF07A26, ((TextView) again.findViewById(R.id.tv_zan_num)).getCurrentTextColor());
        click((View) again.findViewById(R.id.tv_zan_num).getParent());
        assertEquals("1", text(again, R.id.tv_zan_num));
        // After the unlike, one like remains in the store: the seeded one.
        assertEquals(1, server.store().where("post_likes", "post_id", "1").size());

        // A tap on the comment's own like control toggles its count: 0 to 1, then back to 0.
        click(mine.findViewById(R.id.ll_zan));
        assertEquals("1", text(row(comments, 1), R.id.tv_zan));
        click(row(comments, 1).findViewById(R.id.ll_zan));
        assertEquals("0", text(row(comments, 1), R.id.tv_zan));

        // A long press on the user's own comment asks for confirmation; the positive button
        // deletes it.
        row(comments, 1).findViewById(R.id.main).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("删除成功", toast());
        assertEquals("2", text(detail, R.id.tv_pinglun_num));
        assertEquals(2, server.store().where("post_comments", "post_id", "1").size());
        // Two comments remain under the post header, so the adapter holds 3 items.
        assertEquals(3, comments.getAdapter().getItemCount());

        // Row 0 is the post header; a long press on its body opens the copy dialog.
        TextView body = row(comments, 0).findViewById(R.id.text_content);
        body.performLongClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        copy.findViewById(R.id.tv_fuzhi).performClick();
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(body.getText().toString(), clipboard.getText().toString());
        assertTrue(body.getText().toString().contains("政治复习时间表"));
    }

    /**
     * A topic page is reached both from the tag inside a post's text and from the topic list tab.
     */
    @Test
    public void topicPageFromPostTopicAndFromTopicList() throws Exception {
        MainActivity main = openCommunity();
        RecyclerView hot = page(main, ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        TextView body = row(hot, 5).findViewById(R.id.text_content); // post 1, topic 考研交流
        // The topic tag is a JinHaoClickSpan inside the text; calling its onClick stands in for a
        // tap on the tag.
        Spanned spanned = (Spanned) body.getText();
        JinHaoClickSpan[] spans = spanned.getSpans(0, spanned.length(), JinHaoClickSpan.class);
        spans[0].onClick(body);
        SQTalkDetailActivity topic = next(main, SQTalkDetailActivity.class);
        assertEquals("#考研交流#", text(topic, R.id.tv_talkname));
        // The view count is read from the store after the page opened, so it is compared with the
        // stored value as it is.
        long views = server.store().find("article_cate", "id", "1").get("view").getAsLong();
        assertEquals(views + "次浏览", text(topic, R.id.tv_browseNum));
        // The page shows the stored num plus one; a stored 4, for example, would show 5篇帖子.
        long count = server.store().find("article_cate", "id", "1").get("num").getAsLong() + 1;
        assertEquals(count + "篇帖子", text(topic, R.id.tv_tiezi));
        RecyclerView posts = topic.findViewById(R.id.rv_guanzhu);
        // Post 1 is the only post in this topic, so the page's list has one row.
        assertEquals(1, posts.getAdapter().getItemCount());

        click(main.findViewById(R.id.ll_item_one));
        RecyclerView topics = page(main, TalkListFragment.class, null).findViewById(R.id.rv_guanzhu);
        click(row(topics, 3).findViewById(R.id.ll_main)); // 实习求职
        topic = next(main, SQTalkDetailActivity.class);
        assertEquals("#实习求职#", text(topic, R.id.tv_talkname));
        posts = topic.findViewById(R.id.rv_guanzhu);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertTrue(text(row(posts, 0), R.id.text_content).contains("暑期实习"));
    }

    /**
     * From another user's page, following and unfollowing change the fans count and the followed
     * tab; on the user's own page a post is deleted.
     */
    @Test
    public void otherUsersPage_followShowsTheirPostsInFollowedTab_listsAndUnfollow_deleteOwnPost() throws Exception {
        MainActivity main = openCommunity();
        RecyclerView hot = page(main, ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        click(row(hot, 1).findViewById(R.id.im_touxiang)); // post 5 by user 2
        SQPersonalMainActivity his = next(main, SQPersonalMainActivity.class);
        assertEquals("考研的阿杰", text(his, R.id.tv_username));
        // User 1 does not follow user 2 yet, so the count is 0 and the button offers 关注.
        assertEquals("0", text(his, R.id.tv_fensi));
        assertEquals("关注", text(his, R.id.guanzhu_text));

        click(his.findViewById(R.id.guanzhu_layout));
        assertEquals("已关注", text(his, R.id.guanzhu_text));
        assertEquals("1", text(his, R.id.tv_fensi));
        TestSupport.settle();
        RecyclerView followed = page(main, GuanZhuFragment.class, null).findViewById(R.id.rv_guanzhu);
        // After following user 2, the main screen's followed list shows user 2's post first, with
        // 3 rows in all.
        assertEquals(3, followed.getAdapter().getItemCount());
        assertEquals("考研的阿杰", text(row(followed, 0), R.id.text_name));

        click(his.findViewById(R.id.ll_fensi));
        GuanZhuAndFenSiActivity fans = next(his, GuanZhuAndFenSiActivity.class);
        ViewPager pager = fans.findViewById(R.id.viewpager);
        // Opened from the fans count, the screen starts on its second page.
        assertEquals(1, pager.getCurrentItem());
        // The pages differ only in their "type" argument: "2" is the fans list and "1" the follow
        // list.
        RecyclerView fanList = page(fans, GuanZhuAndFenSiFragment.class, "2").findViewById(R.id.rv_guanzhu);
        assertEquals("星河小助手", text(row(fanList, 0), R.id.text_name));
        RecyclerView followList = page(fans, GuanZhuAndFenSiFragment.class, "1").findViewById(R.id.rv_guanzhu);
        assertEquals("星河小助手", text(row(followList, 0), R.id.text_name)); // user 2 follows user 1

        click(his.findViewById(R.id.guanzhu_layout));
        assertEquals("关注", text(his, R.id.guanzhu_text));
        assertEquals("0", text(his, R.id.tv_fensi));
        // Unfollowing removes the follow from the store, leaving no follows by uid 1.
        assertEquals(0, server.store().where("follows", "uid", "1").size());

        SQPersonalMainActivity mine = Robolectric.buildActivity(SQPersonalMainActivity.class,
                SQPersonalMainActivity.getIntent(main, "1")).setup().get();
        TestSupport.settle();
        // A user's own page hides the follow button.
        assertEquals(View.GONE, mine.findViewById(R.id.guanzhu_layout).getVisibility());
        RecyclerView myPosts = mine.findViewById(R.id.rv_guanzhu);
        assertEquals(3, myPosts.getAdapter().getItemCount());
        click(row(myPosts, 0).findViewById(R.id.ll_del));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals("删除成功", toast());
        assertEquals(2, myPosts.getAdapter().getItemCount());
        // Post 6, the newest of user 1's three posts, is gone from the store.
        assertEquals(null, server.store().find("posts", "id", "6"));
    }

    /**
     * A post with a topic and a picture but no content property, inserted straight into the store.
     */
    @Test
    public void photoOnlyPostInATopic_showsTheTopic() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("id", server.store().nextId());
        post.addProperty("uid", 1);
        post.addProperty("pid", 1);
        post.addProperty("photos", "http://img.shop.example/files/post1_1.png");
        post.addProperty("createtime", 1900000000L);
        server.store().insert("posts", post);
        RecyclerView hot = page(openCommunity(), ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        // Without content, the row text is the topic tag followed by its trailing space.
        assertEquals("#考研交流# ", text(row(hot, 0), R.id.text_content));
    }

    /**
     * A share tap before the post has loaded opens nothing.
     */
    @Test
    public void postShareWaitsForThePost() throws Exception {
        // Only create() has run, so the screen has not loaded post 1 when the share icon is
        // tapped.
        ActivityController<SQDetailActivity> c = Robolectric.buildActivity(SQDetailActivity.class,
                SQDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "1")).create();
        TestSupport.enableClicks();
        c.get().findViewById(R.id.iv_right_icon).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The lifecycle is then completed and pending work settled, so the test ends with the
        // screen fully started.
        c.start().resume();
        TestSupport.settle();
    }

    @Test
    public void publishButtonMenuOpensPostAndVenueScreens() throws Exception {
        // The publish button works without opening the community tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.layout_fabu));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.layout_dongtai).performClick();
        // Choosing an entry closes the menu and starts the post screen.
        assertFalse(menu.isShowing());
        assertEquals(SQPublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The menu is opened again for the second entry, which starts the venue screen.
        click(main.findViewById(R.id.layout_fabu));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.layout_changdi).performClick();
        assertEquals(AddSupplyDemandActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapPictureOpensFullScreenViewer() throws Exception {
        MainActivity main = openCommunity();
        RecyclerView hot = page(main, ReMenFragment.class, null).findViewById(R.id.rv_shequ);
        GridView grid = row(hot, 2).findViewById(R.id.myGridView); // post 4, three pictures
        // The second of post 4's three pictures is tapped, so the viewer's title reads 2/3.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(viewer instanceof PopupWindow_Image_Show);
        assertTrue(viewer.isShowing());
        assertEquals("2/3", text(viewer.getContentView(), R.id.title_text));
    }

    // ---- rules and error paths ---------------------------------------------------------------

    @Test
    public void unknownTokenOnCommunityTabSendsUserToLogin() throws Exception {
        SharedPreferenceUtil.SaveData("token", "expired");
        MainActivity main = openCommunity();
        assertEquals("登录过期，请重新登录", toast());
        // The stored token is cleared, so the next start also needs a login.
        assertEquals("", SharedPreferenceUtil.getStringData("token"));
        assertTrue(main.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * A post holding only a topic tag is refused, and a topic search with no match shows the
     * list's empty row.
     */
    @Test
    public void topicOnlyPostIsRefused_topicSearchWithNoMatchShowsEmptyView() throws Exception {
        // Built without an intent; the publish screen opens the same way as when started from the
        // menu.
        SQPublishActivity publish = Robolectric.buildActivity(SQPublishActivity.class).setup().get();
        click(publish.findViewById(R.id.ll_addtalk));
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        SQChooseTalkActivity choose = Robolectric.buildActivity(SQChooseTalkActivity.class, pick).setup().get();
        TestSupport.settle();
        EditText search = choose.findViewById(R.id.et_search);
        search.setText("不存在的话题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        RecyclerView topics = choose.findViewById(R.id.rv_guanzhu);
        assertEquals(2, topics.getAdapter().getItemCount()); // header + empty row
        assertEquals("暂时还没有话题~", text(row(topics, 1), R.id.tv_no_data));

        // An empty search lists all topics again, so row 2 is a topic and not the empty row.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.settle();
        click(row(topics, 2).findViewById(R.id.ll_main)); // 四六级打卡
        shadowOf(publish).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertFalse(publish.findViewById(R.id.ll_addtalk).hasOnClickListeners()); // one topic only
        click(publish.findViewById(R.id.ll_send));
        // The topic tag alone counts as no content, so the send is refused and the store keeps its
        // six posts.
        assertEquals("请填写内容或选择图片！", toast());
        assertEquals(6, server.store().table("posts").size());
    }
}
