/*
 * Wires IndexFragment to its layout: the constructor looks up each view by id under the given
 * source view and writes it into the fragment's fields. For the eight rows index_1 to index_8 it
 * also installs click listeners that call the matching onIndexNClicked method. unbind undoes this
 * work: it nulls the fragment's view fields and detaches the row listeners, which it reaches
 * through the eight View fields kept for that purpose. The constructor must run before unbind, and
 * unbind may run only once, because a second call finds target already null and throws.
 */
package com.valsavia.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the fragment's fields; it is null after unbind, which is how a
   * repeated unbind is detected.
   */
  private IndexFragment target;

  /**
   * These eight fields each hold one clickable row, in order index_1 through index_8, so that
   * unbind can remove its listener; nothing else in this class reads them.
   */
  private View view2131230911;

  private View view2131230916;

  private View view2131230917;

  private View view2131230918;

  private View view2131230919;

  private View view2131230920;

  private View view2131230921;

  private View view2131230922;

  /**
   * Must run on the main thread because it touches views; source is the view the ids are searched
   * under. target is final because the anonymous listeners below capture it and call back into it
   * on each click.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception quoting the description string when the id is
    // absent under source or the view has another class. A layout change that drops or retypes one
    // of these views therefore fails here at bind time rather than later.
    target.tvNormal1 = Utils.findRequiredViewAsType(source, R.id.tv_normal_1, "field 'tvNormal1'", TextView.class);
    target.tvNormal2 = Utils.findRequiredViewAsType(source, R.id.tv_normal_2, "field 'tvNormal2'", TextView.class);
    target.tvNormal3 = Utils.findRequiredViewAsType(source, R.id.tv_normal_3, "field 'tvNormal3'", TextView.class);
    target.tvNormal4 = Utils.findRequiredViewAsType(source, R.id.tv_normal_4, "field 'tvNormal4'", TextView.class);
    target.tvNormal5 = Utils.findRequiredViewAsType(source, R.id.tv_normal_5, "field 'tvNormal5'", TextView.class);
    target.tvNormal6 = Utils.findRequiredViewAsType(source, R.id.tv_normal_6, "field 'tvNormal6'", TextView.class);
    target.ivNormal1 = Utils.findRequiredViewAsType(source, R.id.iv_normal_1, "field 'ivNormal1'", ImageView.class);
    // Rows with a click handler are bound in two steps: the plain View is found once and then cast
    // into the field. The same object is then stored, kept for unbind and given the listener. The
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.index_1, "field 'index1' and method 'onIndex1Clicked'");
    target.index1 = Utils.castView(view, R.id.index_1, "field 'index1'", LinearLayout.class);
    view2131230911 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap on the row calls onIndex1Clicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex1Clicked();
      }
    });
    target.ivNormal2 = Utils.findRequiredViewAsType(source, R.id.iv_normal_2, "field 'ivNormal2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_2, "field 'index2' and method 'onIndex2Clicked'");
    target.index2 = Utils.castView(view, R.id.index_2, "field 'index2'", LinearLayout.class);
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex2Clicked();
      }
    });
    target.ivNormal3 = Utils.findRequiredViewAsType(source, R.id.iv_normal_3, "field 'ivNormal3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_3, "field 'index3' and method 'onIndex3Clicked'");
    target.index3 = Utils.castView(view, R.id.index_3, "field 'index3'", LinearLayout.class);
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex3Clicked();
      }
    });
    target.topLine1 = Utils.findRequiredViewAsType(source, R.id.top_line_1, "field 'topLine1'", LinearLayout.class);
    target.ivNormal4 = Utils.findRequiredViewAsType(source, R.id.iv_normal_4, "field 'ivNormal4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_4, "field 'index4' and method 'onIndex4Clicked'");
    target.index4 = Utils.castView(view, R.id.index_4, "field 'index4'", LinearLayout.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex4Clicked();
      }
    });
    target.ivNormal5 = Utils.findRequiredViewAsType(source, R.id.iv_normal_5, "field 'ivNormal5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_5, "field 'index5' and method 'onIndex5Clicked'");
    target.index5 = Utils.castView(view, R.id.index_5, "field 'index5'", LinearLayout.class);
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex5Clicked();
      }
    });
    target.ivNormal6 = Utils.findRequiredViewAsType(source, R.id.iv_normal_6, "field 'ivNormal6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.index_6, "field 'index6' and method 'onIndex6Clicked'");
    target.index6 = Utils.castView(view, R.id.index_6, "field 'index6'", LinearLayout.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex6Clicked();
      }
    });
    target.topLine2 = Utils.findRequiredViewAsType(source, R.id.top_line_2, "field 'topLine2'", LinearLayout.class);
    target.stockIndexContainer = Utils.findRequiredViewAsType(source, R.id.stock_index_container, "field 'stockIndexContainer'", LinearLayout.class);
    target.ivNormal7 = Utils.findRequiredViewAsType(source, R.id.iv_normal_7, "field 'ivNormal7'", ImageView.class);
    target.tvNormal7 = Utils.findRequiredViewAsType(source, R.id.tv_normal_7, "field 'tvNormal7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_7, "field 'index7' and method 'onIndex7Clicked'");
    target.index7 = Utils.castView(view, R.id.index_7, "field 'index7'", LinearLayout.class);
    view2131230921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex7Clicked();
      }
    });
    target.ivNormal8 = Utils.findRequiredViewAsType(source, R.id.iv_normal_8, "field 'ivNormal8'", ImageView.class);
    target.tvNormal8 = Utils.findRequiredViewAsType(source, R.id.tv_normal_8, "field 'tvNormal8'", TextView.class);
    view = Utils.findRequiredView(source, R.id.index_8, "field 'index8' and method 'onIndex8Clicked'");
    target.index8 = Utils.castView(view, R.id.index_8, "field 'index8'", LinearLayout.class);
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndex8Clicked();
      }
    });
    // wv is typed as com.tencent.smtt.sdk.WebView, not the platform android.webkit.WebView, so the
    // layout must declare that class; a platform WebView in its place fails the type check here.
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to this view tree, so the views can be
    // freed even while the fragment object itself stays alive.
    target.tvNormal1 = null;
    target.tvNormal2 = null;
    target.tvNormal3 = null;
    target.tvNormal4 = null;
    target.tvNormal5 = null;
    target.tvNormal6 = null;
    target.ivNormal1 = null;
    target.index1 = null;
    target.ivNormal2 = null;
    target.index2 = null;
    target.ivNormal3 = null;
    target.index3 = null;
    target.topLine1 = null;
    target.ivNormal4 = null;
    target.index4 = null;
    target.ivNormal5 = null;
    target.index5 = null;
    target.ivNormal6 = null;
    target.index6 = null;
    target.topLine2 = null;
    target.stockIndexContainer = null;
    target.ivNormal7 = null;
    target.tvNormal7 = null;
    target.index7 = null;
    target.ivNormal8 = null;
    target.tvNormal8 = null;
    target.index8 = null;
    target.wv = null;

    // Each listener captures the fragment, so it is removed before the row field is cleared; after
    // that, no row points back to the fragment.
    view2131230911.setOnClickListener(null);
    view2131230911 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230921.setOnClickListener(null);
    view2131230921 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
  }
}
