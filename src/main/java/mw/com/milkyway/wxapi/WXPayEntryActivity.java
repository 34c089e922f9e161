/*
 * Receives WeChat's pay callback, asks the server whether the order is paid, and shows the
 * outcome. onCreate and onNewIntent both pass the intent to the IWXAPI, which calls back onResp on
 * this instance. Only an ERR_OK result starts a round of orderquery calls. Each answer ends the
 * screen if the order is paid, schedules the next call on the shared handler, or stops in unpaid.
 * The queries counter is shared by these calls: onResp resets it to 0 and orderquery raises it
 * before each request.
 */
package mw.com.milkyway.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.activity.PayOkActivity;
import mw.com.milkyway.bean.ZhifuBean;
import mw.com.milkyway.bean.ZhifuEventBean;
import mw.com.milkyway.utils.Constants;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.SharedPreferenceUtil;

import okhttp3.Call;

/**
 * WeChat pay result screen: WeChat starts it with the pay result after ZhifuActivity's WxPay
 * request. A reported success is only the WeChat side; the server is asked (wxpay/orderquery,
 * the order_no ZhifuActivity stored as "order_id", a few times) whether the order is paid. Paid:
 * PayOkActivity ("wxpay") and ZhifuEventBean("支付成功"), which closes the pay screen. Otherwise
 * this screen shows the unpaid state.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /** Queries of wxpay/orderquery before the order counts as unpaid, and the pause between. */
    private static final int QUERY_TIMES = 3;
    private static final long QUERY_DELAY_MS = 1000;

    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private IWXAPI api;
    /**
     * Posts the delayed retries on the main thread; onDestroy clears it so a pending orderquery
     * does not run after the screen is destroyed.
     */
    private final Handler handler = new Handler();
    /**
     * orderquery calls made in the current round; with QUERY_TIMES 3, the third non-paid answer is
     * shown through unpaid instead of scheduling a fourth call.
     */
    private int queries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // handleIntent returns false when the intent carries nothing the SDK can dispatch, so
        // there is no result to show and the screen closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A result that arrives while this screen is already open is handled on the same instance;
        // setIntent keeps getIntent in step with it.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled here; any other response type closes the screen.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Resetting here gives each new pay result a full set of queries.
            queries = 0;
            avi.show();
            tvResult.setText("正在查询支付结果…");
            orderquery();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            tvResult.setText("支付已取消");
        } else {
            tvResult.setText("支付失败");
        }
    }

    private void orderquery() {
        // Raised before the request, so the check in onResponse counts this call: after the first
        // call queries is 1 and 1 < 3 allows a retry.
        queries++;
        Map<String, String> param = new HashMap<>();
        param.put("order_no", SharedPreferenceUtil.getStringData("order_id"));
        MyOkHttp.post("http://api.shop.example/api/v1/wxpay/orderquery", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("orderquery--error", "" + e);
                // A network error ends the round at once, without the retries that a non-paid
                // answer gets.
                unpaid("查询失败，请稍后在我的订单中查看");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("orderquery", response);
                // The answer can arrive after the user has left through the back buttons; then
                // nothing is shown or started.
                if (isFinishing()) {
                    return;
                }
                ZhifuBean bean = new Gson().fromJson(response, ZhifuBean.class);
                // Code 1 is the only answer treated as paid; the whole response is handed to
                // PayOkActivity as its "json" extra.
                if (bean.getCode() == 1) {
                    avi.hide();
                    Intent in = new Intent(WXPayEntryActivity.this, PayOkActivity.class);
                    in.putExtra("json", response);
                    in.putExtra("style", "wxpay");
                    startActivity(in);
                    Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new ZhifuEventBean("支付成功"));
                    finish();
                } else if (queries < QUERY_TIMES) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            orderquery();
                        }
                    }, QUERY_DELAY_MS);
                } else {
                    // After the last query the server's own message is shown instead of a fixed
                    // text.
                    unpaid(bean.getMsg());
                }
            }
        });
    }

    private void unpaid(String msg) {
        avi.hide();
        tvResult.setText(msg);
    }

    @OnClick({R.id.layout_fanhui, R.id.tv_fanhui})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
