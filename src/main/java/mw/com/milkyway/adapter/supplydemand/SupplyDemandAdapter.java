/*
 * Binds a list of supply or demand records to rows of one shared item layout, and the
 * constructor's type chooses the variant. Type 1 shows a thumbnail and opens SupplyDetailActivity
 * on tap, while type 2 hides the image and opens DemandDetailActivity. Callers feed rows through
 * setDatasource, appendDatasource or cleatDatasource, and each of these refreshes the whole list
 * with notifyDataSetChanged. onBindViewHolder maps each record's status string to a badge whose
 * background, label and text color differ by type, and formats dates and times through TimeUtil.
 */
package mw.com.milkyway.adapter.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.supplydemand.DemandDetailActivity;
import mw.com.milkyway.activity.supplydemand.SupplyDetailActivity;
import mw.com.milkyway.bean.supplydemand.SupplyDemandListBean;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.TimeUtil;

public class SupplyDemandAdapter extends RecyclerView.Adapter<SupplyDemandAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * The adapter's own list: setDatasource copies items into it rather than keeping the caller's
     * list, so later changes to that list are not seen until it is passed in again.
     */
    private List<SupplyDemandListBean.Data> mDatasource = new ArrayList<>();
    private View view;
    /**
     * Read on every bind. Values other than 1 or 2 leave the image visibility and row click
     * listener as the holder last had them. Any value other than 1 picks the second set of status
     * labels.
     */
    private int type;

    public SupplyDemandAdapter(Context mContext, int type) {
        this.mcontext = mContext;
        this.type = type;
    }

    /**
     * Replaces all rows; clearing first means the result holds exactly the new items, e.g. 10 rows
     * shown and 5 passed in leaves 5.
     */
    public void setDatasource(List<SupplyDemandListBean.Data> datasource) {
        mDatasource.clear();
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }

    public void cleatDatasource() {
        mDatasource.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Adds items after the current ones, as for a next page; a full data-set refresh follows
     * rather than a range-insert notice.
     */
    public void appendDatasource(List<SupplyDemandListBean.Data> datasource) {
        this.mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }

    /**
     * Reports the same count as getItemCount, for callers outside the RecyclerView.
     */
    public int getCount() {
        return mDatasource.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row keeps its layout params and
        // RecyclerView attaches it itself; every viewType gets this one layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supply_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Declared final so the click listeners below can capture this row's record.
        final SupplyDemandListBean.Data mData = mDatasource.get(position);
        if (type == 1) {
            if (mData.getPhotos() != null) {
                if (mData.getPhotos().contains(",")) {
                    // Writes the first comma-separated entry back into the bean, e.g.
                    // "a.jpg,b.jpg" becomes "a.jpg"; later binds of the same record find no comma
                    // and load that single URL.
                    mData.setPhotos(mData.getPhotos().split(",")[0]);
                }
            }
            // A failed load shows the same gray color as the placeholder.
            Glide.with(mcontext)
                    .load(mData.getPhotos())
                    .apply(new RequestOptions()
                            .placeholder(R.color.gray_line)
                            .error(R.color.gray_line))
                    .into(holder.image);
            holder.image.setVisibility(View.VISIBLE);

            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mcontext, SupplyDetailActivity.class);
                    // The id travels as a String extra under the key "id", built by concatenation,
                    // so id 42 arrives as "42".
                    intent.putExtra("id", "" + mData.getId());
                    mcontext.startActivity(intent);
                }
            });

        } else if (type == 2) {
            holder.image.setVisibility(View.GONE);
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mcontext, DemandDetailActivity.class);
                    intent.putExtra("id", "" + mData.getId());
                    mcontext.startActivity(intent);
                }
            });
        }
        holder.tv_title.setText(mData.getTitle());

        // Creation time is reduced to month and day by the "MM-dd" pattern passed to TimeUtil.
        holder.tv_date.setText(TimeUtil.getInstance().stringToDate(mData.getCreatetime(), "MM-dd"));

        // Each of the three known values sets the badge's visibility, background, label and text
        // color together, so a recycled holder keeps none of them from its last row; any other
        // status hides the badge.
        switch (mData.getStatus()) {
            case "notfinished":
                holder.ll_yuding.setVisibility(View.VISIBLE);
                holder.ll_yuding.setBackground(mcontext.getResources().getDrawable(R.drawable.supply_demand_weiyuding_bg));
                if (type == 1) {
                    holder.tv_yuding.setText("场地未预定");
                } else {
                    holder.tv_yuding.setText("未找到场地");
                }
                holder.tv_yuding.setTextColor(0xFF27B256);
                break;
            case "completed":
                holder.ll_yuding.setVisibility(View.VISIBLE);
                holder.ll_yuding.setBackground(mcontext.getResources().getDrawable(R.drawable.supply_demand_yiyuding_bg));
                if (type == 1) {
                    holder.tv_yuding.setText("场地已预定");
                } else {
                    holder.tv_yuding.setText("已找到场地");
                }
                holder.tv_yuding.setTextColor(0xFFF06060);
                break;
            case "cancel":
                holder.ll_yuding.setVisibility(View.VISIBLE);
                holder.ll_yuding.setBackground(mcontext.getResources().getDrawable(R.drawable.supply_demand_yiquxiao_bg));
                if (type == 1) {
                    holder.tv_yuding.setText("场地已取消");
                } else {
                    holder.tv_yuding.setText("需求已取消");
                }
                holder.tv_yuding.setTextColor(0xFFB3B3B3);
                break;
            default:
                holder.ll_yuding.setVisibility(View.GONE);
        }


        holder.tv_renshu.setText("人数 " + mData.getNumber() + "人");
        // Time is shown only when both ends are present; otherwise it is cleared, so a recycled
        // holder keeps nothing of its last row.
        if (!MyTextUtils.getInstance().isNullorEmpty(mData.getStarttime()) && !MyTextUtils.getInstance().isNullorEmpty(mData.getEndtime())) {
            // Start and end are each formatted with "MM-dd HH:mm" and joined by a fixed separator
            // character.
            holder.tv_time.setText(TimeUtil.getInstance().stringToDate(mData.getStarttime(), "MM-dd HH:mm")
                    + "至" + TimeUtil.getInstance().stringToDate(mData.getEndtime(), "MM-dd HH:mm"));
        } else {
            holder.tv_time.setText("");
        }
        // Same rule for the address.
        if (!MyTextUtils.getInstance().isNullorEmpty(mData.getAddress())) {
            holder.tv_address.setText(mData.getAddress());
        } else {
            holder.tv_address.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mDatasource.size();
    }

    /**
     * Looks up every row view once per holder, so binding only has to set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_date;
        TextView tv_yuding;
        LinearLayout ll_yuding, ll_renshu, ll_main;
        TextView tv_renshu;
        TextView tv_time, tv_address;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_yuding = itemView.findViewById(R.id.tv_yuding);
            tv_renshu = itemView.findViewById(R.id.tv_renshu);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_address = itemView.findViewById(R.id.tv_address);
            image = itemView.findViewById(R.id.image);
            ll_yuding = itemView.findViewById(R.id.ll_yuding);
            ll_renshu = itemView.findViewById(R.id.ll_renshu);
        }
    }
}
