/*
 * Shows a teacher's profile and course list for the uid passed in the launching intent. initView
 * reads the uid, starts the profile request in getData, and attaches an adapter over an empty list
 * to the RecyclerView. When the profile reply has code 1, getData fills the photo, name and
 * description and also calls getKecheng, which needs the teacher id from that parsed reply. Code
 * 400 from either request logs the user out and finishes the screen. The gengduo flag and the
 * tvGengduo label track whether the description is expanded, and a one-shot pre-draw listener
 * decides, after the text is laid out, whether the toggle is needed at all.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import mw.com.milkyway.adapter.KechengAdapter;
import mw.com.milkyway.bean.KechengListBean;
import mw.com.milkyway.bean.TeacherInfoBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.view.CircleImageView;

import okhttp3.Call;

public class TeacherInfoActivity extends BaseActivity {

    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.layout_fenxiang)
    RelativeLayout layoutFenxiang;
    @BindView(R.id.tv_gengduo)
    TextView tvGengduo;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.im_touxiang)
    CircleImageView imTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_danwei)
    TextView tvDanwei;


    /**
     * True while the description is expanded; it is flipped only by the tv_gengduo click and
     * chooses between the three-line and 100-line limits.
     */
    boolean gengduo = false;

    /**
     * Keeps the parsed profile reply so getKecheng can read the teacher id after getData has
     * filled it.
     */
    TeacherInfoBean bean;
    KechengListBean kechengBean;
    KechengAdapter adapter;
    /**
     * Starts empty and is handed to the adapter in initView; getKecheng later swaps in the
     * server's list and pushes it through adapter.setList.
     */
    List<KechengListBean.DataBean> list = new ArrayList<>();

    String uid = "";

    /**
     * Sent as strings with the course request; nothing here changes them, so the request asks for
     * the first page of ten courses.
     */
    int page = 1;
    int num = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Null if the caller set no "uid" extra; the value goes into the request map unchanged.
        uid = getIntent().getStringExtra("uid");

        getData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KechengAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.layout_fanhui, R.id.tv_gengduo, R.id.layout_fenxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.tv_gengduo:
                // Collapsing restores the three-line limit the pre-draw listener applied;
                // expanding uses 100 lines as a practically unlimited height for the description.
                if (gengduo) {
                    tvGengduo.setText("更多");
                    gengduo = false;
                    tvJianjie.setMaxLines(3);
                } else {
                    tvGengduo.setText("收起");
                    gengduo = true;
                    tvJianjie.setMaxLines(100);
                }
                break;
        }

    }

    public void getData(){
        Map<String, String> map=new HashMap<>();
        map.put("uid",uid);
        MyOkHttp.get("http://api.app-backend.example/api/v1/org/teacher_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error",""+e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("data",response);
                bean=new Gson().fromJson(response, TeacherInfoBean.class);
                if(bean.getCode()==1){
                    // Started before the views are filled, because it only needs
                    // bean.getData().getId(), which is available once the code is 1.
                    getKecheng();
                    // Rounds the photo's corners by 10 pixels and shows the default avatar while
                    // loading and when loading fails.
                    Glide.with(TeacherInfoActivity.this).load(bean.getData().getPhoto()).apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.morentx).placeholder(R.mipmap.morentx)).into(imTouxiang);
                    tvName.setText(bean.getData().getName());
                    tvJianjie.setText(bean.getData().getDescription());
                }else if(bean.getCode()==400){
                    OutLogin.outLogin(TeacherInfoActivity.this);

                    finish();
                }

                // Registered whatever the reply code was; waiting for the next pre-draw means
                // getLineCount reflects the description text just set.
                tvJianjie.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the check runs once; returning false below cancels this
                        // draw pass so the view is laid out again with the new line limit and
                        // toggle visibility.
                        tvJianjie.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Collapse to three lines and show the toggle only when the description is longer
                        if (tvJianjie.getLineCount() <= 3) {
                            tvGengduo.setVisibility(View.GONE);
                        } else {
                            tvJianjie.setMaxLines(3);
                            tvGengduo.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
            }
        });

    }

    /**
     * Called only from getData after a code 1 profile reply, because it reads the teacher id from
     * bean.
     */
    public void getKecheng(){
        Map<String, String> param=new HashMap<>();
        param.put("page",""+page);
        param.put("num",""+num);
        param.put("teacher_id",""+bean.getData().getId());
        MyOkHttp.post("http://api.app-backend.example/api/v1/org/teacher_get_goods", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("laoshikecheng",response);
                kechengBean=new Gson().fromJson(response, KechengListBean.class);
                // On code 1 the list reference is replaced by the server's; for any other code
                // except 400 the previous list is kept and still passed to setList below.
                if(kechengBean.getCode()==1){
                    list=kechengBean.getData();
                }else if(kechengBean.getCode()==400){
                    OutLogin.outLogin(TeacherInfoActivity.this);
                    finish();
                }
                adapter.setList(list);
            }
        });

    }
}
