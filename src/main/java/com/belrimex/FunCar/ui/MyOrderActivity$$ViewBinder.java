/*
 * Binds the order screen's views into a MyOrderActivity and clears them again. bind looks up each
 * required view by id in source, casts it into the matching target field, and attaches debounced
 * click listeners to the back and customer-service buttons that call the activity's handlers.
 * unbind nulls the same five fields, so bind must run before the activity uses any of them.
 */
package com.belrimex.FunCar.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.listview.PagingListView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The found view is kept in a local variable because it is used twice: once for the field and
    // once for the click listener.
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.backButton = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap on back calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_kefu, "field 'btnKefu' and method 'onKefuClick'");
    target.kefuButton = finder.castView(view, R.id.btn_kefu, "field 'btnKefu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKefuClick();
      }
    });
    // The list, refresh layout and empty text have no click handlers, so each is found and cast in
    // a single expression.
    target.orderListView = finder.castView(finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'"), R.id.lv_order, "field 'lvOrder'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    target.emptyView = finder.castView(finder.findRequiredView(source, R.id.tv_data, "field 'tvData'"), R.id.tv_data, "field 'tvData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views after unbinding.
    target.backButton = null;
    target.kefuButton = null;
    target.orderListView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
