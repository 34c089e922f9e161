/*
 * Shows a course filter panel made of three single-choice chip groups and two free-entry price
 * boxes. A chip click goes through onViewClicked, which first calls the reset method for that
 * chip's group (neirong, leixing or jiage) and then paints the clicked chip white on
 * paixu_item_bg_lan, so at most one chip per group looks selected. Typing into either price box
 * runs the shared watcher, which clears the preset price chips, and tv_qingkong resets every group
 * and empties both boxes. The selection lives only in the chips' text colours and backgrounds; no
 * field records it.
 */
package mw.com.milkyway.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import mw.com.milkyway.R;

public class KechengShaixuanFragment extends Fragment {


    @BindView(R.id.layout_yinying)
    FrameLayout layoutYinying;
    @BindView(R.id.layout_view)
    LinearLayout layoutView;
    /**
     * Holds the bindings made in onCreateView; onDestroyView releases them through it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_qingkong)
    TextView tvQingkong;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_suixue)
    TextView tvSuixue;
    @BindView(R.id.tv_zhengzaizhibo)
    TextView tvZhengzaizhibo;
    @BindView(R.id.tv_xilie)
    TextView tvXilie;
    @BindView(R.id.tv_zhibo)
    TextView tvZhibo;
    @BindView(R.id.tv_lubo)
    TextView tvLubo;
    @BindView(R.id.tv_shiting)
    TextView tvShiting;
    @BindView(R.id.tv_mianfei)
    TextView tvMianfei;
    @BindView(R.id.tv_50xia)
    TextView tv50xia;
    @BindView(R.id.tv_50_100)
    TextView tv50100;
    @BindView(R.id.tv_100_500)
    TextView tv100500;
    @BindView(R.id.tv_500_1000)
    TextView tv5001000;
    @BindView(R.id.tv_1000shang)
    TextView tv1000shang;
    @BindView(R.id.layout_zuigao)
    FrameLayout layoutZuigao;
    @BindView(R.id.et_zuigao)
    EditText etZuigao;
    @BindView(R.id.layout_zuidi)
    FrameLayout layoutZuidi;
    @BindView(R.id.et_zuidi)
    EditText etZuidi;
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_kecheng_shaixuan, container, false);
        // Binding must come before initView, because the EditText fields that initView uses are
        // still null until ButterKnife fills them here.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView() {
        // Both price boxes share one watcher, so an edit in either one has the same effect on the
        // chips.
        etZuidi.addTextChangedListener(watcher);
        etZuigao.addTextChangedListener(watcher);
    }

    StringBuffer string = new StringBuffer();
    /**
     * Built by a field initializer when the fragment is constructed, so it already exists when
     * initView attaches it after inflation.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only non-empty text clears the preset price chips: typing 5 into etZuidi calls
            // jiage, while deleting back to an empty box leaves the chips alone, so the
            // setText("") calls in the tv_qingkong case do not reach jiage from here.
            if (editable.length()>0){
                jiage();
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings at view teardown so the fragment stops holding views of the
        // destroyed layout; the next onCreateView binds again.
        unbinder.unbind();
    }


    /**
     * The switch below reacts only to ids that match one of its cases; a click on any other listed
     * id does nothing.
     */
    @OnClick({2131231447, 2131231487, 2131231472, 2131231388, 2131231325, 2131231324, 2131231322, 2131231323,
            2131231321, 2131231488, 2131231387, 2131231437, 2131231413, 2131231446, 2131231033, 2131231045})
    public void onViewClicked(View view) {
        // Each case resets its group before highlighting, and the order matters: highlighting
        // first would be undone by the reset.
        switch (view.getId()) {
            // tvLubo, tvShiting and tvZhibo form the group that neirong resets.
            case R.id.tv_lubo:
                neirong();
                tvLubo.setTextColor(Color.parseColor("#ffffff"));
                tvLubo.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_shiting:
                neirong();
                tvShiting.setTextColor(Color.parseColor("#ffffff"));
                tvShiting.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_zhibo:
                neirong();
                tvZhibo.setTextColor(Color.parseColor("#ffffff"));
                tvZhibo.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            // tvSuixue, tvZhengzaizhibo and tvXilie form the group that leixing resets.
            case R.id.tv_suixue:
                leixing();
                tvSuixue.setTextColor(Color.parseColor("#ffffff"));
                tvSuixue.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_zhengzaizhibo:
                leixing();
                tvZhengzaizhibo.setTextColor(Color.parseColor("#ffffff"));
                tvZhengzaizhibo.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_xilie:
                leixing();
                tvXilie.setTextColor(Color.parseColor("#ffffff"));
                tvXilie.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            // The six price chips are reset by jiage; picking one does not clear etZuidi or
            // etZuigao, so a typed range and a highlighted chip can show together.
            case R.id.tv_mianfei:
                jiage();
                tvMianfei.setTextColor(Color.parseColor("#ffffff"));
                tvMianfei.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_1000shang:
                jiage();
                tv1000shang.setTextColor(Color.parseColor("#ffffff"));
                tv1000shang.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_50xia:
                jiage();
                tv50xia.setTextColor(Color.parseColor("#ffffff"));
                tv50xia.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_50_100:
                jiage();
                tv50100.setTextColor(Color.parseColor("#ffffff"));
                tv50100.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_100_500:
                jiage();
                tv100500.setTextColor(Color.parseColor("#ffffff"));
                tv100500.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            case R.id.tv_500_1000:
                jiage();
                tv5001000.setTextColor(Color.parseColor("#ffffff"));
                tv5001000.setBackgroundResource(R.drawable.paixu_item_bg_lan);
                break;

            // Resets all three groups to the unselected look and empties both price boxes, leaving
            // no chip highlighted.
            case R.id.tv_qingkong:
                leixing();
                jiage();
                neirong();
                etZuidi.setText("");
                etZuigao.setText("");
                break;
        }
    }

    /**
     * Restores the unselected look, #333333 text on paixu_item_bg, for tvZhibo, tvLubo and
     * tvShiting; both text colour and background are reset so no chip is left half-selected.
     */
    private void neirong() {
        tvZhibo.setTextColor(Color.parseColor("#333333"));
        tvLubo.setTextColor(Color.parseColor("#333333"));
        tvShiting.setTextColor(Color.parseColor("#333333"));

        tvZhibo.setBackgroundResource(R.drawable.paixu_item_bg);
        tvLubo.setBackgroundResource(R.drawable.paixu_item_bg);
        tvShiting.setBackgroundResource(R.drawable.paixu_item_bg);
    }

    /**
     * Same reset for the six price chips; the watcher also calls it whenever a price box holds
     * text.
     */
    private void jiage() {
        tvMianfei.setTextColor(Color.parseColor("#333333"));
        tv50xia.setTextColor(Color.parseColor("#333333"));
        tv50100.setTextColor(Color.parseColor("#333333"));
        tv100500.setTextColor(Color.parseColor("#333333"));
        tv5001000.setTextColor(Color.parseColor("#333333"));
        tv1000shang.setTextColor(Color.parseColor("#333333"));

        tvMianfei.setBackgroundResource(R.drawable.paixu_item_bg);
        tv50xia.setBackgroundResource(R.drawable.paixu_item_bg);
        tv50100.setBackgroundResource(R.drawable.paixu_item_bg);
        tv100500.setBackgroundResource(R.drawable.paixu_item_bg);
        tv5001000.setBackgroundResource(R.drawable.paixu_item_bg);
        tv1000shang.setBackgroundResource(R.drawable.paixu_item_bg);
    }

    /**
     * Same reset for tvSuixue, tvZhengzaizhibo and tvXilie.
     */
    private void leixing() {
        tvSuixue.setTextColor(Color.parseColor("#333333"));
        tvZhengzaizhibo.setTextColor(Color.parseColor("#333333"));
        tvXilie.setTextColor(Color.parseColor("#333333"));

        tvSuixue.setBackgroundResource(R.drawable.paixu_item_bg);
        tvZhengzaizhibo.setBackgroundResource(R.drawable.paixu_item_bg);
        tvXilie.setBackgroundResource(R.drawable.paixu_item_bg);
    }


    }
