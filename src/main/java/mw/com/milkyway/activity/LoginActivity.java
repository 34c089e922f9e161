/*
 * Both buttons share one click handler. It stops on an empty phone number, then either requests an
 * SMS code or, once a code is entered, logs in. Responses are parsed with fastjson. A login code
 * other than 1 shows the server message. On success the handler stores token and uid through
 * SharedPreferenceUtil, picks the next screen from school_name and entrancetime, and closes
 * itself. Network failures only show a toast.
 */
package mw.com.milkyway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.base.URLContant;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.SharedPreferenceUtil;

import okhttp3.Call;

/**
 * 登录: phone number and SMS code. The token and uid it gets are stored for every later request.
 * A user whose profile has no school or entrance year yet goes on to UserInfoActivity, others to
 * MainActivity.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_getcode, R.id.tv_login})
    public void onViewClicked(View view) {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same map serves both requests; the login request adds the code to it.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        if (view.getId() == R.id.tv_getcode) {
            MyOkHttp.post(URLContant.sendSmsByAliyun, map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Only the server message is shown; this screen starts no countdown, so the
                    // button stays usable.
                    Toast.makeText(LoginActivity.this, JSONObject.parseObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("code", code);
        MyOkHttp.post(URLContant.login, map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject json = JSONObject.parseObject(response);
                // getIntValue gives 0 for a missing code, which counts as a failure here.
                if (json.getIntValue("code") != 1) {
                    Toast.makeText(LoginActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                SharedPreferenceUtil.SaveData("token", data.getString("token"));
                SharedPreferenceUtil.SaveData("uid", data.getString("uid"));
                // a user with no school or entrance year fills in the first-time profile first
                boolean profileDone = !TextUtils.isEmpty(data.getString("school_name")) && data.getLongValue("entrancetime") > 0;
                startActivity(new Intent(LoginActivity.this, profileDone ? MainActivity.class : UserInfoActivity.class));
                // Finishing here means back from the next screen does not return to the login
                // screen.
                finish();
            }
        });
    }
}
