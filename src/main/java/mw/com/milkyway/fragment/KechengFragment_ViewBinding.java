/*
 * Binds the views of a KechengFragment layout to the fragment's fields and sends clicks on 23 of
 * those views to the fragment's one onViewClicked method. The constructor looks up each view by
 * resource id in the given root view and casts it to the field's declared type. For each clickable
 * view it also keeps the view in a private field of this class and attaches a
 * DebouncingOnClickListener. unbind undoes this: it nulls every bound field on the fragment, then
 * removes each listener and drops the kept view references. The constructor runs once per
 * instance, and unbind can succeed only once, because a second call throws.
 */
package mw.com.milkyway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import mw.com.milkyway.R;

/**
 * Implements Unbinder so the fragment can keep the returned instance and release every view
 * reference and listener in one call when its view hierarchy goes away.
 */
public class KechengFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are written. It is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private KechengFragment target;

  /**
   * Each field ending in ClickView keeps the same view the listener was set on. unbind needs it
   * because it nulls the fragment's fields before it removes the listeners, so it cannot reach the
   * views through the fragment.
   */
  private View imSousuoClickView;

  private View layoutPaixuClickView;

  private View layoutQiushengClickView;

  private View layoutShaixuanClickView;

  private View layoutYinyingPaixuClickView;

  private View layoutYinyingQiushengClickView;

  private View tvSuixueClickView;

  private View tvZhengzaizhiboClickView;

  private View tvXilieClickView;

  private View tvMianfeiClickView;

  private View tv50xiaClickView;

  private View tv50100ClickView;

  private View tv100500ClickView;

  private View tv5001000ClickView;

  private View tv1000shangClickView;

  private View tvZhiboClickView;

  private View tvLuboClickView;

  private View tvShitingClickView;

  private View tvQingkongClickView;

  private View tvSubmitClickView;

  private View layoutViewClickView;

  private View layoutYinyingShaixuanClickView;

  /**
   * The only click view with no matching fragment field, so this reference is the only way unbind
   * can reach that view's listener.
   */
  private View layoutRvClickView;

  /**
   * Must run on the main thread, because it calls setOnClickListener on live views, and source
   * must be the inflated root that contains every id used below.
   */
  @UiThread
  public KechengFragment_ViewBinding(KechengFragment target, View source) {
    // Stored before any lookup. If a later lookup throws, the fragment may already have some
    // fields set while this binding is left half built.
    this.target = target;

    // One local variable is reused for every clickable view. It bridges the lookup, the cast into
    // the fragment field and the listener setup for that view.
    View view;
    // The description names both the field and the method because this view serves both.
    // findRequiredView uses it in the exception message when R.id.im_sousuo is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.im_sousuo, "field 'imSousuo' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with the same kind of descriptive
    // message if the layout uses an incompatible type.
    target.imSousuo = Utils.castView(view, R.id.im_sousuo, "field 'imSousuo'", ImageView.class);
    // Kept here before the listener is attached, so unbind can detach it later even after
    // target.imSousuo has been set to null.
    imSousuoClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched. The flag it uses is shared by every such listener, so a quick double tap, or
    // taps on two of these views at almost the same moment, produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view uses this same method and passes the view it was clicked on.
        // onViewClicked must therefore tell the cases apart by the view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    // Views that need only a field use findRequiredViewAsType, which does the lookup and the cast
    // in one call and sets no listener.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.tvPaixu = Utils.findRequiredViewAsType(source, R.id.tv_paixu, "field 'tvPaixu'", TextView.class);
    target.imPaixu = Utils.findRequiredViewAsType(source, R.id.im_paixu, "field 'imPaixu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_paixu, "field 'layoutPaixu' and method 'onViewClicked'");
    target.layoutPaixu = Utils.castView(view, R.id.layout_paixu, "field 'layoutPaixu'", LinearLayout.class);
    layoutPaixuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The tv/im/layout trio for qiusheng repeats the paixu pattern: the text and image are plain
    // fields, and only the enclosing layout takes clicks.
    target.tvQiusheng = Utils.findRequiredViewAsType(source, R.id.tv_qiusheng, "field 'tvQiusheng'", TextView.class);
    target.imQiusheng = Utils.findRequiredViewAsType(source, R.id.im_qiusheng, "field 'imQiusheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_qiusheng, "field 'layoutQiusheng' and method 'onViewClicked'");
    target.layoutQiusheng = Utils.castView(view, R.id.layout_qiusheng, "field 'layoutQiusheng'", LinearLayout.class);
    layoutQiushengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern again for shaixuan. Only layoutShaixuan gets a listener.
    target.tvShaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shaixuan, "field 'tvShaixuan'", TextView.class);
    target.imShaixuan = Utils.findRequiredViewAsType(source, R.id.im_shaixuan, "field 'imShaixuan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_shaixuan, "field 'layoutShaixuan' and method 'onViewClicked'");
    target.layoutShaixuan = Utils.castView(view, R.id.layout_shaixuan, "field 'layoutShaixuan'", LinearLayout.class);
    layoutShaixuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here to the next clickable view, every view is a plain field, including the three
    // RecyclerViews whose adapters the fragment must set itself.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", LinearLayout.class);
    target.layoutQue = Utils.findRequiredViewAsType(source, R.id.layout_que, "field 'layoutQue'", LinearLayout.class);
    target.rvKecheng = Utils.findRequiredViewAsType(source, R.id.rv_kecheng, "field 'rvKecheng'", RecyclerView.class);
    target.layoutXuanze = Utils.findRequiredViewAsType(source, R.id.layout_xuanze, "field 'layoutXuanze'", FrameLayout.class);
    target.rvXuanxiang = Utils.findRequiredViewAsType(source, R.id.rv_xuanxiang, "field 'rvXuanxiang'", RecyclerView.class);
    target.layoutXuanxiang = Utils.findRequiredViewAsType(source, R.id.layout_xuanxiang, "field 'layoutXuanxiang'", RelativeLayout.class);
    // The yinying layouts are FrameLayouts that take clicks too. Each of the three (paixu,
    // qiusheng, shaixuan) sends its click to the same onViewClicked as the other views.
    view = Utils.findRequiredView(source, R.id.layout_yinying_paixu, "field 'layoutYinyingPaixu' and method 'onViewClicked'");
    target.layoutYinyingPaixu = Utils.castView(view, R.id.layout_yinying_paixu, "field 'layoutYinyingPaixu'", FrameLayout.class);
    layoutYinyingPaixuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutPaixuView = Utils.findRequiredViewAsType(source, R.id.layout_paixu_view, "field 'layoutPaixuView'", RelativeLayout.class);
    target.rvFenzu = Utils.findRequiredViewAsType(source, R.id.rv_fenzu, "field 'rvFenzu'", RecyclerView.class);
    target.rvXiangmu = Utils.findRequiredViewAsType(source, R.id.rv_xiangmu, "field 'rvXiangmu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_yinying_qiusheng, "field 'layoutYinyingQiusheng' and method 'onViewClicked'");
    target.layoutYinyingQiusheng = Utils.castView(view, R.id.layout_yinying_qiusheng, "field 'layoutYinyingQiusheng'", FrameLayout.class);
    layoutYinyingQiushengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutQiushengView = Utils.findRequiredViewAsType(source, R.id.layout_qiusheng_view, "field 'layoutQiushengView'", RelativeLayout.class);
    // The TextViews from tvSuixue through tv1000shang each get their own listener. Any selection
    // state among them has to be kept by the fragment, because this class only forwards the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_suixue, "field 'tvSuixue' and method 'onViewClicked'");
    target.tvSuixue = Utils.castView(view, R.id.tv_suixue, "field 'tvSuixue'", TextView.class);
    tvSuixueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhengzaizhibo, "field 'tvZhengzaizhibo' and method 'onViewClicked'");
    target.tvZhengzaizhibo = Utils.castView(view, R.id.tv_zhengzaizhibo, "field 'tvZhengzaizhibo'", TextView.class);
    tvZhengzaizhiboClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xilie, "field 'tvXilie' and method 'onViewClicked'");
    target.tvXilie = Utils.castView(view, R.id.tv_xilie, "field 'tvXilie'", TextView.class);
    tvXilieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mianfei, "field 'tvMianfei' and method 'onViewClicked'");
    target.tvMianfei = Utils.castView(view, R.id.tv_mianfei, "field 'tvMianfei'", TextView.class);
    tvMianfeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The tv50xia, tv50100, tv100500, tv5001000 and tv1000shang fields keep the names given in the
    // class. The ids use underscores (tv_50_100) while the fields do not, so the field name does
    // not match the id text.
    view = Utils.findRequiredView(source, R.id.tv_50xia, "field 'tv50xia' and method 'onViewClicked'");
    target.tv50xia = Utils.castView(view, R.id.tv_50xia, "field 'tv50xia'", TextView.class);
    tv50xiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_50_100, "field 'tv50100' and method 'onViewClicked'");
    target.tv50100 = Utils.castView(view, R.id.tv_50_100, "field 'tv50100'", TextView.class);
    tv50100ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_100_500, "field 'tv100500' and method 'onViewClicked'");
    target.tv100500 = Utils.castView(view, R.id.tv_100_500, "field 'tv100500'", TextView.class);
    tv100500ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_500_1000, "field 'tv5001000' and method 'onViewClicked'");
    target.tv5001000 = Utils.castView(view, R.id.tv_500_1000, "field 'tv5001000'", TextView.class);
    tv5001000ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1000shang, "field 'tv1000shang' and method 'onViewClicked'");
    target.tv1000shang = Utils.castView(view, R.id.tv_1000shang, "field 'tv1000shang'", TextView.class);
    tv1000shangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound with findRequiredView and no cast, so the field is typed as a plain View and the
    // layout can use any view class for view_center.
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    // The two EditTexts and their FrameLayout wrappers are bound without listeners. Anything typed
    // into them is only read by the fragment.
    target.etZuidi = Utils.findRequiredViewAsType(source, R.id.et_zuidi, "field 'etZuidi'", EditText.class);
    target.layoutZuidi = Utils.findRequiredViewAsType(source, R.id.layout_zuidi, "field 'layoutZuidi'", FrameLayout.class);
    target.etZuigao = Utils.findRequiredViewAsType(source, R.id.et_zuigao, "field 'etZuigao'", EditText.class);
    target.layoutZuigao = Utils.findRequiredViewAsType(source, R.id.layout_zuigao, "field 'layoutZuigao'", FrameLayout.class);
    // tvZhibo, tvLubo and tvShiting form another group of clickable TextViews, handled the same
    // way as the earlier group.
    view = Utils.findRequiredView(source, R.id.tv_zhibo, "field 'tvZhibo' and method 'onViewClicked'");
    target.tvZhibo = Utils.castView(view, R.id.tv_zhibo, "field 'tvZhibo'", TextView.class);
    tvZhiboClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lubo, "field 'tvLubo' and method 'onViewClicked'");
    target.tvLubo = Utils.castView(view, R.id.tv_lubo, "field 'tvLubo'", TextView.class);
    tvLuboClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shiting, "field 'tvShiting' and method 'onViewClicked'");
    target.tvShiting = Utils.castView(view, R.id.tv_shiting, "field 'tvShiting'", TextView.class);
    tvShitingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvQingkong and tvSubmit also go to onViewClicked. Any clearing or submitting of the filter
    // inputs has to happen there.
    view = Utils.findRequiredView(source, R.id.tv_qingkong, "field 'tvQingkong' and method 'onViewClicked'");
    target.tvQingkong = Utils.castView(view, R.id.tv_qingkong, "field 'tvQingkong'", TextView.class);
    tvQingkongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // layoutView is both a fragment field and a click target, unlike layoutRv below.
    view = Utils.findRequiredView(source, R.id.layout_view, "field 'layoutView' and method 'onViewClicked'");
    target.layoutView = Utils.castView(view, R.id.layout_view, "field 'layoutView'", LinearLayout.class);
    layoutViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_yinying_shaixuan, "field 'layoutYinyingShaixuan' and method 'onViewClicked'");
    target.layoutYinyingShaixuan = Utils.castView(view, R.id.layout_yinying_shaixuan, "field 'layoutYinyingShaixuan'", FrameLayout.class);
    layoutYinyingShaixuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutShaixuanView = Utils.findRequiredViewAsType(source, R.id.layout_shaixuan_view, "field 'layoutShaixuanView'", LinearLayout.class);
    // TwinklingRefreshLayout and AVLoadingIndicatorView come from their own libraries. Only the
    // lookup and the cast happen here, and the fragment configures them.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", TwinklingRefreshLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // The description mentions only the method, because no fragment field receives this view. The
    // only reference to it is layoutRvClickView.
    view = Utils.findRequiredView(source, R.id.layout_rv, "method 'onViewClicked'");
    layoutRvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KechengFragment target = this.target;
    // Because target was nulled by an earlier call, a second unbind throws here before it reaches
    // the click views, which are already null and would otherwise cause a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the binding gives up its fragment reference even if a
    // later step throws.
    this.target = null;

    // Sets each view field the constructor assigned to null, so the fragment no longer holds the
    // destroyed view hierarchy. Any code in the fragment that runs later must handle these fields
    // being null.
    target.imSousuo = null;
    target.layoutTop = null;
    target.tvPaixu = null;
    target.imPaixu = null;
    target.layoutPaixu = null;
    target.tvQiusheng = null;
    target.imQiusheng = null;
    target.layoutQiusheng = null;
    target.tvShaixuan = null;
    target.imShaixuan = null;
    target.layoutShaixuan = null;
    target.layoutTag = null;
    target.layoutQue = null;
    target.rvKecheng = null;
    target.layoutXuanze = null;
    target.rvXuanxiang = null;
    target.layoutXuanxiang = null;
    target.layoutYinyingPaixu = null;
    target.layoutPaixuView = null;
    target.rvFenzu = null;
    target.rvXiangmu = null;
    target.layoutYinyingQiusheng = null;
    target.layoutQiushengView = null;
    target.tvSuixue = null;
    target.tvZhengzaizhibo = null;
    target.tvXilie = null;
    target.tvMianfei = null;
    target.tv50xia = null;
    target.tv50100 = null;
    target.tv100500 = null;
    target.tv5001000 = null;
    target.tv1000shang = null;
    target.viewCenter = null;
    target.etZuidi = null;
    target.layoutZuidi = null;
    target.etZuigao = null;
    target.layoutZuigao = null;
    target.tvZhibo = null;
    target.tvLubo = null;
    target.tvShiting = null;
    target.tvQingkong = null;
    target.tvSubmit = null;
    target.layoutView = null;
    target.layoutYinyingShaixuan = null;
    target.layoutShaixuanView = null;
    target.layoutRefresh = null;
    target.avi = null;

    // Removing each listener drops the anonymous listener, which captures target, so the views no
    // longer keep the fragment reachable. Each view reference is then cleared.
    imSousuoClickView.setOnClickListener(null);
    imSousuoClickView = null;
    layoutPaixuClickView.setOnClickListener(null);
    layoutPaixuClickView = null;
    layoutQiushengClickView.setOnClickListener(null);
    layoutQiushengClickView = null;
    layoutShaixuanClickView.setOnClickListener(null);
    layoutShaixuanClickView = null;
    layoutYinyingPaixuClickView.setOnClickListener(null);
    layoutYinyingPaixuClickView = null;
    layoutYinyingQiushengClickView.setOnClickListener(null);
    layoutYinyingQiushengClickView = null;
    tvSuixueClickView.setOnClickListener(null);
    tvSuixueClickView = null;
    tvZhengzaizhiboClickView.setOnClickListener(null);
    tvZhengzaizhiboClickView = null;
    tvXilieClickView.setOnClickListener(null);
    tvXilieClickView = null;
    tvMianfeiClickView.setOnClickListener(null);
    tvMianfeiClickView = null;
    tv50xiaClickView.setOnClickListener(null);
    tv50xiaClickView = null;
    tv50100ClickView.setOnClickListener(null);
    tv50100ClickView = null;
    tv100500ClickView.setOnClickListener(null);
    tv100500ClickView = null;
    tv5001000ClickView.setOnClickListener(null);
    tv5001000ClickView = null;
    tv1000shangClickView.setOnClickListener(null);
    tv1000shangClickView = null;
    tvZhiboClickView.setOnClickListener(null);
    tvZhiboClickView = null;
    tvLuboClickView.setOnClickListener(null);
    tvLuboClickView = null;
    tvShitingClickView.setOnClickListener(null);
    tvShitingClickView = null;
    tvQingkongClickView.setOnClickListener(null);
    tvQingkongClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
    layoutViewClickView.setOnClickListener(null);
    layoutViewClickView = null;
    layoutYinyingShaixuanClickView.setOnClickListener(null);
    layoutYinyingShaixuanClickView = null;
    // The last pair handles layoutRv. Its listener is removed even though the fragment never had a
    // field for it.
    layoutRvClickView.setOnClickListener(null);
    layoutRvClickView = null;
  }
}
