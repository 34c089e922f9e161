/*
 * Shows the hot community post list in a pull-to-refresh RecyclerView and handles the actions each
 * post row reports back. Views are bound in onCreateView. Then onViewCreated registers with
 * EventBus, builds the adapters and sends the first list request. Pull-down, load-more, onResume
 * and becoming unhidden each request the list again. Every network reply arrives in onResponse and
 * is routed by request id: 0 for a like, 1 for a list page and 2 for a follow. The fields mData
 * and mPosition carry the clicked post from onWBClick to the code that finishes the action, while
 * page, isFirstLoding and oldPage track paging across calls.
 */
package mw.com.milkyway.fragment.shequ;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQDetailActivity;
import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.adapter.shequ.EmptyDataAdapter;
import mw.com.milkyway.adapter.shequ.HeaderViewAdapter;
import mw.com.milkyway.adapter.shequ.SheQuAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQAddFollowBean;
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
 * 热门
 */

public class ReMenFragment extends BaseFragment implements SheQuAdapter.OnWBClickListener, View.OnClickListener {
    /**
     * Released in onDestroyView; the bound views must not be touched after that.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_shequ)
    RecyclerView rvShequ;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;

    private EmptyDataAdapter mEmptyDataAdapter;
    private SheQuAdapter mAdapter;
    private HeaderViewAdapter mHeaderViewAdapter;
    /**
     * Wraps the empty-state adapter; it is set on the RecyclerView instead of mHeaderViewAdapter
     * when the first list reply has no data.
     */
    private HeaderViewAdapter mEmptyHeaderViewAdapter;
    View view;
    /**
     * Category code handed to the topic screen by onClick; a view id that matches no case leaves
     * the previous value, initially empty, in place.
     */
    private String category = "";
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    ShareUtil shareUtil;
    /**
     * Post from the latest like, share or follow click; the like reply and fenxiang read it, so
     * they act on whichever of those clicks came last.
     */
    private SQListBean.Data mData;
    /**
     * Adapter index of the post in mData, used to write the changed like state back into the list.
     */
    private int mPosition;
    PopShowShare mShare;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_remen, container, false);
        unbinder = ButterKnife.bind(this, view);
        shareUtil = new ShareUtil(getActivity());
        return view;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        // The layout is inflated directly in onCreateView, so no id is supplied here.
        return 0;
    }

    @Override
    public void fetchData() {

    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down starts over from page 1 and marks the load as first, so onResponse
                // picks the adapter and the load-more flag afresh.
                page = 1;
                isFirstLoding = true;
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page number is derived from how many posts the adapter already holds.
                int count = mAdapter.getCount();
                page = UnitUtils.getInstance().getPageNo(count);
                requestData();
            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Both wrapped adapters are built up front and onResponse chooses which one the RecyclerView
     * shows; the first request goes out before the refresh listener is attached.
     */
    private void initView() {
        mAdapter = new SheQuAdapter(getContext(), this);
        mEmptyDataAdapter=new EmptyDataAdapter(R.mipmap.shequ_list_no_data,"暂时还没有帖子，快来发帖吧~");
        mHeaderViewAdapter = new HeaderViewAdapter(mAdapter);
        mEmptyHeaderViewAdapter=new HeaderViewAdapter(mEmptyDataAdapter);
        rvShequ.setLayoutManager(new LinearLayoutManager(getContext()));
        requestData();
        initRefresh();
    }

    /**
     * True until a page with non-null data arrives; decides whether null data means an empty list
     * or the end of paging.
     */
    private boolean isFirstLoding = true;
    private int page = 1;
    private int num = 10;
    /**
     * Page of the last list reply; a later page is appended only when it is above this, so a
     * second reply for the same page is not added twice.
     */
    private int oldPage =0;


    @Override
    public void onClick(View v) {
        // Maps the tapped entry's view id to the category code passed to the topic screen.
        switch (v.getId()) {
            case R.id.ll_huodong:
                category = "77";
                break;
            case R.id.ll_jiaoyi:
                category = "76";
                break;
            case R.id.ll_tiwen:
                category = "79";
                break;
            case R.id.ll_xiaoyuandongtai:
                category = "80";
                break;
            case R.id.ll_zanzhushang:
                category = "78";
                break;
        }
        // The topic screen opens even when no case matched, using whatever category is held.
        startActivity(SQTalkDetailActivity.getIntent(getContext(),category));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, the list reloads from page 1 as a first load.
        if (!hidden) {
            page = 1;
            isFirstLoding = true;
            requestData();
        }
    }
    /**
     * Receives the RefreshInfoEvent that this fragment itself posts after a successful follow; the
     * handler does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
    }


    @Override
    public void onWBClick(int type, Object obj, int position) {
        // Type codes from SheQuAdapter: 3 opens the post, 4 likes it, 2 shares it and 1 follows
        // its author.
        switch (type) {
            case 3://查看帖子详情
                if (obj != null) {
                    SQListBean.Data mData = (SQListBean.Data) obj;
                    Intent content_intent = SQDetailActivity.getIntent(getActivity(), mData.getId() + "");
                    getActivity().startActivity(content_intent);
                }
                break;
            case 4://点赞
                if (obj != null) {
                    mData = (SQListBean.Data) obj;
                    mPosition = position;
                    // No request is sent when the id text is null or empty; the reply is handled
                    // under id 0.
                    if (!MyTextUtils.getInstance().isNullorEmpty(mData.getId() + "")) {
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", mData.getId() + "");
                        OkHttpManager.post(0, "https://api.app.example/api/v1/bbs/bbs_post_zan", params, this);
                    }
                }
                break;
            case 2://分享帖子
                if (obj != null) {
                    mData = (SQListBean.Data) obj;
                    // Loads the post photo as a Bitmap; the share popup opens only once the image
                    // is ready, so a failed load shows nothing.
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(mData.getPhoto())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    fenxiang(resource);
                                }
                            });
                }
                break;
            case 1://添加关注
                if (obj != null) {
                    mData = (SQListBean.Data) obj;
                    mPosition = position;
                    if (!MyTextUtils.getInstance().isNullorEmpty(mData.getId() + "")) {
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        // Follow is keyed on the author's uid rather than the post id, and its
                        // reply is handled under id 2.
                        params.put("uid", mData.getUid() + "");
                        OkHttpManager.post(2, "https://api.app.example/api/v1/follow/add_post_follow", params, this);
                    }
                }
                break;
        }
    }
    //分享
    private void fenxiang(Bitmap bitmap) {
        // The title is the author's nickname plus a fixed suffix, the share link is built from the
        // post id, and the popup is anchored to the bottom of the root view.
        Bitmap thumbnail = shareUtil.createBitmapThumbnail(bitmap);
        mShare = new PopShowShare(getActivity(), mData.getNickname() + "的发帖", mData.getContent(), "http://api.app.example/share/bbs/id/" + mData.getId(), mData.getPhoto(), thumbnail);
        mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void requestData() {
        // Each list request asks for num posts of the current page with an empty category; the
        // reply comes back under id 1.
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("num", num+"");
        params.put("category", "");
        OkHttpManager.get(1, "https://api.app.example/api/v1/article/lists_get_hot", params, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume using the current page, without resetting it.
        requestData();
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        Log.e("remen++++++" + id, response);
        switch (id) {
            case 0:
                BaseBean mBaseBean=new Gson().fromJson(response, BaseBean.class);
                // Code 400 logs the user out and finishes the host activity; the checks below
                // still run on the same reply.
                if(mBaseBean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // Example: a post at 5 likes goes to 6 and liked on code 1, or to 4 and unliked on
                // code 0; any other code only shows the server message.
                if (mBaseBean.getCode() == 1) {//成功
                    mData.setZan(mData.getZan() + 1);
                    mData.setZan(true);
                } else if( mBaseBean.getCode() == 0){
                    mData.setZan(mData.getZan() - 1);
                    mData.setZan(false);
                }else{
                    toast0(mBaseBean.getMsg());
                }
                // Writes the changed post back at the clicked index and redraws the whole list.
                mAdapter.getData().set(mPosition, mData);
                mAdapter.notifyDataSetChanged();
                break;
            case 1://热门
                SQListBean mSQListBean = new Gson().fromJson(response, SQListBean.class);
                if (mSQListBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // Null data on a first load swaps in the empty-state adapter and turns load-more
                // off; on a later page it only tells the user there is no more.
                if (mSQListBean.getData() == null){
                    if(!isFirstLoding){
                        toast0("没有更多内容了！");
                    }else{
                        rvShequ.setAdapter(mEmptyHeaderViewAdapter);
                        layoutRefresh.setEnableLoadmore(false);
                    }
                }else{
                    // The first page with data restores the list adapter and turns load-more back
                    // on, undoing any earlier empty state.
                    if (isFirstLoding) {//首次刷新
                        rvShequ.setAdapter(mHeaderViewAdapter);
                        layoutRefresh.setEnableLoadmore(true);
                    }
                    isFirstLoding = false;
                    // Page 1 replaces the list; a later page is appended only when it is above
                    // oldPage.
                    if (page == 1) {
                        mAdapter.setDatasource(mSQListBean.getData());
                    } else {
                        if(oldPage<page){
                            mAdapter.appendDatasource(mSQListBean.getData());
                        }
                    }
                }
                // Recorded after every list reply, including replies with null data.
                oldPage = page;
                break;
            case 2://添加关注
                SQAddFollowBean mSQAddFollow = new Gson().fromJson(response, SQAddFollowBean.class);
                if (mSQAddFollow.getCode()==400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // RefreshInfoEvent is posted only on code 1, but the server message is shown
                // whatever the code.
                if (mSQAddFollow.getCode() == 1)
                    EventBus.getDefault().post(new RefreshInfoEvent());
                toast0(mSQAddFollow.getMsg());
                break;
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Runs when a request ends; it stops the spinner and both refresh animations, because
        // nothing records which one started.
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }

    /**
     * Banner page holder for drawable resource ids: createView makes a stretched ImageView and
     * UpdateUI shows the id given for that position.
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageResource(data);
        }
    }
}
