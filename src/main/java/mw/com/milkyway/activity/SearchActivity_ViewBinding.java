/*
 * Wires the views of a SearchActivity to its fields and routes their clicks back to it. The
 * constructor looks up each required view by id in the source tree and casts it into the matching
 * field of the target. For six clickable ids it installs a debouncing listener that forwards to
 * target.onViewClicked, which must tell the views apart by id. The clickable views are also held
 * here so unbind can detach their listeners. unbind may run only once, and after it the target's
 * bound fields are null.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private SearchActivity target;

  /**
   * This and the five similar fields are kept only so unbind can remove the click listeners. Each
   * listener captures the target, so a listener left in place would keep the activity reachable
   * from its views.
   */
  private View viewLayoutFanhui;

  private View viewLayoutZhankai;

  private View viewLayoutChakangengduo;

  private View viewImQingkong;

  private View viewTvQingkong;

  private View viewTvSousuo;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that message. Each clickable view is found once as a plain View and then cast,
    // so the same object serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.layout_fanhui, "field 'layoutFanhui' and method 'onViewClicked'");
    target.layoutFanhui = Utils.castView(view, R.id.layout_fanhui, "field 'layoutFanhui'", RelativeLayout.class);
    viewLayoutFanhui = view;
    // The debouncing listener drops further clicks that arrive while one is still being
    // dispatched, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are looked up and cast in a single call.
    target.layoutLishi = Utils.findRequiredViewAsType(source, R.id.layout_lishi, "field 'layoutLishi'", LinearLayout.class);
    target.layoutKecheng = Utils.findRequiredViewAsType(source, R.id.layout_kecheng, "field 'layoutKecheng'", LinearLayout.class);
    target.layoutJigou = Utils.findRequiredViewAsType(source, R.id.layout_jigou, "field 'layoutJigou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_zhankai, "field 'layoutZhankai' and method 'onViewClicked'");
    target.layoutZhankai = Utils.castView(view, R.id.layout_zhankai, "field 'layoutZhankai'", LinearLayout.class);
    viewLayoutZhankai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chakangengduo, "field 'layoutChakangengduo' and method 'onViewClicked'");
    target.layoutChakangengduo = Utils.castView(view, R.id.layout_chakangengduo, "field 'layoutChakangengduo'", LinearLayout.class);
    viewLayoutChakangengduo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    target.imJiantou = Utils.findRequiredViewAsType(source, R.id.im_jiantou, "field 'imJiantou'", ImageView.class);
    target.rvJigou = Utils.findRequiredViewAsType(source, R.id.rv_jigou, "field 'rvJigou'", RecyclerView.class);
    target.imFangdajing = Utils.findRequiredViewAsType(source, R.id.im_fangdajing, "field 'imFangdajing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.im_qingkong, "field 'imQingkong' and method 'onViewClicked'");
    target.imQingkong = Utils.castView(view, R.id.im_qingkong, "field 'imQingkong'", ImageView.class);
    viewImQingkong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    target.rvRemen = Utils.findRequiredViewAsType(source, R.id.rv_remen, "field 'rvRemen'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_qingkong, "field 'tvQingkong' and method 'onViewClicked'");
    target.tvQingkong = Utils.castView(view, R.id.tv_qingkong, "field 'tvQingkong'", TextView.class);
    viewTvQingkong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLishi = Utils.findRequiredViewAsType(source, R.id.rv_lishi, "field 'rvLishi'", RecyclerView.class);
    // This id has no field on the target and is bound only for its clicks, so the local reference
    // is the only one unbind can use to clear it.
    view = Utils.findRequiredView(source, R.id.tv_sousuo, "method 'onViewClicked'");
    viewTvSousuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails here instead of dereferencing listener fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFanhui = null;
    target.layoutLishi = null;
    target.layoutKecheng = null;
    target.layoutJigou = null;
    target.layoutZhankai = null;
    target.layoutChakangengduo = null;
    target.tvZhankai = null;
    target.imJiantou = null;
    target.rvJigou = null;
    target.imFangdajing = null;
    target.imQingkong = null;
    target.edSearch = null;
    target.rvRemen = null;
    target.tvQingkong = null;
    target.rvLishi = null;

    // Removing the listeners drops the references from the views back to the target captured in
    // each anonymous listener.
    viewLayoutFanhui.setOnClickListener(null);
    viewLayoutFanhui = null;
    viewLayoutZhankai.setOnClickListener(null);
    viewLayoutZhankai = null;
    viewLayoutChakangengduo.setOnClickListener(null);
    viewLayoutChakangengduo = null;
    viewImQingkong.setOnClickListener(null);
    viewImQingkong = null;
    viewTvQingkong.setOnClickListener(null);
    viewTvQingkong = null;
    viewTvSousuo.setOnClickListener(null);
    viewTvSousuo = null;
  }
}
