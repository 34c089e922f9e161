/*
 * Collects a student's school, entrance month and optional major, after a notice dialog shown on
 * creation. The school comes back from SchoolActivity through onActivityResult. The entrance month
 * is picked in a year-month wheel dialog and saved to the server at once in changeAdp, while the
 * major is sent only when submit is pressed. Submit checks that the school and entrance month
 * texts are filled, fires the major request without waiting for its reply, opens MainActivity and
 * finishes the other activities. Code 400 from either request logs the user out and finishes this
 * screen.
 */
package mw.com.milkyway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.bean.RuxueBean;
import mw.com.milkyway.bean.ZhuanyeBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.layout_school)
    RelativeLayout layoutSchool;
    @BindView(R.id.tv_xuexiao)
    TextView tvXuexiao;
    @BindView(R.id.layout_ruxue)
    RelativeLayout layoutRuxue;
    @BindView(R.id.tv_ruxue)
    TextView tvRuxue;
    @BindView(R.id.layout_zhuanye)
    RelativeLayout layoutZhuanye;
    @BindView(R.id.et_zhuanye)
    EditText etZhuanye;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Built in initDateSelector, which onCreate runs before any click can call show on it.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * Last picked entrance time as a zero-padded, ten-digit seconds string, passed straight on to
     * changeAdp.
     */
    private String currentPAdp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        initDateSelector();
        initDialog();
    }

    /**
     * Reuses the baoming layout as a one-button notice: cancel and the divider are hidden, and
     * because the dialog cannot be cancelled, the submit button is the only way to dismiss it.
     */
    private void initDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.baoming);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView submit = dialog.findViewById(R.id.tv_submit);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        View divider = dialog.findViewById(R.id.view);
        divider.setVisibility(View.GONE);
        msg.setText("本app仅针对在校大学生提供相应服务，填写完成后，学校和入学时间不可更改，请谨慎填写。");
        cancel.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Makes the window background transparent so the default dialog background does not show
        // behind the layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @OnClick({R.id.layout_fanhui, R.id.layout_school, R.id.layout_ruxue, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.layout_school:
                Intent intent = new Intent(this, SchoolActivity.class);
                intent.putExtra("type", "bind");
                // Request code 33 is not checked on return; onActivityResult takes the school from
                // any result that carries data.
                startActivityForResult(intent, 33);
                break;
            case R.id.layout_ruxue:
                timePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.tv_submit:
                if (tvXuexiao.getText().toString().equals("")) {
                    Toast.makeText(this, "请先选择学校", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(tvRuxue.getText().toString())) {
                    Toast.makeText(this, "请先选择入学时间", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty major field sends nothing; otherwise the request is not awaited,
                    // and MainActivity opens right away whatever the server later returns.
                    if (!TextUtils.isEmpty(etZhuanye.getText().toString())) {
                        zhuanye(etZhuanye.getText().toString());
                    }
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishes every activity except the newest one, and the next line finishes
                    // this activity explicitly.
                    ActivityUtils.finishAllActivitiesExceptNewest();
                    finish();
                }
                break;
        }
    }

    private void zhuanye(String zhuanye) {
        Map<String, String> map = new HashMap<>();
        map.put("major", zhuanye);
        MyOkHttp.post("http://api.app-backend.example/api/v1/user/editmajor_post_json", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("zhuanye--error", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("zhuanye", response);
                ZhuanyeBean bean = new Gson().fromJson(response, ZhuanyeBean.class);
                if (bean.getCode() == 400) {
                    OutLogin.outLogin(UserInfoActivity.this);

                    finish();
                }

            }
        });
    }

    /**
     * Returns the current time shifted by the given number of years, in epoch milliseconds; -4
     * gives the earliest moment the picker offers and 1 the latest.
     */
    private long getTimelimit(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c.getTimeInMillis();

    }


    private void initDateSelector() {
        timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        LogUtils.e("");
                        // The label shows only the year and month, matching the YEAR_MONTH picker
                        // type.
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
                        Date d = new Date(millseconds);
                        String format = sf.format(d);
                        tvRuxue.setText(format);
                        // The server takes seconds, so a pick of 1,567,296,000,000 ms becomes
                        // 1567296000; %010d pads any shorter value with leading zeros to ten
                        // digits.
                        long timeStampSec = millseconds / 1000;
                        currentPAdp = String.format("%010d", timeStampSec);
                        // Each pick is saved immediately, independent of the submit button.
                        changeAdp(currentPAdp);
                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinMillseconds(getTimelimit(-4))
                .setMaxMillseconds(getTimelimit(1))
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMinuteText("分")
                .setCyclic(false)
                .setThemeColor(Color.parseColor("#048bfd"))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(this, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(Color.parseColor("#048bfd"))
                .setWheelItemTextSize(12)
                .build();
    }

    private void changeAdp(String timestamp) {
        // The loading indicator is hidden again in both the error and the response callback.
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("entrancetime", timestamp);
        MyOkHttp.post("http://api.app-backend.example/api/v1/user/editentrancetime_post_json", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                avi.hide();
                Toast.makeText(UserInfoActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                RuxueBean bean = new Gson().fromJson(response, RuxueBean.class);
                // Any code other than 1 or 400 shows the server's message instead of the success
                // toast.
                if (bean.getCode() == 1) {
                   Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(UserInfoActivity.this);
                    finish();
                }else{
                    Toast.makeText(UserInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                avi.hide();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores requestCode and resultCode; an intent without a "school" extra sets null, which
        // a TextView shows as empty text.
        if (data != null) {
            tvXuexiao.setText(data.getStringExtra("school"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
