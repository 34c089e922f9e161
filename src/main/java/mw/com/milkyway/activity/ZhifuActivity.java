/*
 * Checkout screen for one item: it shows the item passed in the intent, asks the server for a
 * coupon to work out the amount due, creates an order on submit and then pays it through Alipay or
 * WeChat Pay. State flows through fields: initView fills id and price, lingqu's response sets
 * gongji, creatDingdan's response sets order, and aliPay and weixinPay both read order. An Alipay
 * result travels from a worker thread through mHandler to a server-side query. A confirmed payment
 * is posted as a ZhifuEventBean, which getEvent receives to close this screen.
 */
package mw.com.milkyway.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.alpayUtil.PayResult;
import mw.com.milkyway.bean.AlipayBean;
import mw.com.milkyway.bean.CreateDingdanBean;
import mw.com.milkyway.bean.ErrorBean;
import mw.com.milkyway.bean.LingquBean;
import mw.com.milkyway.bean.WXBean;
import mw.com.milkyway.bean.ZhifuEventBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.WxPay;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页
 */
public class ZhifuActivity extends BaseActivity {

    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.im_item)
    ImageView imItem;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.layout_youhuiquan)
    LinearLayout layoutYouhuiquan;
    @BindView(R.id.tv_jine)
    TextView tvJine;
    @BindView(R.id.tv_gongji)
    TextView tvGongji;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    // 标志支付方式
    int zhifu = 2;
    // 标志优惠券信息
    boolean youhui = false;
    // 接收上一个页面传递过来的数据
    String price, id, cover, name;
    // 优惠价格
    String gongji;
    // 微信支付参数
    private IWXAPI api;
    // 微信支付关键字
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    // 接收订单编号
    String order;

    /**
     * Created as a field, so it is tied to the thread that builds the activity (the main thread)
     * and handleMessage runs there; this lets it start activities and show toasts for the worker
     * thread in aliPay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){   // 如果是支付宝支付
                // msg.obj is the map that PayTask.payV2 returned in aliPay; the only message sent
                // to this handler is the one aliPay sends, with what set to 1.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                String result = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(result, "9000")){
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Map<String,String> param = new HashMap<>();
                    param.put("order_no",order);
                    MyOkHttp.post("http://api.shop.example/api/v1/alipay/alipay_trade_query", param, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                                Log.e("zhifu--error","");
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            Log.e("zhifu",response);
                            AlipayBean bean = new Gson().fromJson(response, AlipayBean.class);
                            // Only code 1 counts; any other reply, or a failed query, leaves the
                            // user on this screen with no message.
                            if (bean.getCode()==1){
                                Intent in = new Intent(ZhifuActivity.this,PayOkActivity.class);
                                in.putExtra("json",response);
                                in.putExtra("style","alpay");
                                startActivity(in);
                                Toast.makeText(ZhifuActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                                // This activity is itself subscribed, so getEvent receives this
                                // post and finishes the activity, leaving PayOkActivity on top.
                                EventBus.getDefault().post(new ZhifuEventBean("支付成功"));
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any payment event can be posted; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_zhifu);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        initView();
    }

    private void initView() {
        Intent in = getIntent();
        // The fields are filled only when a price extra is present; without it id stays null and
        // lingqu sends the string "null" as goods_id.
        if (in.getStringExtra("price") != null){
            id = in.getStringExtra("id");
            price = in.getStringExtra("price");
            cover = in.getStringExtra("cover");
            name = in.getStringExtra("name");

            //          加载图片
            Glide.with(ZhifuActivity.this)
                    .load(cover)
                    .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang))
                    .into(imItem);

            // 显示标题
            tvJianjie.setText(name);
            // 显示消耗金额
            tvJiage.setText(price.equals("0.00") ? "免费" : "\u00A5"+price);
            // The exact string "0.00" marks a free item: the price reads 免费 and the button reads
            // 立即报名 instead of a ¥ price and 确认购买.
            tvSubmit.setText(price.equals("0.00")?"立即报名":"确认购买");
        }


        //查询优惠券
        lingqu();

    }

    private void lingqu() {
        // The loading indicator is hidden only at the end of onResponse.
        avi.show();
        // 获取优惠券的网络请求

        Map<String,String> param = new HashMap<>();
        param.put("goods_id",""+id);
        MyOkHttp.post("http://api.shop.example/api/v1/coupon/find_conpon_status", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("lingqu--error",""+e);
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("lingqu",response);
                LingquBean bean = new Gson().fromJson(response, LingquBean.class);
                if (bean.getCode()==1){
                        // Status 1 means a coupon applies; in every other case, including any
                        // response code other than 1, the amount due is the unchanged price
                        // string.
                        if (bean.getData().getStatus()==1){

                            layoutYouhuiquan.setVisibility(View.VISIBLE);

                            double zhijiang = Double.parseDouble(bean.getData().getMoney());
                            double yuanjia = Double.parseDouble(price);
                            // Example: price "30.00" and money "4.5" give 25.5, formatted as
                            // "25.5"; money "5" gives 25.0, formatted as "25", because
                            // NumberFormat drops trailing zeros. The formatter uses the default
                            // locale, so grouping separators may appear in large amounts.
                            double shifu = yuanjia - zhijiang;
                            // 格式化
                            NumberFormat nf = NumberFormat.getNumberInstance();
                            //    保留两位小数点
                            nf.setMaximumFractionDigits(2);
                            gongji = nf.format(shifu);

                            // zhijiang is a double, so a discount of 5 shows here as "5.0".
                            tvJine.setText("直补券已减免"+zhijiang+"元");
                            tvGongji.setText(gongji);
                        }else {
                            layoutYouhuiquan.setVisibility(View.GONE);
                            tvGongji.setText(price);
                            gongji = price;
                        }
                }else {
                    layoutYouhuiquan.setVisibility(View.GONE);
                    tvGongji.setText(price);
                    gongji = price;
                }
                avi.hide();
            }
        });

    }

    @OnClick({R.id.layout_fanhui, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Both ids are wired by the @OnClick above: back closes the screen and submit starts the
        // order.
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.tv_submit:
                creatDingdan();
                break;
        }
    }

    private void creatDingdan() {
        avi.show();
        // 创建订单的网络请求
        Map<String,String> param = new HashMap<>();
        // amount is gongji, which is assigned only in lingqu's response handler, so the coupon
        // result decides the amount the order is created for.
        param.put("goods_id",id);
        param.put("amount",gongji);
        MyOkHttp.post("http://api.shop.example/api/v1/order/postOrder_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("creat--error",""+e);
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("creat",response);
                CreateDingdanBean bean = new Gson().fromJson(response, CreateDingdanBean.class);
                // On code 1 the new order number is kept in the order field, because aliPay and
                // weixinPay each send it in their own requests.
                if (bean.getCode() == 1){
                    // 生成订单成功，之后开始跳转支付
                    order = bean.getData().getOrder_no();

                    //支付弹出框
                    final Dialog dialog = new Dialog(ZhifuActivity.this);
                    // Cancelable, so back or an outside tap closes it without paying, as the close
                    // layout also does.
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.zhifu);

                    RelativeLayout guanbi = dialog.findViewById(R.id.layout_guanbi);
                    RelativeLayout zhigubao = dialog.findViewById(R.id.layout_zhifubao);
                    RelativeLayout weixin = dialog.findViewById(R.id.layout_weixin);

                    guanbi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // 支付宝支付
                    zhigubao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each pay button starts its request and then closes the dialog; the
                            // request carries on after the dismiss.
                            aliPay();
                            dialog.dismiss();
                        }
                    });

                    // 微信支付
                    weixin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            weixinPay();
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }else {
                    // For any code other than 1, the server's msg is shown and no payment dialog
                    // opens.
                    Toast.makeText(ZhifuActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                avi.hide();
            }
        });
    }

    //   支付宝支付
    private void aliPay() {

        Map<String,String> param = new HashMap<>();
        param.put("order_no",order);
        // The response body is taken as the signed order string and passed unchanged to PayTask.
        MyOkHttp.post("http://api.shop.example/api/v1/alipay/aliPay", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(final String response, int i) {
                // 支付接口异步处理，支付宝的加签需要在后台完成
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ZhifuActivity.this);
                        // payV2 blocks until the user finishes or leaves the Alipay flow, and true
                        // lets it show a loading dialog; this is why it runs on the worker thread.
                        Map<String, String> result = alipay.payV2(response, true);
                        Log.i("msp", result.toString());

                        // The result goes to mHandler so it is handled on the main thread; what =
                        // 1 marks it as an Alipay result.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });

    }

    //    微信支付
    private void weixinPay() {
        Map<String,String> param = new HashMap<>();
        param.put("amount",gongji);
        param.put("order_no",order);

        // Saves the order number under order_id in shared preferences, where it outlives this
        // activity.
        SharedPreferenceUtil.SaveData("order_id",order);

        MyOkHttp.post("http://api.shop.example/api/v1/wxpay/pay", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("getWX--error",""+e);
            }

            @Override
            public void onResponse(String response, int i) {
                // fastjson pulls out the raw data object to pass on to WxPay, while Gson's WXBean
                // supplies the code and msg.
                JSONObject json = JSONObject.parseObject(response);
                Log.e("getWX",response);
                try{
                    WXBean bean = new Gson().fromJson(response, WXBean.class);
                    if (bean.getCode()==1){
                        // 微信支付接口
                        String message = json.getString("data");
                        JSONObject jsonObject = JSONObject.parseObject(message);

                        WxPay wxPay = new WxPay(ZhifuActivity.this);
                        wxPay.pay(jsonObject);
                    }else if (bean.getCode()==400){
                        OutLogin.outLogin(ZhifuActivity.this);
                        finish();
                    }else if(bean.getCode()==201){
                        ErrorBean errorBean = new Gson().fromJson(response, ErrorBean.class);
                        order = errorBean.getData().getOrder_no();
                        weixinPay();
                    } else {
                        Toast.makeText(ZhifuActivity.this,bean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }catch(Throwable e){
                    e.printStackTrace();
                    ToastUtils.showShort("订单信息异常");

                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ZhifuEventBean bean){
        // Only the 支付成功 message closes the screen; the Alipay path posts it after the server
        // confirms the payment.
        if (bean.getMsg().equals("支付成功")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer holds this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
