/*
 * Shows one topic's posts, ordered either hottest or newest according to the type and category
 * arguments, in a pull-to-refresh list with a no-data view. onCreateView inflates and binds the
 * layout, reads the arguments and attaches the adapter. Then onResume resets to page 1 and loads,
 * and pull-down or load-more request again. Replies arrive in onResponse by id: 0 and 1 are list
 * pages for the two orders and 2 is a like. The fields mData and mPosition carry the clicked post
 * from onWBClick to the like reply and the share popup.
 */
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
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQDetailActivity;
import mw.com.milkyway.adapter.shequ.SheQuAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.fragment.BaseFragment;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.PopShowShare;

public class TalkDetailFragment extends BaseFragment implements SheQuAdapter.OnWBClickListener {
    Unbinder unbinder;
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
    /**
     * Order selector from the arguments: "1" asks for hottest, "2" for newest, and any other value
     * sends no list request.
     */
    private String mType;
    public SheQuAdapter mAdapter;
    View view;
    ShareUtil shareUtil;
    private SQListBean.Data mData;
    private int mPosition;
    /**
     * Topic category from the arguments, passed unchanged into every list request.
     */
    private String category;
    PopShowShare mShare;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        shareUtil = new ShareUtil(getActivity());
        // initView runs before onCreateView returns because it needs the bound views and the
        // arguments.
        initView();
        return view;
    }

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

    /**
     * True until a non-empty page arrives; decides whether an empty reply shows the no-data view
     * or a no-more toast.
     */
    private boolean isFirstLoding = true;
    private int page = 1;
    private int num = 10;
    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 as a first load.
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
    private void initView(){
        tvNoData.setText("暂时还没有帖子，快来发帖吧~");
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString("type");
            category = args.getString("category");
        }
        mAdapter = new SheQuAdapter(getContext(), this,0);
        rvGuanzhu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGuanzhu.setAdapter(mAdapter);
        initRefresh();
    }

    @Override
    public void onWBClick(int type, Object obj, int position) {
        // Type 2 shares, 3 opens the post and 4 likes it; other codes are ignored.
        switch (type) {
            case 2://分享
                if (obj != null) {
                    mData = (SQListBean.Data) obj;
                    // Glide is tied to the root view's context, and the popup appears only after
                    // the photo has loaded.
                    Glide.with(view.getContext())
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
            case 3://帖子详情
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
                    // The like reply comes back under id 2; nothing is sent when the id text is
                    // null or empty.
                    if (!MyTextUtils.getInstance().isNullorEmpty(mData.getId() + "")) {
                        avi.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id", mData.getId() + "");
                        OkHttpManager.post(2, "http://api.app.example/api/v1/bbs/bbs_post_zan", params, this);
                    }
                }
                break;
        }
    }
    //分享
    private void fenxiang(Bitmap bitmap) {
        // The title is the nickname plus a fixed suffix, the link is built from the post id, and
        // the popup anchors to the bottom of the root view.
        Bitmap thumbnail = shareUtil.createBitmapThumbnail(bitmap);
        mShare = new PopShowShare(getActivity(), mData.getNickname() + "的发帖", mData.getContent(), "http://api.app.example/share/bbs/id/" + mData.getId(), mData.getPhoto(), thumbnail);
        mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    private void requestData() {
        avi.show();
        // Both orders use the same list endpoint with a different order value; the request id is
        // what tells their replies apart.
        if("1".equals(mType)){//最热
            HashMap<String, String> params = new HashMap<>();
            params.put("page", page + "");
            params.put("num", num + "");
            params.put("category", category);
            params.put("order", "hot");
            OkHttpManager.get(0, "http://api.app.example/api/v1/article/lists_get_huati", params, this);
        }else if("2".equals(mType)){//最新
            HashMap<String, String> params = new HashMap<>();
            params.put("page", page + "");
            params.put("num", num + "");
            params.put("category", category);
            params.put("order", "new");
            OkHttpManager.get(1, "http://api.app.example/api/v1/article/lists_get_huati", params, this);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 0://热门
            case 1://最新
                SQListBean mSQListBean = new Gson().fromJson(response, SQListBean.class);
                // Code 400 logs out and finishes the host activity; the checks below still run on
                // this reply.
                if(mSQListBean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // Null and empty lists are treated alike; on a first load the adapter is cleared
                // and the no-data layout replaces the list.
                if(mSQListBean.getData() == null || mSQListBean.getData().isEmpty()){
                    if(isFirstLoding){
                        mAdapter.cleatDatasource();
                        rvGuanzhu.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }else{
                        toast0("没有更多内容了！");
                    }
                }else{
                    // Any non-empty page ends first-load mode and brings the list back into view.
                    isFirstLoding = false;
                    rvGuanzhu.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // Page 1 replaces the list, and any later page is appended.
                    if(page == 1){
                        mAdapter.setDatasource(mSQListBean.getData());
                    }else{
                        mAdapter.appendDatasource(mSQListBean.getData());
                    }
                }
                break;
            case 2://点赞
                BaseBean mBaseBean=new Gson().fromJson(response, BaseBean.class);
                if(mBaseBean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // Example: 5 likes become 6 and liked on code 1, or 4 and unliked on code 0; any
                // other code only shows the server message.
                if (mBaseBean.getCode() == 1) {//成功
                    mData.setZan(mData.getZan() + 1);
                    mData.setZan(true);
                } else if( mBaseBean.getCode() == 0){
                    mData.setZan(mData.getZan() - 1);
                    mData.setZan(false);
                }else{
                    toast0(mBaseBean.getMsg());
                }
                // Writes the changed post back at the clicked index and redraws the list.
                mAdapter.getData().set(mPosition, mData);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1 as a first load, so the whole list is replaced.
        page = 1;
        isFirstLoding = true;
        requestData();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Stops the spinner and both refresh animations whichever request just ended.
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }
}
