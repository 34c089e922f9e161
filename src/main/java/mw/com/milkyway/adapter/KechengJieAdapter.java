/*
 * Lists the children of one chapter, showing only each child's name in a row; the list is given at
 * construction and is never replaced.
 */
package mw.com.milkyway.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.KechengMuliBean;

/**
 * 课程详情-节
 */
public class KechengJieAdapter extends RecyclerView.Adapter<KechengJieAdapter.ViewHolder> {

    /**
     * Row count equals the size of this list.
     */
    List<KechengMuliBean.DataBean.ChildBean> child;
    private View view;

    public KechengJieAdapter(List<KechengMuliBean.DataBean.ChildBean> child) {
        this.child = child;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_jie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is bound; the play icon and the trial text keep whatever the layout
        // declares.
        holder.name.setText(child.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return child.size() ;
    }


    /**
     * Caches the views of one child row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView name;
        TextView shikan;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.im_bofang);
            name = itemView.findViewById(R.id.tv_name);
            shikan = itemView.findViewById(R.id.tv_shikan);
        }
    }
}
