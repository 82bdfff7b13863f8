/*
 * Handles the deduction-fee preview response from placeDeductionOrder. The response is accepted
 * only when result_code is SUCCESS and the client's own signature over result_code and nonce_str
 * equals the returned sign; then the pay dialog is hidden. Any other outcome calls onPayCancel and
 * then hidePayProgress.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.DeductionFeeModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringUtil;

import java.util.TreeMap;

class GoodsOrderPayPresenter$5 implements DataListener<DeductionFeeModel> {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$5(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(DeductionFeeModel result) {

		L.logTaggedInfo("GoodsOrderPayPresenter", result.getResult_code() + "");
		// TextUtils.equals is null-safe, so a missing result_code takes the failure branch instead
		// of throwing.
		if (TextUtils.equals("SUCCESS", result.getResult_code())) {
			// Verify the server's signature over result_code and nonce_str
			TreeMap<String, Object> tmap = new TreeMap<String, Object>();
			// TreeMap iterates keys in sorted order (nonce_str, then result_code), whatever order
			// they are put in.
			tmap.put("result_code", result.getResult_code());
			tmap.put("nonce_str", result.getNonce_str());
			String sign = StringUtil.signParams(tmap);
			L.logTaggedInfo("GoodsOrderPayPresenter", sign + "---" + result.getSign());
			L.logTaggedInfo("GoodsOrderPayPresenter", "nonce_str---" + result.getNonce_str());
			if (TextUtils.equals(sign, result.getSign())) {
				presenter.view.hidePayDialog();
			} else {
				presenter.view.onPayCancel();
				presenter.view.hidePayProgress();
			}
		} else {
			presenter.view.onPayCancel();
			presenter.view.hidePayProgress();
		}
	}
}
