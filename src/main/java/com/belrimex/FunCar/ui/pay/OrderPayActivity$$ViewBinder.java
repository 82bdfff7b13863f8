/*
 * Connects an OrderPayActivity instance to the views of its inflated layout. bind looks up each
 * required view by resource id in the given source, casts it to the type of the matching field on
 * the target and stores it. It also attaches click listeners to five of those views that call back
 * into the activity. unbind nulls each of the 21 fields that bind set, so after it the target
 * holds no view references.
 */
package com.belrimex.FunCar.ui.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * The generic bound lets the binder serve subclasses of OrderPayActivity, because only fields and
 * methods declared on OrderPayActivity are touched.
 */
public class OrderPayActivity$$ViewBinder<T extends OrderPayActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * findRequiredView throws, quoting the description string, when an id is absent from source,
	 * and castView throws when the view is not of the field's type, so a layout lacking any of
	 * these ids fails here rather than with a later null field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// view is reused for each id that also needs a listener, so the listener goes on the same
		// view object that was just stored in the field.
		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
		target.backImage = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		// ButterKnife's DebouncingOnClickListener drops clicks that arrive before its re-enable
		// runnable has run on the main thread, so a quick double tap reaches the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onBackClick();
			}
		});
		// Views without a listener are found and cast in one expression; the id and description
		// are passed twice because each call reports its own failure.
		target.orderNameText = finder.castView(finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'"), R.id.tv_order_name, "field 'tvOrderName'");
		target.orderTimeText = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
		target.unitPriceText = finder.castView(finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'"), R.id.tv_unit_price, "field 'tvUnitPrice'");
		target.childUnitPriceText = finder.castView(finder.findRequiredView(source, R.id.tv_child_unit_price, "field 'tvChildUnitPrice'"), R.id.tv_child_unit_price, "field 'tvChildUnitPrice'");
		target.childPriceLayout = finder.castView(finder.findRequiredView(source, R.id.ll_child_price, "field 'llChildPrice'"), R.id.ll_child_price, "field 'llChildPrice'");
		target.peopleNumText = finder.castView(finder.findRequiredView(source, R.id.tv_people_num, "field 'tvPeopleNum'"), R.id.tv_people_num, "field 'tvPeopleNum'");
		target.phoneText = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
		target.totalPricesText = finder.castView(finder.findRequiredView(source, R.id.tv_total_prices, "field 'tvTotalPrices'"), R.id.tv_total_prices, "field 'tvTotalPrices'");
		view = finder.findRequiredView(source, R.id.rl_pay_wechat, "field 'rlPayWechat' and method 'onPayWeChatClick'");
		target.wechatPayLayout = finder.castView(view, R.id.rl_pay_wechat, "field 'rlPayWechat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onPayWeChatClick();
			}
		});
		view = finder.findRequiredView(source, R.id.rl_pay_alipay, "field 'rlPayAlipay' and method 'onPayAliClick'");
		target.alipayPayLayout = finder.castView(view, R.id.rl_pay_alipay, "field 'rlPayAlipay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onPayAliClick();
			}
		});
		target.alipayCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_aliapy, "field 'cbAliapy'"), R.id.cb_aliapy, "field 'cbAliapy'");
		target.wechatCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'"), R.id.cb_wechat, "field 'cbWechat'");
		view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClick'");
		target.payButton = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onPayClick();
			}
		});
		target.contentScrollView = finder.castView(finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
		target.boundaryView = finder.castView(finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
		target.deductionText = finder.castView(finder.findRequiredView(source, R.id.tv_deduction, "field 'tvDeduction'"), R.id.tv_deduction, "field 'tvDeduction'");
		target.deductionCheckBox = finder.castView(finder.findRequiredView(source, R.id.cb_deduction, "field 'cbDeduction'"), R.id.cb_deduction, "field 'cbDeduction'");
		// The trip fund row gets its own listener, and each tap lets the activity flip its
		// deduction state.
		view = finder.findRequiredView(source, R.id.rl_trip_fund, "field 'rlTripFund' and method 'onTripFundClick'");
		target.tripFundLayout = finder.castView(view, R.id.rl_trip_fund, "field 'rlTripFund'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onTripFundClick();
			}
		});
		target.payPricesText = finder.castView(finder.findRequiredView(source, R.id.tv_pay_prices, "field 'tvPayPrices'"), R.id.tv_pay_prices, "field 'tvPayPrices'");
		view = finder.findRequiredView(source, R.id.ib_kefu, "field 'ibKefu' and method 'onKefuClick'");
		target.kefuButton = finder.castView(view, R.id.ib_kefu, "field 'ibKefu'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onKefuClick();
			}
		});
	}

	/**
	 * Only the references held by target are cleared, so the views can be released with the
	 * layout; the listeners attached in bind remain on the views.
	 */
	@Override public void unbind(T target) {
		target.backImage = null;
		target.orderNameText = null;
		target.orderTimeText = null;
		target.unitPriceText = null;
		target.childUnitPriceText = null;
		target.childPriceLayout = null;
		target.peopleNumText = null;
		target.phoneText = null;
		target.totalPricesText = null;
		target.wechatPayLayout = null;
		target.alipayPayLayout = null;
		target.alipayCheckBox = null;
		target.wechatCheckBox = null;
		target.payButton = null;
		target.contentScrollView = null;
		target.boundaryView = null;
		target.deductionText = null;
		target.deductionCheckBox = null;
		target.tripFundLayout = null;
		target.payPricesText = null;
		target.kefuButton = null;
	}
}
