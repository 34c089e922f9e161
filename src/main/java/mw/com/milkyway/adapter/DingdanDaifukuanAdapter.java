/*
 * Shows a fixed six rows of the adapter_dingdan_daifukuan layout with no data bound to them; each
 * row only carries a click that opens DingdanInfoActivity with info set to "daifukuan".
 */
package mw.com.milkyway.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.DingdanInfoActivity;

public class DingdanDaifukuanAdapter extends RecyclerView.Adapter<DingdanDaifukuanAdapter.ViewHolder> {
    /**
     * Holds the most recently inflated row; the click handler uses it only to reach the parent's
     * context.
     */
    private View view;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dingdan_daifukuan, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row starts the same screen with the same extra, so which position was
                // tapped is not passed on.
                view.getContext().startActivity(new Intent(view.getContext(), DingdanInfoActivity.class).putExtra("info", "daifukuan"));
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count is fixed at 6 and does not depend on any list.
        return 6;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;
        TextView name, zhuangtai, jianjie, jiage, quxiao, fukuan;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.im_item);
            name = itemView.findViewById(R.id.tv_name);
            zhuangtai = itemView.findViewById(R.id.tv_zhuangtai);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
            jiage = itemView.findViewById(R.id.tv_jiage);
            quxiao = itemView.findViewById(R.id.tv_quxiao);
            fukuan = itemView.findViewById(R.id.tv_fukuan);


        }
    }
}
