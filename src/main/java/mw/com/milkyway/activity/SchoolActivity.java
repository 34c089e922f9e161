/*
 * Lets the user pick a school and saves the choice. onCreate reads the "type" extra, wires the
 * search key and the letter side bar, then runs initData. initData posts the search box text and
 * rebuilds a sorted list of name-only User entries from the reply. Tapping a school looks its
 * record up by name and posts its pid and id to one of two endpoints, chosen by type. When that
 * reply arrives, the name is saved under "school", returned with result code 33, and the activity
 * finishes.
 */
package mw.com.milkyway.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.SortAdapter;
import mw.com.milkyway.bean.SchoolBean;
import mw.com.milkyway.bean.User;
import mw.com.milkyway.inter.IOnItemSchool;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.view.SideBar;

import okhttp3.Call;

public class SchoolActivity extends BaseActivity {

    private ListView listView;

    private SideBar sideBar;
    /**
     * Trimmed school names wrapped as User and sorted. Positions here match ListView rows, which
     * is what the side bar's setSelection relies on.
     */
    private ArrayList<User> list = new ArrayList<>();
    SortAdapter adapter;
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * The raw records from the last successful response. The tap handler uses them to map a
     * clicked name back to its pid and id.
     */
    List<SchoolBean.DataBean> schoolList = new ArrayList<>();
    /**
     * Reused for every search; only the "name" key is ever put, so each call overwrites the
     * previous value.
     */
    Map<String, String> map = new HashMap<>();
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        ButterKnife.bind(this);
        // Selects which endpoint the chosen school is posted to: "shouye" picks the first, any
        // other string picks the second.
        type = getIntent().getStringExtra("type");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true). Other editor actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A blank query is rejected here. The initData call in onCreate runs without
                    // this check and sends whatever the field holds at start.
                    if (etSearch.getText().toString().isEmpty()) {
                        Toast.makeText(SchoolActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        initData();
                    }
                    return true;
                }
                return false;
            }
        });
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scans in list order and jumps to the first entry whose first letter matches the
                // tapped letter, ignoring case. If none matches, the list does not move.
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    private void initData() {
        // The field text is sent as "name"; an empty field sends an empty string.
        map.put("name", etSearch.getText().toString());
        MyOkHttp.post("http://api.app.example/api/v1/base/school", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("school--error", "" + e);

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("school--error", response);
                SchoolBean bean = new Gson().fromJson(response, SchoolBean.class);
                // Code 1 replaces both lists. Code 400 logs out and finishes. Other codes leave
                // the previous list and adapter in place.
                if (bean.getCode() == 1) {
                    schoolList = bean.getData();
                    list.clear();
                    for (int i = 0; i < schoolList.size(); i++) {
                        list.add(new User(schoolList.get(i).getName().trim()));
                        // The list is re-sorted after every insertion, so n schools mean n sorts;
                        // the final order is the same as one sort after the loop.
                        Collections.sort(list);
                    }
                    // A new adapter is built for each successful reply, replacing the previous one
                    // on the ListView.
                    adapter = new SortAdapter(SchoolActivity.this, list);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(SchoolActivity.this);
                    finish();
                }
                // no adapter exists yet if the first request did not succeed
                if (adapter == null) {
                    return;
                }
                // The click listener is re-attached on every reply, including unsuccessful ones,
                // where it goes onto the adapter from an earlier success.
                adapter.setiOnItemSchool(new IOnItemSchool() {
                    @Override
                    public void iOnItemSchool(String school) {

                        // The clicked name is matched against the records with equals. Every
                        // matching record triggers its own request, so duplicate names would post
                        // more than once.
                        for (int i = 0; i < schoolList.size(); i++) {
                            if (school.equals(schoolList.get(i).getName())) {
                                Map<String, String> map = new HashMap<>();
                                // The record's pid is sent as city_id and its id as school_id.
                                map.put("city_id", schoolList.get(i).getPid() + "");
                                map.put("school_id", schoolList.get(i).getId() + "");
                                if (type.equals("shouye")) {
                                    MyOkHttp.post("http://api.app.example/api/v1/user/editschool_xx_json", map, new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e("school--error", "" + e);
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Log.e("school", response);
                                            Intent intent = new Intent();
                                            intent.putExtra("school", school);
                                            setResult(33, intent);
                                            SharedPreferenceUtil.SaveData("school", school);
                                            finish();
                                        }
                                    });
                                } else {
                                    MyOkHttp.post("http://api.app.example/api/v1/user/editschool_post_json", map, new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.e("school--error", "" + e);

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Log.e("school", response);
                                            Intent intent = new Intent();
                                            intent.putExtra("school", school);
                                            setResult(33, intent);
                                            SharedPreferenceUtil.SaveData("school", school);
                                            finish();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }
}
