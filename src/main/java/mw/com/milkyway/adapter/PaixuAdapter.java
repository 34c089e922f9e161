/*
 * One integer, selected, decides which row gets the blue background and white text; row 0 starts
 * selected. A tap sets selected to the tapped row, redraws every row, and then reports the index
 * to the optional listener.
 */
package mw.com.milkyway.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.inter.IOnItemPosition;

/**
 * Sort options of the course list (综合排序, 好评率排序, ...), one button each. The tapped option
 * is highlighted and its index reported; the list is read live, so options added after the
 * adapter was made show on the next layout.
 */
public class PaixuAdapter extends RecyclerView.Adapter<PaixuAdapter.ViewHolder> {

    private List<String> list;
    /**
     * This starts at 0, so the first option is highlighted before any tap.
     */
    private int selected = 0;
    private IOnItemPosition iOnItemPosition;

    public PaixuAdapter(List<String> list) {
        this.list = list;
    }

    public void setiOnItemPosition(IOnItemPosition iOnItemPosition) {
        this.iOnItemPosition = iOnItemPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_paixu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position));
        if (position == selected) {
            holder.name.setTextColor(Color.WHITE);
            holder.name.setBackgroundResource(R.drawable.paixu_item_bg_lan);
        } else {
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setBackgroundResource(R.drawable.paixu_item_bg);
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, because rows
                // can move after binding. NO_POSITION means the row is being removed or re-laid
                // out, so the tap is ignored.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = index;
                // A full redraw is needed because the previously selected row must be repainted as
                // well. For example, tapping option 2 after option 0 recolours both rows.
                notifyDataSetChanged();
                // The listener is called after the highlight changes, even when the already
                // selected option is tapped again.
                if (iOnItemPosition != null) {
                    iOnItemPosition.iOnItemPosition(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
