/*
 * Connects four views of VisitorGoodsActivity2's layout to its fields by id, and sends
 * login-button clicks to onLoginClicked. bind must run after the layout is set. unbind nulls the
 * same four fields, so the activity stops holding those views.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class VisitorGoodsActivity2$$ViewBinder<T extends VisitorGoodsActivity2> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found under source; the quoted text only labels
    // that failure.
    view = finder.findRequiredView(source, R.id.lv_event, "field 'mListView'");
    target.listView = finder.castView(view, R.id.lv_event, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.stateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // a quick double tap opens the login screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.stateView = null;
    target.swipeRefresh = null;
    target.loginButton = null;
  }
}
