/*
 * Binds a list of User rows to a list view, reusing each row's views through a ViewHolder kept in
 * the row's tag. The list is held by reference and must already be grouped by first letter.
 * getView decides whether to show the letter header by comparing a row only with the one before
 * it. Taps on the name go to the IOnItemSchool listener given to setiOnItemSchool, if one is set.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.User;
import mw.com.milkyway.inter.IOnItemSchool;

/**
 * The school picker's list, sorted by index letter: each row shows the school name, and the
 * first row of a letter also shows the letter as a group header. A tap reports the name.
 */
public class SortAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<User> list;
    private IOnItemSchool iOnItemSchool;

    public SortAdapter(Context context, ArrayList<User> list) {
        this.context = context;
        this.list = list;
    }

    public void setiOnItemSchool(IOnItemSchool iOnItemSchool) {
        this.iOnItemSchool = iOnItemSchool;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view; getItem and getView still assume a non-null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public User getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder saved
        // in the tag spares the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sort_school, parent, false);
            holder = new ViewHolder();
            holder.letter = convertView.findViewById(R.id.tv_letter);
            holder.name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final User user = list.get(position);
        // Example: first letters A, A, B give headers on rows 0 and 2 only; row 0 always shows its
        // letter.
        boolean firstOfLetter = position == 0
                || !user.getFirstLetter().equals(list.get(position - 1).getFirstLetter());
        // GONE and VISIBLE are both set because a recycled row may still show a header from its
        // previous position.
        holder.letter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        holder.letter.setText(user.getFirstLetter());
        holder.name.setText(user.getName());
        // The listener is replaced on every bind, so a recycled row reports its current user's
        // name and not an earlier one.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemSchool != null) {
                    iOnItemSchool.iOnItemSchool(user.getName());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
