/*
 * Shows one goods order's details. onCreate inflates the layout, binds views, reads the orderId
 * extra and asks the presenter to load that order. The presenter answers through the
 * GoodsOrderDetailView callbacks implemented here. They switch the boundary view between loading
 * and error states, and they write the order number, name, phone, per-package blocks and prices
 * into the bound views. setOrderType stores the type that showCombo reads, so it must be called
 * first. All view callbacks depend on binding, which onCreate finishes before loading starts.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.mvp.presenters.GoodsOrderDetailPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.GoodsOrderDetailView;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class GoodsOrderDetailActivity extends MvpActivity<GoodsOrderDetailView, GoodsOrderDetailPresenter> implements GoodsOrderDetailView {

    private static final String TAG = "GoodsOrderDetailActivity";
    /**
     * Set by setOrderType and read by showCombo to pick a single date or a date range, so the type
     * has to arrive before the combos for that choice to apply.
     */
    private int orderType;

    /**
     * Read from the launching Intent's "orderId" extra. It is null when the extra is absent and is
     * passed on unchanged.
     */
    private String orderId;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_code)
    TextView tvCode;

    @Bind(R.id.tv_order_name)
    TextView tvOrderName;

    @Bind(R.id.tv_phone)
    TextView tvPhone;

    @Bind(R.id.tv_taocan_price1)
    TextView tvTaocanPrice1;

    @Bind(R.id.tv_time_title1)
    TextView tvTimeTitle1;

    @Bind(R.id.tv_taocan_time1)
    TextView tvTaocanTime1;

    @Bind(R.id.tv_taocan_format1)
    TextView tvTaocanFormat1;

    @Bind(R.id.tv_taocan_number1)
    TextView tvTaocanNumber1;

    @Bind(R.id.ll_taocan1)
    LinearLayout llTaocan1;

    @Bind(R.id.tv_taocan_price2)
    TextView tvTaocanPrice2;

    @Bind(R.id.tv_time_title2)
    TextView tvTimeTitle2;

    @Bind(R.id.tv_taocan_time2)
    TextView tvTaocanTime2;

    @Bind(R.id.tv_taocan_format2)
    TextView tvTaocanFormat2;

    @Bind(R.id.tv_taocan_number2)
    TextView tvTaocanNumber2;

    @Bind(R.id.ll_taocan2)
    LinearLayout llTaocan2;

    @Bind(R.id.tv_taocan_price3)
    TextView tvTaocanPrice3;

    @Bind(R.id.tv_time_title3)
    TextView tvTimeTitle3;

    @Bind(R.id.tv_taocan_time3)
    TextView tvTaocanTime3;

    @Bind(R.id.tv_taocan_format3)
    TextView tvTaocanFormat3;

    @Bind(R.id.tv_taocan_number3)
    TextView tvTaocanNumber3;

    @Bind(R.id.ll_taocan3)
    LinearLayout llTaocan3;

    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;

    @Bind(R.id.tv_trip_fund)
    TextView tvTripFund;

    @Bind(R.id.tv_pay_total_price)
    TextView tvPayTotalPrice;

    @Bind(R.id.sv_content)
    ScrollView svContent;

    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    @NonNull
    @Override
    public GoodsOrderDetailPresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the MVP delegate's onCreate before the presenter field is read
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
        // Binding must follow setContentView, since every bound id has to be present in the
        // inflated layout.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        // Views are bound before loading starts, so callbacks such as showLoading find their
        // fields set.
        presenter.loadOrder(orderId);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @NonNull
    public GoodsOrderDetailPresenter createDetailPresenter() {
        return new GoodsOrderDetailPresenter();
    }

    @Override
    public void showLoading() {
        boundaryView.showLoading();
    }

    @Override
    public void hideLoading() {
        // showLoading and showLoadError leave svContent as it is; this is the only callback that
        // changes it.
        svContent.setVisibility(View.VISIBLE);
        boundaryView.hideAll();
    }

    @Override
    public void showLoadError() {
        // Only swaps the boundary view's image and leaves the content view's visibility unchanged.
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void setOrderType(int type) {
        orderType = type;
    }

    @Override
    public void showOrderNo(String orderNo) {
        tvCode.setText(orderNo);
    }

    @Override
    public void showOrderName(String text) {
        tvOrderName.setText(text);
    }

    @Override
    public void showPhone(String text) {
        tvPhone.setText(text);
    }

    @Override
    public void showCombo(CombosModel order) {
        // With an empty list the loop does nothing, and all three blocks stay as the layout has
        // them.
        List<CombosModel.CombosEntity> list = order.getCombos();
        // Each entry's type picks block 1, 2 or 3, and other types are skipped. If two entries
        // share a type, the later one overwrites the earlier one's text in the same block.
        for (int i = 0; i < list.size(); i++) {
            int combo_type = list.get(i).getType();
            if (combo_type == 1) {
                llTaocan1.setVisibility(View.VISIBLE);
                // The price is formatted by StringUtil.formatTwoDecimals and prefixed with the
                // yuan sign.
                tvTaocanPrice1.setText("¥" + StringUtil.formatTwoDecimals(list.get(i).getPromotion_price()));
                // orderType 1 shows a single reservation date taken from the first part of
                // expiry_date. Any other type shows a range. For example, "100-200" splits into
                // "100" and "200", each is parsed as a long and formatted by DataUtil.formatDate,
                // and the two are joined by "~".
                if (orderType == 1) {
                    String[] timeList = list.get(i).getExpiry_date().split("\\-");
                    String reservation = timeList[0];
                    // Title text meaning "reservation date".
                    tvTimeTitle1.setText("预约日期");
                    tvTaocanTime1.setText(DataUtil.formatDate(Long.valueOf(reservation)));
                } else {
                    // The range branch reads index 1, so the value must contain a hyphen.
                    String[] timeList = list.get(i).getExpiry_date().split("\\-");
                    String statrt = timeList[0];
                    String end = timeList[1];
                    // Title text meaning "valid date".
                    tvTimeTitle1.setText("有效日期");
                    tvTaocanTime1.setText(DataUtil.formatDate(Long.valueOf(statrt)) + "~" + DataUtil.formatDate(Long.valueOf(end)));
                }
                tvTaocanFormat1.setText(list.get(i).getCombos_type());
                // Count followed by the unit character 份.
                tvTaocanNumber1.setText(list.get(i).getNumber() + "份");
            } else if(combo_type == 2) {
                // Blocks 2 and 3 repeat block 1's steps on their own views.
                llTaocan2.setVisibility(View.VISIBLE);
                tvTaocanPrice2.setText("¥" + StringUtil.formatTwoDecimals(list.get(i).getPromotion_price()));
                if (orderType == 1) {
                    String[] timeList = list.get(i).getExpiry_date().split("\\-");
                    String reservation = timeList[0];
                    tvTimeTitle2.setText("预约日期");
                    tvTaocanTime2.setText(DataUtil.formatDate(Long.valueOf(reservation)));
                } else {
                    String[] timeList = list.get(i).getExpiry_date().split("\\-");
                    String statrt = timeList[0];
                    String end = timeList[1];
                    tvTimeTitle2.setText("有效日期");
                    tvTaocanTime2.setText(DataUtil.formatDate(Long.valueOf(statrt)) + "~" + DataUtil.formatDate(Long.valueOf(end)));
                }
                tvTaocanFormat2.setText(list.get(i).getCombos_type());
                tvTaocanNumber2.setText(list.get(i).getNumber() + "份");
            } else if (combo_type == 3) {
                llTaocan3.setVisibility(View.VISIBLE);
                tvTaocanPrice3.setText("¥" + StringUtil.formatTwoDecimals(list.get(i).getPromotion_price()));
                if (orderType == 1) {
                    String[] timeList = list.get(i).getExpiry_date().split("\\-");
                    String reservation = timeList[0];
                    tvTimeTitle3.setText("预约日期");
                    tvTaocanTime3.setText(DataUtil.formatDate(Long.valueOf(reservation)));
                } else {
                    String[] timeList = list.get(i).getExpiry_date().split("\\-");
                    String statrt = timeList[0];
                    String end = timeList[1];
                    tvTimeTitle3.setText("有效日期");
                    tvTaocanTime3.setText(DataUtil.formatDate(Long.valueOf(statrt)) + "~" + DataUtil.formatDate(Long.valueOf(end)));
                }
                tvTaocanFormat3.setText(list.get(i).getCombos_type());
                tvTaocanNumber3.setText(list.get(i).getNumber() + "份");
            }
        }
    }

    @Override
    public void showOrderInfo(String total_price, String earnest_price) {
        // The paid amount takes the deduction off the total, so "100" and "20" give 80; a null
        // string throws here.
        tvPayTotalPrice.setText(StringUtil.formatTwoDecimals(Float.valueOf(total_price) - Float.valueOf(earnest_price)));
        // Each part is also shown on its own.
        tvTotalPrice.setText(StringUtil.formatTwoDecimals(Float.valueOf(total_price)));
        tvTripFund.setText(StringUtil.formatTwoDecimals(Float.valueOf(earnest_price)));
    }
}
