/*
 * Shows a supply list and a demand list as two pages of a CanNotScrollViewpager. Each page has a
 * tab with a label and an underline. The starting page comes from the "position" extra that the
 * static getIntent helper sets, and it defaults to 0 (supply). Tab clicks and page-change
 * callbacks both go through chooseViewpager. It compares the new index with mPageType and restyles
 * the tabs only when the page really changes.
 */
package mw.com.milkyway.activity.supplydemand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.ViewPagerFragmentAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.fragment.supplydemand.DemandFragment;
import mw.com.milkyway.fragment.supplydemand.SupplyFragment;
import mw.com.milkyway.view.CanNotScrollViewpager;

public class SupplyDemandActivity extends BaseActivity{
    SupplyFragment mSupplyFragment;

    DemandFragment mDemandFragment;
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    @BindView(R.id.ll_item_one)
    LinearLayout llItemOne;
    @BindView(R.id.tv_item_one)
    TextView tvItemOne;
    @BindView(R.id.v_item_one)
    View vItemOne;
    @BindView(R.id.ll_item_three)
    LinearLayout llItemThree;
    @BindView(R.id.tv_item_three)
    TextView tvItemThree;
    @BindView(R.id.v_item_three)
    View vItemThree;
    @BindView(R.id.pager)
    CanNotScrollViewpager mPager;
    /**
     * Index of the tab that is currently styled as selected: 0 is supply, 1 is demand.
     */
    int mPageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Static helper with two parameters, so it overloads rather than replaces
     * Activity.getIntent(); initUi's no-argument call still reads the launching intent.
     */
    public static Intent getIntent(Context mContext, int position) {
        Intent mIntent = new Intent(mContext, SupplyDemandActivity.class);
        mIntent.putExtra("position", position);
        return mIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_demand;
    }

    @Override
    protected void initUi() {
        mPageType = getIntent().getIntExtra("position", 0);
        llItemOne.setOnClickListener(new MyOnClickListener(0));
        llItemThree.setOnClickListener(new MyOnClickListener(1));
        setupPager();
    }

    private void setupPager() {
        mSupplyFragment = new SupplyFragment();
        mDemandFragment = new DemandFragment();

        listFragment.add(mSupplyFragment);
        listFragment.add(mDemandFragment);
        // With a limit of 2 and only two pages, both fragments stay alive while the user switches
        // between them.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), listFragment));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // No animation. If this fires onPageSelected, chooseViewpager sees mPageType already equal
        // to the page and does nothing, so the switch below styles the starting tab directly.
        mPager.setCurrentItem(mPageType,false);
        // Values other than 0 or 1 leave the tab styling as the layout defines it.
        switch (mPageType) {
            case 0:
                selectSupplyTab();
                break;
            case 1:
                selectDemandTab();
                break;
        }
    }

    /**
     * Sets the text sizes (18sp selected, 16sp other) and moves the underline
     * to the supply tab.
     */
    private void selectSupplyTab() {
        tvItemOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvItemThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        vItemOne.setVisibility(View.VISIBLE);
        vItemThree.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirror of selectSupplyTab: the demand label becomes 18sp, the supply label 16sp, and the
     * underline moves to the demand tab.
     */
    private void selectDemandTab() {
        tvItemOne.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvItemThree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        vItemOne.setVisibility(View.INVISIBLE);
        vItemThree.setVisibility(View.VISIBLE);
    }

    /**
     * Example: with mPageType 0, tapping the demand tab calls this with 1, which restyles the tabs
     * and sets mPageType to 1. Whichever of the click and onPageSelected calls comes second then
     * finds no change and does nothing. Positions other than 0 or 1 restyle nothing but are still
     * stored.
     */
    void chooseViewpager(int position) {
        switch (position) {
            case 0:
                if (mPageType == 1)
                    selectSupplyTab();
                break;
            case 1:
                if (mPageType == 0)
                    selectDemandTab();
                break;
        }
        mPageType = position;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }

    /**
     * Bound to a fixed page index. It moves the pager without animation and then syncs the tab
     * styling itself.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index,false);
            chooseViewpager(index);
        }
    }


    /**
     * Only page selection matters here; scroll progress and scroll-state changes are ignored.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageSelected(int arg0) {
            chooseViewpager(arg0);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
