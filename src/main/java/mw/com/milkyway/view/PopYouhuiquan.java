/*
 * A full-screen coupon popup. It parses the JSON string res into a KechengInfoBean.DataBean,
 * builds the window, then calls init. init shows or hides the trial and coupon sections based on
 * that data, shows the validity range and amount, and attaches Myclick listeners for close, claim
 * and contact. Claim posts the goods id and shows the server's message in a toast. Contact posts
 * the goods id to a consult endpoint and opens the dialer with the stored phone number. Only close
 * dismisses the window.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.KechengInfoBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

/**
 * 优惠券窗口
 */
public class PopYouhuiquan extends PopupWindow {
    private View conentView;
    Context context;
    TextView lingqu, lianxi, submit, zhijiang, time;
    LinearLayout shixue, youhui;

    KechengInfoBean.DataBean data;
    String res;

    public PopYouhuiquan(final Context context, String res) {
        this.context = context;
        this.res = res;
        // Malformed JSON makes Gson throw here. A null res gives a null data, and init then fails
        // on the first data call.
        data = new Gson().fromJson(res, KechengInfoBean.DataBean.class);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.youhuiquan, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();

        // mutate keeps the alpha of 160 out of 255 on this view's own copy of the background.
        conentView.getBackground().mutate().setAlpha(160);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The extra update is skipped only on API level 24.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            update();
        }
        init();

    }

    public void close() {
        dismiss();
    }


    /**
     * 初始化
     */
    public void init() {
        lingqu = (TextView) conentView.findViewById(R.id.tv_lingqu);
        lianxi = (TextView) conentView.findViewById(R.id.tv_lianxi);
        submit = (TextView) conentView.findViewById(R.id.tv_submit);
        zhijiang = (TextView) conentView.findViewById(R.id.tv_zhijiang);
        shixue = (LinearLayout) conentView.findViewById(R.id.layout_shixue);
        youhui = (LinearLayout) conentView.findViewById(R.id.layout_youhui);
        time = (TextView) conentView.findViewById(R.id.tv_time);


        // Code 1 claims the coupon, code 2 contacts the seller, and code 0 closes the popup.
        lingqu.setOnClickListener(new Myclick(1));
        lianxi.setOnClickListener(new Myclick(2));
        submit.setOnClickListener(new Myclick(0));


        // Only is_trial equal to 0 hides the trial section. Any other value shows it.
        if (data.getIs_trial() == 0) {
            shixue.setVisibility(View.GONE);
        } else {
            shixue.setVisibility(View.VISIBLE);

        }
        // A coupon_id of 0 hides the coupon section. Any other id shows it.
        if (data.getCoupon_id() == 0) {
            youhui.setVisibility(View.GONE);

        } else {
            youhui.setVisibility(View.VISIBLE);


        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");


        // receive and expired are in seconds. The date uses the device's default time zone.
        String beginTime = sdf.format(new Long(data.getReceive() * 1000));

        String endTime = sdf.format(new Long(data.getExpired() * 1000));

        // Both dates use the yyyy.MM.dd pattern and are joined by a hyphen with no spaces.
        time.setText(beginTime + "-" + endTime);

        // The amount is shown as the yen sign followed by the string form of getMoney.
        zhijiang.setText("¥" + data.getMoney());
    }

    public class Myclick implements View.OnClickListener {

        int type;

        public Myclick(int type) {
            super();
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                // Only this case dismisses the popup. Claim and contact leave it open.
                case 0:
                    close();
                    break;
                case 1:
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("goods_id", data.getId() + "");
                    // The post runs asynchronously. Errors are only logged. A response is parsed
                    // as a BaseBean, and its msg is shown in a toast.
                    MyOkHttp.post("https://api.shop.example/api/v1/coupon/add", param, new StringCallback() {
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
                            // The toast appears whatever the code is, so failure messages from the
                            // server reach the user too.
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    });

                    break;
                case 2:
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("goods_id", data.getId() + "");
                    // The result of this post is ignored. The dial intent below starts right away
                    // without waiting for it.
                    MyOkHttp.post("https://api.shop.example/api/v1/goods/consult_get_json", params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {

                        }
                    });

                    // ACTION_DIAL opens the dialer with the number filled in. It needs no call
                    // permission, and the user still has to place the call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getTel())));


                    break;
            }
        }
    }
}
