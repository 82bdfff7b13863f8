/*
 * Shows one order's details as the view half of an MVP pair with OrderRecordPresenter. onCreate
 * inflates the layout, binds the annotated views through the generated binder, reads the order id
 * from the launching intent and asks the presenter to load that order. The OrderRecordView
 * callbacks below fill text fields and switch between the boundary view and the content when
 * called. The back image finishes the activity, and the add-people button hands the presenter's
 * order info on to OrderCompleteActivity.
 */
package com.belrimex.FunCar.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.OrderRecordPresenter;
import com.belrimex.FunCar.mvp.views.OrderRecordView;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;

public class OrderRecordActivity extends MvpActivity implements OrderRecordView {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_order_name)
    TextView tvOrderName;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @Bind(R.id.tv_child_unit_price)
    TextView tvChildUnitPrice;
    @Bind(R.id.ll_child_price)
    LinearLayout llChildPrice;
    @Bind(R.id.tv_people_num)
    TextView tvPeopleNum;
    @Bind(R.id.tv_total_prices_title1)
    TextView tvTotalPricesTitle1;
    @Bind(R.id.tv_total_prices1)
    TextView tvTotalPrices1;
    @Bind(R.id.tv_deduction_title)
    TextView tvDeductionTitle;
    @Bind(R.id.tv_deduction_prices)
    TextView tvDeductionPrices;
    @Bind(R.id.tv_total_prices_title)
    TextView tvTotalPricesTitle;
    @Bind(R.id.tv_total_prices)
    TextView tvTotalPrices;
    @Bind(R.id.sv_content)
    ScrollView svContent;
    @Bind(R.id.btn_add_people)
    Button btnAddPeople;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    /**
     * Taken from the intent extra named orderId; it is null when the launching intent has no such
     * extra.
     */
    private String orderId;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates to createOrderRecordPresenter so that the casts to OrderRecordPresenter
        // elsewhere in this class match the presenter's type.
        return createOrderRecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bind, which looks up every annotated id in it, and bind
        // must run before loadOrder so that any callback that touches a field finds it set.
        setContentView(R.layout.activity_order_record);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        ((OrderRecordPresenter) presenter).loadOrder(orderId);

    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        finish();
    }

    @OnClick(R.id.btn_add_people)
    public void onCompleteInfoClick() {
        Intent intent = new Intent(this, OrderCompleteActivity.class);
        // The cast relies on the presenter being an OrderRecordPresenter; the order info goes to
        // OrderCompleteActivity under the key ordermodel.
        intent.putExtra("ordermodel", ((OrderRecordPresenter) presenter).getOrderInfo());
        startActivity(intent);
    }

    @NonNull
    public OrderRecordPresenter createOrderRecordPresenter() {
        return new OrderRecordPresenter();
    }

    @Override
    public void showBoundary() {
        boundaryView.show();
    }

    @Override
    public void showContent() {
        boundaryView.hide();
        svContent.setVisibility(View.VISIBLE);
        btnAddPeople.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFailure() {
        boundaryView.showImage(R.drawable.bd_load_failure);
    }

    @Override
    public void showOrderName(String message) {
        tvOrderName.setText(message);
    }

    @Override
    public void showOrderNumber(String message) {
        tvOrderNumber.setText(message);
    }

    @Override
    public void showOrderTime(String message) {
        tvOrderTime.setText(message);
    }

    @Override
    public void showUnitPrices(float adultPrice, float childPrice) {
        // The cast truncates toward zero, so any child price below 1 hides the field: 0.99 becomes
        // 0 and is hidden, while 1.5 becomes 1 and is shown.
        if ((int) childPrice == 0) {
            tvChildUnitPrice.setVisibility(View.GONE);
        } else {
            tvChildUnitPrice.setVisibility(View.VISIBLE);
            tvChildUnitPrice.setText(StringUtil.formatTwoDecimals(childPrice));
        }

        tvUnitPrice.setText(StringUtil.formatTwoDecimals(adultPrice));
    }

    @Override
    public void showPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void showPeopleCount(int adultCount, int childCount) {
        // With no children, llChildPrice is hidden and only adults are listed, so 2 and 0 give
        // 成人2人; otherwise 2 and 1 give 成人2人 儿童1人.
        if (childCount == 0) {
            llChildPrice.setVisibility(View.GONE);
            tvPeopleNum.setText("成人" + adultCount + "人");
        }else {
            tvPeopleNum.setText("成人" + adultCount + "人 儿童" + childCount + "人");
        }
    }

    @Override
    public void showTotalAndDeduction(String totalPrice, String promotions) {
        // Float.valueOf throws NumberFormatException on non-numeric text and NullPointerException
        // on null. The last line shows what was paid, the total less the deduction: "100" and "20"
        // give 80.
        tvTotalPrices1.setText(StringUtil.formatTwoDecimals(Float.valueOf(totalPrice)));
        tvDeductionPrices.setText(StringUtil.formatTwoDecimals(Float.valueOf(promotions)));
        tvTotalPrices.setText(StringUtil.formatTwoDecimals(
                Float.valueOf(totalPrice) - Float.valueOf(promotions)));
    }
}
