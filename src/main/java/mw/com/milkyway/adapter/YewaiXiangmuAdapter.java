/*
 * Binds sub-category names into a RecyclerView. On a tap it reports the sub-category's id, not its
 * row index, through an IOnItemPosition callback. The list is held by reference, and a null list
 * shows no rows.
 */
package mw.com.milkyway.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.FenleiBean;
import mw.com.milkyway.inter.IOnItemPosition;

/**
 * Right grid of the category panel: the sub-categories of the selected group. A tap reports the
 * sub-category's id (the caller sends it as the list's category).
 */
public class YewaiXiangmuAdapter extends RecyclerView.Adapter<YewaiXiangmuAdapter.ViewHolder> {

    private List<FenleiBean.DataBean.ChildBean> list;
    private IOnItemPosition iOnItemPosition;

    public YewaiXiangmuAdapter(List<FenleiBean.DataBean.ChildBean> list) {
        this.list = list;
    }

    public void setiOnItemPosition(IOnItemPosition iOnItemPosition) {
        this.iOnItemPosition = iOnItemPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yewai_xiangmu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is looked up at click time and then mapped to the item's
                // id. For example, a tap on the third row whose id is 57 passes 57, not 2;
                // NO_POSITION taps are ignored.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && iOnItemPosition != null) {
                    iOnItemPosition.iOnItemPosition(list.get(index).getId());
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
