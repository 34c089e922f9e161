/*
 * Fills one row of a list of already-written reviews through BaseRvAdapter. The constructor gives
 * the base class the context, the data list and the adapter_yipingjia row layout. onBindData then
 * receives one YiPjBean.Data and sets the reviewer's avatar, the item cover, the star rating, the
 * date, the text fields and price. A tap on the row opens KechengInfoActivity for the reviewed
 * goods.
 */
package mw.com.milkyway.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.YiPjBean;
import mw.com.milkyway.view.CircleImageView;

public class YipingjiaAdapter extends BaseRvAdapter<YiPjBean.Data> {


    public YipingjiaAdapter(Context context, List<YiPjBean.Data> datas) {
        super(context, datas, R.layout.adapter_yipingjia);
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, final YiPjBean.Data data, int postion) {
        CircleImageView touxiang = baseHolder.getView(R.id.im_touxiang);
        ImageView item = baseHolder.getView(R.id.im_item);
        RatingBar ratingBar = baseHolder.getView(R.id.xingxing);
        TextView time = baseHolder.getView(R.id.tv_time);
        TextView name = baseHolder.getView(R.id.tv_name);
        TextView pingjia = baseHolder.getView(R.id.tv_pingjia);
        TextView jianjie = baseHolder.getView(R.id.tv_jianjie);
        TextView jiage = baseHolder.getView(R.id.tv_jiage);
        TextView yipingjia = baseHolder.getView(R.id.tv_yipingjia);


        //头像
        Glide.with(context).load(data.getPhoto())
                .apply(new RequestOptions().error(R.mipmap.morentx).placeholder(R.mipmap.morentx))
                .into(touxiang);
        //封面
        Glide.with(context).load(data.getCover_path())
                .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang))
                .into(item);

        ratingBar.setRating(data.getScore());
        name.setText(data.getNickname());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // createtime is in seconds and is scaled by 1000L to milliseconds before formatting. For
        // example, 86400 prints as "1970-01-02" in UTC.
        time.setText(sdf.format(Long.valueOf(data.getCreatetime() * 1000L)));
        pingjia.setText(data.getContent());
        jianjie.setText(data.getName());
        jiage.setText(data.getPrice());

        LinearLayout itemL = baseHolder.getView(R.id.layout_item);
        itemL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is turned into a string with "" before it is passed as the "id"
                // extra.
                context.startActivity(new Intent(context, KechengInfoActivity.class).putExtra("id",""+data.getGoods_id()));
            }
        });
    }
}
