/*
 * Shows a payment result. The amount comes from the JSON passed in the intent, parsed as ZhifuBean
 * when style is "wxpay" and as AlipayBean otherwise. The parsed bean is kept in a field so the
 * details button can open DingdanInfoActivity with that order's status and id. Each button ends by
 * closing this screen.
 */
package mw.com.milkyway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.bean.AlipayBean;
import mw.com.milkyway.bean.ZhifuBean;

public class PayOkActivity extends BaseActivity {

    /**
     * Only "wxpay" is tested for; every other value takes the AlipayBean path, both here and on
     * the details click.
     */
    String style;
    String json;
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.tv_jiage)
    TextView tvJiage;
    @BindView(R.id.tv_xiangqing)
    TextView tvXiangqing;
    @BindView(R.id.tv_fanhui)
    TextView tvFanhui;
    /**
     * initView sets exactly one of the two beans, matching style; weixin and zhifubao each read
     * only their own bean.
     */
    ZhifuBean zhifuBean;
    AlipayBean alipayBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ok);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        style = intent.getStringExtra("style");
        json = intent.getStringExtra("json");
        if (style.equals("wxpay")) {
            zhifuBean = new Gson().fromJson(json, ZhifuBean.class);
            // The price label gets a ¥ prefix, e.g. amount 12.5 shows "¥12.5".
            tvJiage.setText("¥" + zhifuBean.getData().getAmount());
        } else {
            alipayBean = new Gson().fromJson(json, AlipayBean.class);
            tvJiage.setText("¥" + alipayBean.getData().getAmount());
        }
    }

    @OnClick({R.id.layout_fanhui, R.id.tv_xiangqing, R.id.tv_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.tv_xiangqing:
                if (style.equals("wxpay")) {
                    weixin();
                } else {
                    zhifubao();
                }
                // Closes this screen after starting the details screen, so going back from details
                // skips the result page.
                finish();
                break;
            case R.id.tv_fanhui:
                finish();
                break;
        }
    }

    private void zhifubao() {
        Intent intent = new Intent(PayOkActivity.this, DingdanInfoActivity.class);
        intent.putExtra("info", alipayBean.getData().getStatus());
        // The id is converted to text before it goes into the intent, e.g. 42 becomes "42".
        intent.putExtra("id", alipayBean.getData().getId() + "");
        startActivity(intent);
    }

    private void weixin() {
        Intent intent = new Intent(PayOkActivity.this, DingdanInfoActivity.class);
        intent.putExtra("info", zhifuBean.getData().getStatus());
        intent.putExtra("id", zhifuBean.getData().getId() + "");
        startActivity(intent);
    }
}
