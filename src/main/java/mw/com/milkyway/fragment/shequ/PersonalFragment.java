package mw.com.milkyway.fragment.shequ;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQDetailActivity;
import mw.com.milkyway.activity.shequ.SQPersonalMainActivity;
import mw.com.milkyway.adapter.shequ.SheQuAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.fragment.BaseFragment;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.UnitUtils;

/**
 * 用户的帖子列表
 */

public class PersonalFragment extends BaseFragment implements SheQuAdapter.OnWBClickListener {
    /**
     * Posts by one user, set by the "category" and "uid" arguments. Request ids: 0 is the list, 1
     * is a like.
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
    private boolean isFirstLoding = true;
    private String mCategory;
    private String uid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments, mCategory and uid stay null and are put into the request as null.
        Bundle args = getArguments();
        if (args != null) {
            mCategory = args.getString("category");
            uid = args.getString("uid");
        }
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


    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                // A refresh also reloads the host's header and follow state. The host must be
                // SQPersonalMainActivity, or the cast throws.
                page = 1;
                isFirstLoding = true;
                requestData();
                ((SQPersonalMainActivity)getActivity()).requestData();
                ((SQPersonalMainActivity)getActivity()).isFollow();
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
        tvNoData.setText("暂时还没有帖子~");
        mAdapter = new SheQuAdapter(getContext(), this, 1);
        rvGuanzhu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGuanzhu.setAdapter(mAdapter);
        requestData();
        initRefresh();
    }


    @Override
    public void onWBClick(int type, Object obj, int position) {
        // Only opening a post (3) and liking (4) are handled; other action codes are ignored.
        switch (type) {
            case 3:
                //点击
                if (obj != null) {
                    // This local copy shadows the field, so a pending like keeps its target.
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
                        OkHttpManager.post(1, "https://api.app-service.example/api/v1/bbs/bbs_post_zan", params, this);
                    }
                }


                break;
            default:
                break;
        }
    }

    private void requestData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        params.put("category", mCategory);
        params.put("uid", uid);
        // Unlike the other requests here, this one is a GET.
        OkHttpManager.get(0, "https://api.app-service.example/api/v1/home/lists_get_hot", params, this);
    }


    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 0://帖子列表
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
            case 1://点赞
                BaseBean mBaseBean = new Gson().fromJson(response, BaseBean.class);
                if (mBaseBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                // Code 1 adds one like and code 0 removes one. Code 400 has already logged out,
                // and the row is still rewritten below.
                if (mBaseBean.getCode() == 1) {
                    mData.setZan(mData.getZan() + 1);
                } else if (mBaseBean.getCode() == 0) {
                    mData.setZan(mData.getZan() - 1);
                } else {
                    toast0(mBaseBean.getMsg());
                }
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
