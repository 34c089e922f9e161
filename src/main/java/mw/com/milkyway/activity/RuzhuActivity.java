/*
 * Shows a static screen with two tappable images and a back area. Tapping either image builds a
 * new PopupWindow_Image_Show from the same two mipmap resources. The popup is shown over the root
 * layout, offset down by the status bar height. The image list field is reused: it is cleared and
 * refilled before every popup, so it holds exactly two entries each time a popup is built.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.popupwindow.PopupWindow_Image_Show;
import mw.com.milkyway.utils.UnitUtils;

public class RuzhuActivity extends BaseActivity {

    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.im_ruzhu)
    ImageView imRuzhu;
    /**
     * Holds only the most recently built popup; each tap replaces the reference with a new
     * instance.
     */
    public PopupWindow_Image_Show mPopupWindow_Image_Scan;
    /**
     * The list holds drawable resource ids, not URLs. It is cleared before each fill, so repeated
     * taps never make it grow past two entries.
     */
    ArrayList<Integer> imgUrl = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruzhu);
        ButterKnife.bind(this);

    }

    /**
     * Both image ids open an identical popup with the same two images, in order ruzhushang then
     * ruzhuxia, whichever image was tapped.
     */
    @OnClick({R.id.layout_fanhui, R.id.im_ruzhu,R.id.im_ruzhuxia
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.im_ruzhuxia:
                imgUrl.clear();
                imgUrl.add(R.mipmap.ruzhushang);
                imgUrl.add(R.mipmap.ruzhuxia);
                // A fresh popup is created on every tap rather than reusing the earlier one.
                mPopupWindow_Image_Scan = new PopupWindow_Image_Show(RuzhuActivity.this, imgUrl);
                //设置PopupWindow获取焦点
                mPopupWindow_Image_Scan.setFocusable(true);

                // Gravity.NO_GRAVITY with y set to the status bar height places the popup just
                // below the status bar instead of under it.
                mPopupWindow_Image_Scan.showAtLocation((View) findViewById(R.id.layout_main),
                        Gravity.NO_GRAVITY, 0,
                        UnitUtils.getInstance().getStatusBarHeight(this));
                break;
            case R.id.im_ruzhu:
                imgUrl.clear();
                imgUrl.add(R.mipmap.ruzhushang);
                imgUrl.add(R.mipmap.ruzhuxia);
                mPopupWindow_Image_Scan = new PopupWindow_Image_Show(RuzhuActivity.this, imgUrl);
                //设置PopupWindow获取焦点
                mPopupWindow_Image_Scan.setFocusable(true);

                // Same placement as the other branch: x 0, and y equal to the status bar height,
                // relative to layout_main.
                mPopupWindow_Image_Scan.showAtLocation((View) findViewById(R.id.layout_main),
                        Gravity.NO_GRAVITY, 0,
                        UnitUtils.getInstance().getStatusBarHeight(this));
                break;

        }
    }
}
