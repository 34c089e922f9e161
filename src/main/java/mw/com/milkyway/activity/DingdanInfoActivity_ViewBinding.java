/*
 * Connects DingdanInfoActivity's fields to views in its layout, routes taps to onViewClicked, and
 * undoes both in unbind. The constructor looks up five clickable views, keeps each one in a field
 * and attaches a listener that forwards to the activity. It then looks up the ten display-only
 * views. unbind clears every field it set and detaches the five listeners, and it may run only
 * once per binding.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class DingdanInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private DingdanInfoActivity target;

  /**
   * These five fields keep, in order, tv_pingjia, tv_shanchu, tv_fukuan, tv_quxiao and
   * layout_fanhui, so unbind can remove their listeners.
   */
  private View view2131231410;

  private View view2131231433;

  private View view2131231354;

  private View view2131231417;

  private View view2131230983;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's view tree can
   * be found; the content view must already be set.
   */
  @UiThread
  public DingdanInfoActivity_ViewBinding(DingdanInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DingdanInfoActivity_ViewBinding(final DingdanInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and quotes the given description; castView
    // throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_pingjia, "field 'tvPingjia' and method 'onViewClicked'");
    target.tvPingjia = Utils.castView(view, R.id.tv_pingjia, "field 'tvPingjia'", TextView.class);
    view2131231410 = view;
    // The debouncing listener passes on the tapped view, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shanchu, "field 'tvShanchu' and method 'onViewClicked'");
    target.tvShanchu = Utils.castView(view, R.id.tv_shanchu, "field 'tvShanchu'", TextView.class);
    view2131231433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fukuan, "field 'tvFukuan' and method 'onViewClicked'");
    target.tvFukuan = Utils.castView(view, R.id.tv_fukuan, "field 'tvFukuan'", TextView.class);
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quxiao, "field 'tvQuxiao' and method 'onViewClicked'");
    target.tvQuxiao = Utils.castView(view, R.id.tv_quxiao, "field 'tvQuxiao'", TextView.class);
    view2131231417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fanhui, "field 'layoutFanhui' and method 'onViewClicked'");
    target.layoutFanhui = Utils.castView(view, R.id.layout_fanhui, "field 'layoutFanhui'", RelativeLayout.class);
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so each is found and cast in one call and is not kept
    // in a view field.
    target.tvZhuangtai = Utils.findRequiredViewAsType(source, R.id.tv_zhuangtai, "field 'tvZhuangtai'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.imItem = Utils.findRequiredViewAsType(source, R.id.im_item, "field 'imItem'", ImageView.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tv_jianjie, "field 'tvJianjie'", TextView.class);
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tv_heji, "field 'tvHeji'", TextView.class);
    target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu, "field 'tvShifu'", TextView.class);
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.tvShijian = Utils.findRequiredViewAsType(source, R.id.tv_shijian, "field 'tvShijian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingdanInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPingjia = null;
    target.tvShanchu = null;
    target.tvFukuan = null;
    target.tvQuxiao = null;
    target.layoutFanhui = null;
    target.tvZhuangtai = null;
    target.tvInfo = null;
    target.layoutTop = null;
    target.imItem = null;
    target.tvJianjie = null;
    target.tvJiage = null;
    target.tvHeji = null;
    target.tvShifu = null;
    target.tvBianhao = null;
    target.tvShijian = null;

    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable from its views.
    view2131231410.setOnClickListener(null);
    view2131231410 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    view2131231417.setOnClickListener(null);
    view2131231417 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
