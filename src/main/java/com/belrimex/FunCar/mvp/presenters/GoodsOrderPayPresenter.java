/*
 * Drives the goods order payment screen. loadOrder records the order id and fetches the order, and
 * that callback then calls queryFund. placeDeductionOrder and payByChannel reuse the stored id, so
 * loadOrder must run first. Network results return through the numbered callback classes, which
 * write to the view and, for WeChat, to the package-private prepay fields; the Alipay result
 * returns through the handler.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.os.Handler;

import com.belrimex.FunCar.mvp.views.GoodsOrderPayView;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.FundApiImpl;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringUtil;

import java.util.TreeMap;

public class GoodsOrderPayPresenter implements MvpPresenter<GoodsOrderPayView> {
	
	private static final String TAG = "GoodsOrderPayPresenter";
	
	/**
	 * Package-private so the callback classes can reach it. It is null until attachView, and
	 * detachView never clears it.
	 */
	GoodsOrderPayView view;
	
	private FundApi fundApi;
	private PayApi payApi;
	
	/**
	 * Set only by loadOrder; until then it is null and is sent as-is by the other requests.
	 */
	private String orderId;
	
	private static final int MSG_PAY_RESULT = 1;
	
	public GoodsOrderPayPresenter() {
		fundApi = new FundApiImpl();
		payApi  = new PayApiImpl();
	}

	@Override
	public void attachView(GoodsOrderPayView view) {
		this.view = view;
	}

	public void loadOrder (String orderId) {
		this.orderId = orderId;
		view.hideLoading();
		payApi.getGoodsOrderInfo(orderId, new GoodsOrderPayPresenter$1(this), new GoodsOrderPayPresenter$2(this));
	}
	
	/**
	 * Package-private so the order callback can chain into it once the order has loaded.
	 */
	final void queryFund() {
        view.hideLoading();
        fundApi.getFundInfo(new GoodsOrderPayPresenter$3(this), new GoodsOrderPayPresenter$4(this));
    }
	
	public void placeDeductionOrder(int deductionFee) {
		
        view.showError("下单中...");

        // Millisecond timestamp text used as the nonce, for example "1234567890123". Two calls in
        // the same millisecond share it.
        String nonce_str = System.currentTimeMillis() + "";
        // TreeMap sorts the keys, so the signed order is deduction_fee, nonce_str, order_id.
        TreeMap<String, Object> tmap = new TreeMap<String, Object>();
        tmap.put("order_id", orderId);
        tmap.put("deduction_fee", String.valueOf(deductionFee));
        tmap.put("nonce_str", nonce_str);
        String sign = StringUtil.signParams(tmap);
        L.logTaggedInfo(TAG, "deduction_fee--" + deductionFee);
        fundApi.previewDeductionFee(orderId, String.valueOf(deductionFee), nonce_str, sign,
                new GoodsOrderPayPresenter$5(this), new GoodsOrderPayPresenter$6(this));
	}
	
	public void payByChannel(boolean showProgress, boolean isAlipayChannel, Context context) {
		
		// showProgress only decides whether the view shows the text; the request is sent either
		// way.
		if (showProgress) view.showError("下单中...");
		
		if (isAlipayChannel) {
			payApi.queryAlipayOrder(orderId, new GoodsOrderPayPresenter$7(this, context), new GoodsOrderPayPresenter$8(this));
		} else {
			payApi.placeWechatPrepayOrder(orderId, new GoodsOrderPayPresenter$9(this, context), new GoodsOrderPayPresenter$10(this));
		}
	}
	
	@Override
	public void detachView() {
	}
	
	/**
	 * WeChat prepay values written by the prepay callback before it builds the PayReq.
	 */
	String appId;
	String nonceStr;
	String packageValue;
	String partnerId;
	String sign ;
	String timeStamp;
	String prepayId;
	
	/**
	 * The Handler is created along with the presenter, so it binds to the looper of the
	 * constructing thread. The Alipay runnable posts its result here.
	 */
	Handler handler = new GoodsOrderPayPresenter$11(this);
}
