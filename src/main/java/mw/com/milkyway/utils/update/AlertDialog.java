/*
 * Builds a custom confirmation dialog with an optional title, an HTML message and up to two
 * buttons, set through chained setters and laid out only when shown. The constructor keeps the
 * default display. builder() inflates the layout and creates the Dialog. The setters record in the
 * show flags which parts were given, and show() turns those flags into visibility and button
 * backgrounds before displaying. builder() must run before any other setter, because those setters
 * use the views and the dialog it creates.
 */
package mw.com.milkyway.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mw.com.milkyway.R;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;
    private Display display;
    /**
     * These four flags start false and only setLayout reads them, so a part appears only if its
     * setter marked it.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Every child view starts hidden here, and setLayout later decides visibility from the flags.
     * The dialog starts out not cancelable by back press or outside touch until setCancelable or
     * setCanceledOnTouchOutside changes that.
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(
                context.getApplicationContext()).inflate(R.layout.view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The card is 85% as wide as the shorter screen side, so it fits in both orientations. On
        // a 1080 by 1920 display that is 918 pixels, and its height wraps the content.
        int width = display.getWidth();
        int height = display.getHeight();

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) ((width >= height ? height : width) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return this;
    }

    public AlertDialog setTitle(String title) {
        // A null or empty title leaves showTitle false, so setLayout keeps the title hidden unless
        // the message is missing too.
        showTitle = (title==null||"".equals(title))?false:true;
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg= (msg==null||"".equals(msg))?false:true;
        // The message is parsed as HTML, so tags in it render as formatting. A null or empty
        // message clears the text instead.
        txt_msg.setText(showMsg ? Html.fromHtml(msg) : "");
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param text     按钮文字
     * @param listener 监听器
     * @return
     */
    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // An empty label falls back to a default confirm label.
        if ("".equals(text)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(text);
        }
        // The wrapper runs the caller's listener first, if there is one, and then always dismisses
        // the dialog.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param text     按钮文字
     * @param listener 监听器
     * @return
     */
    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        // Works the same as the positive button, with a default cancel label in place of an empty
        // one.
        if ("".equals(text)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置监听
     *
     * @param listent 监听
     * @return
     */
    public AlertDialog setOnCancelListent(DialogInterface.OnCancelListener listent) {
        // This runs only when the dialog is cancelled by back press or outside touch, and builder
        // disables both of those. Dismissals from the buttons do not trigger it.
        dialog.setOnCancelListener(listent);
        return this;
    }

    /*
     * 设置View显示
     */
    private void setLayout() {
        // When neither a title nor a message was given, a default title is shown so the dialog is
        // never blank.
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // When no button was set, the positive button gets a default label, the single-button
        // background and a listener that only dismisses.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Both buttons share one row: the negative button gets the left background, the positive
        // button gets the right one, and the divider between them is shown.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    public void show() {
        // The layout is applied here rather than in the setters, so the order of setter calls does
        // not matter.
        setLayout();
        if (dialog != null) {
            dialog.show();
        }
    }
}
