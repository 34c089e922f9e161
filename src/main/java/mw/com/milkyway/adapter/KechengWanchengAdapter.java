/*
 * Binds a user's completed courses into rows on top of BaseRvAdapter, reusing the in-progress row
 * layout. Each row shows the cover and name, the fixed mode 线下授课 and a blue 已完成 status. Tapping a
 * row opens the course detail screen for the course's goods id.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.KeChengBean;

/**
 * 我的课程-已完成
 */
public class KechengWanchengAdapter extends BaseRvAdapter<KeChengBean.Data> {

    private View view;

    public KechengWanchengAdapter(Context context, List<KeChengBean.Data> datas) {
        // Shares adapter_kecheng_jinxing with the in-progress adapter; the rating block is not
        // touched here, so it shows as the layout declares it.
        super(context, datas, R.layout.adapter_kecheng_jinxing);
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, final KeChengBean.Data data, int postion) {

        LinearLayout item=baseHolder.getView(R.id.layout_item);
        ImageView imageView=baseHolder.getView(R.id.im_item);
        TextView jianjie=baseHolder.getView(R.id.tv_jianjie);
        TextView fangshi=baseHolder.getView(R.id.tv_fangshi);
        TextView wancheng=baseHolder.getView(R.id.tv_wancheng);

        Glide.with(context).load(data.getCover_path())
                .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(imageView);

        jianjie.setText(data.getName());

        fangshi.setText("线下授课");

        wancheng.setText("已完成");
        // Blue status text, in contrast to the green in-progress status.
        wancheng.setTextColor(Color.parseColor("#048BFD"));


        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,KechengInfoActivity.class);
                // Like the in-progress list, this passes the goods id as a string under "id".
                intent.putExtra("id",""+data.getGoods_id());
                context.startActivity(intent);
            }
        });





    }
}
