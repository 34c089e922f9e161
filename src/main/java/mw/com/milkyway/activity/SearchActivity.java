/*
 * Searches courses and organisations and keeps a short history of search terms. initView loads the
 * history saved under "search" into a flow-layout tag list; tapping a tag fills the search box.
 * The keyboard search action and the tv_sousuo button both call search(). search() posts the key,
 * fills the course and organisation adapters, toggles section visibility, and records the key in
 * the history (at most 10 entries, no duplicates). Watcher shows the history panel whenever the
 * box text differs from the last submitted term.
 */
package mw.com.milkyway.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.RemenTagAdapter;
import mw.com.milkyway.adapter.SearchJigouAdapter;
import mw.com.milkyway.adapter.SearchKechengAdapter;
import mw.com.milkyway.bean.SearchBean;
import mw.com.milkyway.inter.IOnItemSchool;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.view.FlowLayoutManager;

import okhttp3.Call;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.im_qingkong)
    ImageView imQingkong;
    @BindView(R.id.rv_remen)
    RecyclerView rvRemen;
    @BindView(R.id.tv_qingkong)
    TextView tvQingkong;
    @BindView(R.id.rv_lishi)
    RecyclerView rvLishi;
    @BindView(R.id.layout_kecheng)
    LinearLayout layoutKecheng;
    @BindView(R.id.rv_jigou)
    RecyclerView rvJigou;
    @BindView(R.id.layout_chakangengduo)
    LinearLayout layoutChakangengduo;
    @BindView(R.id.layout_jigou)
    LinearLayout layoutJigou;
    @BindView(R.id.tv_zhankai)
    TextView tvZhankai;
    @BindView(R.id.im_jiantou)
    ImageView imJiantou;
    @BindView(R.id.layout_zhankai)
    LinearLayout layoutZhankai;
    @BindView(R.id.im_fangdajing)
    ImageView imFangdajing;
    /**
     * Search-history terms shared by the tag adapter, search() and the clear button.
     */
    List<String> renmen = new ArrayList<>();
    RemenTagAdapter remenTagAdapter;
    @BindView(R.id.layout_lishi)
    LinearLayout layoutLishi;

    Watcher watcher = new Watcher();
    /**
     * The last submitted search text; Watcher compares the box against it to decide whether
     * history is shown.
     */
    String cha = "";

    /**
     * page is never changed in this class, so every request asks for page 1 and every reply clears
     * both result lists first.
     */
    int page = 1;


    SearchBean bean;

    /**
     * These fields are replaced by the lists from each successful reply rather than appended to.
     */
    private List<SearchBean.DataBean.GoodsBean> kechengList = new ArrayList<>();
    private List<SearchBean.DataBean.OrgBean> jigouList = new ArrayList<>();

    SearchKechengAdapter kechengAdapter;
    SearchJigouAdapter jigouAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        edSearch.addTextChangedListener(watcher);
        if (SharedPreferenceUtil.getDataList("search") != null && !SharedPreferenceUtil.getDataList("search").isEmpty()) {
            for (int i = 0; i < SharedPreferenceUtil.getDataList("search").size(); i++) {
                renmen.add(SharedPreferenceUtil.getDataList("search").get(i));
            }
        }
        // From here renmen refers to the list returned by getDataList, which is the list search()
        // appends to and tv_qingkong clears.
        renmen = SharedPreferenceUtil.getDataList("search");
        rvRemen.setLayoutManager(new FlowLayoutManager(this, true));
        remenTagAdapter = new RemenTagAdapter(this, renmen);
        // A tapped history tag only fills the box; the user still has to trigger the search. The
        // edit also fires Watcher.
        remenTagAdapter.setiOnItemSchool(new IOnItemSchool() {
            @Override
            public void iOnItemSchool(String keyword) {

                edSearch.setText(keyword);
            }
        });
        rvRemen.setAdapter(remenTagAdapter);
        rvJigou.setLayoutManager(new LinearLayoutManager(this));
        jigouAdapter = new SearchJigouAdapter(this, jigouList);
        rvJigou.setAdapter(jigouAdapter);
        rvLishi.setLayoutManager(new LinearLayoutManager(this));
        kechengAdapter = new SearchKechengAdapter(this, kechengList);
        rvLishi.setAdapter(kechengAdapter);
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (edSearch.getText().toString().isEmpty()) {
                        Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // History is hidden while results are shown; Watcher shows it again as
                        // soon as the text changes.
                        layoutLishi.setVisibility(View.GONE);
                        cha = edSearch.getText().toString();
                        search(cha);
                    }
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * The last key that was newly added to the history; keys already present never set it.
     */
    String history;

    private void search(final String key) {
        // Searching the key just added to history again does nothing. A key that was already in
        // the history never sets history, so repeating it does send a new request.
        if (key.equals(history)) return;
        Map<String, String> map = new HashMap<>();
        map.put("search", key);
        map.put("page", page + "");
        MyOkHttp.post("http://api.app.example/api/v1/Search/course", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("search--error", "" + e);


            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("search", response);

                bean = new Gson().fromJson(response, SearchBean.class);
                // With page fixed at 1, old results are always cleared. If the reply's code is not
                // 1, the lists stay empty and both sections are hidden below.
                if (page == 1) {
                    jigouList.clear();
                    kechengList.clear();
                }
                if (bean.getCode() == 1) {
                    // A null goods or org list from the server becomes an empty list, so the
                    // checks below hide that section instead of failing.
                    kechengList = bean.getData().getGoods() != null ? bean.getData().getGoods() : new ArrayList<SearchBean.DataBean.GoodsBean>();
                    jigouList = bean.getData().getOrg() != null ? bean.getData().getOrg() : new ArrayList<SearchBean.DataBean.OrgBean>();

                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(SearchActivity.this);
                    finish();
                } else {
                    Toast.makeText(SearchActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                if (kechengList == null || kechengList.isEmpty()) {
                    layoutKecheng.setVisibility(View.GONE);
                } else {
                    layoutKecheng.setVisibility(View.VISIBLE);
                }
                if (jigouList == null || jigouList.isEmpty()) {
                    layoutJigou.setVisibility(View.GONE);
                } else {
                    layoutJigou.setVisibility(View.VISIBLE);
                    // The expand toggle appears only from three organisations up: 2 results hide
                    // it, 3 show it.
                    if (jigouList.size() < 3) {
                        layoutZhankai.setVisibility(View.GONE);
                    } else {
                        layoutZhankai.setVisibility(View.VISIBLE);
                    }


                }
                // The adapters receive the current list objects, which may be new instances taken
                // from this reply.
                jigouAdapter.setList(jigouList);
                kechengAdapter.setList(kechengList);
            }
        });
        // The history update runs right after posting, without waiting for the reply, so a term is
        // recorded even if the request fails.
        if (renmen == null || renmen.isEmpty()) {

        } else {
            for (int i = 0; i < renmen.size(); i++) {

                // A term already in history returns here, without saving and without updating
                // history.
                if (key.equals(renmen.get(i))) {
                    return;
                }
            }
        }
        renmen.add(key);

        // This caps the history at 10 entries by dropping the oldest. With 10 saved and a new term
        // added there are 11, so index 0 is removed, leaving 10.
        if (renmen.size() > 10) {
            renmen.remove(0);
        }

        // The whole list is written back after each new term. The tag adapter is not refreshed
        // here.
        SharedPreferenceUtil.SaveData("search", renmen);
        history = key;
    }

    boolean zhankai = false;

    @OnClick({R.id.layout_fanhui, R.id.im_qingkong, R.id.tv_qingkong, R.id.tv_sousuo, R.id.layout_zhankai, R.id.layout_chakangengduo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.im_qingkong:
                edSearch.setText("");
                break;
            case R.id.tv_qingkong:

                // Clears the shared list, persists the empty list, then refreshes the tag adapter.
                renmen.clear();
                SharedPreferenceUtil.SaveData("search", renmen);
                remenTagAdapter.setList(renmen);
                break;

            case R.id.layout_zhankai:
                // Flips the expand state, swaps the label and arrow icon to match, and passes the
                // flag to the organisation adapter before redrawing it.
                if (zhankai) {
                    tvZhankai.setText("更多");
                    zhankai = false;
                    imJiantou.setImageResource(R.mipmap.xiangyou);
                } else {
                    tvZhankai.setText("收起");
                    zhankai = true;
                    imJiantou.setImageResource(R.mipmap.xiangxia);
                }
                jigouAdapter.setZhankai(zhankai);
                jigouAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sousuo:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Same flow as the keyboard search action: hide the keyboard, reject blank text,
                // hide history, then search.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (edSearch.getText().toString().isEmpty()) {
                    Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    layoutLishi.setVisibility(View.GONE);
                    cha = edSearch.getText().toString();
                    search(cha);
                }

                break;

        }
    }

    public class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, after searching "abc", clearing the box gives "" which differs from
            // "abc", so history shows. Typing "abc" back hides it again.
            if (!s.toString().equals(cha)) {
                layoutLishi.setVisibility(View.VISIBLE);
            } else {
                layoutLishi.setVisibility(View.GONE);
            }
        }
    }

}
