/*
 * Holds no state and makes no requests: initUi only sets the title, and both exits call finish,
 * returning to the screen that started it.
 */
package mw.com.milkyway.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;

/**
 * Thanks screen shown after a feedback was sent (FeedBackActivity). Back and 返回 close it.
 */
public class OkActivity extends BaseActivity {

    @BindView(R.id.tv_fanhui)
    TextView tvFanhui;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ok;
    }

    @Override
    protected void initUi() {
        setTitle("提交成功");
    }

    @Override
    protected void initListener() {
        tvFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onTopBack() {
        finish();
    }
}
