/*
 * Connects OrderInfoActivity's nineteen view fields to the views of a source layout for
 * ButterKnife.bind, and wires four of them to click handlers. bind looks up each view by its id,
 * casts it to the field's type and stores it on the target. For ivBack, btnSubmit, tvStandard and
 * ibKefu it also sets one of the numbered debouncing listeners, which hold the target and forward
 * clicks to its handler method. unbind undoes only the field half, setting every field back to
 * null.
 */
package com.belrimex.FunCar.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from source, so every
    // view listed here must exist in the layout. The reused view variable then carries the found
    // view to the cast and, for the clickable ones, to setOnClickListener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener goes on the view after the field is assigned; the click reaches onExitClick
    // through the target reference the listener captured.
    view.setOnClickListener(new OrderInfoActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
    view = finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'");
    target.tvUnitPrice = finder.castView(view, R.id.tv_unit_price, "field 'tvUnitPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_prices, "field 'tvTotalPrices'");
    target.tvTotalPrices = finder.castView(view, R.id.tv_total_prices, "field 'tvTotalPrices'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = finder.castView(view, R.id.iv_checked, "field 'ivChecked'");
    // Submit clicks are wired here whatever the checkbox state; OrderInfoActivity$4 later switches
    // whether the button accepts clicks at all.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new OrderInfoActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.hp_peoplenum, "field 'hpPeoplenum'");
    target.hpPeoplenum = finder.castView(view, R.id.hp_peoplenum, "field 'hpPeoplenum'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view = finder.findRequiredView(source, R.id.tv_standard, "field 'tvStandard' and method 'onChildDialogClick'");
    target.tvStandard = finder.castView(view, R.id.tv_standard, "field 'tvStandard'");
    view.setOnClickListener(new OrderInfoActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.tv_child_unit_price, "field 'tvChildUnitPrice'");
    target.tvChildUnitPrice = finder.castView(view, R.id.tv_child_unit_price, "field 'tvChildUnitPrice'");
    view = finder.findRequiredView(source, R.id.tv_remaining_num, "field 'tvRemainingNum'");
    target.tvRemainingNum = finder.castView(view, R.id.tv_remaining_num, "field 'tvRemainingNum'");
    view = finder.findRequiredView(source, R.id.hp_child_peoplenum, "field 'hpChildPeoplenum'");
    target.hpChildPeoplenum = finder.castView(view, R.id.hp_child_peoplenum, "field 'hpChildPeoplenum'");
    view = finder.findRequiredView(source, R.id.rl_child_price, "field 'rlChildPrice'");
    target.rlChildPrice = finder.castView(view, R.id.rl_child_price, "field 'rlChildPrice'");
    view = finder.findRequiredView(source, R.id.rl_child_num, "field 'rlChildNum'");
    target.rlChildNum = finder.castView(view, R.id.rl_child_num, "field 'rlChildNum'");
    view = finder.findRequiredView(source, R.id.ib_kefu, "field 'ibKefu' and method 'onKefuClick'");
    target.ibKefu = finder.castView(view, R.id.ib_kefu, "field 'ibKefu'");
    view.setOnClickListener(new OrderInfoActivity$$ViewBinder$4(this, target));
  }

  /**
   * Only the fields are cleared; the four click listeners stay set on their views and keep their
   * references to the target.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.tvEventName = null;
    target.tvEventTime = null;
    target.tvUnitPrice = null;
    target.tvTotalPrices = null;
    target.etPhone = null;
    target.ivChecked = null;
    target.btnSubmit = null;
    target.hpPeoplenum = null;
    target.tvAgree = null;
    target.tvStandard = null;
    target.tvChildUnitPrice = null;
    target.tvRemainingNum = null;
    target.hpChildPeoplenum = null;
    target.rlChildPrice = null;
    target.rlChildNum = null;
    target.ibKefu = null;
  }
}
