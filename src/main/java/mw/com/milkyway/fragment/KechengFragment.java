/*
 * Shows a paged, filterable list of courses under a tab bar with three drop-down panels: sort
 * order, a two-level category picker, and a filter panel for course type and price. Each panel
 * writes its choice into shared string fields (category, order, leixing, price, min, max). getData
 * turns the non-empty ones into query parameters for a list request, whose reply fills or extends
 * kechengList. The category tree is fetched once when the view is created and feeds the left and
 * right pickers. Pull-to-refresh resets page to 1, load-more advances it, and showing the fragment
 * again reloads the first page.
 */
package mw.com.milkyway.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.KechengAdapter;
import mw.com.milkyway.adapter.PaixuAdapter;
import mw.com.milkyway.adapter.YewaiAdapter;
import mw.com.milkyway.adapter.YewaiXiangmuAdapter;
import mw.com.milkyway.bean.FenleiBean;
import mw.com.milkyway.bean.KechengListBean;
import mw.com.milkyway.inter.IOnItemPosition;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

/**
 * The three Boolean flags and the jia and lei codes are the only record of which panel is open and
 * which price or type button is lit. Every handler sets the view colours by hand to match them.
 */
public class KechengFragment extends Fragment {

    @BindView(R.id.rv_fenzu)
    RecyclerView rvFenzu;//左侧分组
    @BindView(R.id.rv_xiangmu)
    RecyclerView rvXiangmu;//右侧项目
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;//顶部导航背景
    @BindView(R.id.layout_paixu)
    LinearLayout layoutPaixu;//顶部导航，综合排序
    @BindView(R.id.tv_paixu)
    TextView tvPaixu;//顶部导航，综合排序 文字
    @BindView(R.id.im_paixu)
    ImageView imPaixu;//顶部导航，综合排序 箭头
    @BindView(R.id.layout_qiusheng)
    LinearLayout layoutQiusheng;//顶部导航，求生技能
    @BindView(R.id.tv_qiusheng)
    TextView tvQiusheng;//顶部导航，求生技能 文字
    @BindView(R.id.im_qiusheng)
    ImageView imQiusheng;//顶部导航，求生技能 箭头
    @BindView(R.id.layout_shaixuan)
    LinearLayout layoutShaixuan;//顶部导航，筛选
    @BindView(R.id.tv_shaixuan)
    TextView tvShaixuan;//顶部导航，筛选 文字
    @BindView(R.id.im_shaixuan)
    ImageView imShaixuan;//顶部导航，筛选 箭头
    @BindView(R.id.im_sousuo)
    ImageView imSousuo;
    @BindView(R.id.layout_xuanxiang)
    RelativeLayout layoutXuanxiang;//顶部导航，选项遮罩层
    @BindView(R.id.layout_yinying_paixu)
    FrameLayout layoutYinyingPaixu;//“综合排序”点开的遮罩层
    @BindView(R.id.rv_xuanxiang)
    RecyclerView rvXuanxiang;//“综合排序”点开后的列表
    @BindView(R.id.layout_paixu_view)
    RelativeLayout layoutPaixuView;//综合排序点开后的内容view
    @BindView(R.id.layout_yinying_qiusheng)
    FrameLayout layoutYinyingQiusheng;//“求生技能”点开的遮罩层
    @BindView(R.id.layout_qiusheng_view)
    RelativeLayout layoutQiushengView;//求生技能点开后的内容view
    @BindView(R.id.tv_suixue)
    TextView tvSuixue;//随学随练
    @BindView(R.id.tv_zhengzaizhibo)
    TextView tvZhengzaizhibo;//正在直播
    @BindView(R.id.tv_xilie)
    TextView tvXilie;//系列课程
    @BindView(R.id.tv_qingkong)
    TextView tvQingkong;//清空
    @BindView(R.id.tv_submit)
    TextView tvSubmit;//提交
    @BindView(R.id.layout_shaixuan_view)
    LinearLayout layoutShaixuanView;//筛选内容view
    @BindView(R.id.layout_yinying_shaixuan)
    FrameLayout layoutYinyingShaixuan;//筛选遮罩层
    @BindView(R.id.tv_zhibo)
    TextView tvZhibo;//直播
    @BindView(R.id.tv_lubo)
    TextView tvLubo;//录播
    @BindView(R.id.tv_shiting)
    TextView tvShiting;//试听
    @BindView(R.id.tv_mianfei)
    TextView tvMianfei;//免费
    @BindView(R.id.tv_50xia)
    TextView tv50xia;//50以下
    @BindView(R.id.tv_50_100)
    TextView tv50100;//50-100
    @BindView(R.id.tv_100_500)
    TextView tv100500;//100-500
    @BindView(R.id.tv_500_1000)
    TextView tv5001000;//500-1000
    @BindView(R.id.tv_1000shang)
    TextView tv1000shang;//1000以上
    @BindView(R.id.et_zuidi)
    EditText etZuidi;//最低价
    @BindView(R.id.et_zuigao)
    EditText etZuigao;//最高价
    @BindView(R.id.layout_zuidi)
    FrameLayout layoutZuidi;
    @BindView(R.id.layout_zuigao)
    FrameLayout layoutZuigao;
    @BindView(R.id.rv_kecheng)
    RecyclerView rvKecheng;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    @BindView(R.id.layout_xuanze)
    FrameLayout layoutXuanze;
    List<String> listPaixu = new ArrayList<>();//排序list数据
    List<FenleiBean.DataBean> listQiusheng = new ArrayList<>();//左侧分组的list数据
    /**
     * Shared by every page request: a page 1 reply replaces its contents, later pages append to
     * it, and the adapter is given this list after each reply.
     */
    private List<KechengListBean.DataBean> kechengList = new ArrayList<>();//课程列表
    private List<FenleiBean.DataBean.ChildBean> fenleiList = new ArrayList<>();//右侧分组内容


    Unbinder unbinder;
    View view;
    PaixuAdapter paixuAdapter;//导航，综合排序adapter
    YewaiAdapter yewaiAdapter;//左侧分组大类
    YewaiXiangmuAdapter yewaiXiangmuAdapter;//右侧对应的分组内容
    KechengAdapter kechengAdapter;
    FenleiBean fenleiBean;
    /**
     * Page index starting at 1. Load-more increments it before requesting, and a failed request
     * steps it back.
     */
    int page = 1;
    /**
     * Page size, sent as num on every request.
     */
    int num = 10;
    /**
     * -1 means no button is chosen. jia holds 1 to 6 for the six price buttons and lei holds 1 to
     * 3 for the three type buttons, so a second tap on the lit button can recognise itself and
     * clear the choice.
     */
    int lei = -1, jia = -1;//lei用来判断课程类型 ，jia用来判断价格
    String category = "";  //课程分类
    String position = "";
    String order = "";    //综合排序
    String leixing = "";  //课程类型
    String price = "";    //价格筛选，0为免费，50为50以下，1000为1000以上，1为按最小值和最大值筛选
    String min = "";      //价格最小值
    String max = "";      //价格最大值

    /**
     * Each flag mirrors whether its drop-down panel is visible, so a second tap on the same tab
     * closes the panel instead of reopening it.
     */
    Boolean paixu = false;//综合排序
    Boolean qiusheng = false;//求生技能
    Boolean shaixuan = false;//筛选
    StringBuffer string = new StringBuffer();


    /**
     * Binding must come first because every init step touches bound views. initView runs before
     * initData so that kechengAdapter exists when the first getData reply calls setList on it.
     * initFenlei and getData both return before their replies arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_kecheng, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initFenlei();
        initData();
        initRefresh();

        return view;
    }


    /**
     * Loads the category tree with an empty parameter map. The left and right pickers are built
     * only inside the reply, so the category panel has no lists until it arrives.
     */
    private void initFenlei() {

        Map<String, String> map = new HashMap<>();

        MyOkHttp.post("http://api.courses.example/api/v1/goods/cate_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("kecheng--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("kecheng", response);
                // Kept in fenleiBean so that later group taps can read each group's children
                // through hui.
                fenleiBean = new Gson().fromJson(response, FenleiBean.class);
                listQiusheng = fenleiBean.getData();
                shouceng();

            }
        });
    }

    /**
     * Builds the left group list and shows the first group's children straight away, so the data
     * is expected to hold at least one group. A group tap reports a position in the same data
     * list, and the right grid is rebuilt for it.
     */
    private void shouceng() {
        rvFenzu.setLayoutManager(new LinearLayoutManager(view.getContext()));//左侧分组
        yewaiAdapter = new YewaiAdapter(listQiusheng);
        rvFenzu.setAdapter(yewaiAdapter);

        hui(fenleiBean.getData(), 0);
        yewaiAdapter.setiOnItemPosition(new IOnItemPosition() {
            @Override
            public void iOnItemPosition(int position) {
                hui(fenleiBean.getData(), position);
            }
        });

    }

    /**
     * Marks group i as selected in the left adapter, then rebuilds the three-column right grid
     * from that group's children. The adapter and its listener are replaced on each call. Example:
     * tapping the third group calls hui(data, 2), which highlights row 2 and shows the children of
     * data.get(2).
     */
    private void hui(List<FenleiBean.DataBean> list, int i) {

        yewaiAdapter.setNumber(i);
        yewaiAdapter.notifyDataSetChanged();

        fenleiList = list.get(i).get_child();

        rvXiangmu.setLayoutManager(new GridLayoutManager(getActivity(), 3));//右侧内容
        yewaiXiangmuAdapter = new YewaiXiangmuAdapter(fenleiList);
        rvXiangmu.setAdapter(yewaiXiangmuAdapter);

        yewaiXiangmuAdapter.setiOnItemPosition(new IOnItemPosition() {
            @Override
            public void iOnItemPosition(int categoryId) {
                // Picking a sub-category clears the price filter and sends the reported id
                // as category. Sort order and course type are kept.
                jiage();
                price = "";
                min = "";
                max = "";
                category = categoryId + "";
                page = 1;
                getData();
                layoutQiushengView.setVisibility(View.GONE);
                qiusheng = false;

            }
        });

    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {

        // Both gestures go through getData, whose reply or error calls finishRefreshing and
        // finishLoadmore and hides avi. A refresh keeps every current filter and only resets the
        // page.
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                avi.show();
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the call so getData asks for the next page. onError steps it
                // back, so a retry requests the same page again.
                page++;
                avi.show();
                getData();
            }
        });
    }

    /**
     * Also starts the first load. All filter fields are still empty at this point, so only page
     * and num are sent.
     */
    private void initData() {
        // The index of each label is the position the sort adapter reports, and the switch in
        // initView maps that position to an order clause. These adds must stay in the same order
        // as those cases.
        listPaixu.add("综合排序");
        listPaixu.add("好评率排序");
        listPaixu.add("人气排序");
        listPaixu.add("价格最低");
        listPaixu.add("价格最高");
        // Both price inputs share one watcher; its afterTextChanged is what switches price to a
        // custom range while the user types.
        etZuidi.addTextChangedListener(watcher);
        etZuigao.addTextChangedListener(watcher);

        avi.show();
        getData();

    }

    /**
     * Sets up the course list and the sort panel grid. A sort choice first wipes every filter
     * through search, so picking a sort order discards the category, type and price choices and
     * keeps only the new order.
     */
    private void initView() {
        kechengAdapter = new KechengAdapter(getActivity(), kechengList);
        rvKecheng.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvKecheng.setAdapter(kechengAdapter);
        rvXuanxiang.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        paixuAdapter = new PaixuAdapter(listPaixu);
        rvXuanxiang.setAdapter(paixuAdapter);
        paixuAdapter.setiOnItemPosition(new IOnItemPosition() {
            @Override
            public void iOnItemPosition(int position) {

                search();

                // Position 0 sends no order parameter at all. Positions 1 to 4 send a column
                // clause as order; for example, position 3 sorts by preferential_price ascending.
                switch (position) {
                    case 0:
                        jiage();
                        order = "";
                        break;
                    case 1:
                        jiage();
                        order = "a.score_num desc";
                        break;
                    case 2:
                        jiage();
                        order = "a.sell_num desc";
                        break;
                    case 3:
                        jiage();
                        order = "a.preferential_price asc";
                        break;
                    case 4:
                        jiage();
                        order = "a.preferential_price desc";
                        break;
                }
                // Closes the panel and reloads from page 1, with avi shown until the reply
                // arrives.
                layoutPaixuView.setVisibility(View.GONE);
                paixu = false;
                avi.show();
                page = 1;
                getData();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references. Callbacks of requests still in flight check
        // getView() before they touch any view.
        unbinder.unbind();
    }

    /**
     * Each listed id is routed through the switch below by view.getId(); an id with no matching
     * case does nothing.
     */
    @OnClick({2131231002, 2131231007, 2131231019, 2131230909, 2131231046, 2131231047, 2131231447, 2131231015,
            2131231487, 2131231472, 2131231388, 2131231325, 2131231324, 2131231322, 2131231323, 2131231321, 2131231488,
            2131231387, 2131231437, 2131231413, 2131231446, 2131231033, 2131231048})
    public void onViewClicked(View view) {

        // The three tab cases follow one pattern. setView greys all headers, the other two panels
        // are closed and their flags cleared, and then the tapped panel toggles. Example: with
        // paixu true, tapping the sort tab leaves it grey and hides its panel; tapping again turns
        // it blue, opens it and sets paixu true.
        switch (view.getId()) {
            case R.id.layout_paixu:
                setView();
                layoutShaixuanView.setVisibility(View.GONE);
                shaixuan = false;
                layoutQiushengView.setVisibility(View.GONE);
                qiusheng = false;
                if (paixu) {
                    tvPaixu.setTextColor(Color.parseColor("#333333"));
                    imPaixu.setImageResource(R.mipmap.daosanjiao_hei);
                    layoutPaixuView.setVisibility(View.GONE);
                    paixu = false;
                } else {
                    tvPaixu.setTextColor(Color.parseColor("#048BFD"));
                    imPaixu.setImageResource(R.mipmap.daosanjiao_lan);
                    layoutPaixuView.setVisibility(View.VISIBLE);
                    paixu = true;
                }
                break;
            case R.id.layout_qiusheng:
                setView();
                layoutShaixuanView.setVisibility(View.GONE);
                shaixuan = false;
                layoutPaixuView.setVisibility(View.GONE);
                paixu = false;
                if (qiusheng) {
                    tvQiusheng.setTextColor(Color.parseColor("#333333"));
                    imQiusheng.setImageResource(R.mipmap.daosanjiao_hei);
                    layoutQiushengView.setVisibility(View.GONE);
                    qiusheng = false;
                } else {
                    tvQiusheng.setTextColor(Color.parseColor("#048BFD"));
                    imQiusheng.setImageResource(R.mipmap.daosanjiao_lan);
                    layoutQiushengView.setVisibility(View.VISIBLE);
                    qiusheng = true;
                }
                break;
            case R.id.layout_shaixuan:
                setView();
                layoutQiushengView.setVisibility(View.GONE);
                qiusheng = false;
                layoutPaixuView.setVisibility(View.GONE);
                paixu = false;
                if (shaixuan) {
                    tvShaixuan.setTextColor(Color.parseColor("#333333"));
                    imShaixuan.setImageResource(R.mipmap.shaixuan_no);
                    layoutShaixuanView.setVisibility(View.GONE);
                    shaixuan = false;
                } else {
                    tvShaixuan.setTextColor(Color.parseColor("#048BFD"));
                    imShaixuan.setImageResource(R.mipmap.shaixuan_yes);
                    layoutShaixuanView.setVisibility(View.VISIBLE);
                    shaixuan = true;

                }
                break;
            // A tap on a panel's shaded backdrop closes only that panel and greys the headers.
            case R.id.layout_yinying_paixu:
                setView();
                layoutPaixuView.setVisibility(View.GONE);
                paixu = false;
                break;
            case R.id.layout_yinying_qiusheng:
                setView();
                layoutQiushengView.setVisibility(View.GONE);
                qiusheng = false;
                break;
            case R.id.layout_yinying_shaixuan:
                setView();
                layoutShaixuanView.setVisibility(View.GONE);
                shaixuan = false;
                break;
            // These three buttons only move the highlight among themselves. No query field is set,
            // so they do not change the request.
            case R.id.tv_zhibo:
                neirong();
                tvZhibo.setTextColor(Color.parseColor("#ffffff"));
                tvZhibo.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;
            case R.id.tv_lubo:
                neirong();
                tvLubo.setTextColor(Color.parseColor("#ffffff"));
                tvLubo.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;
            case R.id.tv_shiting:
                neirong();
                tvShiting.setTextColor(Color.parseColor("#ffffff"));
                tvShiting.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;
            // The six price buttons act as a radio group that can be cleared. jiage greys them all
            // and the inputs are emptied; the tapped button then lights up, unless jia shows it
            // was already on, in which case the price choice is dropped. The watcher ignores empty
            // text, so emptying the inputs here does not touch price.
            case R.id.tv_mianfei:
                jiage();
                etZuidi.setText("");
                etZuigao.setText("");
                if (jia == 1) {
                    jia = -1;
                    price = "";
                } else {
                    tvMianfei.setTextColor(Color.parseColor("#ffffff"));
                    tvMianfei.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    price = "0";
                    jia = 1;
                }
                min = "";
                max = "";

                break;
            case R.id.tv_50xia:
                jiage();
                etZuidi.setText("");
                etZuigao.setText("");
                if (jia == 2) {
                    jia = -1;
                    price = "";
                } else {
                    tv50xia.setTextColor(Color.parseColor("#ffffff"));
                    tv50xia.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    price = "50";
                    jia = 2;
                }
                min = "";
                max = "";
                break;
            // Ranges between the presets are sent as price 1 with explicit bounds. Example: the
            // first tap gives price 1, min 50, max 100 and jia 3; a second tap resets all three
            // fields to empty and jia to -1.
            case R.id.tv_50_100:
                jiage();
                etZuidi.setText("");
                etZuigao.setText("");
                if (jia == 3) {
                    price = "";
                    min = "";
                    max = "";
                    jia = -1;
                } else {
                    tv50100.setTextColor(Color.parseColor("#ffffff"));
                    tv50100.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    price = "1";
                    min = "50";
                    max = "100";
                    jia = 3;
                }

                break;
            case R.id.tv_100_500:
                jiage();
                etZuidi.setText("");
                etZuigao.setText("");
                if (jia == 4) {
                    price = "";
                    min = "";
                    max = "";
                    jia = -1;
                } else {
                    tv100500.setTextColor(Color.parseColor("#ffffff"));
                    tv100500.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    price = "1";
                    min = "100";
                    max = "500";
                    jia = 4;
                }

                break;
            case R.id.tv_500_1000:
                jiage();
                etZuidi.setText("");
                etZuigao.setText("");
                if (jia == 5) {
                    jia = -1;
                    price = "";
                    min = "";
                    max = "";
                } else {
                    price = "1";
                    min = "500";
                    max = "1000";
                    jia = 5;
                    tv5001000.setTextColor(Color.parseColor("#ffffff"));
                    tv5001000.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                }

                break;
            case R.id.tv_1000shang:
                jiage();
                etZuidi.setText("");
                etZuigao.setText("");
                if (jia == 6) {
                    jia = -1;
                    price = "";
                } else {
                    tv1000shang.setTextColor(Color.parseColor("#ffffff"));
                    tv1000shang.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    price = "1000";
                    jia = 6;
                }
                min = "";
                max = "";
                break;
            // Resets this panel's highlights and every query field, including category and order,
            // but sends no request. The cleared state takes effect on the next submit, sort or
            // refresh.
            case R.id.tv_qingkong:
                leixing();
                jiage();
                neirong();
                search();
                etZuidi.setText("");
                etZuigao.setText("");

                break;
            // Custom bounds are read only when no preset is active (jia is -1); price was already
            // set to 1 by the watcher while the user typed. An empty side gets a default: min
            // empty and max 200 gives min 0 and max 200. If both inputs are empty, min and max
            // keep what they hold. category is cleared, so a filter search is not limited to the
            // chosen sub-category.
            case R.id.tv_submit:
                layoutShaixuanView.setVisibility(View.GONE);
                shaixuan = false;
                if (jia == -1) {
                    if (TextUtils.isEmpty(etZuidi.getText().toString()) && TextUtils.isEmpty(etZuigao.getText().toString())) {
                    } else {
                        min = etZuidi.getText().toString();
                        max = etZuigao.getText().toString();
                        if (TextUtils.isEmpty(etZuidi.getText().toString())) {
                            min = "0";
                        }
                        if (TextUtils.isEmpty(etZuigao.getText().toString())) {
                            max = "99999";
                        }
                    }
                }
                category = "";
                page = 1;
                getData();
                // Stays disabled until the reply or error handler enables it again, so repeated
                // taps cannot queue duplicate searches.
                tvSubmit.setEnabled(false);
                break;
            // Type buttons toggle the same way as the price buttons, with lei 1 to 3 and leixing
            // set to the code sent as the leixing parameter; a second tap clears both. A type
            // choice sends nothing until submit.
            case R.id.tv_suixue:
                leixing();
                if (lei == 1) {
                    leixing = "";
                    lei = -1;
                } else {
                    tvSuixue.setTextColor(Color.parseColor("#ffffff"));
                    tvSuixue.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    lei = 1;
                    leixing = "56";
                }
                break;
            case R.id.tv_zhengzaizhibo:
                leixing();
                if (lei == 2) {
                    lei = -1;
                    leixing = "";
                } else {
                    tvZhengzaizhibo.setTextColor(Color.parseColor("#ffffff"));
                    tvZhengzaizhibo.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                    lei = 2;
                    leixing = "57";
                }
                break;
            case R.id.tv_xilie:
                leixing();
                if (lei == 3) {
                    lei = -1;
                    leixing = "";
                } else {
                    lei = 3;
                    leixing = "75";
                    tvXilie.setTextColor(Color.parseColor("#ffffff"));
                    tvXilie.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                }
                break;

        }

    }


    /**
     * Empties every query field at once. The highlights in the view are reset separately by jiage,
     * leixing and neirong.
     */
    private void search() {
        category = "";
        position = "";
        order = "";
        leixing = "";
        price = "";
        min = "";
        max = "";
    }

    /**
     * Builds the query from the current fields. page and num are always sent, and each filter is
     * sent only when it is non-empty, so an empty string means no filter for that key. Example:
     * after choosing 50-100 and submitting with nothing else set, the map holds page 1, num 10,
     * price 1, min 50 and max 100.
     */
    public void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("num", num + "");
        if (!category.equals("")) {
            map.put("category", category);
        }
        if (!position.equals("")) {
            map.put("position", position);
        }
        if (!order.equals("")) {
            map.put("order", order);
        }
        if (!leixing.equals("")) {
            map.put("leixing", leixing);
        }
        if (!price.equals("")) {
            map.put("price", price);
        }
        if (!min.equals("")) {
            map.put("min", min);
        }
        if (!max.equals("")) {
            map.put("max", max);
        }

        MyOkHttp.get("http://api.courses.example/api/v1/goods/lists_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("KechengFragment--error", e + "");
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Undoes the load-more increment so the failed page is requested again; page 1 is
                // never decremented.
                if (page > 1) page--;
                // Both finish calls are made because this handler cannot tell which gesture
                // started the request.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                avi.hide();
                tvSubmit.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("KechengFragment", response);
                if (getView() == null) return;
                KechengListBean bean = new Gson().fromJson(response, KechengListBean.class);
                // A first-page reply replaces the list even when its code is not 1, so a failed
                // first page ends up showing the empty placeholder.
                if (page == 1) {
                    kechengList.clear();
                }
                if (bean.getCode() == 1) {
                    kechengList.addAll(bean.getData());
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                } else {
                    Toast.makeText(view.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                kechengAdapter.setList(kechengList);

                // layoutQue is the empty-state view, shown when the list holds no courses after
                // this reply.
                if (kechengList.isEmpty() || kechengList.size() == 0) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);
                }
                avi.hide();
                tvSubmit.setEnabled(true);
            }
        });
    }

    /**
     * Greys the three content buttons; their selection exists only in the view.
     */
    private void neirong() {
        tvZhibo.setTextColor(Color.parseColor("#333333"));
        tvLubo.setTextColor(Color.parseColor("#333333"));
        tvShiting.setTextColor(Color.parseColor("#333333"));
        tvZhibo.setBackgroundResource(R.drawable.paixu_item_bg);
        tvLubo.setBackgroundResource(R.drawable.paixu_item_bg);
        tvShiting.setBackgroundResource(R.drawable.paixu_item_bg);
    }

    /**
     * Greys the three type buttons before one of them is lit.
     */
    private void leixing() {
        tvSuixue.setTextColor(Color.parseColor("#333333"));
        tvZhengzaizhibo.setTextColor(Color.parseColor("#333333"));
        tvXilie.setTextColor(Color.parseColor("#333333"));
        tvSuixue.setBackgroundResource(R.drawable.paixu_item_bg);
        tvZhengzaizhibo.setBackgroundResource(R.drawable.paixu_item_bg);
        tvXilie.setBackgroundResource(R.drawable.paixu_item_bg);
    }

    /**
     * Greys all six preset price buttons. It is called before one is lit, when a custom price is
     * typed, when a sort is picked and when a sub-category is picked.
     */
    private void jiage() {
        tvMianfei.setTextColor(Color.parseColor("#333333"));
        tv50xia.setTextColor(Color.parseColor("#333333"));
        tv50100.setTextColor(Color.parseColor("#333333"));
        tv100500.setTextColor(Color.parseColor("#333333"));
        tv5001000.setTextColor(Color.parseColor("#333333"));
        tv1000shang.setTextColor(Color.parseColor("#333333"));
        tvMianfei.setBackgroundResource(R.drawable.paixu_item_bg);
        tv50xia.setBackgroundResource(R.drawable.paixu_item_bg);
        tv50100.setBackgroundResource(R.drawable.paixu_item_bg);
        tv100500.setBackgroundResource(R.drawable.paixu_item_bg);
        tv5001000.setBackgroundResource(R.drawable.paixu_item_bg);
        tv1000shang.setBackgroundResource(R.drawable.paixu_item_bg);
    }

    /**
     * Returns all three tab headers to grey text and their unselected icons; the caller then
     * lights the tab that opens.
     */
    private void setView() {
        tvPaixu.setTextColor(Color.parseColor("#333333"));
        tvQiusheng.setTextColor(Color.parseColor("#333333"));
        tvShaixuan.setTextColor(Color.parseColor("#333333"));
        imPaixu.setImageResource(R.mipmap.daosanjiao_hei);
        imQiusheng.setImageResource(R.mipmap.daosanjiao_hei);
        imShaixuan.setImageResource(R.mipmap.shaixuan_no);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any non-empty text unlights the presets and switches price to the custom-range mode 1.
        // The bounds themselves are copied into min and max only on submit. Deleting text back to
        // empty changes nothing here.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                jiage();
                jia = -1;
                price = "1";
            }
        }
    };

    /**
     * Hiding closes all three panels. Showing again reloads page 1 with the current filters, so
     * returning to this tab refreshes the list every time.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            layoutQiushengView.setVisibility(View.GONE);
            layoutPaixuView.setVisibility(View.GONE);
            layoutShaixuanView.setVisibility(View.GONE);
        } else {
            avi.show();
            page = 1;
            getData();
        }

    }
}
