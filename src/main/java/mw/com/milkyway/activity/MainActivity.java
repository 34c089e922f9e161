/*
 * selectTab is the single path for switching tabs. It repaints all four icons and labels, then
 * hides the current fragment. It adds the chosen tab's fragment on the first visit or shows it
 * again on later visits. It then commits at once and records the index. onCreate opens tab 0.
 * onViewClicked maps each bottom-bar view to an index, or opens the PopFabu popup. Fragments sit
 * in a four-slot array indexed like the tabs, so each one keeps its state while hidden.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.fragment.KechengFragment;
import mw.com.milkyway.fragment.SheQuFragment;
import mw.com.milkyway.fragment.ShouyeFragment;
import mw.com.milkyway.fragment.WodeFragment;
import mw.com.milkyway.view.PopFabu;

/**
 * The main screen: a bottom bar of four tabs (首页, 课程, the layout_huodong slot, 我的) around
 * the centre 发布 button, which opens the publish menu. Each tab's fragment is made on its first
 * visit and then shown or hidden; the community tab reloads its school header each time it shows.
 */
public class MainActivity extends BaseActivity {

    LinearLayout layoutShouye;
    LinearLayout layoutKecheng;
    LinearLayout layoutHuodong;
    LinearLayout layoutWode;
    RelativeLayout layoutFabu;
    RelativeLayout layoutBottom;
    ImageView imShouye;
    ImageView imKecheng;
    ImageView imHuodong;
    ImageView imWode;
    TextView tvShouye;
    TextView tvKecheng;
    TextView tvHuodong;
    TextView tvWode;
    TextView tvFabu;

    /**
     * Slot i holds tab i's fragment once it has been created; a slot stays null until its first
     * visit.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * The value is -1 until the first selectTab call, so there is nothing to hide on that call.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        selectTab(0);
    }

    /**
     * The fragment of a tab, or null while that tab has none.
     */
    private Fragment createTab(int index) {
        // These indexes match the icon and text arrays in selectTab and the cases in
        // onViewClicked.
        switch (index) {
            case 0:
                return new ShouyeFragment();
            case 1:
                return new KechengFragment();
            case 2:
                return new SheQuFragment();
            case 3:
                return new WodeFragment();
            default:
                return null;
        }
    }

    private void selectTab(int index) {
        // images[i][0] is the unselected icon and images[i][1] the selected one. For example,
        // selecting index 1 gives kecheng_yes at i = 1 and the _no icons at every other index.
        ImageView[] icons = {imShouye, imKecheng, imHuodong, imWode};
        TextView[] texts = {tvShouye, tvKecheng, tvHuodong, tvWode};
        int[][] images = {{R.mipmap.shouye_no, R.mipmap.shouye_yes}, {R.mipmap.kecheng_no, R.mipmap.kecheng_yes},
                {R.mipmap.shequ_no, R.mipmap.shequ_yes}, {R.mipmap.wode_no, R.mipmap.wode_yes}};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(images[i][i == index ? 1 : 0]);
            texts[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.tab_selected : R.color.tab_normal));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tapping the current tab again hides and then shows the same fragment in one transaction,
        // which leaves it visible.
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            // A null from createTab leaves the slot empty, so the next visit tries to create the
            // fragment again.
            if (fragments[index] != null) {
                transaction.add(R.id.fl_main, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        // The commit runs synchronously, so on the first visit to tab 2 the fragment is added
        // before getSchool is called on it. This variant does not throw if the state has already
        // been saved.
        transaction.commitNowAllowingStateLoss();
        current = index;
        // The cast relies on slot 2 always being filled by createTab with a SheQuFragment.
        if (index == 2) {
            ((SheQuFragment) fragments[2]).getSchool();
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_shouye:
                selectTab(0);
                break;
            case R.id.layout_kecheng:
                selectTab(1);
                break;
            case R.id.layout_huodong:
                selectTab(2);
                break;
            case R.id.layout_wode:
                selectTab(3);
                break;
            case R.id.layout_fabu:
                // layoutBottom supplies the window token, and Gravity.BOTTOM with zero offsets
                // places the popup at the bottom of the window.
                new PopFabu(this).showAtLocation(layoutBottom, Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
