/*
 * Collects a feedback text and a contact number and posts them with the pid extra. The save click
 * checks the text first and the number second. It then shows the indicator and sends the request
 * with this activity as the callback, so the reply comes back to onResponse. There a 400 code goes
 * through OutLogin, a code of 1 opens OkActivity and closes this screen, and onRequestFinish hides
 * the indicator.
 */
package mw.com.milkyway.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.utils.OutLogin;

public class FeedBackActivity extends BaseActivity {


    @BindView(R.id.edt_fd_number)
    EditText edtNumber;
    @BindView(R.id.edt_fd_content)
    EditText edtContet;
    @BindView(R.id.btn_fd_save)
    TextView btnSave;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private String pid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initUi() {
        setTitle("意见反馈");
        pid = getIntent().getStringExtra("pid");
    }

    @Override
    protected void initListener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is checked before the contact, so with both empty the user sees only the
                // content prompt.
                if (TextUtils.isEmpty(getViewText(edtContet))) {
                    toast0("请输入你的意见或建议哦~");
                }else if(TextUtils.isEmpty(getViewText(edtNumber))){
                    toast0("请输入联系方式哦~");
                } else {
                    avi.show();
                    HashMap<String,String> params=new HashMap<>();
                    params.put("mobile",getViewText(edtNumber));
                    params.put("content",getViewText(edtContet));
                    params.put("pid",pid);
                    // Request id 0 comes back to onResponse, which ignores it because this screen
                    // sends only one kind of request.
                    OkHttpManager.post(0,"http://api.store.example/api/v1/info/feedback_post_json",params,FeedBackActivity.this);
                }
            }
        });
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Gson can give null, for example for an empty body, which is why each test checks
        // baseBean before using it.
        BaseBean baseBean=new Gson().fromJson(response, BaseBean.class);
        if (baseBean!=null&&baseBean.getCode()==400){
            OutLogin.outLogin(FeedBackActivity.this);
            finish();
        }
        // A 400 reply also reaches the else branch and toasts the server message after finish has
        // been requested.
        if(baseBean!=null&&baseBean.getCode()==1){
            chenggong();
            finish();
        }else {
            toast0(baseBean==null?"操作失败，请重试！":baseBean.getMsg());
        }
    }
    /**
     * Opens OkActivity before the caller's finish, so the success screen takes this one's place.
     */
    private void chenggong() {
        startActivity(new Intent(this,OkActivity.class));
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
    }
}
