package mw.com.milkyway.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.KechengInfoAdapter;
import mw.com.milkyway.bean.KechengInfoBean;

/**
 * 详情: the course's organisation, detail page, teachers and questions (KechengInfoAdapter's
 * single row). setData shows a reloaded course (the Q&A are fetched again with it).
 */
@SuppressLint("ValidFragment")
public class KechengInfoFragment extends BaseFragment {

    private KechengInfoBean.DataBean data;
    private KechengInfoAdapter adapter;

    /** The system re-creates the page with this one after a restart; it then shows no data. */
    public KechengInfoFragment() {
    }

    public KechengInfoFragment(KechengInfoBean.DataBean data) {
        this.data = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kecheng_info;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new KechengInfoAdapter(data, mContext);
        recyclerView.setAdapter(adapter);
    }

    public void setData(KechengInfoBean.DataBean data) {
        this.data = data;
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void fetchData() {
    }
}
