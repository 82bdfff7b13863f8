/*
 * Turns the server's Alipay order data into the quoted key=value string that PayTask.pay takes,
 * then starts a worker thread to run the payment. Fields are appended in fixed alphabetical key
 * order, and each value is wrapped in double quotes. The URL-encoded sign and the sign_type come
 * last. The runnable's result returns through the presenter's handler.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;

import com.belrimex.FunCar.activity.model.AliPayOderModel;
import com.belrimex.FunCar.activity.model.XmlAliPayOrderModel;
import com.belrimex.FunCar.listeners.DataListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class GoodsOrderPayPresenter$7 implements DataListener<XmlAliPayOrderModel> {
	
	final GoodsOrderPayPresenter presenter;
	
	final Context context;
	
	GoodsOrderPayPresenter$7(GoodsOrderPayPresenter presenter, Context context) {
		
		this.presenter = presenter;
		this.context = context;
	}

	@Override
	public void onData(XmlAliPayOrderModel result) {
		AliPayOderModel pay = result.getData();
		// For example, charset utf-8 and body Wash give _input_charset="utf-8"&body="Wash". A
		// getter that returns null puts the text null inside the quotes.
		String orderInfo = "_input_charset=\"" + pay.get_input_charset() + "\"";
		orderInfo = orderInfo + "&body=\"" + pay.getBody() + "\"";
		orderInfo = orderInfo + "&it_b_pay=\"" + pay.getIt_b_pay() + "\"";
		orderInfo = orderInfo + "&notify_url=\"" + pay.getNotify_url() + "\"";
		orderInfo = orderInfo + "&out_trade_no=\"" + pay.getOut_trade_no() + "\"";
		orderInfo = orderInfo + "&partner=\"" + pay.getPartner() + "\"";
		orderInfo = orderInfo + "&payment_type=\"" + pay.getPayment_type() + "\"";
		orderInfo = orderInfo + "&seller_id=\"" + pay.getSeller_id() + "\"";
		orderInfo = orderInfo + "&service=\"" + pay.getService() + "\"";
		orderInfo = orderInfo + "&subject=\"" + pay.getSubject() + "\"";
		orderInfo = orderInfo + "&total_fee=\"" + pay.getTotal_fee() + "\"";
		String sign = pay.getSign();

		try {
			// URL-encoding keeps characters such as + / = intact inside the string. UTF-8 is a
			// charset every Java platform must support.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		orderInfo = orderInfo + "&sign=\"" + sign + "\"" + "&sign_type=\"" + pay.getSign_type() + "\"";
		presenter.view.onPayCancel();
		// The Alipay call blocks, so it runs off the UI thread
		GoodsOrderPayPresenter$7$1 payRunnable = new GoodsOrderPayPresenter$7$1(this, orderInfo);
		// The thread reference is not kept, so nothing joins or interrupts it.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
