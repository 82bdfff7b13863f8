/*
 * Forwards a click on the view it is set on to the activity's onCompleteInfoClick. ButterKnife's
 * debouncing drops repeat clicks that arrive before the listener re-enables itself.
 */
package com.belrimex.FunCar.ui.pay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderRecordActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final OrderRecordActivity$$ViewBinder binder;
    final OrderRecordActivity target;

    OrderRecordActivity$$ViewBinder$2(OrderRecordActivity$$ViewBinder binder, OrderRecordActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onCompleteInfoClick();
    }
}
