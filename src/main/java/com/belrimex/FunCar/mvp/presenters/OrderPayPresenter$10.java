/*
 * Handles a failed WeChat order request from pay: it closes the pay dialog and asks the view to
 * refresh the balance. errorMsg is unused.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class OrderPayPresenter$10 implements ErrorListener {

    OrderPayPresenter$10(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        presenter.view.hidePayDialog();
        presenter.view.refreshBalance();

    }

    final OrderPayPresenter presenter;
}
