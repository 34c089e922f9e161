/*
 * Shows one organisation's detail page from the "org_id" intent extra. At creation it fires four
 * independent GET requests: the organisation profile, its course list, its teacher list and its
 * comment list. The profile reply fills the header. Every callback, on error or response, adds one
 * to the shared counter mark and calls initView, so the tab pager is built only after all four
 * have finished, in any order. The stored beans and course list go to the four tab fragments, and
 * header buttons dial the shown phone number, open a map of the address or close the screen.
 */
package mw.com.milkyway.activity;

import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.bean.JigouInfoBean;
import mw.com.milkyway.bean.JigouPingjiaBean;
import mw.com.milkyway.bean.JigouTeacherBean;
import mw.com.milkyway.bean.KechengListBean;
import mw.com.milkyway.fragment.JigouJianjieFragment;
import mw.com.milkyway.fragment.JigouKechengFragment;
import mw.com.milkyway.fragment.JigouLaoshiFragment;
import mw.com.milkyway.fragment.JigouPingjiaFragment;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.MyUtils;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class JigouInfoActivity extends BaseActivity {


    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.im_logo)
    ImageView imLogo;
    @BindView(R.id.im_title)
    ImageView imTitle;
    @BindView(R.id.tv_xuanyan)
    TextView tvXuanyan;
    @BindView(R.id.tv_tell)
    TextView tvTell;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.layout_fenxiang)
    RelativeLayout layoutFenxiang;
    @BindView(R.id.layout_ditu)
    RelativeLayout layoutDitu;
    @BindView(R.id.layout_boda)
    RelativeLayout layoutBoda;
    /**
     * Tab titles, matched by position to the fragments added in initView; reordering one means
     * reordering the other.
     */
    String[] mTitles = {"课程", "简介", "老师", "评价"};
    List<Fragment> fragmentList;
    JigouKechengFragment kechengFragment;
    JigouJianjieFragment jianjieFragment;
    JigouLaoshiFragment laoshiFragment;
    JigouPingjiaFragment pingjiaFragment;
    /**
     * Read from the launching intent and sent as a parameter in all four requests.
     */
    String org_id;
    JigouInfoBean jigouInfoBean;
    /**
     * Map point from the profile reply; stays empty until a reply with code 1 and is passed
     * unchanged to MapActivity.
     */
    String point = "";
    KechengListBean jigouKechengBean;
    JigouTeacherBean jigouTeacherBean;
    JigouPingjiaBean jigouPingjiaBean;
    /**
     * num is the page size sent by the course, teacher and comment requests, whose page counters
     * stay at 1 here. mark counts finished requests and rises by one in each error or response
     * callback.
     */
    int num=10,kechengPage=1,mark=0,teacherPage=1,pingjiaPage=1;
    /**
     * Starts empty, so the course fragment gets an empty list when the course request fails or
     * returns a code other than 1.
     */
    private List<KechengListBean.DataBean> kechengList = new ArrayList<>();
    String name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jigou_info);
        ButterKnife.bind(this);
        // Must be set before the requests below, since each one puts org_id into its parameter
        // map.
        org_id=getIntent().getStringExtra("org_id");
        // These calls only start asynchronous requests; their callbacks can arrive in any order.
        getInfo();
        getKecheng();
        getTeacher();
        getPingjia();

    }

    // Builds the tabs once all four requests have answered or failed
    private void initView() {
        // Exactly one mark++ runs per finished request, so mark reaches 4 only in the last
        // callback. For example, if the profile, teacher and comment replies arrive and the course
        // request then fails, that error callback makes mark 4 and builds the tabs. Earlier calls
        // do nothing, and fragments get null beans for any request that errored.
        if (mark==4){
            fragmentList = new ArrayList<>();
            kechengFragment=new JigouKechengFragment(kechengList);
            jianjieFragment=new JigouJianjieFragment(jigouInfoBean,org_id);
            laoshiFragment=new JigouLaoshiFragment(jigouTeacherBean);
            pingjiaFragment=new JigouPingjiaFragment(jigouPingjiaBean);
            fragmentList.add(kechengFragment);
            fragmentList.add(jianjieFragment);
            fragmentList.add(laoshiFragment);
            fragmentList.add(pingjiaFragment);
            // The adapter pairs each fragment in fragmentList with the title at the same index of
            // mTitles.
            BaseFragmentAdapter adapter=new BaseFragmentAdapter(getSupportFragmentManager(),fragmentList,mTitles);
            viewpager.setAdapter(adapter);
            tabs.setupWithViewPager(viewpager);
        }
    }

    @OnClick({R.id.layout_boda, R.id.layout_ditu, R.id.layout_fanhui, R.id.layout_fenxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_boda:
                String tell=tvTell.getText().toString();
                // getInfo writes the number after a five-character label, so substring(5) drops
                // the label. For example, the label plus "12345" dials "12345".
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tell.substring(5))));
                break;
            case R.id.layout_ditu:
                // checkLocationPermission dereferences jigouInfoBean.getData(), so taps before a
                // profile reply with data are ignored.
                if (jigouInfoBean == null || jigouInfoBean.getData() == null) break;
                checkLocationPermission();
                break;
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.layout_fenxiang:
                // The share button has no action.
                break;
        }
    }

    public void getInfo(){
        Map<String,String> info=new HashMap<>();
        info.put("org_id",org_id);
        MyOkHttp.get("http://api.courses.example/api/v1/org/orgCenter_get_json", info, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("info-error",""+e);
                mark++;
                initView();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("info",response);
                jigouInfoBean=new Gson().fromJson(response,JigouInfoBean.class);
                // Code 1 fills the header and code 400 logs the user out and closes the screen.
                // Any other code leaves the header as laid out, and mark is still bumped below in
                // every case.
                if (jigouInfoBean.getCode() == 1) {
                    name=jigouInfoBean.getData().getName();
                    tvName.setText(name);
                    // The logo is cropped to corners of radius 10 and uses one image as both
                    // placeholder and error fallback; the banner on the next line loads without
                    // rounding.
                    Glide.with(JigouInfoActivity.this).load(jigouInfoBean.getData().getLogo()).apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang)).into(imLogo);
                    Glide.with(JigouInfoActivity.this).load(jigouInfoBean.getData().getBanner()).apply(new RequestOptions().error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(imTitle);
                    tvXuanyan.setText(jigouInfoBean.getData().getSlogan());
                    // onViewClicked strips this label with substring(5) before dialing, so a label
                    // of a different length would change the dialed number.
                    tvTell.setText("联系电话："+jigouInfoBean.getData().getTel());
                    // An empty address shows a fixed "unknown" text after the address label.
                    tvDizhi.setText(jigouInfoBean.getData().getAddress().equals("")?"地址：未知":"地址："+jigouInfoBean.getData().getAddress());
                    point=jigouInfoBean.getData().getPoint();
                    layoutDitu.setClickable(true);
                    layoutBoda.setClickable(true);
                } else if (jigouInfoBean.getCode() == 400) {
                    OutLogin.outLogin(JigouInfoActivity.this);
                    finish();
                }
                // Runs after both code branches, even after finish(), so the count of four is
                // kept.
                mark++;
                initView();
            }
        });
    }

    public void getKecheng(){
        Map<String,String> kecheng=new HashMap<>();
        kecheng.put("page",""+kechengPage);
        kecheng.put("num",""+num);
        kecheng.put("category","");
        kecheng.put("position","");
        kecheng.put("org_id",org_id);
        MyOkHttp.get("http://api.courses.example/api/v1/org/lists_get_goods", kecheng, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("kecheng-error",""+e);
                mark++;
                initView();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("kecheng",""+response);
                // Only the data list of this reply is kept, replacing kechengList when the code is
                // 1.
                jigouKechengBean=new Gson().fromJson(response,KechengListBean.class);
                if (jigouKechengBean.getCode() == 1) {
                    kechengList = jigouKechengBean.getData();
                } else if (jigouKechengBean.getCode() == 400) {
                    OutLogin.outLogin(JigouInfoActivity.this);
                    finish();
                }
                mark++;
                initView();
            }
        });
    }

    public void getTeacher(){
        Map<String,String> teacher=new HashMap<>();
        teacher.put("page",""+teacherPage);
        teacher.put("num",""+num);
        teacher.put("org_id",org_id);
        MyOkHttp.get("http://api.courses.example/api/v1/org/lists_get_teacher", teacher, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("teacher-error",""+e);
                mark++;
                initView();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("teacher",""+response);
                // The whole bean is stored whatever its code and handed to the teacher fragment as
                // is.
                jigouTeacherBean=new Gson().fromJson(response,JigouTeacherBean.class);
                if (jigouTeacherBean.getCode() == 1) {
                } else if (jigouTeacherBean.getCode() == 400) {
                    OutLogin.outLogin(JigouInfoActivity.this);
                    finish();
                }
                mark++;
                initView();
            }
        });
    }

    public void getPingjia(){
        Map<String,String> pingjia=new HashMap<>();
        pingjia.put("org_id",org_id);
        pingjia.put("page",""+pingjiaPage);
        pingjia.put("num",""+num);
        MyOkHttp.get("http://api.courses.example/api/v1/org/commentList_get_goods", pingjia, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("pingjia-error",""+e);
                mark++;
                initView();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("pingjia",""+response);
                // Stored whatever its code and handed to the comment fragment as is.
                jigouPingjiaBean=new Gson().fromJson(response,JigouPingjiaBean.class);
                if (jigouPingjiaBean.getCode() == 1) {
                } else if (jigouPingjiaBean.getCode() == 400) {
                    OutLogin.outLogin(JigouInfoActivity.this);
                    finish();
                }
                mark++;
                initView();
            }
        });
    }



    // 检查位置权限
    private void checkLocationPermission(){
        // With location services off, a toast is shown and no map opens.
        if (!MyUtils.isLocServiceEnable(this)) {
            Toast.makeText(this,"请先开启定位服务" , Toast.LENGTH_SHORT).show();
        }else {
            // App ops check
            final int gpsOp = MyUtils.checkOp(this, 2, AppOpsManager.OPSTR_FINE_LOCATION);
            // Both app-op results must differ from MODE_IGNORED before the map can open.
            final int fineLocationOp = MyUtils.checkOp(this, 1, AppOpsManager.OPSTR_FINE_LOCATION);
            if (AppOpsManager.MODE_IGNORED == gpsOp || AppOpsManager.MODE_IGNORED == fineLocationOp) {
                Toast.makeText(this,"请先开启定位服务" , Toast.LENGTH_SHORT).show();
            }else{
                // An empty address gives a toast instead of the map.
                if(jigouInfoBean.getData().getAddress().equals("")){
                    Toast.makeText(this, "未录入地址", Toast.LENGTH_SHORT).show();
                }else {
                    // MapActivity gets the point, the name and the address set from the profile
                    // reply.
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra("point", point);
                    intent.putExtra("name", name);
                    intent.putExtra("address", jigouInfoBean.getData().getAddress());
                    startActivity(intent);
                }
            }
        }
    }

}
