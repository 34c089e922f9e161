/*
 * Both buttons read the number field and post a form request with this activity as the callback.
 * The responses are told apart in onResponse by the integer tag passed with each request. A code
 * of 400 signs the user out and closes the screen. Any other code is shown as the server's
 * message, and only code 1 goes on to act on the request. A successful SMS request starts a
 * 60-second countdown that disables the get-code button, and onDestroy cancels that countdown. The
 * loading indicator shown before each request is hidden in onRequestFinish.
 */
package mw.com.milkyway.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.UserinfoBean;
import mw.com.milkyway.event.RefreshInfoEvent;
import mw.com.milkyway.utils.OutLogin;

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号 (from PersonalInfoActivity): an SMS code is sent to the new number
 * (alidayu/sendSmsByAliyun), then the number is bound with that code (user/bindMobile_post_json).
 * On success the profile is reloaded through RefreshInfoEvent and the screen closes.
 */
public class ChangePhoneActivity extends BaseActivity {

    /**
     * These tags are passed to OkHttpManager.post and come back as the id argument of onResponse.
     */
    private static final int TAG_SMS = 0;
    private static final int TAG_BIND = 1;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * This is null until the first successful SMS request, and it is kept so onDestroy can cancel
     * a countdown that is still running.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initUi() {
        setTitle("更换手机号");
        // The profile WodeFragment cached last; the number is only shown, never sent.
        try {
            // A missing key gives an empty string, for which Gson returns null, hence the null
            // checks. Malformed JSON throws instead and lands in the catch.
            UserinfoBean info = new Gson().fromJson(SPUtils.getInstance().getString("user_info", ""), UserinfoBean.class);
            if (info != null && info.getData() != null && !TextUtils.isEmpty(info.getData().getMobile())) {
                tvPhone.setText("当前手机号：" + info.getData().getMobile());
            }
        } catch (RuntimeException e) {
            tvPhone.setText("");
        }
    }

    @Override
    protected void initListener() {
        tvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getViewText(edtPhone).trim();
                // Only the length is checked: a 10-character entry is refused, while any 11
                // characters pass.
                if (phone.length() != 11) {
                    toast0("请输入正确的手机号");
                    return;
                }
                avi.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                OkHttpManager.post(TAG_SMS, "http://api.campus.example/api/v1/alidayu/sendSmsByAliyun", params, ChangePhoneActivity.this);
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getViewText(edtPhone).trim();
                String code = getViewText(edtCode).trim();
                if (phone.length() != 11) {
                    toast0("请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    toast0("请输入验证码");
                } else {
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("code", code);
                    OkHttpManager.post(TAG_BIND, "http://api.campus.example/api/v1/user/bindMobile_post_json", params, ChangePhoneActivity.this);
                }
            }
        });
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        BaseBean bean = new Gson().fromJson(response, BaseBean.class);
        // The 400 check comes before the toast, so a signed-out user sees no server message before
        // the screen closes.
        if (bean.getCode() == 400) {
            OutLogin.outLogin(this);
            finish();
            return;
        }
        toast0(bean.getMsg());
        // The message is shown for success and failure alike, but only code 1 goes on to the
        // countdown or the rebind.
        if (bean.getCode() != 1) {
            return;
        }
        if (id == TAG_SMS) {
            startCountDown();
        } else if (id == TAG_BIND) {
            // The event is posted before finish so that subscribers reload the profile with the
            // new number.
            EventBus.getDefault().post(new RefreshInfoEvent());
            finish();
        }
    }

    private void startCountDown() {
        tvGetcode.setEnabled(false);
        // The timer runs 60 000 ms in 1 000 ms steps. The label uses integer division, so 4 500 ms
        // left shows "4s后重发".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetcode.setText((millisUntilFinished / 1000) + "s后重发");
            }

            @Override
            public void onFinish() {
                tvGetcode.setEnabled(true);
                tvGetcode.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further onTick and onFinish calls from touching the views after
        // the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
