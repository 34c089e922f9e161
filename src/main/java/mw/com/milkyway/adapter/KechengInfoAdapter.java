/*
 * Renders a course detail page as a single row built from one detail bean: organisation name,
 * slogan, logo, an HTML description loaded into a WebView by course id, a nested teacher list and
 * a question preview. Each bind starts a network request for up to two questions about the course.
 * When the response arrives, the callback fills the nested question list, shows or hides the empty
 * hint, wires the ask button and handles the more link. setData replaces the bean and rebinds the
 * row, which starts the request again.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.JigouInfoActivity;
import mw.com.milkyway.activity.TiwenActivity;
import mw.com.milkyway.activity.WendaListActivity;
import mw.com.milkyway.bean.KechengInfoBean;
import mw.com.milkyway.bean.WendaBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

/**
 * 课程详情
 */
public class KechengInfoAdapter extends RecyclerView.Adapter<KechengInfoAdapter.ViewHolder> {

    Context context;
    View view;
    /**
     * The last parsed question response, written from the request callback.
     */
    WendaBean bean;
    /**
     * Starts empty so the nested question adapter has a list to show before the response arrives;
     * a successful response replaces it.
     */
    private List<WendaBean.DataBean> list = new ArrayList<>();
    KechengInfoBean.DataBean data;
    /**
     * The nested question adapter, created anew on each bind in wenda and refreshed by the
     * callback.
     */
    WendaAdapter adapter;

    /**
     * data may be null here; getItemCount then reports no rows, so no bind reads it.
     */
    public KechengInfoAdapter(KechengInfoBean.DataBean data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The request is only started here; its callback runs later, after the rest of the row
        // below has been filled.
        wenda(holder);

        holder.jigou.setText(data.getOrgname());
        holder.jieshao.setText(data.getSlogan());

        Glide.with(view.getContext()).load(data.getLogo())
                .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang)).into(holder.item);

        // The description page is addressed by the course id appended to the path.
        holder.web.loadUrl("http://api.course-app.example/index/detail/id/" + data.getId());

        holder.teacher.setLayoutManager(new LinearLayoutManager(context));

        holder.layoutJigou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The organisation screen receives org_id as a string.
                context.startActivity(new Intent(context, JigouInfoActivity.class).putExtra("org_id", "" + data.getOrg_id()));
            }
        });

        // The teacher rows come straight from the bean's teacher list.
        holder.teacher.setAdapter(new KechengInfoTeacherAdapter(context, data.getTeacherlist()));


    }

    //问答
    private void wenda(final ViewHolder holder) {
        // The nested list is bound to whatever list holds at this moment, which is empty on the
        // first bind.
        holder.wenda.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WendaAdapter(context, list);
        holder.wenda.setAdapter(adapter);

        // Asks for page 1 with 2 questions for this course; the more-link check below treats 2 as
        // the preview size.
        Map<String, String> param = new HashMap<>();
        param.put("page", "1");
        param.put("num", "2");
        param.put("goods_id", data.getId() + "");
        MyOkHttp.post("http://api.course-app.example/api/v1/ask/index_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("wenda--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("wenda", response);
                // The list is replaced only when the response code is 1; any other code keeps the
                // list from before.
                bean = new Gson().fromJson(response, WendaBean.class);
                if (bean.getCode() == 1) {
                    list = bean.getData();
                }
                // The ask button is wired only inside the success callback, so the error path
                // leaves it unwired for this bind.
                holder.wenda_quesheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TiwenActivity.class);
                        intent.putExtra("org_id", "" + data.getOrg_id());
                        intent.putExtra("goods_id", "" + data.getId());
                        context.startActivity(intent);
                    }
                });

                //课程详情暂无相关问答
                holder.tishi.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

                // Hands the current list to the nested adapter, which redraws the preview.
                adapter.setList(list);

                // Fewer than 2 questions means the preview already holds them all, so the more
                // link is hidden; with 2, the full list is opened for this goods_id.
                if (list.size() < 2) {
                    holder.wenda_gengduo.setVisibility(View.GONE);
                } else {
                    holder.wenda_gengduo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WendaListActivity.class);
                            intent.putExtra("goods_id", "" + data.getId());
                            context.startActivity(intent);
                        }
                    });
                }

            }
        });

    }

    /**
     * Triggers a rebind of the single row, which reloads the page content and requests the
     * questions again.
     */
    public void setData(KechengInfoBean.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row, which reads data; none while there is no data (a page re-created by the system).
        return data == null ? 0 : 1;
    }

    /**
     * Holds the views of the single detail row, including the two nested lists and the question
     * controls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item;
        TextView jigou;//机构名
        TextView jieshao;//简介
        WebView web;
        RecyclerView teacher, wenda;
        LinearLayout layoutJigou;//机构
        TextView wenda_quesheng;//去提问
        RelativeLayout wenda_gengduo;//更多
        TextView tishi;//课程详情暂无相关问答

        public ViewHolder(View itemView) {
            super(itemView);

            jigou = itemView.findViewById(R.id.tv_jigou);
            jieshao = itemView.findViewById(R.id.tv_jieshao);
            item = itemView.findViewById(R.id.im_item);
            web = itemView.findViewById(R.id.webView);
            layoutJigou = itemView.findViewById(R.id.layout_jigou);
            teacher = itemView.findViewById(R.id.rv_teacher);
            wenda = itemView.findViewById(R.id.rv_wenda);
            wenda_gengduo = itemView.findViewById(R.id.layout_wenda_gengduo);
            wenda_quesheng = itemView.findViewById(R.id.tv_wenda_quesheng);
            tishi = itemView.findViewById(R.id.tv_tishi);
        }
    }
}
