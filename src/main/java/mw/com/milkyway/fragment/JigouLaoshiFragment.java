/*
 * Lists an organisation's teachers in a RecyclerView. The constructor takes the rows of the
 * fetched bean, and onCreateView inflates and binds the layout. initView then attaches a
 * LaoshiAdapter over that list and shows the empty panel when it has no rows. Each row loads the
 * teacher's photo as a circle and, on tap, opens TeacherInfoActivity with the teacher's uid. The
 * list is held only in a field, not in the fragment's arguments.
 */
package mw.com.milkyway.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.TeacherInfoActivity;
import mw.com.milkyway.bean.JigouTeacherBean;

/**
 * The 老师 tab of an organisation's page: its teachers (photo, name, title, intro); a row opens
 * the teacher's page. The list comes through the constructor, like the other tabs.
 */
@SuppressLint("ValidFragment")
public class JigouLaoshiFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    Unbinder unbinder;
    View view;
    /**
     * The list starts empty, so initView and the adapter get a list even when the no-argument
     * constructor or a bean without data is used.
     */
    List<JigouTeacherBean.DataBean> list = new ArrayList<>();

    /** The system re-creates the page with this one after a restart; it then shows no data. */
    public JigouLaoshiFragment() {
    }

    public JigouLaoshiFragment(JigouTeacherBean bean) {
        // A null bean or null data keeps the empty list, so the tab shows its empty panel.
        if (bean != null && bean.getData() != null) {
            list = bean.getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jigou_laoshi, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This call must come after bind, since initView uses the bound recyclerView and
        // layoutQue.
        initView();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new LaoshiAdapter(view.getContext(), list));
        // The panel is shown only when the list has no rows; for example, a bean whose data list
        // has size 0 gives a visible panel and an empty list.
        layoutQue.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    static class LaoshiAdapter extends RecyclerView.Adapter<LaoshiAdapter.ViewHolder> {
        Context context;
        List<JigouTeacherBean.DataBean> list;

        LaoshiAdapter(Context context, List<JigouTeacherBean.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_jigou_laoshi, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final JigouTeacherBean.DataBean teacher = list.get(position);
            holder.name.setText(teacher.getName());
            holder.zhicheng.setText(teacher.getTitle());
            holder.jianjie.setText(teacher.getDescription());
            // The default avatar covers both the loading time and a failed load, such as a null or
            // broken photo URL.
            Glide.with(context).load(teacher.getPhoto())
                    .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.morentx).error(R.mipmap.morentx))
                    .into(holder.touxiang);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TeacherInfoActivity.class);
                    // The uid is concatenated into a String, so it travels as text: uid 42 is sent
                    // as "42".
                    intent.putExtra("uid", "" + teacher.getUid());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView touxiang;
            TextView name, zhicheng, jianjie;

            /**
             * Views are looked up once per holder, so binding a recycled row only sets the text
             * and the image.
             */
            ViewHolder(View itemView) {
                super(itemView);
                touxiang = itemView.findViewById(R.id.im_touxiang);
                name = itemView.findViewById(R.id.tv_name);
                zhicheng = itemView.findViewById(R.id.tv_zhicheng);
                jianjie = itemView.findViewById(R.id.tv_jianjie);
            }
        }
    }
}
