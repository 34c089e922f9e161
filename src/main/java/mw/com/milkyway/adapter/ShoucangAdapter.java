/*
 * Renders the user's collection entries through BaseRvAdapter with R.layout.adapter_shoucang and
 * supports multi-select. Each bean's isno flag holds its selection state: a row's check area
 * toggles it, setQuanxuan sets it for all beans, and clearSelectIds clears it. setShowCheckbox
 * shows or hides the check areas of all rows. Tapping the row itself opens KechengInfoActivity
 * with the bean's goods_id.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.MyCollectionBean;

public class ShoucangAdapter extends BaseRvAdapter<MyCollectionBean.Data> {
    /**
     * The same list reference handed to the base class, kept here so the bulk methods can walk and
     * change the beans.
     */
    List<MyCollectionBean.Data> datas;
    private List<String> selectIds = new ArrayList<String>();
    /**
     * False by default, so check areas start hidden.
     */
    private boolean isShowCheckbox = false;

    public ShoucangAdapter(Context context, List<MyCollectionBean.Data> datas) {
        super(context, datas, R.layout.adapter_shoucang);
        this.datas = datas;
    }

    /**
     * Sets every item's flag to quanxuan, then redraws so all checkbox icons match.
     */
    public void setQuanxuan(boolean quanxuan) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setIsno(quanxuan);
        }
        // Redrawing is needed because bind reads isno to choose each icon; without it, visible
        // rows would keep their old icons.
        notifyDataSetChanged();
    }

    public void clearSelectIds() {
        selectIds.clear();
        // The selection lives in each bean's isno flag, so that is what gets cleared.
        for (int i = 0; i < datas.size(); i++) datas.get(i).setIsno(false);
        notifyDataSetChanged();
    }

    public void setShowCheckbox(boolean isShowCheckbox) {
        this.isShowCheckbox = isShowCheckbox;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(BaseRvHolder holder, final MyCollectionBean.Data data,final int postion) {
        ImageView imageView = (ImageView) holder.getView(R.id.im_item);
        TextView jianjie = (TextView) holder.getView(R.id.tv_jianjie);
        TextView fangshi = (TextView) holder.getView(R.id.tv_fangshi);
        final RelativeLayout check = (RelativeLayout) holder.getView(R.id.layout_check);
        final ImageView checkBox = (ImageView) holder.getView(R.id.check_item);

        RequestOptions options = new RequestOptions();
        // 四个角全部圆角
        options.transform(new RoundedCorners(10));
        Glide.with(context).load(data.getCover_path()).apply(options.error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(imageView);
        jianjie.setText(data.getName());
        String standard = data.getStandard();
        // A null or empty standard falls back to the 线下授课 label.
        fangshi.setText(TextUtils.isEmpty(standard) ? "线下授课" : standard);


        // The icon is set from the flag on every bind, so a recycled row shows the state of the
        // bean now bound to it.
        if (datas.get(postion).isIsno()) {
            Glide.with(context).load(R.mipmap.xuanzhong).into(checkBox);
        } else {
            Glide.with(context).load(R.drawable.xuanzhong_shanchu).into(checkBox);
        }
        // The tap flips the flag and swaps only this row's icon, with no adapter notification, so
        // the other rows stay as they are.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isIsno()) {
                    Glide.with(context).load(R.drawable.xuanzhong_shanchu).into(checkBox);
                    data.setIsno(false);
                } else {
                    Glide.with(context).load(R.mipmap.xuanzhong).into(checkBox);
                    data.setIsno(true);
                }
            }
        });
        // While hidden with GONE, the check area takes no taps, so selection can only change
        // through the bulk methods.
        check.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra named "id" carries goods_id, concatenated with "" to make it a string.
                context.startActivity(new Intent(context, KechengInfoActivity.class).putExtra("id", data.getGoods_id() + ""));
            }
        });
    }
}
