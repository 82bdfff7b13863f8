package com.belrimex.FunCar.mvp.presenters;

import android.os.Handler;
import android.os.Message;

import com.belrimex.FunCar.util.PayResult;

/**
 * Receives the Alipay result posted from the pay thread and passes its result status to
 * view.showBalance.
 */
class OrderPayPresenter$13 extends Handler {

    /**
     * The no-argument Handler super constructor binds to the Looper of the thread that creates the
     * presenter, and handleMessage runs on that thread.
     */
    OrderPayPresenter$13(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // Only what 1, as set by the pay runnable, is handled; other codes are ignored.
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                presenter.view.showBalance(resultInfo);
                break;
        }
    }

    final OrderPayPresenter presenter;
}
