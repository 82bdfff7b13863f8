/*
 * ButterKnife binder for the travel fund list screen. bind sets the list and state-view fields
 * from the root and routes taps on the back arrow to onBackClick. unbind clears the fields again.
 */
package com.belrimex.FunCar.ui2.fund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * Fills the fund list and its state view and routes iv_back to onBackClick. A missing id throws.
 */
public class TravelFundListFragment$$ViewBinder<T extends TravelFundListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the exception raised when the id is absent.
    // castView casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.lv_fund, "field 'listFund'");
    target.listFund = finder.castView(view, R.id.lv_fund, "field 'listFund'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive before its re-enable post
    // runs, so a fast double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the back listener stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.listFund = null;
    target.multiStateView = null;
  }
}
