/*
 * A full-screen share popup. The constructor stores the link, title, text, image URL and bitmap,
 * creates a ShareUtil and registers it with QQ and WeChat, then inflates the share layout. init
 * connects the cancel text and four target views to Myclick instances with codes 0 to 4. onClick
 * passes the stored values to the matching ShareUtil method. Every click dismisses the popup
 * afterwards, including cancel, which has no case of its own.
 */
package mw.com.milkyway.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import mw.com.milkyway.R;
import mw.com.milkyway.utils.ShareUtil;

public class PopShowShare extends PopupWindow {
    private View conentView;
    Context context;
    String title;
    String msg;
    String url;
    String imgUrl;
    ShareUtil shareUtil;
    Bitmap bitmap;

    private View views, qq, qzone, weixin, pengyouquan;
    private View cancle;

    public PopShowShare(Context context, String title, String msg, String url, String imgUrl, Bitmap bitmap) {
        this.title = title;
        this.msg = msg;
        this.url = url;
        this.imgUrl = imgUrl;
        this.bitmap = bitmap;
        this.context = context;
// Registration happens once for each popup instance, and every share tap below reuses this
// shareUtil.
shareUtil=new ShareUtil(context);
        shareUtil.regToQQ(context);
        shareUtil.regToWX();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.share, null);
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

        // mutate keeps the alpha of 160 out of 255 on this view's own copy of the background
        // instead of on a drawable that other views may share.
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
        // views is looked up here but gets no listener.
        views = (View) conentView.findViewById(R.id.views);
        qq = (View) conentView.findViewById(R.id.layout_qq);
        qzone = (View) conentView.findViewById(R.id.layout_kongjian);
        weixin = (View) conentView.findViewById(R.id.layout_weixin);
        pengyouquan = (View) conentView.findViewById(R.id.layout_pengyouquan);
        // cancle is stored as a plain View, so this cast only checks that tv_quxiao is a TextView.
        cancle = (TextView) conentView.findViewById(R.id.tv_quxiao);
        cancle.setOnClickListener(new Myclick(0));
        weixin.setOnClickListener(new Myclick(1));
        pengyouquan.setOnClickListener(new Myclick(2));
        qq.setOnClickListener(new Myclick(3));
        qzone.setOnClickListener(new Myclick(4));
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
                case 1:
                    // Codes 1 and 2 send the bitmap to the WeChat chat and timeline targets. Codes
                    // 3 and 4 send imgUrl instead.
                    shareUtil.shareToWXSceneSession(url, title, msg, bitmap);
                    break;
                case 2:
                    shareUtil.shareToWXSceneTimeline(url, title, msg, bitmap);
                    break;
                case 3:
                    // The cast needs the popup to have been built with an Activity. Any other
                    // Context throws ClassCastException when QQ or Qzone is tapped.
                    shareUtil.shareToQQ((Activity) context, url, imgUrl, title, msg);
                    break;
                case 4:
                    shareUtil.shareToQzone((Activity) context, url, imgUrl, title, msg);
                    break;
            }
            // Code 0, the cancel text, matches no case and reaches only this close.
            close();
        }
    }
}
