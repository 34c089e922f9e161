/*
 * Lets the user give a star score and a written comment, then posts them with the goods_id and
 * order_id extras. Star changes are copied into ratingCount. The submit click checks the text,
 * shows the loading indicator and posts score, content and both ids. The reply either closes the
 * screen with a thanks toast or shows the server message, and the indicator is hidden after a
 * reply or an error.
 */
package mw.com.milkyway.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hedgehog.ratingbar.RatingBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

public class EvaluationActivity extends BaseActivity {

    @BindView(R.id.ratingbar_eva)
    RatingBar ratingBar;

    @BindView(R.id.edt_eva_content)
    EditText edtContent;

    @BindView(R.id.btn_eva_commit)
    Button btnCommit;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * Starts at 5 to match the star bar's preset, so submitting without touching the bar sends
     * score "5.0", which is String.valueOf of 5f.
     */
    private float ratingCount = 5f;

    String goods_id, order_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initUi() {
        setTitle("发布评价");
        ratingBar.setStar(5f);
        goods_id = getIntent().getStringExtra("goods_id");
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initListener() {
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                ratingCount = RatingCount;
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content stops here, before the indicator is shown, so nothing is left
                // spinning.
                if (getViewText(edtContent).length() == 0) {
                    toast0("请输入内容");
                } else {
                    avi.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("goods_id", goods_id);
                    params.put("score", String.valueOf(ratingCount));
                    params.put("order_id", order_id);
                    params.put("content", getViewText(edtContent));
                    // The reply is handled in this anonymous callback, not in the activity's
                    // onResponse override.
                    MyOkHttp.post("http://api.store.example/api/v1/Comment/orderComment_post_json", params, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("error", "" + e);
                            avi.hide();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("pingjia", response);
                            BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                            if (baseBean.getCode() == 1) {
                                toast0("感谢评价");
                                finish();
                            } else {
                                toast0(baseBean.getMsg());
                            }
                            // Runs after either branch; a finish request on success does not stop
                            // this line from running.
                            avi.hide();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);

    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
    }
}
