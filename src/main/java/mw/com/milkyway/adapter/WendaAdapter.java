/*
 * Lists question-and-answer beans as two text lines. A question gets an orange 我的提问 prefix when
 * its uid equals the "uid" int stored through SharedPreferenceUtil. The answer line falls back to
 * a waiting message when the reply is null or empty. Rows have no click handling, and setList
 * replaces the list and redraws.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.WendaBean;
import mw.com.milkyway.utils.SharedPreferenceUtil;

public class WendaAdapter extends RecyclerView.Adapter<WendaAdapter.ViewHolder> {
    Context context;
    List<WendaBean.DataBean> list;
    private View view;

    public WendaAdapter(Context context, List<WendaBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_wenda, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // A match marks the row as the stored user's own question; a non-matching row gets the
        // plain content, with no prefix.
        if (SharedPreferenceUtil.getIntData("uid") == list.get(i).getUid()) {
            String wen = "我的提问 " + list.get(i).getContent();
            SpannableString string = new SpannableString(wen);
            // The separating space at index 4 sits just outside the coloured range, so only the
            // label is orange.
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8126"));
            // Highlights the four-character own-question prefix
            string.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.wen.setText(string);
        } else {
            viewHolder.wen.setText(list.get(i).getContent());
        }

        // Null is checked first so equals is never called on a null reply; a reply made only of
        // spaces counts as non-empty and is shown as it is.
        if (list.get(i).getReply() == null || list.get(i).getReply().equals("")) {
            viewHolder.da.setText("等待机构回答...");
        } else {
            viewHolder.da.setText(list.get(i).getReply());
        }
    }

    /**
     * Stores the given reference and redraws all rows; null gives an empty list view.
     */
    public void setList(List<WendaBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView wen, da;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wen = itemView.findViewById(R.id.tv_wen);
            da = itemView.findViewById(R.id.tv_da);

        }
    }
}
