/*
 * Binds a list of strings to item_doings rows, each of which opens HuodongInfoActivity when
 * tapped.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.HuodongInfoActivity;
import mw.com.milkyway.base.BaseRvAdapter;
import mw.com.milkyway.base.BaseRvHolder;

public class DoingsAdapter extends BaseRvAdapter<String> {
    public DoingsAdapter(Context context, List<String> datas) {
        super(context, datas, R.layout.item_doings);
    }

    @Override
    protected void onBindData(BaseRvHolder baseHolder, String item, int postion) {
        // a row opens the activity detail, which nothing else starts
        baseHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the opened screen is not told which row was
                // tapped.
                context.startActivity(new Intent(context, HuodongInfoActivity.class));
            }
        });
    }
}
