/*
 * Connects an OrderRecordActivity's annotated fields and click handlers to the views of its layout
 * for ButterKnife. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on the target. For the back image and the add-people button it also
 * installs one of the two listener classes that call back into the target. unbind sets the same
 * eighteen fields back to null, so a target must be bound before its fields are used and reads
 * them as null after unbind.
 */
package com.belrimex.FunCar.ui.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;

/**
 * The type parameter lets one binder serve OrderRecordActivity or any subclass of it, since every
 * assignment goes through fields the subclass inherits.
 */
public class OrderRecordActivity$$ViewBinder<T extends OrderRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails rather than returning null when source has no view with this id;
        // the description string only labels that failure, naming both the field and the method
        // that need the view.
        View view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The listener is attached to the view found above, which is the same object stored in
        // ivBack, and calls onExitClick on this target.
        view.setOnClickListener(new OrderRecordActivity$$ViewBinder$1(this, target));
        // Each remaining line finds and casts in one step; castView fails if the layout holds a
        // view of another class under the id, for example an ImageView where a TextView field is
        // declared.
        target.tvOrderName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'"), R.id.tv_order_name, "field 'tvOrderName'");
        target.tvOrderNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'"), R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvOrderTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvUnitPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_price, "field 'tvUnitPrice'"), R.id.tv_unit_price, "field 'tvUnitPrice'");
        target.tvChildUnitPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_child_unit_price, "field 'tvChildUnitPrice'"), R.id.tv_child_unit_price, "field 'tvChildUnitPrice'");
        target.llChildPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_child_price, "field 'llChildPrice'"), R.id.ll_child_price, "field 'llChildPrice'");
        target.tvPeopleNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_people_num, "field 'tvPeopleNum'"), R.id.tv_people_num, "field 'tvPeopleNum'");
        target.tvTotalPricesTitle1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_prices_title1, "field 'tvTotalPricesTitle1'"), R.id.tv_total_prices_title1, "field 'tvTotalPricesTitle1'");
        target.tvTotalPrices1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_prices1, "field 'tvTotalPrices1'"), R.id.tv_total_prices1, "field 'tvTotalPrices1'");
        target.tvDeductionTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deduction_title, "field 'tvDeductionTitle'"), R.id.tv_deduction_title, "field 'tvDeductionTitle'");
        target.tvDeductionPrices = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_deduction_prices, "field 'tvDeductionPrices'"), R.id.tv_deduction_prices, "field 'tvDeductionPrices'");
        target.tvTotalPricesTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_prices_title, "field 'tvTotalPricesTitle'"), R.id.tv_total_prices_title, "field 'tvTotalPricesTitle'");
        target.tvTotalPrices = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_prices, "field 'tvTotalPrices'"), R.id.tv_total_prices, "field 'tvTotalPrices'");
        target.svContent = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
        // The add-people button follows the same pattern as the back image: one lookup serves both
        // the field and the listener.
        View view2 = (View) finder.findRequiredView(source, R.id.btn_add_people, "field 'btnAddPeople' and method 'onCompleteInfoClick'");
        target.btnAddPeople = (Button) finder.castView(view2, R.id.btn_add_people, "field 'btnAddPeople'");
        view2.setOnClickListener(new OrderRecordActivity$$ViewBinder$2(this, target));
        target.boundaryView = (BoundaryView) finder.castView((View) finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
    }

    /**
     * unbind clears only the fields; the two listeners stay attached to their views and still hold
     * the target.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvOrderName = null;
        target.tvOrderNumber = null;
        target.tvPhone = null;
        target.tvOrderTime = null;
        target.tvUnitPrice = null;
        target.tvChildUnitPrice = null;
        target.llChildPrice = null;
        target.tvPeopleNum = null;
        target.tvTotalPricesTitle1 = null;
        target.tvTotalPrices1 = null;
        target.tvDeductionTitle = null;
        target.tvDeductionPrices = null;
        target.tvTotalPricesTitle = null;
        target.tvTotalPrices = null;
        target.svContent = null;
        target.btnAddPeople = null;
        target.boundaryView = null;
    }
}
