/*
 * Passes the child picker's index straight to the presenter as the child count; its values run
 * from 0 to 50, so index 3 means 3 children.
 */
package com.belrimex.FunCar.ui.pay;

import com.belrimex.FunCar.mvp.presenters.OrderInfoPresenter;
import com.belrimex.FunCar.widget.HorizontalPicker;

class OrderInfoActivity$2 implements HorizontalPicker.OnItemSelected {
    OrderInfoActivity$2(OrderInfoActivity activity) {
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onItemSelected(int index) {
        ((OrderInfoPresenter) activity.presenter).setChildCount(index);

    }
}
