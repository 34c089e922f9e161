/*
 * Shows course rows with cover, name and teaching mode, plus an optional selection mode. Each
 * MyRecordBean.Data carries its own isno flag, and that flag, not a separate set, is what the
 * check image reflects. setShowCheckbox shows or hides the check areas, setQuanxuan sets every
 * flag to one value and clearSelectIds resets them all; each then redraws. Tapping a row opens
 * KechengInfoActivity for the goods id.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;
import mw.com.milkyway.bean.MyRecordBean;

public class HistoryAdapter extends BaseRvAdapter<MyRecordBean.Data> {

    /**
     * Kept so the selection methods can walk the same list the adapter was built with.
     */
    List<MyRecordBean.Data> datas;

    public HistoryAdapter(Context context, List<MyRecordBean.Data> datas) {
        super(context, datas, R.layout.item_history);

        this.datas = datas;
    }

    private List<String> selectIds = new ArrayList<>();

    public void clearSelectIds() {
        selectIds.clear();
        // The selection lives in each bean's isno flag, so that is what gets cleared.
        for (int i = 0; i < datas.size(); i++) datas.get(i).setIsno(false);
        notifyDataSetChanged();
    }


    private boolean isShowCheckbox = false;

    /**
     * true selects every row and false clears every row; the whole list is then redrawn.
     */
    public void setQuanxuan(boolean quanxuan) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setIsno(quanxuan);
        }
        notifyDataSetChanged();
    }


    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, final MyRecordBean.Data itemAt, int postion) {
        final ImageView checkBox = (ImageView) baseHolder.getView(R.id.check_item);
        RelativeLayout check = (RelativeLayout) baseHolder.getView(R.id.layout_check);

        RequestOptions options = new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang);
        Glide.with(context).load(itemAt.getCover_path()).apply(options).into((ImageView) baseHolder.getView(R.id.im_item));


        baseHolder.setText(R.id.tv_jianjie, itemAt.getName());
        // An empty or null standard falls back to a fixed label.
        baseHolder.setText(R.id.tv_fangshi, TextUtils.isEmpty(itemAt.getStandard()) ? "线下授课" : itemAt.getStandard());


        baseHolder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                context
                        .startActivity(new Intent(context, KechengInfoActivity.class)
                                .putExtra("id", String.valueOf(itemAt.getGoods_id())));
            }
        });


        // The image is drawn from the flag on each bind, so changes from setQuanxuan and
        // clearSelectIds appear after their notify.
        if (datas.get(postion).isIsno()) {
            Glide.with(context).load(R.mipmap.xuanzhong).into(checkBox);
        } else {
            Glide.with(context).load(R.drawable.xuanzhong_shanchu).into(checkBox);
        }
        check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap flips the flag and swaps the image directly, without a redraw, so only
                // this row changes.
                if (itemAt.isIsno()) {
                    Glide.with(context)
                            .load(R.drawable.xuanzhong_shanchu)
                            .into(checkBox);
                    itemAt.setIsno(false);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.xuanzhong)
                            .into(checkBox);
                    itemAt.setIsno(true);
                }
            }
        });
        // The check area is shown only in selection mode; flags stay set while it is hidden.
        check.setVisibility(isShowCheckbox ? View.VISIBLE : View.GONE);


        // This listener replaces the one set above, since a view holds one click listener; both
        // open the same screen with the same goods id.
        baseHolder.getItemView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context
                        .startActivity(new Intent(context, KechengInfoActivity.class)
                                .putExtra("id", "" + itemAt.getGoods_id()));

            }
        });
    }


}
