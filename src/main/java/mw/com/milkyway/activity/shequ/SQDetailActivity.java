/*
 * Shows one community post with its comments, and lets the user like the post, comment on it,
 * follow or unfollow its author, share it, copy its text, and like or delete comments. The post id
 * arrives as the "id" intent extra. initUi builds one header view (author, text, photo grid,
 * follow button) that both header adapters share, then fires the detail request and the first
 * comment-page request. Every request goes through OkHttpManager with a numeric code, and every
 * answer comes back to onResponse, which switches on that code to update views. onRequestFinish
 * then stops the spinner and the refresh animations. Paging state (page, isFirstLoding) and the
 * selected comment (mPosition, mData) are shared between the request methods and the response
 * handler.
 */
package mw.com.milkyway.activity.shequ;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.SelectDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.shequ.ClassDynamicImageviewAdapter;
import mw.com.milkyway.adapter.shequ.EmptyDataAdapter;
import mw.com.milkyway.adapter.shequ.HeaderViewAdapter;
import mw.com.milkyway.adapter.shequ.SheQuDetailReplayAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQAddFollowBean;
import mw.com.milkyway.bean.shequ.SQCommentBean;
import mw.com.milkyway.bean.shequ.SQDetailBean;
import mw.com.milkyway.event.RefreshInfoEvent;
import mw.com.milkyway.popupwindow.PopupWindow_Image_Show;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.utils.SoftHideKeyBoardUtil;
import mw.com.milkyway.utils.SoftKeyBoardListener;
import mw.com.milkyway.utils.TimeUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.CircleImageView;
import mw.com.milkyway.view.PopShowShare;
import mw.com.milkyway.view.SQMyGridView;
import mw.com.milkyway.widget.shequ.CustomLinkMovementMethod;
import mw.com.milkyway.widget.shequ.KeyCLickUtil;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

public class SQDetailActivity extends BaseActivity implements SheQuDetailReplayAdapter.OnZanClickListener, SheQuDetailReplayAdapter.OnDelClickListener {

    // 网络请求的标识
    private static final int SQADDCOMMENTCODE = 0;
    /**
     * These codes are passed to OkHttpManager and come back as the id argument of onResponse and
     * onError. The switches there tell responses apart by this value alone, so each code must be
     * distinct.
     */
    private static final int SHEQU_ARTICLE_PINGLUN_LIST_CODE = 1;
    private static final int SQDETAILZANCODE = 2;
    private static final int SQCOMMENTZANCODE = 3;
    private static final int SQGETDETAILCODE = 4;
    private static final int SQADDFOLLOWCODE = 5;
    private static final int SQISFOLLOWCODE = 6;
    private static final int SQDELFOLLOWCODE = 7;
    private static final int DELPOSTCODE = 8;

    @BindView(R.id.v_back)
    RelativeLayout vBack;
    @BindView(R.id.v_title)
    TextView vTitle;
    @BindView(R.id.v_commit)
    TextView vCommit;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_refresh)
    public TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.rv_pinglun)
    public RecyclerView rvPinglun;
    @BindView(R.id.et_pinglun)
    EditText etPinglun;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    CircleImageView imTouxiang;
    TextView textName, textTime, textContent;
    SQMyGridView myGridView;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_pinglun_num)
    TextView tvPinglunNum;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    LinearLayout guanzhuLayout, llAllPinglun;
    ImageView guanzhuImage;
    TextView guanzhuText;
    TextView tvPinglun;
    public PopupWindow_Image_Show mPopupWindow_Image_Scan;//图片对话框

    /**
     * The list shows either this adapter or mEmptyHeaderViewAdapter. Both carry the same header,
     * and the comment-list response decides which one is attached.
     */
    public HeaderViewAdapter mHeaderViewAdapter; //有头布局的Adapter
    private SheQuDetailReplayAdapter mPingLunAdapter; //评论的Adapter
    private SheQuDetailReplayAdapter mRePingAdapter; //评论回复的Adapter
    private EmptyDataAdapter mEmptyDataAdapter; //空布局的Adapter
    public HeaderViewAdapter mEmptyHeaderViewAdapter; //无数据的Adapetr

    private ArrayList<String> imgUrl = new ArrayList<>();//布局里面的照片
    private ArrayList<String> imgUrlShare = new ArrayList<>();//分享的时候照片
    private ArrayList<String> fileIds = new ArrayList<>();//接口返回所有的照片
    private ArrayList<String> fileIdsShare = new ArrayList<>();//分享的时候返回所有的照片

    /**
     * page is 1-based and reset to 1 on every full reload. num is the page size sent with every
     * comment request.
     */
    private int page = 1;
    private int num = 10;
    /**
     * Stays true until a non-null comment page arrives after a first load, pull refresh or new
     * comment. While it is true, the list response may swap adapters, and a null list means the
     * post has no comments at all rather than no more pages.
     */
    private boolean isFirstLoding = true;
    /**
     * Both are remembered at tap time because the like and delete responses carry no reference to
     * the comment. A second tap before the first answer arrives overwrites them.
     */
    private int mPosition;//评论列表下索引
    private SQCommentBean.Data mData;//评论列表下对象
    /**
     * Author's user id, set by the detail response. The follow, unfollow and follow-status
     * requests and the avatar click all read it.
     */
    private int uid;
    ShareUtil shareUtil;
    PopShowShare mShare;
    /**
     * Post id from the intent extra. Inside onResponse a parameter also named id hides this field.
     */
    String id;

    SQDetailBean mSQDetailBean;

    /**
     * Builds the launch intent. initUi reads the "id" extra back, so callers must use this method
     * or set the same key.
     */
    public static Intent getIntent(Context mContext, String id) {
        Intent mIntent = new Intent(mContext, SQDetailActivity.class);
        mIntent.putExtra("id", id);
        return mIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shequ_detail;
    }

    @Override
    protected void initUi() {

        id = getIntent().getStringExtra("id");
        SoftHideKeyBoardUtil.assistActivity(this);
        setTitle("详情");
        setRightIcon();

        mPingLunAdapter = new SheQuDetailReplayAdapter(this, 2, this, this);
        mEmptyDataAdapter = new EmptyDataAdapter(R.mipmap.shequ_pinglun_no_data, "暂时还没有评论，快来抢沙发吧~");
        mHeaderViewAdapter = new HeaderViewAdapter(mPingLunAdapter);
        mEmptyHeaderViewAdapter = new HeaderViewAdapter(mEmptyDataAdapter);
        rvPinglun.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against the RecyclerView but not attached, so it gets list layout params while
        // the header adapters decide where it appears.
        final View headerView = LayoutInflater.from(this).inflate(R.layout.activity_shequ_detail_header, rvPinglun, false);
        guanzhuText = headerView.findViewById(R.id.guanzhu_text);
        llAllPinglun = headerView.findViewById(R.id.ll_all_pinglun);
        imTouxiang = headerView.findViewById(R.id.im_touxiang);
        textName = headerView.findViewById(R.id.text_name);
        textTime = headerView.findViewById(R.id.text_time);
        textContent = headerView.findViewById(R.id.text_content);
        myGridView = headerView.findViewById(R.id.myGridView);
        guanzhuLayout = headerView.findViewById(R.id.guanzhu_layout);
        guanzhuImage = headerView.findViewById(R.id.guanzhu_image);
        tvPinglun = headerView.findViewById(R.id.tv_pinglun);

        // The copy dialog is built once and only shown or dismissed later. Its button therefore
        // copies whatever text the content view holds at the moment of the tap.
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fuzhi);
        TextView fuzhi = dialog.findViewById(R.id.tv_fuzhi);
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(textContent.getText().toString());

                Toast.makeText(SQDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        textContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                dialog.show();

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        guanzhuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as the follow state. While it reads 关注 a tap follows
                // the author; any other label unfollows. Only the follow responses in onResponse
                // change the label.
                if ("关注".equals(guanzhuText.getText())) {
                    //加关注
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", "" + uid);
                    OkHttpManager.post(SQADDFOLLOWCODE, "http://api.app.example/api/v1/follow/add_post_follow", params, SQDetailActivity.this);
                } else {
                    //取关
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", "" + uid);
                    OkHttpManager.post(SQDELFOLLOWCODE, "http://api.app.example/api/v1/follow/del_post_follow", params, SQDetailActivity.this);
                }
            }
        });
        // The same header view goes into both adapters. Only one adapter is attached to the list
        // at a time, so only one of them places the view.
        mHeaderViewAdapter.addHeaderView(headerView);
        mEmptyHeaderViewAdapter.addHeaderView(headerView);
        etPinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button has a click listener only while the field holds text. At length
                // 0 the listener is removed and the button greyed, so an empty field cannot send.
                if (s.length() > 0) {
                    llSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addComment();
                        }
                    });
                    llSend.setBackground(getResources().getDrawable(R.drawable.sq_detail_send_bg));
                    tvSend.setTextColor(Color.WHITE);
                } else {
                    llSend.setOnClickListener(null);
                    llSend.setBackground(getResources().getDrawable(R.drawable.sq_detail_send_nor_bg));
                    tvSend.setTextColor(0xFF999999);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // With the keyboard up, the comment and like shortcuts are hidden, the send button
                // is shown and the input widens from 183dp to 260dp. keyBoardHide reverses all of
                // this.
                llPinglun.setVisibility(View.GONE);
                llZan.setVisibility(View.GONE);
                llSend.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) etPinglun.getLayoutParams();
                linearParams.width = UnitUtils.getInstance().dip2px(SQDetailActivity.this, 260);//控件宽度
                etPinglun.setLayoutParams(linearParams);
            }

            @Override
            public void keyBoardHide(int height) {
                llPinglun.setVisibility(View.VISIBLE);
                llZan.setVisibility(View.VISIBLE);
                llSend.setVisibility(View.GONE);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) etPinglun.getLayoutParams();
                linearParams.width = UnitUtils.getInstance().dip2px(SQDetailActivity.this, 183);//控件宽度
                etPinglun.setLayoutParams(linearParams);
            }
        });
        // Both requests start at once and may answer in either order. Each case in onResponse
        // touches only its own views.
        requestDetailData();
        requestPingLunData();

        initRefresh();

    }

    @Override
    protected void initListener() {

    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull refresh resets to page 1 and sets isFirstLoding, so the list response
                // replaces the data and can reattach the right adapter.
                page = 1;
                isFirstLoding = true;
                requestDetailData();
                requestPingLunData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page number is computed by UnitUtils.getPageNo from how many comments
                // the adapter already holds, not by adding one to page.
                int count = mPingLunAdapter.getCount();
                page = UnitUtils.getInstance().getPageNo(count);
                requestPingLunData();
            }
        });
    }


    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks onViewClicked to the share icon and the like bar.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_right_icon, R.id.ll_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right_icon:
                if (mSQDetailBean == null || mSQDetailBean.getData() == null) break; // not loaded
                // The share thumbnail is made from the avatar image currently displayed, shrunk by
                // ShareUtil.
                BitmapDrawable drawable = (BitmapDrawable) imTouxiang.getDrawable();
                Bitmap bm = drawable.getBitmap();
                bm = ShareUtil.createBitmapThumbnail(bm);
                mShare = new PopShowShare(this, mSQDetailBean.getData().getNickname()+"的发帖", mSQDetailBean.getData().getContent(), "http://api.app.example/share/bbs/id/" + id, mSQDetailBean.getData().getPhoto(), bm);
                mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_zan:
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                // One request serves both like and unlike; the response code tells which one
                // happened.
                OkHttpManager.post(SQDETAILZANCODE, "http://api.app.example/api/v1/bbs/bbs_post_zan", params, this);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the typed comment. Blank text is refused with a toast. Otherwise the keyboard is
     * hidden first and the request is sent. The field is cleared only when the response reports
     * success.
     */
    private void addComment() {
        String comment = etPinglun.getText().toString();
        if (MyTextUtils.getInstance().isNullorEmpty(comment)) {
            toast0("评论内容不能为空！");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            HashMap<String, String> params = new HashMap<>();
            params.put("posts_id", id);
            params.put("content", comment);
            OkHttpManager.post(SQADDCOMMENTCODE, "http://api.app.example/api/v1/bbs/Add_post_comment", params, this);
        }
    }

    /**
     * 从接口请求最新的数据
     */
    private void requestDetailData() {
        // The loading indicator is hidden again in onRequestFinish, which runs after every
        // request.
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpManager.get(SQGETDETAILCODE, "http://api.app.example/api/v1/article/detail_get_json", params, this);
    }

    /**
     * 社区评论列表的网络请求
     */
    private void requestPingLunData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        // Sends the page number, the page size and the post id as strings.
        params.put("page", page + "");
        params.put("num", num + "");// 分页大小
        params.put("id", id);// 帖子ID
        OkHttpManager.get(SHEQU_ARTICLE_PINGLUN_LIST_CODE, "http://api.app.example/api/v1/article/lists_bbs_comment", params, this);
    }

    /**
     * 是否关注楼主
     */
    private void isFollow() {
        // Asks whether the current user follows uid. No spinner is shown here; the answer only
        // restyles the follow button.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "" + uid);
        OkHttpManager.post(SQISFOLLOWCODE, "http://api.app.example/api/v1/follow/follow_get_or", params, this);
    }


    @Override
    public void onZanClick(Object comment, int position) {
        mPosition = position;
        mData = (SQCommentBean.Data) comment;

        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + mData.getId());
        OkHttpManager.post(SQCOMMENTZANCODE, "http://api.app.example/api/v1/bbs/comment_post_zan", params, this);

    }

    @Override
    public void onResponse(String response, int id) {
        // Here id is the request code handed to OkHttpManager, not the post id field, which it
        // hides throughout this method.
        super.onResponse(response, id);
        switch (id) {
            case SQADDCOMMENTCODE://评论帖子
                BaseBean mBaseBean = new Gson().fromJson(response, BaseBean.class);
                // Code 400 logs the user out and closes the screen. The case does not break there,
                // so the checks below still run on the same bean.
                if (mBaseBean.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                if (mBaseBean.getCode() == 1) {
                    // The comment count is read from its label and bumped locally, for example
                    // "12" becomes "13". The detail and first comment page are then reloaded, so
                    // server values replace the local number.
                    int pingLunNum = Integer.parseInt(tvPinglunNum.getText().toString()) + 1;
                    tvPinglunNum.setText(pingLunNum + "");
                    etPinglun.setText("");
                    page = 1;
                    isFirstLoding = true;
                    requestDetailData();
                    requestPingLunData();
                }
                toast0(mBaseBean.getMsg());
                break;
            case SQDETAILZANCODE://点赞成功失败
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                // This endpoint toggles. Code 1 means the post is now liked and the count goes up;
                // code 0 means it was unliked and the count goes down. Any other code is shown as
                // a message.
                if (baseBean.getCode() == 1) {
                    ivZan.setImageResource(R.mipmap.shequ_zan_yes);
                    tvZanNum.setText((Integer.parseInt(tvZanNum.getText().toString()) + 1) + "");
                    tvZanNum.setTextColor(0xFFF07A26);
                } else if (baseBean.getCode() == 0) {
                    ivZan.setImageResource(R.mipmap.shequ_zan_no);
                    tvZanNum.setText((Integer.parseInt(tvZanNum.getText().toString()) - 1) + "");
                    tvZanNum.setTextColor(0xFF999999);
                } else {
                    toast0(baseBean.getMsg());//错误代码
                }
                break;
            case SQADDFOLLOWCODE:
                // Following has its own response bean. On code 1 the button takes the followed
                // look, the same one the follow-status check uses.
                SQAddFollowBean mSQAddFollow = new Gson().fromJson(response, SQAddFollowBean.class);
                if (mSQAddFollow.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                if (mSQAddFollow.getCode() == 1) {
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_bg);
                    guanzhuText.setText("已关注");
                    guanzhuImage.setVisibility(View.GONE);
                    guanzhuText.setTextColor(0xFFB3B3B3);
                    EventBus.getDefault().post(new RefreshInfoEvent()); // the followed feed reloads
                }
                toast0(mSQAddFollow.getMsg());//错误代码
                break;
            case SQDELFOLLOWCODE:
                BaseBean mSQDelFollow = new Gson().fromJson(response, BaseBean.class);
                if (mSQDelFollow.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                if (mSQDelFollow.getCode() == 1) {
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_nor_bg);
                    guanzhuText.setText("关注");
                    guanzhuImage.setVisibility(View.VISIBLE);
                    guanzhuText.setTextColor(0xFF048BFD);
                    EventBus.getDefault().post(new RefreshInfoEvent()); // the followed feed reloads
                }
                toast0(mSQDelFollow.getMsg());//错误代码
                break;
            case SQISFOLLOWCODE:
                BaseBean mIsFollow = new Gson().fromJson(response, BaseBean.class);
                if (mIsFollow.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                // Code 1 means the user follows the author. Every other code, failures included,
                // shows the 关注 state, and the follow button's click reads that label to choose
                // follow over unfollow.
                if (mIsFollow.getCode() == 1) {
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_bg);
                    guanzhuText.setText("已关注");
                    guanzhuImage.setVisibility(View.GONE);
                    guanzhuText.setTextColor(0xFFB3B3B3);
                } else {
                    guanzhuLayout.setBackgroundResource(R.drawable.sq_guanzhu_nor_bg);
                    guanzhuText.setText("关注");
                    guanzhuImage.setVisibility(View.VISIBLE);
                    guanzhuText.setTextColor(Color.parseColor("#048bfd"));
                }
                break;
            case SQGETDETAILCODE:
                mSQDetailBean = new Gson().fromJson(response, SQDetailBean.class);
                if (mSQDetailBean.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                if (mSQDetailBean.getCode() == 1 && mSQDetailBean.getData() != null) {
                        // Photo lists are emptied before refilling, so a reload after a new
                        // comment does not duplicate the grid.
                        fileIds.clear();
                        imgUrl.clear();
                        uid = mSQDetailBean.getData().getUid();
                        // The follow status can only be asked once uid is known, so the request is
                        // chained here rather than sent from initUi.
                        isFollow();
                        Glide.with(this).load(mSQDetailBean.getData().getPhoto()).apply(new RequestOptions()
                                .placeholder(R.mipmap.morentx).error(R.mipmap.morentx)).into(imTouxiang);
                        imTouxiang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(SQPersonalMainActivity.getIntent(SQDetailActivity.this, uid + ""));
                            }
                        });
                        textName.setText(mSQDetailBean.getData().getNickname());//昵称
                        textTime.setText(TimeUtil.getInstance().stringToDate(mSQDetailBean.getData().getCreatetime(), "yyyy-MM-dd"));//时间
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A topic prefix is added only when the post has a topic name and a
                        // non-zero pid. For example, name "Travel", pid 5 and content "hi" become
                        // "#Travel# hi". The prefix is written into the bean itself, so the share
                        // popup's text carries it too.
                        if (MyTextUtils.getInstance().isNullorEmpty(mSQDetailBean.getData().getName()) || mSQDetailBean.getData().getPid() == 0) {
                        } else {
                            mSQDetailBean.getData().setContent("#" + mSQDetailBean.getData().getName() + "# " + mSQDetailBean.getData().getContent());
                        }
                        // When the post has both photos and text, the text gets a 3dp bottom
                        // margin above the grid. Otherwise the same params are applied with no
                        // margin.
                        if (!MyTextUtils.getInstance().isNullorEmpty(mSQDetailBean.getData().getPhotos())
                                && !MyTextUtils.getInstance().isNullorEmpty(mSQDetailBean.getData().getContent())) {
                            //既有图片又有文字：文字下方留出间距
                            params.setMargins(0, 0, 0, UnitUtils.getInstance().dip2px(this, 3));
                            textContent.setLayoutParams(params);
                        } else {
                            textContent.setLayoutParams(params);
                        }
                        if (!MyTextUtils.getInstance().isNullorEmpty(mSQDetailBean.getData().getContent())) {
                            textContent.setVisibility(View.VISIBLE);
                            KeyCLickUtil.getInstance().getWeiBoContent(this, mSQDetailBean.getData(), textContent, 0, 300);//内容
                            // The custom movement method lets the clickable spans that
                            // getWeiBoContent builds receive taps. Its text-click callback does
                            // nothing.
                            CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
                            link.setOnTextClickListener(new CustomLinkMovementMethod.TextClickedListener() {
                                @Override
                                public void onTextClicked(TextView widget) {
                                }
                            });
                            textContent.setMovementMethod(link);
                        } else {
                            textContent.setVisibility(View.GONE);
                        }

                        if (MyTextUtils.getInstance().isNullorEmpty(mSQDetailBean.getData().getPhotos())) {
                            myGridView.setVisibility(View.GONE);//照片
                        } else {
                            myGridView.setVisibility(View.VISIBLE);//照片
                            myGridView.setClickable(false);
                            myGridView.setPressed(false);
                            // Photos arrive as one comma-separated string. It is split into
                            // fileIds and copied into imgUrl, which backs both the grid and the
                            // image viewer.
                            fileIds.addAll(MyTextUtils.getInstance().stringtoListString(mSQDetailBean.getData().getPhotos(), ","));
                            for (int i = 0; i <fileIds.size(); i++) {
                                    imgUrl.add(fileIds.get(i));
                            }
                            // The column count follows the photo count: 1 photo gives 1 column, 2
                            // give 2, and 3 or more give 3. For example, 5 photos fill a row of
                            // three and a row of two.
                            if (imgUrl.size() == 1) {
                                myGridView.setNumColumns(1);
                            }
                            if (imgUrl.size() == 2) {
                                myGridView.setNumColumns(2);
                            }
                            if (imgUrl.size() >= 3) {
                                myGridView.setNumColumns(3);
                            }
                            myGridView.setAdapter(new ClassDynamicImageviewAdapter(imgUrl, this));
                            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Taps on an empty list or on a blank URL open nothing.
                                    if (imgUrl == null || imgUrl.size() == 0 || MyTextUtils.getInstance().isNullorEmpty(imgUrl.get(position))) {
                                        return;
                                    }
                                    mPopupWindow_Image_Scan = new PopupWindow_Image_Show(SQDetailActivity.this, imgUrl, position);
                                    mPopupWindow_Image_Scan.setFocusable(true);
                                    // The viewer is placed at the top-left of the main layout,
                                    // pushed down by the status bar height so it starts below it.
                                    mPopupWindow_Image_Scan.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, UnitUtils.getInstance().getStatusBarHeight(SQDetailActivity.this));
                                }
                            });
                        }

                        // These counts come from the server and overwrite any local +1 or -1
                        // changes that earlier responses made.
                        tvPinglunNum.setText(mSQDetailBean.getData().getComment() + "");
                        tvZanNum.setText(mSQDetailBean.getData().getZan() + "");
                        tvPinglun.setText(mSQDetailBean.getData().getComment() + "");
                        // The bar shows whether the caller has liked the post, so a second tap unlikes.
                        boolean liked = mSQDetailBean.getData().isZan();
                        ivZan.setImageResource(liked ? R.mipmap.shequ_zan_yes : R.mipmap.shequ_zan_no);
                        tvZanNum.setTextColor(liked ? 0xFFF07A26 : 0xFF999999);
                } else {
                    toast0(mSQDetailBean.getMsg());//错误代码
                }
                break;
            case SQCOMMENTZANCODE:
                BaseBean commentZan = new Gson().fromJson(response, BaseBean.class);
                if (commentZan.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                // Like toggle for a single comment. Code 1 adds one and marks the comment liked;
                // code 0 removes one and unmarks it. The object is then written back at the stored
                // position and the whole list is redrawn.
                if (commentZan.getCode() == 1) {
                    mData.setZan(mData.getZan() + 1);
                    mData.setZan(true);
                } else if (commentZan.getCode() == 0) {
                    mData.setZan(mData.getZan() - 1);
                    mData.setZan(false);
                } else {
                    toast0(commentZan.getMsg());//错误代码
                }
                mPingLunAdapter.getData().set(mPosition, mData);
                mPingLunAdapter.notifyDataSetChanged();
                break;
            case DELPOSTCODE:
                BaseBean delPost = new Gson().fromJson(response, BaseBean.class);
                if (delPost.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                if (delPost.getCode() == 1) {
                    // On success the row at the stored position is removed and the comment count
                    // drops by one, for example from "13" to "12".
                    mPingLunAdapter.removeDatasource(mPosition);
                    int pingLunNum = Integer.parseInt(tvPinglunNum.getText().toString()) - 1;
                    tvPinglunNum.setText(pingLunNum + "");
                }
                toast0(delPost.getMsg());//错误代码
                break;
            case SHEQU_ARTICLE_PINGLUN_LIST_CODE:
                SQCommentBean mSQCommentBean = new Gson().fromJson(response, SQCommentBean.class);
                if (mSQCommentBean.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                List<SQCommentBean.Data> mCommentList = mSQCommentBean.getData();
                // A null list ends loading. On a first load it shows the empty-state adapter and
                // turns off load-more. On a later page it only tells the user there is nothing
                // more.
                if (mCommentList == null) {
                    if (!isFirstLoding) {
                        toast0("没有更多内容了！");
                    } else {
                        rvPinglun.setAdapter(mEmptyHeaderViewAdapter);//恢复无数据的头布局
                        layoutRefresh.setEnableLoadmore(false);
                    }
                    return;
                }
                // Adapters are swapped only on the first page after a load or refresh. A post that
                // had no comments then moves from the empty-state adapter to the list one, with
                // load-more turned back on.
                if (isFirstLoding) {//下拉刷新状态和第一次刷新的时候
                    rvPinglun.setAdapter(mHeaderViewAdapter);
                    layoutRefresh.setEnableLoadmore(true);
                }
                isFirstLoding = false;

                // Page 1 replaces the adapter's data; later pages append to it.
                if (page == 1) {
                    mPingLunAdapter.setDatasource(mCommentList);
                } else {
                    mPingLunAdapter.appendDatasource(mCommentList);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            // A failed comment-list request hides the header's all-comments section.
            case SHEQU_ARTICLE_PINGLUN_LIST_CODE:
                llAllPinglun.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }

    /**
     * Called by the comment adapter when delete is tapped. It stores the comment and its position
     * and asks for confirmation. The delete request is sent only after 确认, and the DELPOSTCODE
     * response removes the row.
     */
    @Override
    public void onDelClick(Object comment, int position) {
        if (comment == null) {
            return;
        }
        mData = (SQCommentBean.Data) comment;
        mPosition = position;
        if (MyTextUtils.getInstance().isNullorEmpty(mData.getId() + "")) {
            return;
        }
        SelectDialog.show(context,
                "温馨提示",
                "确定删除此评论？",
                "确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is read from mData when 确认 is pressed, so it belongs to whichever
                        // comment was stored last.
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", "" + mData.getId());
                        OkHttpManager.post(DELPOSTCODE, "http://api.app.example/api/v1/bbs/del_post_comment", params, SQDetailActivity.this);//删除评论
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; no request is sent.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }


}
