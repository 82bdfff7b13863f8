/*
 * Binds 38 view fields of a GoodsOrderPayActivity to views in its layout, and sends clicks on six
 * of those views to the activity's handler methods. bind looks up each id through the supplied
 * finder, casts the view to the field's declared type and stores it on the target. unbind sets the
 * same fields back to null. Every lookup is required, so bind must run only after the activity's
 * content view has been set. unbind should run once the views are no longer used, so the activity
 * stops holding references to them.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * T is bounded by GoodsOrderPayActivity so the assignments below can reach its package-private
 * fields. The same binder also works for any subclass of the activity.
 */
public class GoodsOrderPayActivity$$ViewBinder<T extends GoodsOrderPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused only for the ids that also get a click listener, so the listener goes on
        // the same instance that was stored in the field.
        View view;
        // findRequiredView fails when the id is missing from source. The description names both
        // the field and the handler, so the failure message shows everything that depended on this
        // view.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        // castView converts the found view to the field's type, ImageView here, and uses the same
        // description if the conversion fails.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap on back opens only one cancel dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExitClick();
            }
        });
        // Views that only show data use a single chained lookup and cast, because nothing else
        // needs the View afterwards.
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        // Each combo slot, numbered 1 to 3, has four views: price, time, format and count.
        // showCombo in the activity fills the slot whose number equals the combo's type.
        target.tvTaocanPrice1 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_price1, "field 'tvTaocanPrice1'"), R.id.tv_taocan_price1, "field 'tvTaocanPrice1'");
        target.tvTaocanTime1 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_time1, "field 'tvTaocanTime1'"), R.id.tv_taocan_time1, "field 'tvTaocanTime1'");
        target.tvTaocanFormat1 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_format1, "field 'tvTaocanFormat1'"), R.id.tv_taocan_format1, "field 'tvTaocanFormat1'");
        target.tvTaocanNumber1 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_number1, "field 'tvTaocanNumber1'"), R.id.tv_taocan_number1, "field 'tvTaocanNumber1'");
        target.tvTaocanPrice2 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_price2, "field 'tvTaocanPrice2'"), R.id.tv_taocan_price2, "field 'tvTaocanPrice2'");
        target.tvTaocanTime2 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_time2, "field 'tvTaocanTime2'"), R.id.tv_taocan_time2, "field 'tvTaocanTime2'");
        target.tvTaocanFormat2 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_format2, "field 'tvTaocanFormat2'"), R.id.tv_taocan_format2, "field 'tvTaocanFormat2'");
        target.tvTaocanNumber2 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_number2, "field 'tvTaocanNumber2'"), R.id.tv_taocan_number2, "field 'tvTaocanNumber2'");
        target.tvTaocanPrice3 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_price3, "field 'tvTaocanPrice3'"), R.id.tv_taocan_price3, "field 'tvTaocanPrice3'");
        target.tvTaocanTime3 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_time3, "field 'tvTaocanTime3'"), R.id.tv_taocan_time3, "field 'tvTaocanTime3'");
        target.tvTaocanFormat3 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_format3, "field 'tvTaocanFormat3'"), R.id.tv_taocan_format3, "field 'tvTaocanFormat3'");
        target.tvTaocanNumber3 = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_number3, "field 'tvTaocanNumber3'"), R.id.tv_taocan_number3, "field 'tvTaocanNumber3'");
        target.tvTaocanTotlePrice = finder.castView(finder.findRequiredView(source, R.id.tv_taocan_totle_price, "field 'tvTaocanTotlePrice'"), R.id.tv_taocan_totle_price, "field 'tvTaocanTotlePrice'");
        target.tvFund = finder.castView(finder.findRequiredView(source, R.id.tv_fund, "field 'tvFund'"), R.id.tv_fund, "field 'tvFund'");
        target.ivJian = finder.castView(finder.findRequiredView(source, R.id.iv_jian, "field 'ivJian'"), R.id.iv_jian, "field 'ivJian'");
        target.tvTripFund = finder.castView(finder.findRequiredView(source, R.id.tv_trip_fund, "field 'tvTripFund'"), R.id.tv_trip_fund, "field 'tvTripFund'");
        // cbAgree is a real CheckBox. Its checked state decides whether the trip-fund discount
        // goes into the payable total and which payment call onPayClick makes.
        target.cbAgree = finder.castView(finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'");
        // Tapping the whole trip-fund row calls onTripFundClick, which flips cbAgree, so the user
        // does not have to hit the small checkbox itself.
        view = finder.findRequiredView(source, R.id.rl_trip_fund, "field 'rlTripFund' and method 'onTripFundClick'");
        target.rlTripFund = finder.castView(view, R.id.rl_trip_fund, "field 'rlTripFund'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTripFundClick();
            }
        });
        target.tvPayTotelPrice = finder.castView(finder.findRequiredView(source, R.id.tv_pay_totel_price, "field 'tvPayTotelPrice'"), R.id.tv_pay_totel_price, "field 'tvPayTotelPrice'");
        target.ivAliapy = finder.castView(finder.findRequiredView(source, R.id.iv_aliapy, "field 'ivAliapy'"), R.id.iv_aliapy, "field 'ivAliapy'");
        // cbAliapy is cast to ImageView, not CheckBox. Its checked look is drawn by setPayChannel
        // swapping drawables, not by any checked state of its own.
        target.cbAliapy = finder.castView(finder.findRequiredView(source, R.id.cb_aliapy, "field 'cbAliapy'"), R.id.cb_aliapy, "field 'cbAliapy'");
        // Tapping the first payment-channel row calls onPayAliClick, which marks this channel as
        // chosen.
        view = finder.findRequiredView(source, R.id.rl_pay_alipay, "field 'rlPayAlipay' and method 'onPayAliClick'");
        target.rlPayAlipay = finder.castView(view, R.id.rl_pay_alipay, "field 'rlPayAlipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayAliClick();
            }
        });
        target.ivWechat = finder.castView(finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat'"), R.id.iv_wechat, "field 'ivWechat'");
        target.cbWechat = finder.castView(finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'"), R.id.cb_wechat, "field 'cbWechat'");
        // Tapping the second payment-channel row calls onPayWeChatClick, which clears the other
        // channel's indicator.
        view = finder.findRequiredView(source, R.id.rl_pay_wechat, "field 'rlPayWechat' and method 'onPayWeChatClick'");
        target.rlPayWechat = finder.castView(view, R.id.rl_pay_wechat, "field 'rlPayWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayWeChatClick();
            }
        });
        // btn_pay calls onPayClick, which starts either the deduction order or the channel
        // payment.
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClick'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayClick();
            }
        });
        target.llTaocan1 = finder.castView(finder.findRequiredView(source, R.id.ll_taocan1, "field 'llTaocan1'"), R.id.ll_taocan1, "field 'llTaocan1'");
        target.tvTimeTitle1 = finder.castView(finder.findRequiredView(source, R.id.tv_time_title1, "field 'tvTimeTitle1'"), R.id.tv_time_title1, "field 'tvTimeTitle1'");
        target.llTaocan2 = finder.castView(finder.findRequiredView(source, R.id.ll_taocan2, "field 'llTaocan2'"), R.id.ll_taocan2, "field 'llTaocan2'");
        target.tvTimeTitle2 = finder.castView(finder.findRequiredView(source, R.id.tv_time_title2, "field 'tvTimeTitle2'"), R.id.tv_time_title2, "field 'tvTimeTitle2'");
        target.llTaocan3 = finder.castView(finder.findRequiredView(source, R.id.ll_taocan3, "field 'llTaocan3'"), R.id.ll_taocan3, "field 'llTaocan3'");
        target.tvTimeTitle3 = finder.castView(finder.findRequiredView(source, R.id.tv_time_title3, "field 'tvTimeTitle3'"), R.id.tv_time_title3, "field 'tvTimeTitle3'");
        // svContent and boundaryView are shown or hidden together by showLoading and hideLoading
        // in the activity.
        target.svContent = finder.castView(finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
        target.boundaryView = finder.castView(finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
        // The service-phone button calls onKefuClick, which shows a dial dialog only when a phone
        // number is stored.
        view = finder.findRequiredView(source, R.id.ib_kefu, "field 'ibKefu' and method 'onKefuClick'");
        target.ibKefu = finder.castView(view, R.id.ib_kefu, "field 'ibKefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKefuClick();
            }
        });
    }

    /**
     * unbind drops only the field references. The click listeners set in bind stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind set them, which makes it easy to check that
        // every bound field is released.
        target.ivBack = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvTaocanPrice1 = null;
        target.tvTaocanTime1 = null;
        target.tvTaocanFormat1 = null;
        target.tvTaocanNumber1 = null;
        target.tvTaocanPrice2 = null;
        target.tvTaocanTime2 = null;
        target.tvTaocanFormat2 = null;
        target.tvTaocanNumber2 = null;
        target.tvTaocanPrice3 = null;
        target.tvTaocanTime3 = null;
        target.tvTaocanFormat3 = null;
        target.tvTaocanNumber3 = null;
        target.tvTaocanTotlePrice = null;
        target.tvFund = null;
        target.ivJian = null;
        target.tvTripFund = null;
        target.cbAgree = null;
        target.rlTripFund = null;
        target.tvPayTotelPrice = null;
        target.ivAliapy = null;
        target.cbAliapy = null;
        target.rlPayAlipay = null;
        target.ivWechat = null;
        target.cbWechat = null;
        target.rlPayWechat = null;
        target.btnPay = null;
        target.llTaocan1 = null;
        target.tvTimeTitle1 = null;
        target.llTaocan2 = null;
        target.tvTimeTitle2 = null;
        target.llTaocan3 = null;
        target.tvTimeTitle3 = null;
        target.svContent = null;
        target.boundaryView = null;
        target.ibKefu = null;
    }
}
