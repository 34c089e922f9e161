/*
 * Fills a RecyclerView of category rows from one of two sources chosen by the constructor: the
 * server list when it is non-null, otherwise the fixed names with their two icon lists. The index
 * stored by setNumber decides which row is drawn as selected. A selected row gets blue text, a
 * white background and, for fixed rows, the selected icon. Clicks only go to the IOnItemPosition
 * listener; the adapter does not move the selection itself.
 */
package mw.com.milkyway.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.FenleiBean;
import mw.com.milkyway.inter.IOnItemPosition;

/**
 * Left column of the category panel: one row per category group, the selected one (setNumber)
 * highlighted. Rows come either from the server's categories (name and icon URL) or from fixed
 * names with a plain and a selected icon each. A tap reports the row's index.
 */
public class YewaiAdapter extends RecyclerView.Adapter<YewaiAdapter.ViewHolder> {

    private List<FenleiBean.DataBean> fenleiList;
    private List<String> names;
    private List<Integer> iconsNo;
    private List<Integer> iconsYes;
    /**
     * Defaults to 0, so the first row starts selected.
     */
    private int number = 0;
    private IOnItemPosition iOnItemPosition;

    public YewaiAdapter(List<FenleiBean.DataBean> list) {
        this.fenleiList = list;
    }

    /** Fixed groups: names, with the icon shown normally and the icon shown when selected. */
    public YewaiAdapter(List<String> names, List<Integer> iconsNo, List<Integer> iconsYes) {
        this.names = names;
        this.iconsNo = iconsNo;
        this.iconsYes = iconsYes;
    }

    /** The selected row; the caller redraws with notifyDataSetChanged(). */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setiOnItemPosition(IOnItemPosition iOnItemPosition) {
        this.iOnItemPosition = iOnItemPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yewai, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        boolean selected = position == number;
        // fenleiList wins whenever it is set; the fixed lists are read only when it is null, as
        // after the three-argument constructor.
        if (fenleiList != null) {
            FenleiBean.DataBean item = fenleiList.get(position);
            holder.name.setText(item.getName());
            // A missing or empty icon URL hides the icon instead of leaving a recycled row's old
            // picture in view.
            if (item.getIcon() == null || item.getIcon().isEmpty()) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                // Glide loads asynchronously; the same drawable serves as the placeholder while
                // loading and as the image on error.
                Glide.with(holder.itemView.getContext()).load(item.getIcon())
                        .apply(new RequestOptions().error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang))
                        .into(holder.icon);
            }
        } else {
            holder.name.setText(names.get(position));
            holder.icon.setVisibility(View.VISIBLE);
            // Each icon list is indexed in step with names. If the list is null or shorter than
            // the position, the icon keeps whatever image the recycled view already held.
            List<Integer> icons = selected ? iconsYes : iconsNo;
            if (icons != null && position < icons.size()) {
                holder.icon.setImageResource(icons.get(position));
            }
        }
        // Both colours are set on every bind, so a recycled row never keeps another position's
        // selected look.
        holder.name.setTextColor(Color.parseColor(selected ? "#048BFD" : "#333333"));
        holder.itemView.setBackgroundColor(Color.parseColor(selected ? "#FFFFFF" : "#F5F5F5"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows move. NO_POSITION means the row is leaving the list, and the
                // tap is dropped.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && iOnItemPosition != null) {
                    iOnItemPosition.iOnItemPosition(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (fenleiList != null) {
            return fenleiList.size();
        }
        // Uses the same source choice as onBindViewHolder, so the count matches the rows it can
        // bind.
        return names == null ? 0 : names.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.im_item);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
