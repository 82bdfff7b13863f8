/*
 * Handles the WeChat prepay order. It copies the returned app id, nonce, package, partner id,
 * sign, timestamp and prepay id into the presenter's fields. It then builds a PayReq from those
 * fields and sends it through an IWXAPI created for the configured app id.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;

import com.belrimex.FunCar.activity.model.WechatPlaceOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class GoodsOrderPayPresenter$9 implements DataListener<WechatPlaceOrderModel> {


	final GoodsOrderPayPresenter presenter;
	final Context context;

	GoodsOrderPayPresenter$9(GoodsOrderPayPresenter presenter, Context context) {
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void onData(WechatPlaceOrderModel result) {
		// The values are stored on the presenter, so they stay readable after this callback
		// returns.
		presenter.appId = result.getAppid();
		presenter.nonceStr = result.getNoncestr();
		presenter.packageValue = result.getPack_age();
		presenter.partnerId = result.getPartnerid();
		presenter.sign = result.getSign();
		presenter.timeStamp = result.getTimestamp();
		presenter.prepayId = result.getPrepayid();
		presenter.view.onPayCancel();
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		PayReq request = new PayReq();
		// The request's appId uses the same constant passed to createWXAPI, not result.getAppid().
		request.appId = "YOUR_WECHAT_APP_ID";
		request.partnerId = presenter.partnerId;
		request.prepayId = presenter.prepayId;
		request.packageValue = presenter.packageValue;
		request.nonceStr = presenter.nonceStr;
		request.timeStamp = presenter.timeStamp;
		request.sign = presenter.sign;
		// sendReq only dispatches the request; no payment outcome comes back through this class.
		msgApi.sendReq(request);
	}
}
