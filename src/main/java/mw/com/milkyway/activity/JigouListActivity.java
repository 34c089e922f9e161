/*
 * Lists organisations page by page in a pull-to-refresh RecyclerView. Loading starts from the
 * location callback: the LocationClient started in onCreate delivers a fix, which becomes the
 * zuobiao coordinate string passed to the adapter. The first page is then requested and the client
 * is stopped. Pull-down resets page to 1 and load-more advances it. Each reply replaces or extends
 * the shared list, switches between an empty-state layout and the sort bar, and ends both refresh
 * animations.
 */
package mw.com.milkyway.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.JigouListAdapter;
import mw.com.milkyway.bean.JigouListBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class JigouListActivity extends BaseActivity {

    @BindView(R.id.tv_moren)
    TextView tvMoren;
    @BindView(R.id.tv_zuijin)
    TextView tvZuijin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    @BindView(R.id.layout_paixu)
    LinearLayout layoutPaixu;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    /**
     * page is the 1-based page that initData requests next; num is the page size.
     */
    int page=1,num=10;
    /**
     * Empty until the first location fix, so the adapter is first built with an empty string.
     */
    String zuobiao="";
    JigouListAdapter adapter;
    List<JigouListBean.DataBean> list=new ArrayList<>();

    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigou_list);
        ButterKnife.bind(this);
        tvMoren.setTextColor(Color.parseColor("#048BFD"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // onResponse may replace the list reference, so setList later hands the adapter the
        // current list.
        adapter=new JigouListAdapter(this,list,zuobiao);
        recyclerView.setAdapter(adapter);

        initRefresh();

        mLocClient = new LocationClient(this);
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span asks for repeated fixes; the listener stops the client after the
        // first non-null one.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();
        mContext=this;
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response clear the list.
                page=1;
                initData();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is advanced before the request, and onError rolls it back.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        Map<String,String> map=new HashMap<>();
        map.put("page",  ""+page);
        map.put("num",""+num);
        MyOkHttp.get("http://api.courses.example/api/v1/org/lists_get_org",map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("JigouListActivity-error",""+e);
                // The rollback makes the next load-more ask for the same page. For example, if
                // page 3 fails, page goes back to 2 and the next pull asks for 3; page 1 stays 1.
                if (page > 1) page--;
                layoutRefresh.finishLoadmore();
                layoutRefresh.finishRefreshing();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("JigouListActivity",response);
                JigouListBean bean=new Gson().fromJson(response, JigouListBean.class);
                // The first page clears the list before the code is checked, so a failing first
                // page leaves the list empty and shows the empty-state layout.
                if (page==1){
                    list.clear();
                }
                if (bean.getCode() == 1) {
                    if (page==1){
                        // Null data becomes a new empty list, so the isEmpty check below still
                        // works.
                        list=bean.getData()!=null?bean.getData():new ArrayList<JigouListBean.DataBean>();
                    }else {
                        list.addAll(bean.getData());
                    }

                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(JigouListActivity.this);
                    finish();
                }
                if (list!=null && !list.isEmpty()){
                    layoutQue.setVisibility(View.GONE);
                    layoutPaixu.setVisibility(View.VISIBLE);
                }else {
                    layoutQue.setVisibility(View.VISIBLE);
                    layoutPaixu.setVisibility(View.GONE);
                }
                // Passes the list together with the latest coordinates.
                adapter.setList(list,zuobiao);

                layoutRefresh.finishLoadmore();
                layoutRefresh.finishRefreshing();
            }
        });
    }

    @OnClick({R.id.tv_moren, R.id.tv_zuijin, R.id.layout_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // These two tabs only swap text colours: the selected one turns blue and the other
            // grey.
            case R.id.tv_moren:
                tvMoren.setTextColor(Color.parseColor("#048BFD"));
                tvZuijin.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.tv_zuijin:
                tvMoren.setTextColor(Color.parseColor("#666666"));
                tvZuijin.setTextColor(Color.parseColor("#048BFD"));
                break;
            case R.id.layout_fanhui:
                finish();
                break;
        }
    }
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and the client keeps scanning until a real one arrives.
            if (location == null)
                return;
            double latitude = location.getLatitude();
            // 经度
            double longitude = location.getLongitude();
            // Formatted as "latitude,longitude"; a fix at 31.2 and 121.5 gives "31.2,121.5".
            zuobiao=""+latitude+","+longitude;
            // Requests the current page, which is 1 on the first fix.
            initData();
            mLocClient.stop();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates when the activity closes before any fix has arrived.
        mLocClient.stop();
    }

}
