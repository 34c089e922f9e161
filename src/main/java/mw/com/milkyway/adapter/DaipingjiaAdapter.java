/*
 * Binds each DaiPjBean.DataBean into an adapter_daipingjia row with its cover image, name and a
 * price label chosen from shoufei_type. A status of "shipped" shows the layout_fugai overlay and
 * turns the evaluate button into a one-button notice dialog. Any other status lets that button
 * open EvaluationActivity with the goods id and order number. Tapping the row itself opens
 * KechengInfoActivity for the goods id, whatever the status.
 */
package mw.com.milkyway.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.EvaluationActivity;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.DaiPjBean;

public class DaipingjiaAdapter extends BaseRvAdapter<DaiPjBean.DataBean> {
    private View view;

    public DaipingjiaAdapter(Context context, List<DaiPjBean.DataBean> datas) {
        super(context, datas, R.layout.adapter_daipingjia);
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, final DaiPjBean.DataBean data, int postion) {
        ImageView imageView = (ImageView) baseHolder.getView(R.id.im_item);
        TextView jianjie = (TextView) baseHolder.getView(R.id.tv_jianjie);
        TextView jiage = (TextView) baseHolder.getView(R.id.tv_jiage);
        TextView pingjia = (TextView) baseHolder.getView(R.id.tv_pingjia);
        RelativeLayout fugai = (RelativeLayout) baseHolder.getView(R.id.layout_fugai);
        // Corners are rounded with a radius of 10 pixels, and the zhanchang image fills the view
        // both while loading and when the load fails.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang);
        Glide.with(context).load(data.getCover_path()).apply(options).into(imageView);
        jianjie.setText(data.getName());
        // Types 79 and 80 each get a fixed label; every other type shows getAmount() as the price
        // text.
        if (data.getShoufei_type() == 79) {
            jiage.setText("面议");
        } else if (data.getShoufei_type() == 80) {
            jiage.setText("免费");
        } else {
            jiage.setText(data.getAmount());
        }


        pingjia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The status is checked when the button is tapped, not when the row is bound, and
                // equals is called on it directly, so it must be non-null.
                if (data.getStatus().equals("shipped")) {
                    final Dialog dialog = new Dialog(context);
                    // Not cancelable, so the back key and outside taps do nothing; the submit
                    // button is the only way to close it.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.baoming);
                    TextView cancel = dialog.findViewById(R.id.tv_cancel);
                    TextView submit = dialog.findViewById(R.id.tv_submit);
                    View divider = dialog.findViewById(R.id.view);
                    // The divider and, below, the cancel button are hidden, leaving a
                    // single-button notice built from the shared baoming layout.
                    divider.setVisibility(View.GONE);
                    TextView msg = dialog.findViewById(R.id.tv_msg);
                    msg.setText("课程尚未学完，待全部学习完成后才可进行评价，如有疑问，请联系机构进行核实");
                    cancel.setVisibility(View.GONE);
                    submit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // A transparent window background lets the layout's own background be the only
                    // one drawn.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();


                } else {
                    Intent intent = new Intent(context, EvaluationActivity.class);

                    // Both ids become strings by concatenation, so the receiver reads them as
                    // String extras; the order number travels under the key order_id.
                    intent.putExtra("goods_id", "" + data.getGoods_id());
                    intent.putExtra("order_id", "" + data.getOrder_no());

                    context.startActivity(intent);

                }


            }
        });
        // Both branches set visibility, so a recycled row never keeps the overlay state of the row
        // it showed before.
        if (data.getStatus().equals("shipped")) {
            fugai.setVisibility(View.VISIBLE);

        } else {
            fugai.setVisibility(View.GONE);
        }

        LinearLayout item = (LinearLayout) baseHolder.getView(R.id.layout_item);
        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                context
                        .startActivity(new Intent(context, KechengInfoActivity.class)
                                .putExtra("id", "" + data.getGoods_id()));

            }
        });


    }

}
