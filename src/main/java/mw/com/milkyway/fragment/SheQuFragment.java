/*
 * Hosts a three-tab community screen: three header tabs drive a ViewPager holding
 * TalkListFragment, ReMenFragment and GuanZhuFragment at positions 0, 1 and 2. Taps go through
 * MyOnClickListener and swipes through MyOnPageChangeListener, and both end in chooseViewpager,
 * which restyles the headers and records the position in mPageType. Because mPageType belongs to
 * the fragment rather than its view, a recreated view reopens on the last chosen page; the first
 * show opens on position 1. getSchool separately fills the header with school details from the
 * server.
 */
package mw.com.milkyway.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.ViewPagerFragmentAdapter;
import mw.com.milkyway.bean.SchoolTopBean;
import mw.com.milkyway.fragment.shequ.GuanZhuFragment;
import mw.com.milkyway.fragment.shequ.ReMenFragment;
import mw.com.milkyway.fragment.shequ.TalkListFragment;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class SheQuFragment extends Fragment {

    ViewPagerFragmentAdapter adapter;
    @BindView(R.id.im_logo)
    ImageView imLogo;
    @BindView(R.id.ll_item_one)
    LinearLayout llItemOne;
    @BindView(R.id.ll_item_two)
    LinearLayout llItemTwo;
    @BindView(R.id.ll_item_three)
    LinearLayout llItemThree;
    @BindView(R.id.tv_item_one)
    TextView tvItemOne;
    @BindView(R.id.tv_item_two)
    TextView tvItemTwo;
    @BindView(R.id.tv_item_three)
    TextView tvItemThree;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.v_item_one)
    View vItemOne;
    @BindView(R.id.v_item_two)
    View vItemTwo;
    @BindView(R.id.v_item_three)
    View vItemThree;

    @BindView(R.id.tv_schoolname)
    TextView tvSchoolname;
    @BindView(R.id.tv_ruzhu)
    TextView tvRuzhu;
    @BindView(R.id.tv_fatie)
    TextView tvFatie;
    Unbinder unbinder;

    ReMenFragment mReMenFragment;
    GuanZhuFragment mGuanZhuFragment;
    TalkListFragment mTalkListFragment;
    /**
     * Pages in pager order; an index here is the position used by the tab listeners and by
     * mPageType.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();
    /**
     * Position of the page whose tab is currently styled as selected.
     */
    int mPageType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shequ, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // Tab indices must match the order pages are added to listFragment below: 0 is
        // TalkListFragment, 1 ReMenFragment, 2 GuanZhuFragment.
        llItemOne.setOnClickListener(new MyOnClickListener(0));
        llItemTwo.setOnClickListener(new MyOnClickListener(1));
        llItemThree.setOnClickListener(new MyOnClickListener(2));

        // New page fragments are made on every view creation and handed to a new adapter in
        // setupPager.
        mReMenFragment = new ReMenFragment();
        mGuanZhuFragment = new GuanZhuFragment();
        mTalkListFragment = new TalkListFragment();

        listFragment.clear(); // a recreated view starts again from three pages
        listFragment.add(mTalkListFragment);
        listFragment.add(mReMenFragment);
        listFragment.add(mGuanZhuFragment);

        setupPager();
    }

    private void setupPager() {
        // A limit of 3 exceeds the two neighbours any of the three pages can have, so no page is
        // torn down while swiping.
        mPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), listFragment);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Opens on the remembered page without animation.
        mPager.setCurrentItem(mPageType, false);

        // chooseViewpager restyles only when a position differs from mPageType, so the initial
        // header look for the current mPageType is applied directly here.
        switch (mPageType) {
            case 0:
                setTalkTextColors();
                break;
            case 1:
                setReMenTextColors();

                break;
            case 2:
                setGuanZhuColors();
                break;

        }
    }

    /**
     * Sends every page selection, swipes included, to chooseViewpager so the headers follow the
     * pager.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //viewpager的页面被选中的时候调用
            //position 当前页面的引索值
            chooseViewpager(position);

        }
    }

    /**
     * Posts with no parameters and fills the header from the reply: code 400 logs out and finishes
     * the activity, code 1 shows the cover with 10-pixel rounded corners (zhanfang while loading
     * or on error) plus the name and two counts, and any other code toasts the server message.
     */
    public void getSchool() {
        MyOkHttp.post("http://api.courses.example/api/v1/info/school_get_json", new HashMap<String, String>(),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("school--error", e + "");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("school", response);
                        SchoolTopBean bean = new Gson().fromJson(response, SchoolTopBean.class);
                        if (bean.getCode() == 400) {
                            OutLogin.outLogin(getActivity());
                            getActivity().finish();
                        } else if (bean.getCode() == 1) {

                            Glide.with(getActivity()).load(bean.getData().getCover_path())
                                    .apply(new RequestOptions().transform(new RoundedCorners(10))
                                            .error(R.mipmap.zhanfang)
                                            .placeholder(R.mipmap.zhanfang))
                                    .into(imLogo);
                            tvSchoolname.setText(bean.getData().getName());
                            // Appending "" makes the argument a String, so setText shows it as
                            // text; a bare int would instead be looked up as a string resource id.
                            tvRuzhu.setText(bean.getData().getUsers() + "");//入驻人数
                            tvFatie.setText(bean.getData().getPosts() + "");

                        } else {
                            Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Tap handler for one header tab, bound to a fixed page index given at construction.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Jumps without animation, then styles the tabs; if the jump already fired
            // onPageSelected, mPageType equals index and this call changes nothing.
            mPager.setCurrentItem(index, false);
            chooseViewpager(index);
        }
    }

    /**
     * Greys all three tab labels; each set*Colors method calls it first and then colours only the
     * selected label.
     */
    public void setTextColor() {
        tvItemOne.setTextColor(Color.parseColor("#999999"));
        tvItemTwo.setTextColor(Color.parseColor("#999999"));
        tvItemThree.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * The selected tab gets #048BFD text at 18sp and a visible indicator; the others stay grey at
     * 16sp with INVISIBLE indicators, which keep their space so the header does not shift.
     */
    private void setReMenTextColors() {
        setTextColor();
        tvItemTwo.setTextColor(Color.parseColor("#048BFD"));
        tvItemOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvItemTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvItemThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        vItemOne.setVisibility(View.INVISIBLE);
        vItemTwo.setVisibility(View.VISIBLE);
        vItemThree.setVisibility(View.INVISIBLE);
    }

    /**
     * Same styling with the third tab selected.
     */
    private void setGuanZhuColors() {
        setTextColor();
        tvItemThree.setTextColor(Color.parseColor("#048BFD"));
        tvItemOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvItemTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvItemThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        vItemOne.setVisibility(View.INVISIBLE);
        vItemTwo.setVisibility(View.INVISIBLE);
        vItemThree.setVisibility(View.VISIBLE);
    }

    /**
     * Same styling with the first tab selected.
     */
    private void setTalkTextColors() {
        setTextColor();
        tvItemOne.setTextColor(Color.parseColor("#048BFD"));
        tvItemOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvItemThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvItemTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        vItemOne.setVisibility(View.VISIBLE);
        vItemTwo.setVisibility(View.INVISIBLE);
        vItemThree.setVisibility(View.INVISIBLE);
    }

    /**
     * Restyles only on a real change: with mPageType 1, chooseViewpager(0) paints the first tab
     * while chooseViewpager(1) leaves the headers untouched; either way mPageType then becomes the
     * position.
     */
    void chooseViewpager(int position) {

        switch (position) {
            case 0:
                if (mPageType == 1 || mPageType == 2) {
                    setTalkTextColors();
                }
                break;
            case 1:
                if (mPageType == 0 || mPageType == 2) {
                    setReMenTextColors();
                }
                break;
            case 2:
                if (mPageType == 0 || mPageType == 1) {
                    setGuanZhuColors();
                }
                break;

        }
        mPageType = position;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the same hidden flag on to the ReMen page only; the other two pages are not told.
        if (hidden == false) {
            mReMenFragment.onHiddenChanged(false);
        } else {
            mReMenFragment.onHiddenChanged(true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; init runs again with the next onCreateView.
        unbinder.unbind();
    }

}
