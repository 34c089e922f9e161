/*
 * Home-screen fragment that, once its view is created, fires separate HTTP requests for a version
 * check, banner images, a course list, a topic list and the user's current school, then fills a
 * banner and RecyclerViews from the Gson-parsed replies. A Baidu location client started in
 * initView reports a fix, stores it as a "latitude,longitude" string, requests the organization
 * list and stops itself. Each response callback returns early once getView() is null, and a reply
 * code of 400 logs the user out and finishes the host activity. A shared counter of responses
 * decides when the loading indicator hides, and the lists are fetched again when the fragment is
 * shown after more than a minute or when the school picker returns data.
 */
package mw.com.milkyway.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.HuatiListActivity;
import mw.com.milkyway.activity.JigouListActivity;
import mw.com.milkyway.activity.KechengActivity;
import mw.com.milkyway.activity.MainActivity;
import mw.com.milkyway.activity.SchoolActivity;
import mw.com.milkyway.activity.SearchActivity;
import mw.com.milkyway.activity.supplydemand.SupplyDemandActivity;
import mw.com.milkyway.adapter.JigouAdapter;
import mw.com.milkyway.adapter.QiangGouAdapter;
import mw.com.milkyway.adapter.ShouyeHuatiAdapter;
import mw.com.milkyway.bean.BannerBean;
import mw.com.milkyway.bean.CheckUpdateBean;
import mw.com.milkyway.bean.JigouListBean;
import mw.com.milkyway.bean.KechengListBean;
import mw.com.milkyway.bean.UserinfoBean;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.update.UpDateTool;
import mw.com.milkyway.view.MyScrollView;

import okhttp3.Call;

public class ShouyeFragment extends Fragment {


    /**
     * Released in onDestroyView; after that the bound views are unusable, which is why every
     * callback checks getView() first.
     */
    Unbinder unbinder;
    /**
     * Inflated root; the click handler and initView take their Context from it.
     */
    View view;
    @BindView(R.id.rv_qianggou)
    RecyclerView rvQianggou;
    @BindView(R.id.rv_tiyan)
    RecyclerView rvTiyan;
    @BindView(R.id.layout_jigou)
    RelativeLayout layoutJigou;
    @BindView(R.id.rv_jigou)
    RecyclerView rvJigou;
    @BindView(R.id.tv_xianshi)
    TextView tvXianshi;
    @BindView(R.id.tv_tiyan)
    TextView tvTiyan;
    @BindView(R.id.tv_jigou)
    TextView tvJigou;
    @BindView(R.id.layout_jigou_que)
    LinearLayout layoutJigouQue;
    private Context mContext;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    TextView tvSchool;

    /**
     * Banner image URLs; getBanner only appends to this list, one entry per returned item.
     */
    List<String> list = new ArrayList<>();
    /**
     * Paging values sent as strings: page 1 and 6 items per request, except getTiyan, which asks
     * for 8.
     */
    int page = 1;
    int num = 6;
    SQCateBean bean;
    int[] pics;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.sv_huadong)
    MyScrollView scrollView;
    private MyScrollView.OnMyScrollListener listener;

    @BindView(R.id.im_sousuo)
    ImageView imSousuo;
    @BindView(R.id.im_kefu)
    ImageView imKefu;
    QiangGouAdapter qiangGouAdapter;
    ShouyeHuatiAdapter huatiAdapter;
    JigouAdapter jigouAdapter;
    private List<KechengListBean.DataBean> kechengList = new ArrayList<>();
    private List<KechengListBean.DataBean> tiyanList = new ArrayList<>();
    private List<JigouListBean.DataBean> jigouList = new ArrayList<>();
    private List<SQCateBean.Data> huatiList = new ArrayList<>();

    //定位
    LocationClient mLocClient;

    public SdingweiListenner myListener;

    /**
     * category and position stay empty strings here and are sent as-is by getTiyan; zuobiao is
     * empty until the first location fix writes it.
     */
    String category = "";
    String position = "";
    String zuobiao = "";

    /**
     * Counts responses from getRemen, getTiyan, getJigou and getSchool; stopShuaxin hides the
     * indicator once it reaches 2, and hiding the fragment resets it to 0.
     */
    int shuaxin = 0;

    /**
     * Cleared when the banner reply has no items, which turns off both looping and the page dots.
     */
    private boolean mCanLoop = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shouye, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvSchool = view.findViewById(R.id.tv_school);
        // Stores the creation time so onHiddenChanged can skip refreshing if the fragment is shown
        // again within a minute.
        SharedPreferenceUtil.SaveData("time", System.currentTimeMillis());
        //检测更新
        banben();
        avi.show();
        getBanner();
        getRemen();

        getHuati();

        // Sets mContext and creates the adapters that the response callbacks write to, so it must
        // run before any reply is handled.
        initView();
        getSchool();
        return view;
    }

    /**
     * 检测更新
     */
    private void banben() {

        Map<String, String> params = new HashMap<>();

        MyOkHttp.post("https://api.app.example/api/v1/base/version", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Code 1 opens the update check, and code 400 logs out; any other code is ignored.
                CheckUpdateBean checkUpdateBean = new Gson().fromJson(response, CheckUpdateBean.class);
                if(checkUpdateBean.getCode()==1){
                    showUpdate(checkUpdateBean.getData());
                }else if(checkUpdateBean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * 更新dialog
     */
    @SuppressLint("SetTextI18n")
    private void showUpdate(final CheckUpdateBean.DataBean bean) {
        // Compares integer version codes: a server code of "12" against an installed 11 opens the
        // dialog, while an equal or lower code does nothing. Integer.parseInt throws if the server
        // value is not numeric.
        int appVersionCode = AppUtils.getAppVersionCode();

        //接口版本
        int apiVersion = Integer.parseInt(bean.getVersionCode());
        if (apiVersion > appVersionCode) {
            Log.e("Version", "" + bean.getVersionCode());
            // With no download URL, only a toast is shown and no dialog.
            if (TextUtils.isEmpty(bean.getUrl())) {
                Toast.makeText(mContext, "下载地址为空", Toast.LENGTH_SHORT).show();
            } else {
                final Dialog dialog = new Dialog(mContext);
                // The dialog cannot be cancelled by the back key in any case; the forced-update
                // branch below also blocks dismissal by touching outside.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_update_dialog);

                TextView tvTip = dialog.findViewById(R.id.tv_tip);
                TextView tvMsg = dialog.findViewById(R.id.tv_msg);

                tvTip.setText("是否升级到" + bean.getVersion() +"版本？");
                tvMsg.setText(bean.getDescription());

                dialog.show();
                // The window background is set after show(), turning the dialog's own frame
                // transparent so only the layout's shape shows.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                if("1".equals(bean.getIs_update())){
                    dialog.setCancelable(false);//不可取消
                    dialog.setCanceledOnTouchOutside(false);//不可取消
                }

                dialog.findViewById(R.id.tv_update)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Casts the host to MainActivity, so this dialog assumes it is
                                // hosted by MainActivity.
                                UpDateTool.setDownloadUrl((MainActivity)getActivity(), bean.getUrl());
                            }
                        });

                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // For a forced update ("1"), cancelling closes every activity except the
                        // newest and then finishes the host, so the user cannot continue without
                        // updating; otherwise the dialog is just dismissed.
                        if("1".equals(bean.getIs_update())){
                            ActivityUtils.finishAllActivitiesExceptNewest();
                            getActivity().finish();
                        }else{
                            dialog.dismiss();
                        }
                    }
                });

            }
        }
    }

    private void initView() {
        mContext = getActivity();

        // Only builds the scroll listener; it is attached to the scroll view in onResume.
        huadongListener();
        //定位相关
        mLocClient = new LocationClient(mContext);
        myListener = new SdingweiListenner();
        mLocClient.registerLocationListener(myListener);
        //配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks the SDK for Baidu-coded latitude/longitude, and a 1000 ms scan span requests
        // repeated fixes until the listener stops the client.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();

        //初始化课程
        LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTiyan.setLayoutManager(manager);
        rvQianggou.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        rvJigou.setLayoutManager(new LinearLayoutManager(mContext));

        qiangGouAdapter = new QiangGouAdapter(view.getContext(), kechengList);
        rvQianggou.setAdapter(qiangGouAdapter);

        //话题列表
        huatiAdapter = new ShouyeHuatiAdapter(huatiList, getContext());
        rvTiyan.setAdapter(huatiAdapter);

        // The adapter starts with the empty zuobiao; getJigou later passes the current coordinate
        // string along with each new list.
        jigouAdapter = new JigouAdapter(mContext, jigouList, zuobiao);
        rvJigou.setAdapter(jigouAdapter);
    }

    /**
     * 滑动监听
     */
    private void huadongListener() {
        // Only reaching the bottom has an effect: it hides the customer-service icon, and nothing
        // shows it again.
        listener = new MyScrollView.OnMyScrollListener() {
            @Override
            public void onScrollStateChanged(MyScrollView view, int scrollState) {
            }

            @Override
            public void onScroll(MyScrollView view, int scrollY) {
            }

            @Override
            public void onScrollToTop() {

            }

            @Override
            public void onScrollToBottom() {
                imKefu.setVisibility(View.GONE);
            }

            @Override
            public void onScrollNotBottom() {

            }
        };
    }

    /**
     * 点击事件
     * @param v
     */
    @OnClick({R.id.im_sousuo, R.id.tv_jigou, R.id.tv_tiyan, R.id.tv_xianshi, R.id.tv_school, R.id.layout_changdi_xuqiu, R.id.layout_changdi_gongying})
    public void onViewClicked(View v) {
        // The school entry is started for result with request code 33, and its reply is handled in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.im_sousuo:
                view.getContext().startActivity(new Intent(view.getContext(), SearchActivity.class));
                break;
            case R.id.tv_jigou:
                startActivity(new Intent(view.getContext(), JigouListActivity.class));
                break;
            case R.id.tv_xianshi:
                startActivity(new Intent(view.getContext(), KechengActivity.class));
                break;
            case R.id.tv_tiyan:
                startActivity(new Intent(view.getContext(), HuatiListActivity.class));
                break;
            case R.id.tv_school:
                Intent intent = new Intent(view.getContext(), SchoolActivity.class);
                intent.putExtra("type","shouye");
                startActivityForResult(intent, 33);
                break;
            case R.id.layout_changdi_xuqiu:
                // The demand layout passes 1 and the supply layout passes 0 to the same activity.
                startActivity(SupplyDemandActivity.getIntent(view.getContext(), 1));
                break;
            case R.id.layout_changdi_gongying:
                startActivity(SupplyDemandActivity.getIntent(view.getContext(), 0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, pending HTTP callbacks may still arrive; they rely on the getView()
        // check to avoid touching the views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.addOnScrollListner(listener);
    }

    /**
     * 热门 限时推荐  新人专享
     */
    public void getRemen() {
        // First page of 6 courses, sorted by sales count in descending order.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("num", num + "");
        map.put("order", "a.sell_num desc");
        MyOkHttp.get("http://api.app.example/api/v1/goods/lists_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("KechengFragment--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                // The counter is raised before the view check, so late replies still count.
                shuaxin++;
                Log.e("KechengFragment", response);
                if (getView() == null) return;
                KechengListBean bean = new Gson().fromJson(response, KechengListBean.class);
                if(bean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }else {
                    // Replaces the field with the server list and hands it to the grid adapter.
                    kechengList = bean.getData();
                    qiangGouAdapter.setList(kechengList);
                    stopShuaxin();
                }
            }
        });
    }

    private void stopShuaxin() {
        // Example at creation: if getSchool replies first (count 1) and getRemen second (count 2),
        // the indicator hides at once; if getRemen replies first, getSchool brings the count to 2
        // without calling this, and the next getHuati reply hides it.
        if (shuaxin >= 2) {
            avi.hide();
        }
    }

    /**
     * 体验
     */
    public void getTiyan() {
        // Stores up to 8 courses for the given category and position in tiyanList; no adapter is
        // refreshed from it.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("num", "8");
        map.put("category", category);
        map.put("position", position);
        MyOkHttp.get("http://api.app.example/api/v1/goods/lists_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("KechengFragment--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                shuaxin++;
                Log.e("KechengFragment", response);
                if (getView() == null) return;
                KechengListBean bean = new Gson().fromJson(response, KechengListBean.class);
                if(bean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }

                tiyanList = bean.getData();
                stopShuaxin();

            }
        });
    }

    /**
     * Called on the first location fix and on every refresh, with the same page and num as the
     * course list.
     */
    public void getJigou() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("num", num + "");
        MyOkHttp.get("http://api.app.example/api/v1/org/lists_get_org", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("JigouListActivity-error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                shuaxin++;

                Log.e("JigouListActivity", response);
                if (getView() == null) return;
                JigouListBean bean = new Gson().fromJson(response, JigouListBean.class);
                if(bean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                jigouList = bean.getData();
                // An empty or missing list shows the "no organizations" layout instead of an empty
                // RecyclerView.
                if (jigouList == null || jigouList.isEmpty()) {
                    layoutJigouQue.setVisibility(View.VISIBLE);
                } else {
                    layoutJigouQue.setVisibility(View.GONE);
                }
                // Passes the latest coordinate string so the adapter can use the current location.
                jigouAdapter.setList(jigouList, zuobiao);
                stopShuaxin();

            }
        });
    }

    /**
     * 当前大学
     */
    public void getSchool() {
        // Posts with no parameters; code 1 shows the returned school name and leaves the label
        // unchanged when the name is null.
        Map<String, String> param = new HashMap<>();
        MyOkHttp.post("http://api.app.example/api/v1/user/userCenter_dw_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                shuaxin++;
                if (getView() == null) return;
                UserinfoBean bean = new Gson().fromJson(response, UserinfoBean.class);
                if (bean.getCode() == 1) {
                    if(bean.getData().getSchool_name()!=null){
                        tvSchool.setText(bean.getData().getSchool_name());
                    }
                }else if(bean.getCode()==400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding resets the response counter. Showing refreshes only when more than 60,000 ms have
        // passed since the saved time: saved at t, shown at t+61 s refreshes and saves the new
        // time; shown at t+30 s does neither.
        if (hidden) {
            //隐藏时执行的方法 .
            shuaxin = 0;
        } else {
            //显示时执行的方法 .
            long newtime = System.currentTimeMillis();
            long oldtime = SharedPreferenceUtil.getLongData("time");
            if (newtime - oldtime > 60 * 1000) {
                SharedPreferenceUtil.SaveData("time", System.currentTimeMillis());
                avi.show();
                getRemen();
                getHuati();
                getJigou();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Topics of type 0; this reply calls stopShuaxin but does not raise the counter.
     */
    public void getHuati() {
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("num", num + "");
        param.put("type", "0");
        MyOkHttp.post("http://api.app.example/api/v1/article/lists_cate_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("huati--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("huati", response);
                if (getView() == null) return;
                bean = new Gson().fromJson(response, SQCateBean.class);
                if(bean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }else if (bean.getCode() == 1) {
                    // Only code 1 replaces the list; for other codes the adapter is given the
                    // previous list again.
                    huatiList = bean.getData();
                }
                huatiAdapter.setList(huatiList);
                stopShuaxin();
            }
        });
    }

    /**
     * Requests the ad slot with id 5.
     */
    public void getBanner() {
        Map<String, String> param = new HashMap<>();
        param.put("id", "5");
        MyOkHttp.post("http://api.app.example/api/v1/ad/flash", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("banner---error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("banner", response);
                if (getView() == null) return;
                BannerBean bean = new Gson().fromJson(response, BannerBean.class);
                if (bean.getCode() == 1) {
                    // An empty or missing data list disables looping before the pages are set.
                    if (bean.getData() == null || bean.getData().isEmpty()) {
                       mCanLoop = false;
                    }
                    if (bean.getData() != null) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            list.add(bean.getData().get(i).getBanner_path());
                        }
                    }

                    // Pages and indicator are set only when at least one URL was collected, and
                    // the banner turns every 3000 ms.
                    if (list.size() != 0 && !list.isEmpty()) {
                        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, list);
                        //轮播效果,红点
                        banner.setPageIndicator(new int[]{R.drawable.banner_baidian, R.drawable.banner_landian})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .startTurning(3000)
                                .setPointViewVisible(mCanLoop)
                                .setCanLoop(mCanLoop);

                    }
                }
            }
        });
    }

    /**
     * Page holder for the banner: each page is a full-size ImageView, and UpdateUI loads the URL
     * for that page through Glide with corners rounded by 10 px.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(context).load(data).apply(new RequestOptions().transform(new RoundedCorners(10))).into(imageView);
        }
    }

    /**
     * Any non-null result Intent counts, whatever the request or result code: it shows the
     * returned school name and reloads courses, topics and organizations.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            tvSchool.setText(data.getStringExtra("school"));
            avi.show();
            getRemen();
            getHuati();
            getJigou();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 百度定位
     */
    public class SdingweiListenner implements BDLocationListener {

        /**
         * Location callback; a null fix is ignored, so the client keeps scanning every second
         * until it receives a real one.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            } else {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                // Stored as "latitude,longitude", for example "30.5,114.3", and read by getJigou
                // when it updates the adapter.
                zuobiao = latitude + "," + longitude;

                getJigou();
                // The client is stopped after the first non-null fix, so getJigou is triggered
                // once per start of the client.
                mLocClient.stop();

            }
        }

        /**
         * Has no effect; only onReceiveLocation reacts to fixes.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
