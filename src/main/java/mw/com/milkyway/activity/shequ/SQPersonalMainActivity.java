/*
 * Shows a community user's profile screen: a header with avatar, name, school and follow/fan
 * counts, a follow toggle, and a paged, pull-to-refresh list of that user's posts. Each server
 * call goes through OkHttpManager with this activity as callback and a numeric request id, and
 * onResponse switches on that id (0 profile, 1 follow state, 2 follow, 3 unfollow, 4 post list, 5
 * like, 6 delete post). List rows report taps through onWBClick, which stores the tapped post and
 * row index in shared fields so the later like or delete response knows which row to update.
 * onRequestFinish runs the shared cleanup of the loading indicator and the refresh animations.
 */
package mw.com.milkyway.activity.shequ;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.shequ.SheQuAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQAddFollowBean;
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.bean.shequ.SQUserCenterBean;
import mw.com.milkyway.event.RefreshInfoEvent;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.PopShowShare;
import mw.com.milkyway.view.RoundAngleImageView;

import org.greenrobot.eventbus.EventBus;

public class SQPersonalMainActivity extends BaseActivity implements SheQuAdapter.OnWBClickListener {

    @BindView(R.id.iv_user_img)
    RoundAngleImageView ivUserImg;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_fensi)
    TextView tvFensi;
    @BindView(R.id.guanzhu_image)
    ImageView guanzhuImage;
    @BindView(R.id.guanzhu_text)
    TextView guanzhuText;
    @BindView(R.id.guanzhu_layout)
    LinearLayout guanzhuLayout;
    @BindView(R.id.rv_guanzhu)
    public RecyclerView rvGuanzhu;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.ll_no_data)
    public LinearLayout llNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Id of the user whose profile is shown; taken from the "uid" intent extra and sent with every
     * profile, follow and list request.
     */
    private String uid;

    /**
     * Paging state for request 4: page is 1 for a fresh load and larger for load-more, num is
     * fixed at 10 posts per request.
     */
    private int page = 1;
    private int num = 10;
    public SheQuAdapter mAdapter;
    /**
     * True until a non-null post page arrives; decides whether an empty response shows the empty
     * view (first load) or a "no more" toast (load-more).
     */
    private boolean isFirstLoding = true;

    ShareUtil shareUtil;
    /**
     * Post from the most recent share, like or delete tap, and its row index; read later by
     * fenxiang and by responses 5 and 6.
     */
    private SQListBean.Data mData;
    private int mPosition;
    PopShowShare mShare;
    private View view;

    /**
     * Static factory with two parameters, so it does not override Activity.getIntent(); it puts
     * the "uid" extra that initUi reads back through the framework's no-argument getIntent().
     */
    public static Intent getIntent(Context mContext, String uid) {
        Intent mIntent = new Intent(mContext, SQPersonalMainActivity.class);
        mIntent.putExtra("uid", uid);
        return mIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shequ_personal;
    }

    @Override
    protected void initUi() {
        view = getWindow().getDecorView(); // the share popup's anchor
        shareUtil = new ShareUtil(this);
        tvNoData.setText("暂时还没有帖子~");
        // The "uid" extra must be present: the equals call below is made on this value, so a
        // missing extra would throw here.
        uid = getIntent().getStringExtra("uid");
        // When the profile belongs to the logged-in user (same uid as the one stored in
        // preferences), the follow button is hidden.
        if (uid.equals(SharedPreferenceUtil.getStringData("uid"))) {
            guanzhuLayout.setVisibility(View.GONE);
        } else {
            guanzhuLayout.setVisibility(View.VISIBLE);
        }
        // The activity is passed both as context and as the OnWBClickListener, so row taps arrive
        // in onWBClick.
        mAdapter = new SheQuAdapter(this, this, 1);
        rvGuanzhu.setLayoutManager(new LinearLayoutManager(this));
        rvGuanzhu.setAdapter(mAdapter);

        // Profile, follow state and first post page are requested independently; each response is
        // matched by its id, not by the order it arrives in.
        requestData();
        isFollow();
        requestListData();
        initRefresh();
    }

    @Override
    protected void initListener() {

    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting page to 1 makes response 4 replace the list, and resetting
                // isFirstLoding lets an empty result show the empty view again.
                page = 1;
                isFirstLoding = true;
                requestData();
                isFollow();
                requestListData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page number is derived by UnitUtils from how many posts the adapter
                // holds; since it differs from 1, response 4 appends instead of replacing.
                int count = mAdapter.getCount();
                page = UnitUtils.getInstance().getPageNo(count);
                requestListData();
            }
        });
    }

    private void requestListData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        // Category is sent empty and uid limits the list to this user's posts; the reply is
        // handled as id 4.
        params.put("page", page + "");
        params.put("num", num + "");
        params.put("category", "");
        params.put("uid", uid);
        OkHttpManager.get(4, "http://api.shop.example/api/v1/home/lists_get_hot", params, this);
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @OnClick({2131231190, 2131230866, 2131231081, 2131231080})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guanzhu_layout:
                // The button's own label holds the follow state, set by responses 1, 2 and 3: "关注"
                // sends a follow request (id 2), any other label sends an unfollow request (id 3).
                if ("关注".equals(guanzhuText.getText())) {    // 未关注时关注，已关注时取消关注
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    OkHttpManager.post(2, "http://api.shop.example/api/v1/follow/add_post_follow", params, this);

                } else {
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    OkHttpManager.post(3, "http://api.shop.example/api/v1/follow/del_post_follow", params, this);
                }
                break;
            // Both counters open the same list screen with this uid; the second argument selects
            // the list, 0 for the following tap and 1 for the fans tap.
            case R.id.ll_guanzhu:
                startActivity(GuanZhuAndFenSiActivity.getIntent(this, 0, uid));
                break;
            case R.id.ll_fensi:
                startActivity(GuanZhuAndFenSiActivity.getIntent(this, 1, uid));
        }
    }

    /**
     * 请求个人信息数据
     */
    public void requestData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // Reply is handled as id 0, which fills the header views.
        OkHttpManager.get(0, "http://api.shop.example/api/v1/home/userCenter_get_json", params, this);
    }

    /**
     * 请求判断是否关注
     */
    public void isFollow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // Reply is handled as id 1; code 1 there means the current user already follows this
        // profile.
        OkHttpManager.post(1, "http://api.shop.example/api/v1/follow/follow_get_or", params, this);

    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 0: // 请求个人信息数据
                // In every branch a code of 400 logs the user out through OutLogin and finishes
                // the activity.
                SQUserCenterBean mSQUserCenterBean = new Gson().fromJson(response, SQUserCenterBean.class);
                if (mSQUserCenterBean.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                // The header is filled only for code 1 with data; follow and fan counts are
                // written as plain integers, which the follow and unfollow branches later parse
                // back.
                if (mSQUserCenterBean.getCode() == 1 && mSQUserCenterBean.getData() != null) {
                    Glide.with(this).load(mSQUserCenterBean.getData().getPhoto()).apply(new RequestOptions().placeholder(R.mipmap.morentx).error(R.mipmap.morentx)).into(ivUserImg);
                    tvUsername.setText(mSQUserCenterBean.getData().getNickname());
                    tvAddress.setText(mSQUserCenterBean.getData().getSchool_name());
                    // Counts are written as plain integer text, because cases 2 and 3 parse
                    // tvFensi back with Integer.parseInt.
                    tvGuanzhu.setText(mSQUserCenterBean.getData().getFollow() + "");
                    tvFensi.setText(mSQUserCenterBean.getData().getFans() + "");
                } else {
                    toast0(mSQUserCenterBean.getMsg());
                }
                break;
            case 1:     // 判断是否关注
                BaseBean mBaseBean = new Gson().fromJson(response, BaseBean.class);
                if (mBaseBean.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                // Only code 1 selects the followed style; any other code, including failures,
                // shows the unfollowed button.
                if (mBaseBean.getCode() == 1) {  // 已关注
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_bg);
                    guanzhuText.setText("已关注");
                    guanzhuImage.setVisibility(View.GONE);
                    guanzhuText.setTextColor(0xffb3b3b3);

                } else {    //  未关注
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_nor_bg);
                    guanzhuText.setText("关注");
                    guanzhuImage.setVisibility(View.VISIBLE);
                    guanzhuText.setTextColor(Color.parseColor("#048bfd"));
                }
                break;
            case 2: // 添加关注
                SQAddFollowBean mSQAddFollow = new Gson().fromJson(response, SQAddFollowBean.class);
                if (mSQAddFollow.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                if (mSQAddFollow.getCode() == 1) {   // 添加关注成功
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_bg);
                    guanzhuText.setText("已关注");
                    guanzhuImage.setVisibility(View.GONE);
                    guanzhuText.setTextColor(0xffb3b3b3);
                    // Fan count is adjusted locally rather than re-fetched, e.g. "12" becomes
                    // "13"; this relies on tvFensi still holding the integer written by case 0.
                    tvFensi.setText(Integer.parseInt(tvFensi.getText().toString()) + 1 + "");
                    EventBus.getDefault().post(new RefreshInfoEvent()); // the followed feed reloads
                }
                // The server message is shown whether or not the follow succeeded.
                toast0(mSQAddFollow.getMsg());
                break;
            case 3: // 取消关注
                BaseBean mSQDelFollow = new Gson().fromJson(response, BaseBean.class);
                if (mSQDelFollow.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                if (mSQDelFollow.getCode() == 1) {   //  取消关注成功
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_nor_bg);
                    guanzhuText.setText("关注");
                    guanzhuImage.setVisibility(View.VISIBLE);
                    guanzhuText.setTextColor(Color.parseColor("#048bfd"));
                    // Same local adjustment in reverse, e.g. "13" becomes "12".
                    tvFensi.setText(Integer.parseInt(tvFensi.getText().toString()) - 1 + "");
                    EventBus.getDefault().post(new RefreshInfoEvent()); // the followed feed reloads
                }
                toast0(mSQDelFollow.getMsg());
                break;
            case 4: // 加载列表
                SQListBean mSQListBean = new Gson().fromJson(response, SQListBean.class);
                if (mSQListBean.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                // A null data list means no posts for this page: on load-more only a toast appears
                // and the current rows stay; on a first load or refresh the adapter is cleared and
                // the empty view replaces the list.
                if (mSQListBean.getData() == null) {
                    if (!isFirstLoding) {
                        toast0("没有更多内容了！");
                        return;
                    }
                    mAdapter.cleatDatasource();
                    rvGuanzhu.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                    return;
                }

                // Any non-null page ends the first-load phase, so later empty pages count as the
                // end of the list.
                isFirstLoding = false;
                rvGuanzhu.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);

                // Page 1 (first load or refresh) replaces the rows; any higher page is appended
                // after them.
                if (page == 1) {
                    mAdapter.setDatasource(mSQListBean.getData());
                } else {
                    mAdapter.appendDatasource(mSQListBean.getData());
                }
                break;
            case 5: // 点赞
                BaseBean mBaseBeanZan = new Gson().fromJson(response, BaseBean.class);
                if (mBaseBeanZan.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                // The like endpoint toggles: code 1 means liked now and code 0 means unliked, e.g.
                // a count of 5 becomes 6 or 4; any other code leaves the count and shows the
                // message.
                if (mBaseBeanZan.getCode() == 1) {//  点赞
                    mData.setZan(mData.getZan() + 1);
                } else if (mBaseBeanZan.getCode() == 0) { // 取消点赞
                    mData.setZan(mData.getZan() - 1);
                } else {
                    toast0(mBaseBeanZan.getMsg());
                }
                // The stored post is written back at the row recorded by onWBClick and the whole
                // list is redrawn so the new count appears.
                mAdapter.getData().set(mPosition, mData);
                mAdapter.notifyDataSetChanged();

                break;
            case 6: // 删除贴子
                BaseBean delPost = new Gson().fromJson(response, BaseBean.class);
                if (delPost.getCode() == 400) {
                    OutLogin.outLogin(SQPersonalMainActivity.this);
                    finish();
                }
                if (delPost.getCode() == 1) {
                    // On success the row recorded when delete was tapped is removed; the message
                    // is shown either way.
                    mAdapter.removeDatasource(mPosition);
                }
                toast0(delPost.getMsg());

                break;
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Runs for each finished request, whatever its id, so the indicator and both refresh and
        // load-more animations are stopped together.
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views after the
        // layout is set up in super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public void onWBClick(int type, Object obj, int position) {
        switch (type) {
            case 3: // 查看详情
                if (obj != null) {
                    SQListBean.Data mData = (SQListBean.Data) obj;
                    Intent content_intent = SQDetailActivity.getIntent(this, mData.getId() + "");
                    startActivity(content_intent);
                }
                break;
            case 2: //  转发
                if (obj != null) {
                    // Share stores the post but not the row index; the post image is downloaded as
                    // a Bitmap and fenxiang runs once it is ready.
                    this.mData = (SQListBean.Data) obj;
                    Glide.with(this)  //下载图片
                            .asBitmap()
                            .load(this.mData.getPhoto())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    fenxiang(resource);
                                }
                            });
                }
                break;

            case 4: // 点赞
                if (obj != null) {
                    this.mData = (SQListBean.Data) obj;
                    // Post and row are recorded before the request so response 5 can update the
                    // matching row.
                    mPosition = position;
                    if (!MyTextUtils.getInstance().isNullorEmpty(this.mData.getId() + "")) {
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", this.mData.getId() + "");
                        // Reply is handled as id 5, which adjusts the like count of the recorded
                        // post.
                        OkHttpManager.post(5, "http://api.shop.example/api/v1/bbs/bbs_post_zan", params, this);
                    }
                }
                break;
            case 5://  删除
                if (obj != null) {
                    this.mData = (SQListBean.Data) obj;
                    mPosition = position;
                    if (!MyTextUtils.getInstance().isNullorEmpty(this.mData.getId() + "")) {

                        // Only the confirm button sends the delete request (id 6); the cancel
                        // listener does nothing, leaving the post in place.
                        SelectDialog.show(SQPersonalMainActivity.super.context, "温馨提示", "确定删除此贴？", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                avi.show();
                                HashMap<String, String> params = new HashMap<>();
                                // Reads the post stored in the field at confirm time, not a value
                                // captured when the dialog opened.
                                params.put("id", SQPersonalMainActivity.this.mData.getId() + "");
                                OkHttpManager.post(6, "http://api.shop.example/api/v1/bbs/del_post_bbs", params, SQPersonalMainActivity.this);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
                break;
        }
    }

    private void fenxiang(Bitmap bitmap) {
        // Builds a thumbnail of the downloaded image, then a share popup titled with the poster's
        // nickname plus "的发帖", the post text, a link ending in the post id, and the photo address.
        Bitmap bitmapshare = ShareUtil.createBitmapThumbnail(bitmap);
        mShare = new PopShowShare(this, mData.getNickname() + "的发帖", mData.getContent(), "http://api.shop.example/share/bbs/id/" + mData.getId(), mData.getPhoto(), bitmapshare);
        // Shown at the bottom of the window, anchored to the decor view saved in initUi.
        mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
