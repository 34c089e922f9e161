/*
 * Shows one course's detail screen: cover, name, price, badges and three tabs for details,
 * catalogue and comments, with actions to share, favourite, enrol, buy or phone the provider. Each
 * onResume calls getInfo, which on success starts getMulu and getPingjia. Their response handlers
 * store their beans and call setupViewPager, which builds the tabs only once all three beans exist
 * and then hides the spinner. The course's fee type (80, 81 or any other) sets both the labels in
 * getInfo and the branch taken when tv_submit is clicked. Favourite state lives in the shoucang
 * flag and the ids record id; getInfo or add set it and quxiao clears it. In getInfo, getMulu,
 * getPingjia, add and creatDingdan, a response code of 400 logs the user out through OutLogin and
 * closes the screen.
 */
package mw.com.milkyway.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.CreateDingdanBean;
import mw.com.milkyway.bean.KechengInfoBean;
import mw.com.milkyway.bean.KechengMuliBean;
import mw.com.milkyway.bean.KechengPingjiaBean;
import mw.com.milkyway.bean.KechengShoucangBean;
import mw.com.milkyway.bean.LingquBean;
import mw.com.milkyway.bean.QuxiaoShoucangBean;
import mw.com.milkyway.fragment.KechengInfoFragment;
import mw.com.milkyway.fragment.KechengMuluFragment;
import mw.com.milkyway.fragment.KechengPingjiaFragment;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.view.PopShowShare;
import mw.com.milkyway.view.PopYouhuiquan;

import okhttp3.Call;

/**
 * Implements IUiListener so QQ SDK results come back through onComplete, onError and onCancel,
 * which onActivityResult wires to this activity.
 */
public class KechengInfoActivity extends BaseActivity implements IUiListener {


    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.video)
    VideoView video;
    @BindView(R.id.layout_baozhang)
    LinearLayout layoutBaozhang;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Created together in setupViewPager. A non-null infoFragment is what marks the tabs as
     * already built.
     */
    KechengInfoFragment infoFragment;
    KechengMuluFragment muluFragment;
    KechengPingjiaFragment pingjiaFragment;
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.im_fengmian)
    ImageView imFengmian;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_haoping)
    TextView tvHaoping;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_liulan)
    TextView tvLiulan;
    @BindView(R.id.tv_renshu)
    TextView tvRenshu;
    @BindView(R.id.layout_tuikuan)
    LinearLayout layoutTuikuan;
    @BindView(R.id.layout_shixue)
    LinearLayout layoutShixue;
    @BindView(R.id.layout_youhui)
    LinearLayout layoutYouhui;
    @BindView(R.id.layout_zixun)
    LinearLayout layoutZixun;
    @BindView(R.id.layout_fenxiang)
    RelativeLayout layoutFenxiang;
    @BindView(R.id.layout_shoucang)
    LinearLayout layoutShoucang;
    @BindView(R.id.layout_jigou)
    LinearLayout layoutJigou;
    List<Fragment> mFragments;
    /**
     * Created in onCreate. onActivityResult forwards results to the SDK only when this is
     * non-null.
     */
    private Tencent mTencent;
    private String APP_ID = "YOUR_QQ_APP_ID";
    PopShowShare mShare;

    /**
     * Server id of this course's favourite record, which quxiao sends to delete it. It comes from
     * add's reply or from collection_status in getInfo.
     */
    String ids;
    /**
     * Stays null until the first detail response with code 1. setupViewPager and onViewClicked
     * both check it before using it.
     */
    private KechengInfoBean.DataBean kechengData;
    KechengInfoBean kechengInfoBean;
    KechengMuliBean kechengMuliBean;
    KechengPingjiaBean kechengPingjiaBean;
    @BindView(R.id.im_shoucang)
    ImageView imShoucang;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;


    Context context;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_zhijiang)
    TextView tvZhijiang;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_youhuiquan)
    LinearLayout layoutYouhuiquan;
    PopYouhuiquan mYouhuiquan;

    /**
     * True while the course is favourited; onViewClicked uses it to choose between quxiao and add.
     */
    boolean shoucang = false;
    /**
     * Tab labels, in the same order as the fragments added in setupViewPager.
     */
    String[] mTitles = {"详情", "目录", "评价"};
    /**
     * Course id taken from the launching Intent's "id" extra. It is the query key for the detail,
     * catalogue and comment requests and ends the share link.
     */
    String id;
    int loadedCount = 0;
    /**
     * Comment paging sent by getPingjia: page 1 with 10 items per page.
     */
    int num = 10;
    int page = 1;
    /**
     * Holds the last order-creation reply parsed in creatDingdan.
     */
    CreateDingdanBean bean;
    ShareUtil shareUtil;
    Bitmap bm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_info);
        ButterKnife.bind(this);
        context = this;
        id = getIntent().getStringExtra("id");
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
        avi.show();
        shareUtil = new ShareUtil(this);
    }

    private void setupViewPager() {
        // Runs once info, catalogue and comments have all loaded; later info answers only update
        // the 详情 tab
        if (kechengData != null && kechengMuliBean != null && kechengPingjiaBean != null) {

            // Tabs already exist, so only the new detail data is pushed, and the fragments and
            // adapter are not created again.
            if (infoFragment != null) {
                infoFragment.setData(kechengData);
            } else {
                mFragments = new ArrayList<>();

                infoFragment = new KechengInfoFragment(kechengData);
                muluFragment = new KechengMuluFragment(kechengMuliBean.getData());
                pingjiaFragment = new KechengPingjiaFragment(kechengPingjiaBean.getData());

                mFragments.add(infoFragment);
                mFragments.add(muluFragment);
                mFragments.add(pingjiaFragment);

                // The adapter pairs mFragments with mTitles by index, so both lists must keep the
                // same order.
                BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);

                viewpager.setAdapter(adapter);
                tabs.setupWithViewPager(viewpager);
            }
            // This runs on every call that passes the null check, so a reload started from the
            // order-success dialog also clears the spinner.
            avi.hide();
        }
    }

    /**
     * One handler for all nine bound clickable views, dispatched by view id.
     */
    @OnClick({R.id.layout_fanhui, R.id.tv_lianxi, R.id.layout_fenxiang, R.id.layout_jigou, R.id.layout_shoucang, R.id.tv_lingqu, R.id.layout_tiwen, R.id.tv_submit, R.id.layout_zixun})
    public void onViewClicked(View view) {
        // Until the course has loaded only 返回 works; the other views read it.
        if (kechengData == null && view.getId() != R.id.layout_fanhui) return;
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.tv_lianxi:
                //联系电话咨询
                Map<String, String> params = new HashMap<>();
                params.put("goods_id", kechengData.getId() + "");
                // Records the consultation on the server. Both callbacks are empty, and the dialer
                // opens at once without waiting for the reply.
                MyOkHttp.post("http://api.course-app.example/api/v1/goods/consult_get_json", params, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
                // ACTION_DIAL only pre-fills the dialer with the course phone number; the user
                // still has to place the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kechengData.getTel())));
                break;
            case R.id.layout_fenxiang:
                // Takes the bitmap now shown as the cover and shrinks it with
                // ShareUtil.createBitmapThumbnail for the share card.
                bm = ((BitmapDrawable) imFengmian.getDrawable()).getBitmap();
                Bitmap bitmap = ShareUtil.createBitmapThumbnail(bm);

                // Share card: the title is the course name and the description adds ",一起来学习吧"
                // after it. The link path ends in share/course/id/ plus id, so id 42 ends in
                // id/42.
                mShare = new PopShowShare(KechengInfoActivity.this,
                        kechengData.getName(),
                        kechengData.getName() + ",一起来学习吧",
                        "http://api.course-app.example/" + "share/course/id/" + id,
                        kechengData.getCover_path(),
                        bitmap);

                mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.layout_jigou:
                // Opens the organisation page and passes org_id as a string extra.
                startActivity(new Intent(this, JigouInfoActivity.class).putExtra("org_id", kechengData.getOrg_id() + ""));
                break;
            case R.id.layout_shoucang:
                if (shoucang) {
                    quxiao();
                } else {
                    add();
                }
                break;
            case R.id.tv_lingqu:
                // Claims the course coupon by goods_id. The server's msg is toasted whatever code
                // comes back.
                Map<String, String> param = new HashMap<>();
                param.put("goods_id", kechengData.getId() + "");
                MyOkHttp.post("http://api.course-app.example/api/v1/coupon/add", param, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("lingqu--error", e + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("lingqu", response);
                        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                        if (bean.getCode() == 1) {

                        }
                        Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                });
                break;
            case R.id.layout_tiwen:
                Intent intent = new Intent(this, TiwenActivity.class);
                intent.putExtra("org_id", kechengData.getOrg_id() + "");
                intent.putExtra("goods_id", kechengData.getId() + "");
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // Fee type 80 is the free course: enrolment goes through a confirmation dialog and
                // then creatDingdan.
                if (kechengInfoBean.getData().getShoufei_type() == 80) {

                    final Dialog dialog = new Dialog(this);
                    // Not cancelable, so only the dialog's two buttons close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.baoming);
                    TextView cancel = dialog.findViewById(R.id.tv_cancel);
                    TextView submit = dialog.findViewById(R.id.tv_submit);
                    TextView msg = dialog.findViewById(R.id.tv_msg);
                    msg.setText("报名成功后，课程机构会在近期与您联系，请保持手机畅通");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order request is sent before this dialog closes. Its reply may
                            // open a second dialog from creatDingdan.
                            creatDingdan();
                            dialog.dismiss();
                        }
                    });
                    // Replaces the default window background with a transparent one, so only the
                    // layout's own drawing shows.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                } else if (kechengInfoBean.getData().getShoufei_type() == 81) {

                    Intent payIntent = new Intent(KechengInfoActivity.this, ZhifuActivity.class);
                    payIntent.putExtra("id", kechengInfoBean.getData().getId() + "");
                    payIntent.putExtra("name", kechengInfoBean.getData().getName() + "");
                    payIntent.putExtra("price", kechengInfoBean.getData().getPrice() + "");
                    payIntent.putExtra("cover", kechengInfoBean.getData().getCover_path() + "");
                    startActivity(payIntent);

                } else {
                    // Any other fee type is price-on-request: log a consultation, then open the
                    // dialer with the course phone.
                    zixun();
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kechengInfoBean.getData().getTel())));
                }
                break;
            case R.id.layout_zixun:
                // getInfo hides layoutZixun for price-on-request courses, whose tv_submit already
                // does the same thing.
                zixun();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kechengInfoBean.getData().getTel())));
                break;
        }
    }

    /**
     * Posts goods_id to log a consultation. Both callbacks are empty, so nothing on screen depends
     * on the reply.
     */
    private void zixun() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", kechengInfoBean.getData().getId() + "");
        MyOkHttp.post("http://api.course-app.example/api/v1/goods/consult_get_json", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Deletes the favourite record named by ids. It then sets the grey icon, the #666666 text and
     * the 收藏 label, and clears shoucang.
     */
    private void quxiao() {
        Map<String, String> param = new HashMap<>();
        param.put("ids", ids);

        MyOkHttp.post("http://api.course-app.example/api/v1/collection/delGoodsCollection_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("quxiao---error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("quxiao", response);
                // The UI is reset whatever code the reply carries; only onError leaves the
                // favourite state as it was.
                QuxiaoShoucangBean bean = new Gson().fromJson(response, QuxiaoShoucangBean.class);
                Toast.makeText(KechengInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                imShoucang.setImageResource(R.mipmap.shoucang_no);
                tvShoucang.setTextColor(Color.parseColor("#666666"));
                tvShoucang.setText("收藏");
                shoucang = false;
            }
        });
    }

    /**
     * Favourites the course by its id. Only code 1 switches the UI to 已收藏 and stores the returned
     * record id in ids so a later quxiao can delete it. Other codes apart from 400 change nothing.
     */
    private void add() {
        Map<String, String> param = new HashMap<>();
        param.put("id", kechengInfoBean.getData().getId() + "");
        MyOkHttp.post("http://api.course-app.example/api/v1/collection/add_post_collection", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                KechengShoucangBean bean = new Gson().fromJson(response, KechengShoucangBean.class);

                if (bean.getCode() == 1) {
                    ids = bean.getData().getId();
                    tvShoucang.setText("已收藏");
                    imShoucang.setImageResource(R.mipmap.shoucang_yes);
                    tvShoucang.setTextColor(Color.parseColor("#048bfd"));
                    shoucang = true;
                    Toast.makeText(KechengInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(KechengInfoActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Creates an order for the free course, with amount set to the course price converted to text.
     */
    private void creatDingdan() {
        Map<String, String> param = new HashMap<>();
        param.put("goods_id", kechengInfoBean.getData().getId() + "");
        param.put("amount", kechengInfoBean.getData().getPrice() + "");

        MyOkHttp.post("http://api.course-app.example/api/v1/order/postOrder_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("creat--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("creat", response);
                bean = new Gson().fromJson(response, CreateDingdanBean.class);

                // On success, a non-cancelable dialog appears. Both of its views reload the detail
                // through getInfo and show the spinner, and setupViewPager hides it again when the
                // reload arrives.
                if (bean.getCode() == 1) {
                    final Dialog dialog = new Dialog(KechengInfoActivity.this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.baomingchenggong);
                    ImageView cancal = dialog.findViewById(R.id.im_cancel);
                    TextView ic = dialog.findViewById(R.id.tv_ic);
                    cancal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getInfo();
                            dialog.dismiss();
                            avi.show();
                        }
                    });
                    ic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getInfo();
                            dialog.dismiss();
                            avi.show();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(KechengInfoActivity.this);
                    finish();
                } else {
                    Toast.makeText(KechengInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Hides the spinner whatever the outcome, including the 400 path that has already
                // finished the activity.
                avi.hide();
            }
        });
    }

    private void tankuang() {
    }

    /**
     * Fetches course detail by id and fills the header, price row, badges and favourite state. On
     * success it also starts the catalogue and comment requests, so all three reload every time
     * this runs.
     */
    public void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        MyOkHttp.get("http://api.course-app.example/api/v1/goods/detail_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("infoerror", e + "");
                avi.hide();
                Toast.makeText(KechengInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("info", response);
                kechengInfoBean = new Gson().fromJson(response, KechengInfoBean.class);

                // getMulu and getPingjia need only id, so they can start before kechengData is
                // assigned below.
                if (kechengInfoBean.getCode() == 1) {
                    getMulu();
                    getPingjia();

                    kechengData = kechengInfoBean.getData();

                    // Fee type sets the labels. 81 shows the price, 立即购买 and the learner count. 80
                    // shows 免费, 立即报名 and the learner count. Anything else shows 请询价, 立即咨询 and the
                    // consult count.
                    if (kechengData.getShoufei_type() == 81) {
                        tvJiage.setText("价格" + kechengData.getPrice());
                        tvSubmit.setText("立即购买");
                        tvRenshu.setText("在学人数" + kechengData.getSell_num());
                    } else if (kechengData.getShoufei_type() == 80) {
                        tvJiage.setText("免费");
                        tvSubmit.setText("立即报名");
                        tvRenshu.setText("在学人数" + kechengData.getSell_num());
                    } else {
                        tvJiage.setText("请询价");
                        tvSubmit.setText("立即咨询");
                        tvRenshu.setText("咨询量" + kechengData.getConsult_num());
                        layoutZixun.setVisibility(View.GONE);
                    }
                    tvLiulan.setText("浏览" + kechengData.getClick_count());
                    // Each of is_bond, is_refund and is_trial shows its badge for any non-zero
                    // value and hides it for 0.
                    if (kechengData.getIs_bond() == 0) {
                        layoutBaozhang.setVisibility(View.GONE);
                    } else {
                        layoutBaozhang.setVisibility(View.VISIBLE);
                    }
                    if (kechengData.getIs_refund() == 0) {
                        layoutTuikuan.setVisibility(View.GONE);
                    } else {
                        layoutTuikuan.setVisibility(View.VISIBLE);
                    }
                    if (kechengData.getIs_trial() == 0) {
                        layoutShixue.setVisibility(View.GONE);
                    } else {
                        layoutShixue.setVisibility(View.VISIBLE);
                    }
                    // A coupon_id of 0 means the course has no coupon, so the coupon row is
                    // hidden.
                    if (kechengData.getCoupon_id() == 0) {
                        layoutYouhuiquan.setVisibility(View.GONE);
                    } else {
                        layoutYouhuiquan.setVisibility(View.VISIBLE);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                        // receive and expired are seconds, turned into milliseconds for the
                        // formatter. The long literal 1000L makes the product a long, so a value
                        // such as 3,000,000 becomes 3,000,000,000 rather than wrapping past int's
                        // 2,147,483,647.
                        String beginTime = sdf.format(kechengData.getReceive() * 1000L);
                        String endTime = sdf.format(kechengData.getExpired() * 1000L);
                        tvTime.setText(beginTime + "-" + endTime);
                        tvZhijiang.setText("¥ " + kechengData.getMoney());
                    }
                    // The 优惠 row hides only when there is neither a coupon nor a trial. For
                    // example, coupon_id 0 with is_trial 1 keeps it visible.
                    if (kechengData.getCoupon_id() == 0 && kechengData.getIs_trial() == 0) {
                        layoutYouhui.setVisibility(View.GONE);
                    } else {
                        layoutYouhui.setVisibility(View.VISIBLE);
                    }
                    // A null collection_status means the course is not favourited. Otherwise its
                    // id becomes ids for a later quxiao.
                    if (kechengInfoBean.getData().getCollection_status() == null) {
                        imShoucang.setImageResource(R.mipmap.shoucang_no);
                        tvShoucang.setTextColor(Color.parseColor("#666666"));
                        tvShoucang.setText("收藏");
                        shoucang = false;
                    } else {
                        imShoucang.setImageResource(R.mipmap.shoucang_yes);
                        tvShoucang.setTextColor(Color.parseColor("#048bfd"));
                        tvShoucang.setText("已收藏");
                        shoucang = true;
                        ids = kechengInfoBean.getData().getCollection_status().getId() + "";
                    }

                    // Activity.isDestroyed exists only from API 17, hence the version check. Glide
                    // rejects loads for a destroyed activity, so the reply is dropped here. The
                    // return also skips the name, rating, clickable flags, order-status check and
                    // the setupViewPager call below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        //4.2或以上的
                        if (context instanceof Activity) {
                            if (((Activity) context).isDestroyed()) {
                                return;
                            }
                        }
                    }
                    // Loads the cover with zhanchang as both the placeholder and the error image.
                    Glide.with(context)
                            .load(kechengData.getCover_path())
                            .apply(new RequestOptions().error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang))
                            .into(imFengmian);

                    tvName.setText(kechengData.getName());
                    tvHaoping.setText("好评率" + kechengData.getScore_num() + "星");
                    layoutZixun.setClickable(true);
                    tvSubmit.setClickable(true);

                    // Overrides the fee-type labels set above: a paid order greys out and disables
                    // tv_submit, except for fee type 79. Each link in the chain is null-checked
                    // before equals is called.
                    if (kechengInfoBean.getData().getOrder_status() != null && kechengInfoBean.getData().getOrder_status().getStatus() != null &&
                            kechengInfoBean.getData().getOrder_status().getStatus().equals("paid") && kechengData.getShoufei_type() != 79) {
                        tvSubmit.setText("已购买该课程");
                        tvSubmit.setEnabled(false);
                        tvSubmit.setBackgroundColor(Color.parseColor("#CCCCCC"));
                    }

                } else if (kechengInfoBean.getCode() == 400) {
                    OutLogin.outLogin(KechengInfoActivity.this);
                    finish();
                } else if (kechengInfoBean.getCode() == 0) {
                    Toast.makeText(KechengInfoActivity.this, kechengInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
                // This still runs after failure codes; setupViewPager does nothing while any of
                // the three beans is missing.
                loadedCount++;
                setupViewPager();
            }
        });
    }

    /**
     * Asks the server for this course's coupon status and toasts the message only when the code is
     * not 1.
     */
    private void lingqu() {
        Map<String, String> param = new HashMap<>();
        param.put("goods_id", kechengData.getId() + "");
        MyOkHttp.post("http://api.course-app.example/api/v1/coupon/find_conpon_status", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("lingqu--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("lingqu", response);
                LingquBean bean = new Gson().fromJson(response, LingquBean.class);
                if (bean.getCode() != 1) {
                    Toast.makeText(KechengInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the catalogue by goods_id into kechengMuliBean. The bean is stored and setupViewPager
     * called whatever code arrives; code 400 first logs the user out.
     */
    public void getMulu() {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", id);
        MyOkHttp.get("http://api.course-app.example/api/v1/goods/courseList_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("muluerror", e + "");
                // On a first load the bean stays null, so the tabs wait for a later successful
                // load, but the spinner is hidden now.
                avi.hide();
                Toast.makeText(KechengInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("mulu", response);
                kechengMuliBean = new Gson().fromJson(response, KechengMuliBean.class);
                if (kechengMuliBean.getCode() == 1) {

                } else if (kechengMuliBean.getCode() == 400) {
                    OutLogin.outLogin(KechengInfoActivity.this);
                    finish();
                }
                loadedCount++;
                setupViewPager();
            }
        });
    }

    /**
     * Loads one page of comments, page and num per request, into kechengPingjiaBean, and handles
     * the codes the same way getMulu does.
     */
    public void getPingjia() {
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", id);
        map.put("page", page + "");
        map.put("num", num + "");

        MyOkHttp.get("http://api.course-app.example/api/v1/goods/commentList_get_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("pingjiaerror", e + "");
                avi.hide();
                Toast.makeText(KechengInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("pingjia", response);
                kechengPingjiaBean = new Gson().fromJson(response, KechengPingjiaBean.class);
                if (kechengPingjiaBean.getCode() == 1) {

                } else if (kechengPingjiaBean.getCode() == 400) {
                    OutLogin.outLogin(KechengInfoActivity.this);
                    finish();
                }

                loadedCount++;
                setupViewPager();
            }
        });
    }

    @Override
    public void onComplete(Object o) {
        Toast.makeText(KechengInfoActivity.this, o.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(UiError uiError) {

        Toast.makeText(KechengInfoActivity.this, uiError.errorMessage + "--" + uiError.errorCode + "---" + uiError.errorDetail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {

        Toast.makeText(KechengInfoActivity.this, "取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }
}
