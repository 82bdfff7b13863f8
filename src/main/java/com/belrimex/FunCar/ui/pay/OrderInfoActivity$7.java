/*
 * Success callback handed to the order-reminder request that showOrder starts; onData takes no
 * action with the returned OrderRemindModel.
 */
package com.belrimex.FunCar.ui.pay;

import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;

class OrderInfoActivity$7 implements DataListener<OrderRemindModel> {
    OrderInfoActivity$7(OrderInfoActivity activity) {
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onData(OrderRemindModel data) {

    }
}
