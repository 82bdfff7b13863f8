/*
 * Binds GoodsOrderActivity's views and click handlers for ButterKnife. bind looks each id up in
 * the source, casts the view into the matching field of the target, and attaches one of the $1 to
 * $15 listener classes to every clickable view; each of those listeners forwards to a single
 * activity method. unbind clears the same fields afterwards. bind must run after the layout is
 * inflated, because every lookup is required, and a missing id or a wrong widget type stops
 * binding with an exception whose message carries the description string. The view references live
 * in the activity's fields, not in this class.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

/**
 * Generic over T, so the same binder serves GoodsOrderActivity and any subclass. It has no fields
 * of its own, so one instance can bind several targets.
 */
public class GoodsOrderActivity$$ViewBinder<T extends GoodsOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Within each clickable pair the order matters. The view is fetched once, stored in the field,
     * then given its listener, so the field and the listener refer to the same view. Each listener
     * receives this binder and the target activity.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description names both the field and the handler method. ButterKnife uses it only in
        // the exception message when iv_back is missing or is not an ImageView.
        View view1 = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        target.ivBack = (ImageView) finder.castView(view1, R.id.iv_back, "field 'ivBack'");
        view1.setOnClickListener(new GoodsOrderActivity$$ViewBinder$1(this, target));
        // Views without a handler are fetched and cast in one expression. The id is passed to
        // castView again so that a type mismatch can name it.
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.cbAgree1 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_agree1, "field 'cbAgree1'"), R.id.cb_agree1, "field 'cbAgree1'");
        target.tvPrice1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price1, "field 'tvPrice1'"), R.id.tv_price1, "field 'tvPrice1'");
        // Slot 1's selection row. A click toggles cbAgree1 through onSelected1Click.
        View view2 = (View) finder.findRequiredView(source, R.id.rl_selected1, "field 'rlSelected1' and method 'onSelected1Click'");
        target.rlSelected1 = (RelativeLayout) finder.castView(view2, R.id.rl_selected1, "field 'rlSelected1'");
        view2.setOnClickListener(new GoodsOrderActivity$$ViewBinder$2(this, target));
        target.tvTime1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time1, "field 'tvTime1'"), R.id.tv_time1, "field 'tvTime1'");
        target.tvFormat1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_format1, "field 'tvFormat1'"), R.id.tv_format1, "field 'tvFormat1'");
        // Slot 1's quantity buttons: $3 decrements through onDel1Click and $4 increments through
        // onAdd1Click.
        View view3 = (View) finder.findRequiredView(source, R.id.btn_del1, "field 'btnDel1' and method 'onDel1Click'");
        target.btnDel1 = (Button) finder.castView(view3, R.id.btn_del1, "field 'btnDel1'");
        view3.setOnClickListener(new GoodsOrderActivity$$ViewBinder$3(this, target));
        target.tvNum1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num1, "field 'tvNum1'"), R.id.tv_num1, "field 'tvNum1'");
        View view4 = (View) finder.findRequiredView(source, R.id.btn_add1, "field 'btnAdd1' and method 'onAdd1Click'");
        target.btnAdd1 = (Button) finder.castView(view4, R.id.btn_add1, "field 'btnAdd1'");
        view4.setOnClickListener(new GoodsOrderActivity$$ViewBinder$4(this, target));
        // llTaocanContent1 is the panel that Combo1CheckedListener in the activity shows or hides
        // as cbAgree1 changes.
        target.llTaocanContent1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan_content1, "field 'llTaocanContent1'"), R.id.ll_taocan_content1, "field 'llTaocanContent1'");
        target.llTaocan1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan1, "field 'llTaocan1'"), R.id.ll_taocan1, "field 'llTaocan1'");
        // Slot 2 repeats slot 1's pattern, using listeners $5, $6 and $7.
        target.cbAgree2 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_agree2, "field 'cbAgree2'"), R.id.cb_agree2, "field 'cbAgree2'");
        target.tvPrice2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price2, "field 'tvPrice2'"), R.id.tv_price2, "field 'tvPrice2'");
        View view5 = (View) finder.findRequiredView(source, R.id.rl_selected2, "field 'rlSelected2' and method 'onSelected2Click'");
        target.rlSelected2 = (RelativeLayout) finder.castView(view5, R.id.rl_selected2, "field 'rlSelected2'");
        view5.setOnClickListener(new GoodsOrderActivity$$ViewBinder$5(this, target));
        target.tvTime2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time2, "field 'tvTime2'"), R.id.tv_time2, "field 'tvTime2'");
        target.tvFormat2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_format2, "field 'tvFormat2'"), R.id.tv_format2, "field 'tvFormat2'");
        View view6 = (View) finder.findRequiredView(source, R.id.btn_del2, "field 'btnDel2' and method 'onDel2Click'");
        target.btnDel2 = (Button) finder.castView(view6, R.id.btn_del2, "field 'btnDel2'");
        view6.setOnClickListener(new GoodsOrderActivity$$ViewBinder$6(this, target));
        target.tvNum2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num2, "field 'tvNum2'"), R.id.tv_num2, "field 'tvNum2'");
        View view7 = (View) finder.findRequiredView(source, R.id.btn_add2, "field 'btnAdd2' and method 'onAdd2Click'");
        target.btnAdd2 = (Button) finder.castView(view7, R.id.btn_add2, "field 'btnAdd2'");
        view7.setOnClickListener(new GoodsOrderActivity$$ViewBinder$7(this, target));
        target.llTaocanContent2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan_content2, "field 'llTaocanContent2'"), R.id.ll_taocan_content2, "field 'llTaocanContent2'");
        // llTaocan2 and llTaocan3 are the blocks that showCombos hides when only one or two combos
        // arrive.
        target.llTaocan2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan2, "field 'llTaocan2'"), R.id.ll_taocan2, "field 'llTaocan2'");
        // Slot 3 binds no field for its selection row. That row is looked up only at the very end
        // of bind, to attach $15 for onSelected3Click.
        target.cbAgree3 = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_agree3, "field 'cbAgree3'"), R.id.cb_agree3, "field 'cbAgree3'");
        target.tvPrice3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price3, "field 'tvPrice3'"), R.id.tv_price3, "field 'tvPrice3'");
        target.tvTime3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time3, "field 'tvTime3'"), R.id.tv_time3, "field 'tvTime3'");
        target.tvFormat3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_format3, "field 'tvFormat3'"), R.id.tv_format3, "field 'tvFormat3'");
        // $8 and $9 drive slot 3's quantity.
        View view8 = (View) finder.findRequiredView(source, R.id.btn_del3, "field 'btnDel3' and method 'onDel3Click'");
        target.btnDel3 = (Button) finder.castView(view8, R.id.btn_del3, "field 'btnDel3'");
        view8.setOnClickListener(new GoodsOrderActivity$$ViewBinder$8(this, target));
        target.tvNum3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_num3, "field 'tvNum3'"), R.id.tv_num3, "field 'tvNum3'");
        View view9 = (View) finder.findRequiredView(source, R.id.btn_add3, "field 'btnAdd3' and method 'onAdd3Click'");
        target.btnAdd3 = (Button) finder.castView(view9, R.id.btn_add3, "field 'btnAdd3'");
        view9.setOnClickListener(new GoodsOrderActivity$$ViewBinder$9(this, target));
        target.llTaocanContent3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan_content3, "field 'llTaocanContent3'"), R.id.ll_taocan_content3, "field 'llTaocanContent3'");
        target.llTaocan3 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan3, "field 'llTaocan3'"), R.id.ll_taocan3, "field 'llTaocan3'");
        // updateTotalPrice rewrites the total label. The phone field and the terms checkbox are
        // read only on submit.
        target.tvTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
        target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.cbAgreePact = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_agree_pact, "field 'cbAgreePact'"), R.id.cb_agree_pact, "field 'cbAgreePact'");
        // Submit goes through $10 to onSubmitClick, which validates the form before calling the
        // presenter.
        View view10 = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
        target.btnSubmit = (Button) finder.castView(view10, R.id.btn_submit, "field 'btnSubmit'");
        view10.setOnClickListener(new GoodsOrderActivity$$ViewBinder$10(this, target));
        // The reservation rows get click handlers here. Their visibility is switched only by
        // setReserveMode.
        View view11 = (View) finder.findRequiredView(source, R.id.rl_reserve_time1, "field 'rlReserveTime1' and method 'onReserveTime1Click'");
        target.rlReserveTime1 = (RelativeLayout) finder.castView(view11, R.id.rl_reserve_time1, "field 'rlReserveTime1'");
        view11.setOnClickListener(new GoodsOrderActivity$$ViewBinder$11(this, target));
        target.tvReserveTime1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reserve_time1, "field 'tvReserveTime1'"), R.id.tv_reserve_time1, "field 'tvReserveTime1'");
        View view12 = (View) finder.findRequiredView(source, R.id.rl_reserve_time2, "field 'rlReserveTime2' and method 'onReserveTime2Click'");
        target.rlReserveTime2 = (RelativeLayout) finder.castView(view12, R.id.rl_reserve_time2, "field 'rlReserveTime2'");
        view12.setOnClickListener(new GoodsOrderActivity$$ViewBinder$12(this, target));
        target.tvReserveTime2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reserve_time2, "field 'tvReserveTime2'"), R.id.tv_reserve_time2, "field 'tvReserveTime2'");
        View view13 = (View) finder.findRequiredView(source, R.id.rl_reserve_time3, "field 'rlReserveTime3' and method 'onReserveTime3Click'");
        target.rlReserveTime3 = (RelativeLayout) finder.castView(view13, R.id.rl_reserve_time3, "field 'rlReserveTime3'");
        view13.setOnClickListener(new GoodsOrderActivity$$ViewBinder$13(this, target));
        target.tvReserveTime3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reserve_time3, "field 'tvReserveTime3'"), R.id.tv_reserve_time3, "field 'tvReserveTime3'");
        // The terms text is both a field and, through $14, the trigger that opens the agreement
        // page.
        View view14 = (View) finder.findRequiredView(source, R.id.tv_tiaokuan, "field 'tvTiaoKuan' and method 'onTiaokuanClick'");
        target.tvTiaoKuan = (TextView) finder.castView(view14, R.id.tv_tiaokuan, "field 'tvTiaoKuan'");
        view14.setOnClickListener(new GoodsOrderActivity$$ViewBinder$14(this, target));
        ((View) finder.findRequiredView(source, R.id.rl_selected3, "method 'onSelected3Click'")).setOnClickListener(new GoodsOrderActivity$$ViewBinder$15(this, target));
    }

    /**
     * Sets each field that bind assigned back to null so the activity no longer holds the views.
     * The click listeners stay attached to the views, and the slot-3 selection row has no field to
     * clear, so the handlers must not run after this.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvName = null;
        target.cbAgree1 = null;
        target.tvPrice1 = null;
        target.rlSelected1 = null;
        target.tvTime1 = null;
        target.tvFormat1 = null;
        target.btnDel1 = null;
        target.tvNum1 = null;
        target.btnAdd1 = null;
        target.llTaocanContent1 = null;
        target.llTaocan1 = null;
        target.cbAgree2 = null;
        target.tvPrice2 = null;
        target.rlSelected2 = null;
        target.tvTime2 = null;
        target.tvFormat2 = null;
        target.btnDel2 = null;
        target.tvNum2 = null;
        target.btnAdd2 = null;
        target.llTaocanContent2 = null;
        target.llTaocan2 = null;
        target.cbAgree3 = null;
        target.tvPrice3 = null;
        target.tvTime3 = null;
        target.tvFormat3 = null;
        target.btnDel3 = null;
        target.tvNum3 = null;
        target.btnAdd3 = null;
        target.llTaocanContent3 = null;
        target.llTaocan3 = null;
        target.tvTotalPrice = null;
        target.etPhone = null;
        target.cbAgreePact = null;
        target.btnSubmit = null;
        target.rlReserveTime1 = null;
        target.tvReserveTime1 = null;
        target.rlReserveTime2 = null;
        target.tvReserveTime2 = null;
        target.rlReserveTime3 = null;
        target.tvReserveTime3 = null;
        target.tvTiaoKuan = null;
    }
}
