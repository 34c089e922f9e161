/*
 * Centred dialog with one action text and a cancel button; what the action does depends on the
 * page type given to the constructor. In type 1 the action text is relabelled to save to the
 * phone, and tapping it reports type 0 to the listener set by setClick before dismissing. In type
 * 0 tapping it only dismisses. Cancel always dismisses.
 */
package mw.com.milkyway.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import mw.com.milkyway.R;

//弹出的选择对话框
@SuppressLint("ViewConstructor")
public class Pop_hujiao_phone extends Dialog implements View.OnClickListener {
    Activity mContext;
    OnPop_hujiao_phoneClickListener mlistener;
    /**
     * Selects the action in setClick: 0 only dismisses, 1 also notifies mlistener; any other value
     * leaves the tap doing nothing.
     */
    int mPage_type=0;

    public Pop_hujiao_phone(FragmentManager fragmentManager, Activity context, int page_type) {

        super(context, R.style.Dialog);
        mContext = context;
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_hujiao_phone_layout,null);
        TextView _phone_two=mMenuView.findViewById(R.id.number_two_text);
        mPage_type=page_type;
        switch (mPage_type) {
            case 1:
                _phone_two.setText("保存到手机");
                break;
        }
        _phone_two.setOnClickListener(this);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        setContentView(mMenuView);

    }

    /**
     * May be called before or after show, since the listener is read only when the action text is
     * tapped.
     */
    public void setClick(OnPop_hujiao_phoneClickListener _listener) {
        mlistener = _listener;
    }

    @Override
    public void show() {
        // Window attributes are set before super.show() so the dialog opens centred, full screen
        // width and only as tall as its content.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity= Gravity.CENTER;
        attributes.width= ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.number_two_text:
                setClick();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void setClick() {
        switch (mPage_type) {
            case 0:
                dismiss();
                break;
            case 1:
                // The listener is optional; without it the dialog still closes.
                if (mlistener != null) {
                    mlistener.OnPop_hujiao_phoneClick(0);
                }
                dismiss();
                break;
        }
    }

    public interface OnPop_hujiao_phoneClickListener {
        public void OnPop_hujiao_phoneClick(int ntype);
    }
}
