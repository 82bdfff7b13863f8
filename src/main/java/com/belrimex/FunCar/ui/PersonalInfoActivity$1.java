package com.belrimex.FunCar.ui;

import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;

/**
 * On success it only re-reads the badge and hint from preferences. The returned model is not used.
 */
class PersonalInfoActivity$1 implements DataListener<OrderRemindModel>{
    final PersonalInfoActivity activity;

    PersonalInfoActivity$1(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(OrderRemindModel data) {
        activity.refreshBadgeAndPayHint();
    }
}
