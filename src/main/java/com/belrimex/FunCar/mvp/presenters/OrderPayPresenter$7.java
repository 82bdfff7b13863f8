/*
 * Turns the server's Alipay order into the order string the Alipay SDK takes, and starts payment
 * off the calling thread. Fields are joined in a fixed order as key="value" pairs separated by &,
 * followed by the URL-encoded sign and the sign type. The pay dialog is closed before the thread
 * starts. The result comes back through the presenter's handler via OrderPayPresenter$7$1.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;

import com.belrimex.FunCar.activity.model.AliPayOderModel;
import com.belrimex.FunCar.activity.model.XmlAliPayOrderModel;
import com.belrimex.FunCar.listeners.DataListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class OrderPayPresenter$7 implements DataListener<XmlAliPayOrderModel> {

    OrderPayPresenter$7(OrderPayPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onData(XmlAliPayOrderModel data) {
        AliPayOderModel aliPayOderModel = data.getData();
        // Only the sign is URL-encoded; all other values are inserted as received, quoted but not
        // escaped.
        String orderInfo = "_input_charset=\"" + aliPayOderModel.get_input_charset() + "\"";
        orderInfo += ("&body=" + "\"" + aliPayOderModel.getBody() + "\"");
        orderInfo += ("&it_b_pay=" + "\"" + aliPayOderModel.getIt_b_pay() + "\"");
        orderInfo += ("&notify_url=" + "\"" + aliPayOderModel.getNotify_url() + "\"");
        orderInfo += ("&out_trade_no=" + "\"" + aliPayOderModel.getOut_trade_no() + "\"");
        orderInfo += ("&partner=" + "\"" + aliPayOderModel.getPartner() + "\"");
        orderInfo += ("&payment_type=" + "\"" + aliPayOderModel.getPayment_type() + "\"");
        orderInfo += ("&seller_id=" + "\"" + aliPayOderModel.getSeller_id() + "\"");
        orderInfo += ("&service=" + "\"" + aliPayOderModel.getService() + "\"");
        orderInfo += ("&subject=" + "\"" + aliPayOderModel.getSubject() + "\"");
        orderInfo += ("&total_fee=" + "\"" + aliPayOderModel.getTotal_fee() + "\"");

        String sign = aliPayOderModel.getSign();

        try {
            // UTF-8 encoding turns characters such as +, / and = in the sign into percent escapes.
            // If the charset were unsupported, the raw sign would be used.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        orderInfo += "&sign=" + "\"" + sign + "\"" + "&sign_type=" + "\"" + aliPayOderModel.getSign_type() + "\"";
        final String finalOrderInfo = orderInfo;
        presenter.view.hidePayDialog();
        Runnable payRunnable = new OrderPayPresenter$7$1(this, finalOrderInfo);

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    final OrderPayPresenter presenter;
    final Context context;
}
