package mw.com.milkyway.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.JigouPingjiaAdapter;
import mw.com.milkyway.bean.JigouPingjiaBean;

/**
 * The 评价 tab of an organisation's page: the reviews of its courses. The list comes through the
 * constructor, like the other tabs.
 */
@SuppressLint("ValidFragment")
public class JigouPingjiaFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    Unbinder unbinder;
    View view;
    List<JigouPingjiaBean.DataBean> list = new ArrayList<>();

    /** The system re-creates the page with this one after a restart; it then shows no data. */
    public JigouPingjiaFragment() {
    }

    public JigouPingjiaFragment(JigouPingjiaBean bean) {
        if (bean != null && bean.getData() != null) {
            list = bean.getData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jigou_pingjia, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new JigouPingjiaAdapter(view.getContext(), list));
        layoutQue.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
