package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.DeductionFeeModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringUtil;

import java.util.TreeMap;

/**
 * Checks the deduction response from submitDeduction. Only a SUCCESS result whose sign matches one
 * recomputed locally opens the pay dialog. Any other result, or a sign mismatch, closes the dialog
 * and refreshes the balance, the same as the network error path.
 */
class OrderPayPresenter$5 implements DataListener<DeductionFeeModel> {

    OrderPayPresenter$5(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(DeductionFeeModel data) {
        L.logTaggedInfo("OrderPayPresenter", data.getResult_code() + "");
        if (TextUtils.equals("SUCCESS", data.getResult_code())) {
            // The local sign covers only result_code and nonce_str from the response. TreeMap
            // keeps their keys in ascending order for signParams.
            TreeMap<String, Object> map = new TreeMap<String, Object>();
            map.put("result_code", data.getResult_code());
            map.put("nonce_str", data.getNonce_str());
            String dataSign = StringUtil.signParams(map);
            L.logTaggedInfo("OrderPayPresenter", dataSign + "---" + data.getSign());
            L.logTaggedInfo("OrderPayPresenter", "nonce_str---" + data.getNonce_str());
            if (TextUtils.equals(dataSign, data.getSign())) {
                presenter.view.showPayDialog();
            } else {
                presenter.view.hidePayDialog();
                presenter.view.refreshBalance();
            }

        } else {
            presenter.view.hidePayDialog();
            presenter.view.refreshBalance();
        }
    }

    final OrderPayPresenter presenter;
}
