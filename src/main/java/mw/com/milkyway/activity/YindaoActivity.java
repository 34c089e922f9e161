/*
 * Acts as the launch screen: on the first run it marks the run as done in shared preferences and
 * shows a permission prompt, and a returning user is sent straight to MainActivity. Both buttons
 * on the prompt dismiss it and call quanxian, which requests phone-state, fine-location and
 * external-storage permissions and then hands control to SystemUtil.checkInfo with "start".
 * onCreate first hides the system bars and then branches. Whichever branch runs, it then inflates
 * the layout, binds splashVp and gives it a SplashVpAdapter.
 */
package mw.com.milkyway.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.SplashVpAdapter;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.SystemUtil;
import mw.com.milkyway.utils.update.PermissionsTool;

/**
 * 引导页
 */
public class YindaoActivity extends BaseActivity {

    @BindView(R.id.splash_vp)
    ViewPager splashVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取全屏
        setFullScreen();
        // 判断是否是第一次开启应用
        String isFirst = SharedPreferenceUtil.getStringData("isFirst");
        // 如果是第一次启动，则先进入功能引导页
        if (isFirst.equals("")) {
            // The flag is written before the dialog is shown, so a launch after closing the app
            // during the prompt takes the returning-user branch.
            SharedPreferenceUtil.SaveData("isFirst","No");
            //授权弹出框
            final Dialog dialog = new Dialog(this);
            // Not cancelable, so back or an outside touch cannot close it; only the two buttons
            // below dismiss it and go on to the permission request.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_quanxian);

            RelativeLayout cha = dialog.findViewById(R.id.layout_cha);
            TextView submit = dialog.findViewById(R.id.tv_submit);

            cha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    quanxian();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    quanxian();
                }
            });

            // A transparent window background, so only the dialog_quanxian layout's own shape
            // shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        } else if (isFirst.equals("No")) {
            // 如果不是第一次启动app，则直接进入主页
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

        // Runs in every branch: after finish() for a returning user, and also when the stored
        // value is neither empty nor "No". splashVp must be bound here before initViewPager uses
        // it.
        setContentView(R.layout.activity_yindao);
        ButterKnife.bind(this);

        // 初始化ViewPager
        initViewPager();
    }

    private void quanxian(){
        //权限请求回调
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] strings, boolean is) {
                // Both outcomes call checkInfo with "start", so the flow goes on whether or not
                // every permission was granted.
                if (is){
                    SystemUtil.checkInfo(YindaoActivity.this,"start");
                }else {
                    SystemUtil.checkInfo(YindaoActivity.this,"start");
                }
            }
        },YindaoActivity.this );
    }

    private void setFullScreen() {
        // API 12 to 18 take this branch; API 11 and lower get no change.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // Immersive sticky keeps the status and navigation bars hidden, and a swipe shows them
            // only briefly before they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        splashVp.setAdapter(new SplashVpAdapter(fragmentManager));

    }

}
