package mw.com.milkyway.fragment.shequ;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQDetailActivity;
import mw.com.milkyway.adapter.shequ.SheQuAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.event.RefreshInfoEvent;
import mw.com.milkyway.fragment.BaseFragment;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.PopShowShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注
 */

public class GuanZhuFragment extends BaseFragment implements SheQuAdapter.OnWBClickListener {
    /**
     * Feed of followed users. Request ids are routed in onResponse: 0 is a like, 1 is the list and
     * 2 is an unfollow.
     */
    @BindView(R.id.rv_guanzhu)
    RecyclerView rvGuanzhu;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    Unbinder unbinder;

    public SheQuAdapter mAdapter;
    private int page = 1;
    private int num = 10;
    private int mPosition;
    private SQListBean.Data mData;
    PopShowShare mShare;
    /**
     * true until a page with data arrives. A null data field then shows the empty placeholder;
     * after that it shows a "no more" toast.
     */
    private boolean isFirstLoding = true;
    ShareUtil shareUtil;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        shareUtil = new ShareUtil(getActivity());
        initView();
        return view;
    }

    /**
     * The layout is inflated in onCreateView, so these BaseFragment hooks do nothing here.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void fetchData() {

    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                page = 1;
                isFirstLoding = true;
                requestData();

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

                // The next page is worked out from how many items the adapter already holds rather
                // than by counting up.
                int count = mAdapter.getCount();
                page = UnitUtils.getInstance().getPageNo(count);

                requestData();

            }
        });
    }

    private void initView() {
        tvNoData.setText("暂时还没有关注，快来关注吧~");
        // Registered once per view, paired with the unregister in onDestroyView; EventBus throws
        // if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        mAdapter = new SheQuAdapter(getContext(), this, true);
        rvGuanzhu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGuanzhu.setAdapter(mAdapter);
        requestData();
        initRefresh();
    }

    @Override
    public void onWBClick(int type, Object obj, int position) {
        // Action codes from the adapter: 1 is unfollow, 2 is share, 3 opens the detail page, 4 is
        // a like.
        switch (type) {
            case 1://取消关注
                if (obj != null) {
                    // mData and mPosition are kept in fields so the response can update that row.
                    // A second tap before the reply arrives overwrites them.
                    mData = (SQListBean.Data) obj;
                    this.mPosition = position;
                    if (!MyTextUtils.getInstance().isNullorEmpty("" + mData.getBid())) {
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("uid", "" + mData.getUid());
                        OkHttpManager.post(2, "https://api.app-service.example/api/v1/follow/del_post_follow", params, this);
                    }
                }
                break;
            case 2://分享
                if (obj != null) {
                    mData = (SQListBean.Data) obj;

                    // Sharing waits for the photo bitmap. fenxiang reads mData when the image is
                    // ready, so mData must still be the shared item then.
                    Glide.with(getActivity()).asBitmap().load(mData.getPhoto()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            fenxiang(resource);
                        }
                    });
                }
                break;
            case 3:
                //点击
                if (obj != null) {
                    // This local copy shadows the field, so opening a detail page leaves the state
                    // of a pending like or unfollow untouched.
                    SQListBean.Data mData = (SQListBean.Data) obj;
                    Intent content_intent = SQDetailActivity.getIntent(getActivity(), mData.getId() + "");
                    getActivity().startActivity(content_intent);
                }
                break;

            case 4://点赞
                if (obj != null) {
                    mData = (SQListBean.Data) obj;
                    mPosition = position;
                    if (!MyTextUtils.getInstance().isNullorEmpty("" + mData.getId())) {
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", "" + mData.getId());
                        OkHttpManager.post(0, "https://api.app-service.example/api/v1/bbs/bbs_post_zan", params, this);
                    }
                }


                break;
            default:
                break;
        }
    }

    private void fenxiang(Bitmap bitmap) {
        Bitmap thumbnail = ShareUtil.createBitmapThumbnail(bitmap);
        mShare = new PopShowShare(getActivity(), mData.getNickname() + "的发帖", mData.getContent(),
                "http://api.app-service.example/share/bbs/id/" + mData.getId(), mData.getPhoto(), thumbnail);
        mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void requestData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        // The followed list is requested with an empty category.
        params.put("category", "");
        OkHttpManager.post(1, "https://api.app-service.example/api/v1/follow/lists_post_follow", params, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        // A follow or unfollow elsewhere: reload from page 1 (an empty answer shows the
        // placeholder). An event-driven reload must not crash the app; any failure is reported to
        // Bugly instead.
        try {
            page = 1;
            isFirstLoding = true;
            requestData();
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 0://点赞
                // Code 400 logs out and finishes the activity, and the rest of this branch still
                // runs. Code 1 adds a like and sets the liked flag, code 0 removes one and clears
                // it, and any other code shows the message.
                BaseBean mBaseBean = new Gson().fromJson(response, BaseBean.class);
                if (mBaseBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (mBaseBean.getCode() == 1) {
                    mData.setZan(mData.getZan() + 1);
                    mData.setZan(true);
                } else if (mBaseBean.getCode() == 0) {
                    mData.setZan(mData.getZan() - 1);
                    mData.setZan(false);
                } else {
                    toast0(mBaseBean.getMsg());
                }
                // The row at mPosition is replaced, then the whole list is redrawn.
                mAdapter.getData().set(mPosition, mData);
                mAdapter.notifyDataSetChanged();
                break;
            case 1://关注列表
                SQListBean mSQListBean = new Gson().fromJson(response, SQListBean.class);
                if (mSQListBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // A null data field means an empty first page or the end of the list, depending on
                // isFirstLoding.
                if (mSQListBean.getData() == null) {
                    if (!isFirstLoding) {
                        toast0("没有更多内容了！");
                    } else {
                        mAdapter.cleatDatasource();
                        rvGuanzhu.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    isFirstLoding = false;
                    rvGuanzhu.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    if (page == 1) {
                        mAdapter.setDatasource(mSQListBean.getData());
                    } else {
                        mAdapter.appendDatasource(mSQListBean.getData());
                    }
                }
                break;
            case 2://删除关注
                BaseBean mSQDelFollow = new Gson().fromJson(response, BaseBean.class);
                if (mSQDelFollow.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (mSQDelFollow.getCode() == 1) {
                    // After an unfollow succeeds the list reloads from page 1, and an empty reply
                    // shows the placeholder.
                    page = 1;
                    isFirstLoding = true;
                    requestData();
                }
                toast0(mSQDelFollow.getMsg());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Every request ends here, so the spinner and both refresh states are cleared in one place.
     */
    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }


}
