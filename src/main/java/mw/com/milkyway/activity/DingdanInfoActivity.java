/*
 * Shows one order's detail and lets the user pay for, cancel or delete it. The "info" extra
 * chooses the header art, status text and visible buttons in initView. initData then posts the
 * "id" extra as orderId and fills the price, number and date rows from the parsed DingdanInfoBean.
 * A pay tap opens ZhifuActivity with fields from that bean. A cancel or delete tap opens a
 * MyDialog whose button taps come back through OnCenterItemClick and end in quxiao, which closes
 * the screen on success.
 */
package mw.com.milkyway.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.DingdanInfoBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.view.MyDialog;

import okhttp3.Call;

/**
 * Acts as its own MyDialog listener, so one OnCenterItemClick serves both the cancel and the
 * delete dialog and tells them apart by button id.
 */
public class DingdanInfoActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener {

    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.tv_shanchu)
    TextView tvShanchu;
    @BindView(R.id.tv_fukuan)
    TextView tvFukuan;
    @BindView(R.id.tv_quxiao)
    TextView tvQuxiao;
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.im_item)
    ImageView imItem;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_heji)
    TextView tvHeji;
    @BindView(R.id.tv_shifu)
    TextView tvShifu;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.tv_shijian)
    TextView tvShijian;

    /**
     * Parsed detail from the latest reply; it stays null until that reply arrives, which is why
     * the pay click checks it first.
     */
    DingdanInfoBean bean;
    /**
     * Replaced on each cancel or delete tap; only the newest dialog is kept here.
     */
    MyDialog myDialog;

    /**
     * Set in initData from the "id" extra and sent again by quxiao as its "id" parameter.
     */
    String orderId;

    /**
     * Views are bound before both init steps because both write to bound fields; initView finishes
     * at once, while initData only starts a request whose reply fills the rest later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingdan_info);
        ButterKnife.bind(this);

        initView();

        initData();
    }

    private void initData() {
        orderId = getIntent().getStringExtra("id");
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        MyOkHttp.post("http://api.store.example/api/v1/order/orderDetail_get_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dingdan--error", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("dingdan", response);
                // The reply can arrive after the screen has closed; returning here keeps
                // Glide.with, which rejects a destroyed activity, and the view setters away from a
                // dead screen.
                if (isDestroyed()) return;
                bean = new Gson().fromJson(response, DingdanInfoBean.class);
                // Code 1 fills the detail; 400 goes through OutLogin and closes the screen; any
                // other code leaves the state that initView set.
                if(bean.getCode()==1){
                    Glide.with(DingdanInfoActivity.this)
                            .load(bean.getData().getCover_path())
                            .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang))
                            .into(imItem);
                    tvJianjie.setText(bean.getData().getName());
                    // Only an unpaid order gets the amount as its info line; paid and closed
                    // orders keep the text initView gave them.
                    boolean daifukuan = "daifukuan".equals(getIntent().getStringExtra("info"));
                    // The amount is compared as the exact text "0.00", which shows the free label;
                    // any other text, such as "12.50", shows as "¥12.50".
                    if (bean.getData().getAmount().equals("0.00")){
                        tvJiage.setText("免费");
                        if (daifukuan) tvInfo.setText("免费");
                    }else {
                        tvJiage.setText("¥" + bean.getData().getAmount());
                        if (daifukuan) tvInfo.setText("需支付¥" + bean.getData().getAmount() + "元");
                    }
                    tvHeji.setText("¥" + bean.getData().getAmount());
                    tvShifu.setText("¥" + bean.getData().getAmount());
                    tvBianhao.setText(bean.getData().getOrder_no());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // createtime is in seconds; the long literal 1000L makes the product long, so
                    // 1600000000 becomes 1600000000000 ms instead of wrapping as int arithmetic
                    // would, and the pattern keeps only the day in the device's default time zone.
                    String time = sdf.format(Long.valueOf(bean.getData().getCreatetime() * 1000L));
                    tvShijian.setText(time);
                }else if(bean.getCode()==400){
                    OutLogin.outLogin(DingdanInfoActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Reads the same "info" extra that the reply handler checks; a value that matches no branch
     * leaves the layout's defaults in place.
     */
    private void initView() {
        String status = getIntent().getStringExtra("info");
        if(status.equals("daifukuan")){
            layoutTop.setBackgroundResource(R.mipmap.dingdanxiangqing_daifukuan_bg);
            tvFukuan.setVisibility(View.VISIBLE);
            tvQuxiao.setVisibility(View.VISIBLE);
            tvZhuangtai.setText("待付款");
        }else if(status.equals("wancheng")||status.equals("paid")){
            layoutTop.setBackgroundResource(R.mipmap.dingdanxiangqing_chenggong_bg);
            tvShanchu.setVisibility(View.GONE);
            tvZhuangtai.setText("交易成功");
            tvInfo.setText("开始学习吧~");
        }else if(status.equals("guanbi")){
            layoutTop.setBackgroundResource(R.mipmap.dingdanxiangqing_yiguanbi);
            tvShanchu.setVisibility(View.VISIBLE);
            tvZhuangtai.setText("已关闭");
            tvInfo.setText("订单已关闭~");
        }
    }

    /**
     * Handles the five bound clickable views by id; the two dialogs differ only in their layout
     * and in the button ids they report back to OnCenterItemClick.
     */
    @OnClick({R.id.tv_quxiao, R.id.tv_shanchu, R.id.tv_fukuan, R.id.layout_fanhui, R.id.tv_pingjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pingjia:
                break;
            case R.id.tv_shanchu:
                myDialog = new MyDialog(this, R.layout.dialog_shanchudingdan, new int[]{R.id.tv_no, R.id.tv_yes});
                myDialog.setOnCenterItemClickListener(this);
                myDialog.show();
                break;
            case R.id.tv_fukuan:
                // The pay button can be tapped before the detail arrives or after a reply without
                // data; skipping then avoids reading a null bean.
                if (bean == null || bean.getData() == null) break;
                Intent intent = new Intent(this, ZhifuActivity.class);
                // The "" + prefix turns each value, whatever its type, into a String extra for
                // ZhifuActivity.
                intent.putExtra("id",""+bean.getData().getGoods_id());
                intent.putExtra("price",""+bean.getData().getAmount());
                intent.putExtra("name",""+bean.getData().getName());
                intent.putExtra("cover",""+bean.getData().getCover_path());
                startActivity(intent);
                break;
            case R.id.tv_quxiao:
                myDialog = new MyDialog(this, R.layout.dialog_quxiaodingdan, new int[]{R.id.tv_quxiao, R.id.tv_queren});
                myDialog.setOnCenterItemClickListener(this);
                myDialog.show();
                break;
            case R.id.layout_fanhui:
                finish();
                break;
        }
    }

    /**
     * Only tv_queren from the cancel dialog and tv_yes from the delete dialog act; tv_no and the
     * dialog's tv_quxiao match no case.
     */
    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.tv_queren:
                quxiao("1");
                break;

            case R.id.tv_yes:
                quxiao("0");
                break;
        }
    }

    // type "1" cancels the order, "0" deletes it
    private void quxiao(final String type) {
        // Relies on orderId having been set by initData; on code 1 it toasts by type and closes,
        // and on any other code it shows the server message and stays.
        Map<String, String> param = new HashMap<>();
        param.put("id", orderId);
        param.put("type", type);
        MyOkHttp.post("http://api.store.example/api/v1/order/cancel_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("d_or_c===error", "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("d_or_c", response);
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.getCode() == 1) {
                    if(type.equals("1")){
                        Toast.makeText(DingdanInfoActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                    }else if(type.equals("0")){
                        Toast.makeText(DingdanInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }else{
                    Toast.makeText(DingdanInfoActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
