/*
 * Binds the fund list layout to FundListActivity. bind finds the back button, paged list and
 * boundary view in source, stores them in the activity's fields and gives the back button its
 * click listener. unbind sets the three fields back to null. A missing id or a wrong view type
 * makes bind fail at once.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class FundListActivity$$ViewBinder<T extends FundListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new FundListActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.lv_fund, "field 'lvFund'");
    target.lvFund = finder.castView(view, R.id.lv_fund, "field 'lvFund'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.lvFund = null;
    target.boundaryView = null;
  }
}
