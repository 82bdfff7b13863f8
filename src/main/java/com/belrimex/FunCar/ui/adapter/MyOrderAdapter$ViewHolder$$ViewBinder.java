/*
 * Wires a MyOrderAdapter row holder to its views: bind finds seven views by id in the inflated
 * order row and casts each to the type of the holder field it fills, and unbind sets those seven
 * fields back to null. Each lookup uses findRequiredView, so a row layout missing any of these ids
 * makes binding fail instead of leaving a field null.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.eventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_time_status, "field 'tvTimeStatus'");
    target.timeStatus = finder.castView(view, R.id.tv_time_status, "field 'tvTimeStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.orderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'tvOrderTotal'");
    target.orderTotal = finder.castView(view, R.id.tv_order_total, "field 'tvOrderTotal'");
    view = finder.findRequiredView(source, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
    target.placeOrderTime = finder.castView(view, R.id.tv_place_order_time, "field 'tvPlaceOrderTime'");
    // placeOrderLayout is the container whose visibility the adapter switches by order state,
    // while placeOrderTime only receives text.
    view = finder.findRequiredView(source, R.id.ll_place_order_time, "field 'llPlaceOrderTime'");
    target.placeOrderLayout = finder.castView(view, R.id.ll_place_order_time, "field 'llPlaceOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_no_pay_hint, "field 'tvNoPayHint'");
    target.noPayHint = finder.castView(view, R.id.tv_no_pay_hint, "field 'tvNoPayHint'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.eventName = null;
    target.timeStatus = null;
    target.orderTime = null;
    target.orderTotal = null;
    target.placeOrderTime = null;
    target.placeOrderLayout = null;
    target.noPayHint = null;
  }
}
