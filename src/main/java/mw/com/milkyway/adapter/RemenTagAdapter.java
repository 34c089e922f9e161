/*
 * Shows each string of the list as a tag. The text of a tapped tag goes to the IOnItemSchool
 * listener when one is set. setList swaps in a new list and redraws every row, and a null list
 * shows nothing.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.inter.IOnItemSchool;

/**
 * The search history as tags. A tap reports the tag's text.
 */
public class RemenTagAdapter extends RecyclerView.Adapter<RemenTagAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private IOnItemSchool iOnItemSchool;

    public RemenTagAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setiOnItemSchool(IOnItemSchool iOnItemSchool) {
        this.iOnItemSchool = iOnItemSchool;
    }

    /**
     * The reference is replaced and every row is redrawn, since no per-item changes are computed.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_remen_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The variable is final so the click reports exactly the text this row shows.
        final String tag = list.get(position);
        holder.tag.setText(tag);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (iOnItemSchool != null) {
                    iOnItemSchool.iOnItemSchool(tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
