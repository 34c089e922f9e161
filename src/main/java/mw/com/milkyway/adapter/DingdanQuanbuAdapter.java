/*
 * Binds OrderBean.Data orders into rows, mapping each status to a label, to which action buttons
 * show and to an info key for DingdanInfoActivity. Pay, cancel and delete are not carried out
 * here. They are forwarded through the onItemChildClick callback set with setOnItemChildClick, and
 * cancel or delete only after the user confirms in a dialog. Tapping the row opens
 * DingdanInfoActivity with the info key and the order id.
 */
package mw.com.milkyway.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.DingdanInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.OrderBean;

public class DingdanQuanbuAdapter extends BaseRvAdapter<OrderBean.Data> {
    /**
     * Optional listener: every call site checks it for null, so taps without one set do nothing
     * beyond closing the dialog.
     */
    private onItemChildClick onItemChildClick;
    private String status;

    public DingdanQuanbuAdapter(Context context, List<OrderBean.Data> datas) {
        super(context, datas, R.layout.adapter_dingdan_quanbu);
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, final OrderBean.Data data, final int postion) {
        // Starts as the raw server status; if the switch below matches none of its cases, this raw
        // value is what goes to DingdanInfoActivity as info.
        String status = data.getStatus();
        ImageView item = (ImageView) baseHolder.getView(R.id.im_item);
        TextView name = (TextView) baseHolder.getView(R.id.tv_name);
        TextView zhuangtai = (TextView) baseHolder.getView(R.id.tv_zhuangtai);
        TextView jianjie = (TextView) baseHolder.getView(R.id.tv_jianjie);
        TextView jiage = (TextView) baseHolder.getView(R.id.tv_jiage);
        TextView shanchu = (TextView) baseHolder.getView(R.id.tv_shanchu);
        TextView fukuan = (TextView) baseHolder.getView(R.id.tv_fukuan);
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang);
        Glide.with(context).load(data.getCover_path()).apply(options).into(item);
        name.setText(data.getOrgname());
        jianjie.setText(data.getName());
        // Types 79 and 80 get fixed labels, and any other type shows getAmount().
        if (data.getShoufei_type() == 79) {
            jiage.setText("咨询");
        } else if (data.getShoufei_type() == 80) {
            jiage.setText("免费");
        } else {
            jiage.setText(data.getAmount());
        }
        // nopaid maps to daifukuan with both buttons shown and shanchu relabeled for cancelling;
        // paid maps to wancheng and cancel to guanbi, and both hide the buttons. Any other status
        // sets nothing, so a recycled row keeps its previous label and button visibility; a null
        // status throws NullPointerException from the switch.
        switch (data.getStatus()) {
            case "nopaid":
                status = "daifukuan";
                zhuangtai.setText("待付款");
                shanchu.setText("取消订单");
                fukuan.setVisibility(View.VISIBLE);
                shanchu.setVisibility(View.VISIBLE);
                break;
            case "paid":
                status = "wancheng";
                zhuangtai.setText("已付款");
                shanchu.setText("删除订单");
                fukuan.setVisibility(View.GONE);
                shanchu.setVisibility(View.GONE);
                break;
            case "cancel":
                status = "guanbi";
                zhuangtai.setText("已关闭");
                shanchu.setText("删除订单");
                fukuan.setVisibility(View.GONE);
                shanchu.setVisibility(View.GONE);
                break;
        }
        fukuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // postion is the index captured when this row was bound.
                if (onItemChildClick != null) onItemChildClick.onPay(data, postion);
            }
        });
        shanchu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                // Not cancelable, so only the two buttons close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.baoming);
                TextView cancel = dialog.findViewById(R.id.tv_cancel);
                TextView submit = dialog.findViewById(R.id.tv_submit);
                TextView msg = dialog.findViewById(R.id.tv_msg);
                // The message, and below it the callback, depend on the status read at tap time:
                // nopaid asks to cancel, and anything else asks to delete.
                if ("nopaid".equals(data.getStatus())) {
                    msg.setText("是否确认取消该订单");
                } else {
                    msg.setText("是否确认删除该订单");
                }

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if ("nopaid".equals(data.getStatus())) {
                            if (onItemChildClick != null)
                                onItemChildClick.onCancel(data, postion);
                        } else {
                            if (onItemChildClick != null)
                                onItemChildClick.onDelete(data, postion);
                        }

                        // The dialog closes after the callback returns, whether or not a listener
                        // was set.
                        dialog.dismiss();
                    }
                });
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });
        // The anonymous listener can only capture an effectively final local, and status was
        // reassigned in the switch, so it is copied here.
        final String finalStatus = status;
        baseHolder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DingdanInfoActivity.class);
                intent.putExtra("info", finalStatus);
                // The id is sent as a string built by concatenation.
                intent.putExtra("id", "" + data.getId());
                context.startActivity(intent);
            }
        });

    }

    public void setOnItemChildClick(onItemChildClick onItemChildClick) {
        this.onItemChildClick = onItemChildClick;
    }

    /**
     * The adapter passes the row's OrderBean.Data as t and its bind position.
     */
    public interface onItemChildClick<T> {

        void onDelete(T t, int postion);

        void onCancel(T t, int postion);

        void onPay(T t, int postion);
    }
}
