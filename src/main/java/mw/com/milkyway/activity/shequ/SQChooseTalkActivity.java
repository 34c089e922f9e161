/*
 * Topic picker. It loads pages of topics from a POST request, optionally filtered by a typed
 * search word, with pull-to-refresh and load-more. The fields page, isFirstLoding, search and list
 * are shared by the search box, the refresh callbacks and onResponse. They decide whether a
 * response replaces or extends the list, and which wrapping adapter rvReMen shows. The main list
 * uses mReMenAdapter wrapped in a header adapter whose header holds a second RecyclerView. An
 * empty first load swaps in the empty-data wrapper instead. Tapping a topic returns it to the
 * calling activity and closes the picker.
 */
package mw.com.milkyway.activity.shequ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.shequ.EmptyDataAdapter;
import mw.com.milkyway.adapter.shequ.HeaderViewAdapter;
import mw.com.milkyway.adapter.shequ.SheQuChooseTalkAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.UnitUtils;

/**
 * @Description:选择话题
 */
public class SQChooseTalkActivity extends BaseActivity implements SheQuChooseTalkAdapter.OnTalkClickListener {

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.rv_guanzhu)
    RecyclerView rvReMen;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    RecyclerView rvChanggui;

    LinearLayout llHeaderNoData;
    ImageView ivHeaderNoData;
    TextView tvHeaderNoData;
    private SheQuChooseTalkAdapter mReMenAdapter;
    private SheQuChooseTalkAdapter mChangGuiAdapter;

    private EmptyDataAdapter mEmptyDataAdapter;//空数据适配器  header和空数据
    private HeaderViewAdapter mHeaderViewAdapter;//热门header+主体列表的适配器
    private HeaderViewAdapter mEmptyHeaderViewAdapter;//空数据

    /**
     * page is 1-based; num is the page size sent with every request.
     */
    private int page = 1, num = 10;
    /**
     * Stays true until a response with data arrives. While true, a response with null data shows
     * the empty view instead of a toast.
     */
    private boolean isFirstLoding = true;//标记是否是第一次加载
    /**
     * An empty string means no search parameter is sent.
     */
    private String search = "";

    /**
     * Topics collected across pages and handed to mReMenAdapter after each response.
     */
    private List<SQCateBean.Data> list = new ArrayList<>();

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shequ_choosetalk;
    }

    @Override
    protected void initUi() {
        // The second argument selects the hot list kind (1 is used below for the regular list).
        // The third argument routes item taps to onTalkClick.
        mReMenAdapter = new SheQuChooseTalkAdapter(this, 2, this);//热门
        mEmptyDataAdapter = new EmptyDataAdapter(R.mipmap.shequ_list_no_data, "暂时还没有话题~");
        mHeaderViewAdapter = new HeaderViewAdapter(mReMenAdapter);
        mEmptyHeaderViewAdapter = new HeaderViewAdapter(mEmptyDataAdapter);

        rvReMen.setLayoutManager(new LinearLayoutManager(this));
        // Inflated against rvReMen without attaching, so it gets RecyclerView layout params but is
        // added to the list only by the header adapters.
        View hv = LayoutInflater.from(this).inflate(R.layout.activity_shequ_choosetalk_header, rvReMen, false);
        rvChanggui = hv.findViewById(R.id.rv_changgui);
        llHeaderNoData = hv.findViewById(R.id.ll_no_data);//常规无数据列表页
        ivHeaderNoData = hv.findViewById(R.id.iv_no_data);
        tvHeaderNoData = hv.findViewById(R.id.tv_no_data);
        tvHeaderNoData.setText("暂时还没有帖子~");
        ivHeaderNoData.setImageResource(R.mipmap.shequ_list_no_data);
        mChangGuiAdapter = new SheQuChooseTalkAdapter(this,1,this);//常规
        rvChanggui.setLayoutManager(new LinearLayoutManager(this));
        rvChanggui.setAdapter(mChangGuiAdapter);

        mHeaderViewAdapter.addHeaderView(hv);
        // The same header view goes to both wrappers. Only one wrapper is set on rvReMen at a
        // time, because setAdapter replaces the previous one.
        mEmptyHeaderViewAdapter.addHeaderView(hv);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Returning false still lets
                // the default editor-action handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    hideSoftKeyboard(SQChooseTalkActivity.this);
                    // Resetting to page 1 with isFirstLoding true makes the response replace the
                    // list and choose the adapter again, as on first open.
                    search = etSearch.getText().toString();
                    page = 1;
                    isFirstLoding = true;
                    requestRM();
                }
                return false;
            }
        });
        requestRM();
        initRefresh();
    }

    private void hideSoftKeyboard(Context context) {
        if (etSearch != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                isFirstLoding = true;
                requestRM();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The next page number is derived by UnitUtils.getPageNo from how many hot items
                // are already loaded.
                int count = mReMenAdapter.getCount();
                page = UnitUtils.getInstance().getPageNo(count);
                requestRM();
            }
        });
    }

    /**
     * Each call shows the spinner and posts request id 1. The reply comes back through onResponse
     * with that id, and onRequestFinish then hides the spinner.
     */
    private void requestRM() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        // The keyword is sent only when non-empty, so clearing the box and searching again lists
        // everything.
        if (!search.equals("")) {
            params.put("search", search);
        }

        // This activity is passed as the callback. The 1 is the id matched in onResponse.
        OkHttpManager.post(1, "http://api.shop.example/api/v1/article/lists_cate_json", params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 1:
                SQCateBean mRMBean = new Gson().fromJson(response, SQCateBean.class);
                // A response code of 400 is treated as a lost login: the user is logged out and
                // the picker is closed.
                if (mRMBean.getCode() == 400) {
                    OutLogin.outLogin(this);
                    finish();
                }
                // Null data means nothing was returned. On a first load, for example a search with
                // no matches, the empty view is shown and load-more is disabled. On a later page
                // it only shows a "no more" toast.
                if (mRMBean.getData() == null) {
                    if (!isFirstLoding) {
                            toast0("没有更多内容了！");
                    } else {
                        rvReMen.setAdapter(mEmptyHeaderViewAdapter);
                        //不让上拉加载
                        layoutRefresh.setEnableLoadmore(false);
                    }
                } else {
                    if (page == 1) {
                        list.clear();
                    }
                    // The wrapper is set and load-more re-enabled only on the first successful
                    // load after open, search or refresh. Later pages keep the current adapter.
                    if (isFirstLoding) {
                        rvReMen.setAdapter(mHeaderViewAdapter);
                        layoutRefresh.setEnableLoadmore(true);
                    }
                    isFirstLoding = false;
                    // Page 1 takes the response's own list object. Later pages append to it: two
                    // pages of 10 give the adapter 20 items.
                    if (page == 1) {
                        list = mRMBean.getData();
                    } else {
                        list.addAll(mRMBean.getData());
                    }
                    mReMenAdapter.setDatasource(list);
                }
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

    @Override
    public void onTalkClick(SQCateBean.Data mData) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseToptic", mData);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
