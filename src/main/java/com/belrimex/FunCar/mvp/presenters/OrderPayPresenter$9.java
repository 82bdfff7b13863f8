package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;

import com.belrimex.FunCar.activity.model.WechatPlaceOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Handles the WeChat prepay response from pay. It stores appid, nonce, package, partner id, sign,
 * timestamp and prepay id on the presenter, then closes the pay dialog. Finally it sends a PayReq
 * built from the stored values through IWXAPI.sendReq.
 */
class OrderPayPresenter$9 implements DataListener<WechatPlaceOrderModel> {

    OrderPayPresenter$9(OrderPayPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onData(WechatPlaceOrderModel data) {
        presenter.appId = data.getAppid();
        presenter.nonceStr = data.getNoncestr();
        presenter.packageValue = data.getPack_age();
        presenter.partnerId = data.getPartnerid();
        presenter.sign = data.getSign();
        presenter.timestamp = data.getTimestamp();
        presenter.prepayId = data.getPrepayid();

        presenter.view.hidePayDialog();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        // Every request field except appId comes from the presenter fields just set, so the
        // request carries the server's prepay data unchanged. The boolean returned by sendReq is
        // not checked.
        PayReq req = new PayReq();

        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = presenter.partnerId;
        req.prepayId = presenter.prepayId;
        req.packageValue = presenter.packageValue;
        req.nonceStr = presenter.nonceStr;
        req.timeStamp = presenter.timestamp;
        req.sign = presenter.sign;

        api.sendReq(req);
    }

    final OrderPayPresenter presenter;
    final Context context;
}
