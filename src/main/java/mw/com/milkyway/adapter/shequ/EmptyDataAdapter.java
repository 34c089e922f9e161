/*
 * Shows one fixed row holding an image and a message for lists that have no content. The drawable
 * id and text passed to the constructor are applied on every bind, and getItemCount is always 1,
 * so that single row appears whatever data the screen holds.
 */
package mw.com.milkyway.adapter.shequ;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mw.com.milkyway.R;

public class EmptyDataAdapter extends RecyclerView.Adapter<EmptyDataAdapter.ViewHolder> {

    private int resId;
    private String noDataStr;
    /**
     * Holds only the row view inflated most recently.
     */
    private View view;

    public EmptyDataAdapter(int resId,String noDataStr) {
        this.resId = resId;
        this.noDataStr = noDataStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                             .inflate(R.layout.linear_no_data_text,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivNoData.setImageResource(resId);
        holder.tvNoData.setText(noDataStr);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivNoData;
        TextView tvNoData;
        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in linear_no_data_text, otherwise these fields stay null and
            // onBindViewHolder throws when it sets the image or the text.
            ivNoData = (ImageView) itemView.findViewById(R.id.iv_no_data);
            tvNoData = (TextView) itemView.findViewById(R.id.tv_no_data);
        }
    }
}
