/*
 * Binds each teacher in the list to a row showing photo, name and title. Every bind sets a click
 * listener that starts TeacherInfoActivity with the teacher's uid as a string extra. The list is
 * held by reference, and a null list counts as zero rows. Photos show the default avatar both
 * while loading and on failure.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.TeacherInfoActivity;
import mw.com.milkyway.bean.KechengInfoBean;
import mw.com.milkyway.view.CircleImageView;

/**
 * 课程详情-老师: the course's teachers (photo, name, title); a tap opens the teacher's page.
 */
public class KechengInfoTeacherAdapter extends RecyclerView.Adapter<KechengInfoTeacherAdapter.ViewHolder> {

    /**
     * This context is used to inflate rows, to scope Glide loads and to start the teacher page.
     */
    private Context context;
    private List<KechengInfoBean.DataBean.TeacherlistBean> list;

    public KechengInfoTeacherAdapter(Context context, List<KechengInfoBean.DataBean.TeacherlistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_kecheng_info_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The variable is final so the click listener captures the teacher bound at this moment.
        // Rebinding a recycled holder replaces that listener.
        final KechengInfoBean.DataBean.TeacherlistBean teacher = list.get(position);
        holder.name.setText(teacher.getName());
        holder.title.setText(teacher.getTitle());
        Glide.with(context).load(teacher.getPhoto())
                .apply(new RequestOptions().error(R.mipmap.morentx).placeholder(R.mipmap.morentx))
                .into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with an empty string makes the extra a String, whatever type
                // getUid returns.
                context.startActivity(new Intent(context, TeacherInfoActivity.class).putExtra("uid", "" + teacher.getUid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView photo;
        TextView name, title;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.im_touxiang);
            name = itemView.findViewById(R.id.tv_name);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
