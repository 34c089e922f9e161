/*
 * A full-screen popup that inflates the fabu layout and offers two choices, each starting a
 * different activity through the context it was built with, plus a close area. The constructor
 * sizes and styles the window, then calls init. init finds the three layouts in the inflated view
 * and gives each one a Myclick carrying a type code. Every click, whatever its type, ends by
 * dismissing the popup.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQPublishActivity;
import mw.com.milkyway.activity.supplydemand.AddSupplyDemandActivity;

/**
 * 发布窗口
 */
public class PopFabu extends PopupWindow {
    private View conentView;
    Context context;
    LinearLayout changdi, dongtai;
    RelativeLayout guanbi;

    public PopFabu(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.fabu, null);
        // 设置弹出窗体的View
        this.setContentView(conentView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // This BitmapDrawable is replaced by the transparent ColorDrawable set further down, so
        // only the later background stays in effect.
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Touches outside the window dismiss it only while a background drawable is set, and the
        // transparent drawable below provides one.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();

        // mutate gives this view its own copy of the background, so the alpha of 160 out of 255
        // (about 63 percent opaque) does not leak into other views that use the same drawable
        // resource.
        conentView.getBackground().mutate().setAlpha(160);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // The extra update runs on every API level except 24.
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
        changdi = (LinearLayout) conentView.findViewById(R.id.layout_changdi);
        dongtai = (LinearLayout) conentView.findViewById(R.id.layout_dongtai);
        guanbi = (RelativeLayout) conentView.findViewById(R.id.layout_guanbi);

        // Type 1 opens the supply-demand screen and type 0 the community publish screen. Type 2
        // only closes.
        changdi.setOnClickListener(new Myclick(1));
        dongtai.setOnClickListener(new Myclick(0));
        guanbi.setOnClickListener(new Myclick(2));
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
                case 0:
                    context.startActivity(new Intent(context, SQPublishActivity.class));
                    break;
                case 1:
                    context.startActivity(new Intent(context, AddSupplyDemandActivity.class));

                    break;

                case 2:

                    break;
            }
            // This runs after every case, and also for codes that match no case, so each tap
            // closes the popup.
            close();
        }
    }
}
