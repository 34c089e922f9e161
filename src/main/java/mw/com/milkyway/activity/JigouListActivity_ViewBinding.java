/*
 * Binds JigouListActivity's views by resource id into its fields. Clicks on tv_moren, tv_zuijin
 * and layout_fanhui go to onViewClicked through DebouncingOnClickListener. The constructor does
 * every lookup at once. unbind reverses this by nulling the fields and detaching the three
 * listeners, and it may run only once.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import mw.com.milkyway.R;

public class JigouListActivity_ViewBinding implements Unbinder {
  private JigouListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View tvMorenView;
  private View tvZuijinView;
  private View layoutFanhuiView;

  @UiThread
  public JigouListActivity_ViewBinding(JigouListActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JigouListActivity_ViewBinding(final JigouListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_moren, "field 'tvMoren' and method 'onViewClicked'");
    target.tvMoren = Utils.castView(view, R.id.tv_moren, "field 'tvMoren'", TextView.class);
    tvMorenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zuijin, "field 'tvZuijin' and method 'onViewClicked'");
    target.tvZuijin = Utils.castView(view, R.id.tv_zuijin, "field 'tvZuijin'", TextView.class);
    tvZuijinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are only looked up and cast to their field type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_fanhui, "field 'layoutFanhui' and method 'onViewClicked'");
    target.layoutFanhui = Utils.castView(view, R.id.layout_fanhui, "field 'layoutFanhui'", RelativeLayout.class);
    layoutFanhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutQue = Utils.findRequiredViewAsType(source, R.id.layout_que, "field 'layoutQue'", LinearLayout.class);
    target.layoutPaixu = Utils.findRequiredViewAsType(source, R.id.layout_paixu, "field 'layoutPaixu'", LinearLayout.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JigouListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoren = null;
    target.tvZuijin = null;
    target.recyclerView = null;
    target.layoutFanhui = null;
    target.layoutQue = null;
    target.layoutPaixu = null;
    target.layoutRefresh = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    tvMorenView.setOnClickListener(null);
    tvMorenView = null;
    tvZuijinView.setOnClickListener(null);
    tvZuijinView = null;
    layoutFanhuiView.setOnClickListener(null);
    layoutFanhuiView = null;
  }
}
