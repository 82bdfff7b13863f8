package com.belrimex.FunCar.ui;

import com.belrimex.FunCar.listeners.ErrorListener;

/**
 * Errors are ignored, so the badge and hint read in onResume stay shown.
 */
class PersonalInfoActivity$2 implements ErrorListener{
    final PersonalInfoActivity activity;

    PersonalInfoActivity$2(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {

    }
}
