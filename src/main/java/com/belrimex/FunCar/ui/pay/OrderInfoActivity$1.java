/*
 * Turns the adult picker's zero-based index into a count, so index 0 gives 1 adult, matching the
 * choices setAdultCountChoices builds from 1 upward, and passes it to the presenter.
 */
package com.belrimex.FunCar.ui.pay;

import com.belrimex.FunCar.mvp.presenters.OrderInfoPresenter;
import com.belrimex.FunCar.widget.HorizontalPicker;

class OrderInfoActivity$1 implements HorizontalPicker.OnItemSelected {
    OrderInfoActivity$1(OrderInfoActivity activity) {
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onItemSelected(int index) {
        ((OrderInfoPresenter) activity.presenter).setAdultCount(index + 1);

    }
}
