/*
 * Lets the user post a question about a goods item. The goods_id and org_id extras read in
 * onCreate are sent together with the typed text when the send button is tapped. An empty text box
 * only shows a toast. Otherwise the server's reply message is toasted, and the screen closes only
 * when the server returns code 1, so the text stays in place for another try.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

public class TiwenActivity extends BaseActivity {


    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.layout_fasong)
    LinearLayout layoutFasong;
    @BindView(R.id.et_wenti)
    EditText etWenti;

    String goods_id;
    String org_id;

    /**
     * Shared across taps; each send overwrites the same three keys, so a repeated tap resends the
     * latest text with the same ids.
     */
    private Map<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiwen);
        ButterKnife.bind(this);
        // Either extra is null when the caller did not set it, and it is put into the request
        // unchanged.
        goods_id = getIntent().getStringExtra("goods_id");
        org_id = getIntent().getStringExtra("org_id");
    }

    @OnClick({R.id.layout_fanhui, R.id.layout_fasong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.layout_fasong:
                String content = etWenti.getText().toString();
                // Only the exact empty string is rejected; text made only of spaces is still sent.
                if (content.equals("")) {
                    Toast.makeText(TiwenActivity.this, "问题不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    params.put("goods_id", goods_id);
                    params.put("org_id", org_id);
                    params.put("content", content);
                    MyOkHttp.post("http://api.app-backend.example/api/v1/ask/addAsk_post_json", params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("tiwen--error", "" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("tiwen", response);
                            BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                            // Shown for every parsed reply, whether it reports success or failure.
                            Toast.makeText(TiwenActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            if (bean.getCode() == 1) {
                                finish();
                            }
                        }
                    });
                }

                break;
        }

    }

}
