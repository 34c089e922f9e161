/*
 * Binds a user's in-progress courses into rows on top of BaseRvAdapter, which holds the list,
 * inflates adapter_kecheng_jinxing and looks up views by id; this class only fills each row. Each
 * row shows the cover and name, a fixed green 进行中 status and the fixed mode 线下授课, and hides the
 * rating block. Tapping a row opens the course detail screen for the course's goods id.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.KeChengBean;

/**
 * 我的课程-进行中
 */
public class KechengJinxingAdapter extends BaseRvAdapter<KeChengBean.Data> {


    private View view;

    public KechengJinxingAdapter(Context context, List<KeChengBean.Data> datas) {
        // The same layout is used by the completed-course adapter.
        super(context, datas, R.layout.adapter_kecheng_jinxing);
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, final KeChengBean.Data data, int postion) {

        LinearLayout item=baseHolder.getView(R.id.layout_item);
        ImageView imageView=baseHolder.getView(R.id.im_item);
        TextView jianjie=baseHolder.getView(R.id.tv_jianjie);
        TextView fangshi=baseHolder.getView(R.id.tv_fangshi);
        TextView wancheng=baseHolder.getView(R.id.tv_wancheng);
        RelativeLayout layout=baseHolder.getView(R.id.layout_pingjia);

        // The rating block is part of the shared layout and is hidden for in-progress courses on
        // every bind.
        layout.setVisibility(View.GONE);

        Glide.with(context).load(data.getCover_path())
                .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(imageView);

        jianjie.setText(data.getName());

        wancheng.setText("进行中");
        // Green status text, in contrast to the blue one used for completed courses.
        wancheng.setTextColor(Color.parseColor("#19B955"));

        fangshi.setText("线下授课");

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context,KechengInfoActivity.class);
                // The detail screen is keyed by the course's goods id, sent as a string under
                // "id", the same key the course list uses.
                intent.putExtra("id",""+data.getGoods_id());
                context.startActivity(intent);

            }
        });



    }
}
