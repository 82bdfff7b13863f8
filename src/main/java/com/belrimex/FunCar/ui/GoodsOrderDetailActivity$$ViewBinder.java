/*
 * Connects GoodsOrderDetailActivity's view fields to the inflated layout and clears them again.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * assigns it. It also gives the back image a click forwarder. unbind sets the same fields back to
 * null. bind has to run after the layout is set, because every lookup is required. After unbind,
 * any view access in the activity would meet null fields.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class GoodsOrderDetailActivity$$ViewBinder<T extends GoodsOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView throws when the id is absent from source, naming
   * the field from its description string, so the layout must hold all twenty-seven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view goes into a local because it is both stored as a field and given the click
    // listener below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    // castView checks the found view against the field's declared type, here ImageView, and fails
    // with the description when they don't match.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener keeps the binder and the target activity, and a click calls target.onBackClick.
    view.setOnClickListener(new GoodsOrderDetailActivity$$ViewBinder$1(this, target));
    // The remaining fields need no listener, so each one's lookup and cast are nested in a single
    // statement.
    target.tvCode = finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"), R.id.tv_code, "field 'tvCode'");
    target.tvOrderName = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'"), R.id.tv_order_name, "field 'tvOrderName'");
    target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    // Three package blocks, numbered 1 to 3, each get a price, date title, date, format and count
    // view plus a container layout. showCombo fills them by combo type.
    target.tvTaocanPrice1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_price1, "field 'tvTaocanPrice1'"), R.id.tv_taocan_price1, "field 'tvTaocanPrice1'");
    target.tvTimeTitle1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_title1, "field 'tvTimeTitle1'"), R.id.tv_time_title1, "field 'tvTimeTitle1'");
    target.tvTaocanTime1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_time1, "field 'tvTaocanTime1'"), R.id.tv_taocan_time1, "field 'tvTaocanTime1'");
    target.tvTaocanFormat1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_format1, "field 'tvTaocanFormat1'"), R.id.tv_taocan_format1, "field 'tvTaocanFormat1'");
    target.tvTaocanNumber1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_number1, "field 'tvTaocanNumber1'"), R.id.tv_taocan_number1, "field 'tvTaocanNumber1'");
    target.llTaocan1 = finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan1, "field 'llTaocan1'"), R.id.ll_taocan1, "field 'llTaocan1'");
    target.tvTaocanPrice2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_price2, "field 'tvTaocanPrice2'"), R.id.tv_taocan_price2, "field 'tvTaocanPrice2'");
    target.tvTimeTitle2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_title2, "field 'tvTimeTitle2'"), R.id.tv_time_title2, "field 'tvTimeTitle2'");
    target.tvTaocanTime2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_time2, "field 'tvTaocanTime2'"), R.id.tv_taocan_time2, "field 'tvTaocanTime2'");
    target.tvTaocanFormat2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_format2, "field 'tvTaocanFormat2'"), R.id.tv_taocan_format2, "field 'tvTaocanFormat2'");
    target.tvTaocanNumber2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_number2, "field 'tvTaocanNumber2'"), R.id.tv_taocan_number2, "field 'tvTaocanNumber2'");
    target.llTaocan2 = finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan2, "field 'llTaocan2'"), R.id.ll_taocan2, "field 'llTaocan2'");
    target.tvTaocanPrice3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_price3, "field 'tvTaocanPrice3'"), R.id.tv_taocan_price3, "field 'tvTaocanPrice3'");
    target.tvTimeTitle3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_title3, "field 'tvTimeTitle3'"), R.id.tv_time_title3, "field 'tvTimeTitle3'");
    target.tvTaocanTime3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_time3, "field 'tvTaocanTime3'"), R.id.tv_taocan_time3, "field 'tvTaocanTime3'");
    target.tvTaocanFormat3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_format3, "field 'tvTaocanFormat3'"), R.id.tv_taocan_format3, "field 'tvTaocanFormat3'");
    target.tvTaocanNumber3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan_number3, "field 'tvTaocanNumber3'"), R.id.tv_taocan_number3, "field 'tvTaocanNumber3'");
    target.llTaocan3 = finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan3, "field 'llTaocan3'"), R.id.ll_taocan3, "field 'llTaocan3'");
    target.tvTotalPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTripFund = finder.castView((View) finder.findRequiredView(source, R.id.tv_trip_fund, "field 'tvTripFund'"), R.id.tv_trip_fund, "field 'tvTripFund'");
    target.tvPayTotalPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_total_price, "field 'tvPayTotalPrice'"), R.id.tv_pay_total_price, "field 'tvPayTotalPrice'");
    // svContent and boundaryView are the two views the activity's loading callbacks toggle.
    target.svContent = finder.castView((View) finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    target.boundaryView = finder.castView((View) finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
  }

  /**
   * Clears the same twenty-seven fields that bind set. Click listeners already put on views are
   * not touched here.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCode = null;
    target.tvOrderName = null;
    target.tvPhone = null;
    target.tvTaocanPrice1 = null;
    target.tvTimeTitle1 = null;
    target.tvTaocanTime1 = null;
    target.tvTaocanFormat1 = null;
    target.tvTaocanNumber1 = null;
    target.llTaocan1 = null;
    target.tvTaocanPrice2 = null;
    target.tvTimeTitle2 = null;
    target.tvTaocanTime2 = null;
    target.tvTaocanFormat2 = null;
    target.tvTaocanNumber2 = null;
    target.llTaocan2 = null;
    target.tvTaocanPrice3 = null;
    target.tvTimeTitle3 = null;
    target.tvTaocanTime3 = null;
    target.tvTaocanFormat3 = null;
    target.tvTaocanNumber3 = null;
    target.llTaocan3 = null;
    target.tvTotalPrice = null;
    target.tvTripFund = null;
    target.tvPayTotalPrice = null;
    target.svContent = null;
    target.boundaryView = null;
  }
}
