/*
 * Error callback for the insurance purchase: logs the message under the submitMemeberInfo tag,
 * then shows it to the user as a toast.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.L;

class OrderCompletePresenter$3 implements ErrorListener {
    final OrderCompletePresenter presenter;

    OrderCompletePresenter$3(OrderCompletePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        L.logTaggedInfo("submitMemeberInfo", error);
        presenter.view.showToast(error);

    }
}
