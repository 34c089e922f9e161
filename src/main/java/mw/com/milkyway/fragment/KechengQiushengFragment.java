/*
 * A category picker. rvFenzu lists eleven labels, and each has an unselected and a selected icon
 * taken from parallel lists. YewaiAdapter reports a tapped position through IOnItemPosition, and
 * hui stores that position as the adapter's number and redraws every row. Each call to hui also
 * gives rvXiangmu a new LinearLayoutManager, but this code never gives it an adapter. Clicking
 * layout_yinying removes the fragment.
 */
package mw.com.milkyway.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.YewaiAdapter;
import mw.com.milkyway.inter.IOnItemPosition;

public class KechengQiushengFragment extends Fragment {


    @BindView(R.id.rv_fenzu)
    RecyclerView rvFenzu;
    @BindView(R.id.rv_xiangmu)
    RecyclerView rvXiangmu;

    YewaiAdapter yewaiAdapter;
    Unbinder unbinder;


    /**
     * Labels. This list, imageListNo and imageListYes are matched by index, so all three must keep
     * the same length and order (eleven entries each).
     */
    List<String> list = new ArrayList<>();
    List<Integer> imageListNo = new ArrayList<>();
    List<Integer> imageListYes = new ArrayList<>();
    View view;

    public KechengQiushengFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_kecheng_qiusheng, container, false);
        unbinder = ButterKnife.bind(this,view);
        // initData runs first, so the three lists are filled before the adapter is built and the
        // first row is selected.
        initData();
        initView();
        return view;
    }

    private void initView() {

        rvFenzu.setLayoutManager(new LinearLayoutManager(view.getContext()));
        yewaiAdapter = new YewaiAdapter(list, imageListNo, imageListYes);
        rvFenzu.setAdapter(yewaiAdapter);
        // The first entry starts out selected.
        hui(list,0);
        yewaiAdapter.setiOnItemPosition(new IOnItemPosition() {
            @Override
            public void iOnItemPosition(int position) {
                hui(list,position);
            }
        });

    }

    /**
     * Sets the selected index on the adapter and redraws. The list argument does not affect the
     * result.
     */
    private void hui(List<String> list, int number) {
        yewaiAdapter.setNumber(number);
        // A full redraw, so both the newly selected row and the previously selected row are
        // repainted.
        yewaiAdapter.notifyDataSetChanged();
        // A fresh layout manager replaces the previous one on every selection.
        rvXiangmu.setLayoutManager(new LinearLayoutManager(view.getContext()));

    }

    private void initData() {
        list.add("全部");
        list.add("拓展培训");
        list.add("乡村支教");
        list.add("校园共建");
        list.add("社会公益");
        list.add("情商提高");
        list.add("职场提升");
        list.add("设计创意");
        list.add("编程开发");
        list.add("生活兴趣");
        list.add("电商运营");

        // Unselected icons, in the same order as the labels.
        imageListNo.add(R.mipmap.quanbu_no);
        imageListNo.add(R.mipmap.tuozhan_no);
        imageListNo.add(R.mipmap.xiangcun_no);
        imageListNo.add(R.mipmap.xiaoyuan_no);
        imageListNo.add(R.mipmap.shehui_no);
        imageListNo.add(R.mipmap.qingshang_no);
        imageListNo.add(R.mipmap.zhichang_no);
        imageListNo.add(R.mipmap.sheji_no);
        imageListNo.add(R.mipmap.biancheng_no);
        imageListNo.add(R.mipmap.shenghuo_no);
        imageListNo.add(R.mipmap.dianshang_no);

        // Selected icons, in the same order as the labels.
        imageListYes.add(R.mipmap.quanbu_yes);
        imageListYes.add(R.mipmap.tuozhan_yes);
        imageListYes.add(R.mipmap.xiangcun_yes);
        imageListYes.add(R.mipmap.xiaoyuan_yes);
        imageListYes.add(R.mipmap.shehui_yes);
        imageListYes.add(R.mipmap.qingshang_yes);
        imageListYes.add(R.mipmap.zhichang_yes);
        imageListYes.add(R.mipmap.sheji_yes);
        imageListYes.add(R.mipmap.biancheng_yes);
        imageListYes.add(R.mipmap.shenghuo_yes);
        imageListYes.add(R.mipmap.dianshang_yes);





    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.layout_yinying)
    public void onViewClicked() {
        // Closes the picker; the fragment manager then destroys its view once.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
