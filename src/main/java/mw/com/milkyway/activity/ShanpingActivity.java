/*
 * Shows a full-screen splash image and, after two seconds, opens the guide screen on first use or
 * the main screen otherwise, then closes itself. The stored isFirst value selects the target.
 */
package mw.com.milkyway.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.utils.SharedPreferenceUtil;

public class ShanpingActivity extends BaseActivity {

    ImageView shanping;
    Handler handler = new Handler();





     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // Must run before setContentView so the system bars are already hidden when the layout
         // first appears.
         initFullScreen();
         setContentView(R.layout.activity_shanping);
         shanping = (ImageView) findViewById(R.id.im_shanping);
         Glide.with(this).load(R.mipmap.shanping).into(shanping);
         // Posted on the main-thread handler so the image stays visible for two seconds before
         // routing.
         handler.postDelayed(new Runnable() {
             @Override
             public void run() {
                 JumpDelay();
             }
         },2000);



     }
    /**
     * 跳转到引导页或主界面
     */
    private void JumpDelay() {
        //判断是否是第一次使用
        String  isfirst = SharedPreferenceUtil.getStringData("isFirst");
        // An empty value means first launch and opens YindaoActivity. "No" opens MainActivity
        // after a further 1.5 s block on the UI thread, 3.5 s in total. Any other value starts
        // nothing, and the splash just finishes.
        if (isfirst.equals("")){
            startActivity(new Intent(this,YindaoActivity.class));
        }else if (isfirst.equals("No")){
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this,MainActivity.class));
        }
        finish();

    }
    private void initFullScreen() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // From KitKat on, sticky immersive mode hides the status and navigation bars, and a
            // swipe shows them only briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
