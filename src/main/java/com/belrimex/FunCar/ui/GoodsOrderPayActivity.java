/*
 * Shows a goods order waiting for payment. The user can deduct trip fund and pick one of two
 * payment channels before paying through the presenter. onCreate binds the views, registers with
 * EventBus and asks the presenter to load the order named by the "orderId" extra. The presenter
 * then fills the screen through the GoodsOrderPayView callbacks. Those callbacks share totalPrice,
 * discount, payStatus and alipaySelected with the click handlers, so showAmount must come before
 * showPayInfo, and showPayStatus before showCombo. Payment results arrive either as a BaseResp
 * posted on EventBus or as a status string passed to showPayFailure. Each result ends on the
 * order-list success screen, or in the cancel dialog, or, for some BaseResp codes, with no action.
 */
package com.belrimex.FunCar.ui;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.mvp.presenters.GoodsOrderPayPresenter;
import com.belrimex.FunCar.mvp.views.GoodsOrderPayView;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description :商品下单支付页面
 */
public class GoodsOrderPayActivity extends MvpActivity<GoodsOrderPayView, GoodsOrderPayPresenter> implements GoodsOrderPayView {
    private static final String TAG = "GoodsOrderPayActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_taocan_price1)
    TextView tvTaocanPrice1;
    @Bind(R.id.tv_taocan_time1)
    TextView tvTaocanTime1;
    @Bind(R.id.tv_taocan_format1)
    TextView tvTaocanFormat1;
    @Bind(R.id.tv_taocan_number1)
    TextView tvTaocanNumber1;
    @Bind(R.id.tv_taocan_price2)
    TextView tvTaocanPrice2;
    @Bind(R.id.tv_taocan_time2)
    TextView tvTaocanTime2;
    @Bind(R.id.tv_taocan_format2)
    TextView tvTaocanFormat2;
    @Bind(R.id.tv_taocan_number2)
    TextView tvTaocanNumber2;
    @Bind(R.id.tv_taocan_price3)
    TextView tvTaocanPrice3;
    @Bind(R.id.tv_taocan_time3)
    TextView tvTaocanTime3;
    @Bind(R.id.tv_taocan_format3)
    TextView tvTaocanFormat3;
    @Bind(R.id.tv_taocan_number3)
    TextView tvTaocanNumber3;
    @Bind(R.id.tv_taocan_totle_price)
    TextView tvTaocanTotlePrice;
    @Bind(R.id.tv_fund)
    TextView tvFund;
    @Bind(R.id.iv_jian)
    ImageView ivJian;
    @Bind(R.id.tv_trip_fund)
    TextView tvTripFund;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.rl_trip_fund)
    RelativeLayout rlTripFund;
    @Bind(R.id.tv_pay_totel_price)
    TextView tvPayTotelPrice;
    @Bind(R.id.iv_aliapy)
    ImageView ivAliapy;
    @Bind(R.id.cb_aliapy)
    ImageView cbAliapy;
    @Bind(R.id.rl_pay_alipay)
    RelativeLayout rlPayAlipay;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.cb_wechat)
    ImageView cbWechat;
    @Bind(R.id.rl_pay_wechat)
    RelativeLayout rlPayWechat;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.ll_taocan1)
    LinearLayout llTaocan1;
    @Bind(R.id.tv_time_title1)
    TextView tvTimeTitle1;
    @Bind(R.id.ll_taocan2)
    LinearLayout llTaocan2;
    @Bind(R.id.tv_time_title2)
    TextView tvTimeTitle2;
    @Bind(R.id.ll_taocan3)
    LinearLayout llTaocan3;
    @Bind(R.id.tv_time_title3)
    TextView tvTimeTitle3;
    @Bind(R.id.sv_content)
    ScrollView svContent;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;
    @Bind(R.id.ib_kefu)
    ImageButton ibKefu;
    /**
     * Created again on each service-phone click, so a newly stored phone number is read at that
     * moment.
     */
    private SharePreferenceAppInfoUtil appInfoUtil;
    /**
     * Read from the launching intent. It is null when the extra is missing, and it is passed to
     * loadOrder as is.
     */
    private String orderId;
    /**
     * Set by showPayStatus. When it is 1, showCombo shows a single date; any other value shows a
     * date range.
     */
    private int payStatus;
    /**
     * Holds the order amount from showAmount. showPayInfo truncates it to int, while the checkbox
     * listener uses it as a float.
     */
    float totalPrice;
    /**
     * Clamped by showPayInfo. It is passed to placeDeductionOrder and subtracted from the total
     * while cbAgree is checked.
     */
    int discount;//抵用金额
    /**
     * Starts true, so tapping pay without choosing a channel passes true as the second argument to
     * payByChannel.
     */
    private boolean alipaySelected = true;




    /**
     * Delegates to newPresenter so the presenter is built in one place.
     */
    @Override
    @NonNull
    public GoodsOrderPayPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * setContentView must come before ButterKnife.bind, because every binding is required and
     * fails if the layout is not set. setupListeners runs after loadOrder, and its listener reacts
     * only to later check changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_pay);
        ButterKnife.bind(this);
        // Registering lets onEventMainThread receive BaseResp events. onDestroy undoes this
        // registration.
        EventBus.getDefault().register(this);

        orderId = getIntent().getStringExtra("orderId");
        presenter.loadOrder(orderId);
        setupListeners();
    }

    /**
     * The listener recomputes the payable total on every toggle. For example, with totalPrice
     * 100.0 and discount 20, checking shows formatYuan(80.0) and unchecking shows
     * formatYuan(100.0).
     */
    private void setupListeners() {
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPayTotelPrice.setText(StringUtil.formatYuan(totalPrice - discount));
                } else {
                    tvPayTotelPrice.setText(StringUtil.formatYuan(totalPrice));
                }
            }
        });
    }

    /**
     * Leaving goes through the confirmation dialog instead of closing the page directly.
     */
    @OnClick(R.id.iv_back)
    public void onExitClick() {
        showCancelPayDialog();
    }

    /**
     * Flipping the checkbox fires the listener from setupListeners, which keeps the payable total
     * in step with the box.
     */
    @OnClick(R.id.rl_trip_fund)
    public void onTripFundClick() {
        if (cbAgree.isChecked()) {
            cbAgree.setChecked(false);
        } else {
            cbAgree.setChecked(true);
        }
    }

    /**
     * Nothing is shown when no service phone is stored. Confirming uses ACTION_DIAL with a tel:
     * URI, which opens the dialer with the number filled in but does not place the call.
     */
    @OnClick(R.id.ib_kefu)
    public void onKefuClick() {
        appInfoUtil = new SharePreferenceAppInfoUtil(this);
        final String phone = appInfoUtil.getKefuPhone();
        if (!TextUtils.isEmpty(phone)) {
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(this.context);
            dialog1.setMessage(phone);
            dialog1.setTitle("客服电话");
            dialog1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            });
            dialog1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog1.create().show();
        }
    }

    @OnClick(R.id.rl_pay_wechat)
    public void onPayWeChatClick() {
        setPayChannel(false); //微信
    }

    @OnClick(R.id.rl_pay_alipay)
    public void onPayAliClick() {
        setPayChannel(true);//支付宝
    }

    /**
     * When the deduction is accepted, the clamped discount goes to placeDeductionOrder. Otherwise
     * payByChannel is called with true as its first argument. hidePayDialog is the other caller of
     * payByChannel and passes false there.
     */
    @OnClick(R.id.btn_pay)
    public void onPayClick() {
        if (cbAgree.isChecked()) {
            presenter.placeDeductionOrder(discount);
        } else {
            presenter.payByChannel(true, alipaySelected, this);
        }
    }

    /**
     * Records the choice and swaps the drawables, so exactly one of the two channel indicators
     * looks checked.
     */
    private void setPayChannel(boolean alipay) {
        alipaySelected = alipay;
        if (alipay) {
            cbAliapy.setImageResource(R.drawable.ic_checked);
            cbWechat.setImageResource(R.drawable.ic_unchecked);
        } else {
            cbAliapy.setImageResource(R.drawable.ic_unchecked);
            cbWechat.setImageResource(R.drawable.ic_checked);
        }
    }

    @NonNull
    public GoodsOrderPayPresenter newPresenter() {
        return new GoodsOrderPayPresenter();
    }

    @Override
    public void hideLoading() {
        boundaryView.hideAll();
    }

    /**
     * Makes the content and the pay button visible and puts the loading state of boundaryView over
     * them. hideLoading later clears every boundaryView state.
     */
    @Override
    public void showLoading() {
        btnPay.setVisibility(View.VISIBLE);
        svContent.setVisibility(View.VISIBLE);
        boundaryView.showLoading();
    }

    @Override
    public void onPaySuccess() {
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showOrderNo(String orderNo) {
        tvName.setText(orderNo);
    }

    @Override
    public void showToast(String toast) {
        tvPhone.setText(toast);
    }

    /**
     * Stores the amount for showPayInfo and the checkbox listener. The display uses whole-yuan
     * formatting plus a unit suffix.
     */
    @Override
    public void showAmount(float amount) {
        this.totalPrice = amount;
        tvTaocanTotlePrice.setText(StringUtil.formatWholeYuan(amount) + "元");
    }

    /**
     * Only stores the value. showCombo reads it later, so this call must come first.
     */
    @Override
    public void showPayStatus(int pay_status) {
        payStatus = pay_status;
    }

    /**
     * Each combo entity fills the slot whose number equals its type, from 1 to 3. Other types are
     * skipped, and if two entities share a type the later one wins. expiry_date is split on '-'
     * and each part is parsed with Long.valueOf, which throws on non-numeric text. A value without
     * '-' throws when payStatus is not 1, because there is no second part.
     */
    @Override
    public void showCombo(CombosModel combo) {
        List<CombosModel.CombosEntity> data = combo.getCombos();
        for (int i = 0; i < data.size(); i++) {
            int type = data.get(i).getType();
            if (type == 1) {
                llTaocan1.setVisibility(View.VISIBLE);
                tvTaocanPrice1.setText("¥" + StringUtil.formatWholeYuan(data.get(i).getPromotion_price()));
                if (payStatus == 1) {
                    // With payStatus 1, only the part before the first '-' is used, under a
                    // single-date title. For example, "A-B" shows only A.
                    String startDate = data.get(i).getExpiry_date().split("\\-")[0];
                    tvTimeTitle1.setText("预约日期");
                    tvTaocanTime1.setText(DataUtil.formatDate(Long.valueOf(startDate)));
                } else {
                    // Otherwise both parts are shown as a range. For example, "A-B" becomes
                    // formatDate(A) + "~" + formatDate(B).
                    String[] dateArray = data.get(i).getExpiry_date().split("\\-");
                    String startDate = dateArray[0];
                    String endDate = dateArray[1];
                    tvTimeTitle1.setText("有效日期");
                    tvTaocanTime1.setText(DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
                }
                tvTaocanFormat1.setText(data.get(i).getCombos_type());
                tvTaocanNumber1.setText(data.get(i).getNumber() + "份");

            } else if (type == 2) {
                llTaocan2.setVisibility(View.VISIBLE);
                tvTaocanPrice2.setText("¥" + StringUtil.formatWholeYuan(data.get(i).getPromotion_price()));
                if (payStatus == 1) {
                    String startDate = data.get(i).getExpiry_date().split("\\-")[0];
                    tvTimeTitle2.setText("预约日期");
                    tvTaocanTime2.setText(DataUtil.formatDate(Long.valueOf(startDate)));
                } else {
                    String[] dateArray = data.get(i).getExpiry_date().split("\\-");
                    String startDate = dateArray[0];
                    String endDate = dateArray[1];
                    tvTimeTitle2.setText("有效日期");
                    tvTaocanTime2.setText(DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
                }
                tvTaocanFormat2.setText(data.get(i).getCombos_type());
                tvTaocanNumber2.setText(data.get(i).getNumber() + "份");
            } else if (type == 3) {
                llTaocan3.setVisibility(View.VISIBLE);
                tvTaocanPrice3.setText("¥" + StringUtil.formatWholeYuan(data.get(i).getPromotion_price()));
                if (payStatus == 1) {
                    String startDate = data.get(i).getExpiry_date().split("\\-")[0];
                    tvTimeTitle3.setText("预约日期");
                    tvTaocanTime3.setText(DataUtil.formatDate(Long.valueOf(startDate)));
                } else {
                    String[] dateArray = data.get(i).getExpiry_date().split("\\-");
                    String startDate = dateArray[0];
                    String endDate = dateArray[1];
                    tvTimeTitle3.setText("有效日期");
                    tvTaocanTime3.setText(DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
                }
                tvTaocanFormat3.setText(data.get(i).getCombos_type());
                tvTaocanNumber3.setText(data.get(i).getNumber() + "份");
            }
        }

    }

    /**
     * Shows the message in the base class's progress dialog and keeps it open on outside touches.
     * onPayCancel closes the same dialog.
     */
    @Override
    public void showError(String msg) {
        getProgressDialog().setMessage(msg);
        getProgressDialog().setCanceledOnTouchOutside(false);
        getProgressDialog().show();
    }

    @Override
    public void onPayCancel() {
        getProgressDialog().dismiss();
    }

    @Override
    public void hidePayDialog() {
        presenter.payByChannel(false, alipaySelected, this);
    }

    @Override
    public void hidePayProgress() {
        AppMsgUtil.show(this, "下单失败");
    }


    /**
     * EventBus calls this method on the main thread. An errCode of -2 or -1 shows the cancel
     * dialog plus a toast, and 0 goes to the success screen. Any other code is ignored.
     */
    public void onEventMainThread(final BaseResp baseResp) {
        if (baseResp.errCode == -2) {
            showCancelPayDialog();
            Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
        } else if (baseResp.errCode == -1) {
            showCancelPayDialog();
            Toast.makeText(this, "支付错误", Toast.LENGTH_LONG).show();
        } else if (baseResp.errCode == 0) {
            goToPaySuccess();
        }
    }

    /**
     * TextUtils.equals treats a null status as equal to neither constant. "9000" shows a toast and
     * goes to the success screen, "8000" shows a toast and the cancel dialog, and every other
     * status, null included, shows the failure toast and the cancel dialog.
     */
    @Override
    public void showPayFailure(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(GoodsOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            goToPaySuccess();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            showCancelPayDialog();
            Toast.makeText(GoodsOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
        } else {
            //支付失败
            showCancelPayDialog();
            Toast.makeText(GoodsOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Integer.valueOf throws on non-integer text. The discount is first capped at top_price, then
     * kept below the truncated total, so at least 1 is always left to pay. For example, fund "50",
     * top "30" and totalPrice 100.5 give totalPri 100 and discount 30, so 70 is shown. Fund "200",
     * top "300" and totalPrice 120 give discount 119, so 1 is shown.
     */
    @Override
    public void showPayInfo(String fund, String top_price) {
        int funds = Integer.valueOf(fund);
        int top_prices = Integer.valueOf(top_price);
        int totalPri = (int) totalPrice;
        discount = funds;

        if (discount >= top_prices) {
            discount = top_prices;
        }

        if (discount >= totalPri) {
            discount = totalPri - 1;
        }

        tvTripFund.setText(StringUtil.formatYuan(discount));
        tvPayTotelPrice.setText(StringUtil.formatYuan(totalPri - discount));

    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and finishes the
     * activities above it, this one included. The action string tells MainActivity to open the
     * goods order list.
     */
    final void goToOrderList() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.setAction("com.belrimex.FunCar.myorder.pay.goods.list");
        startActivity(i);
    }

    /**
     * Uses the same flags as goToOrderList, but a different action, so MainActivity can tell a
     * paid order apart from a plain return to the list.
     */
    private void goToPaySuccess(){
        Intent viewOrder = new Intent(this,MainActivity.class);
        viewOrder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        viewOrder.setAction("com.belrimex.FunCar.myorder.pay.goods.list.success");
        startActivity(viewOrder);
    }


    /**
     * The isFinishing guard stops a dialog being shown on a window that is being torn down.
     * Confirming goes to the order list, and the negative button only dismisses the dialog and
     * stays on this page.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showCancelPayDialog() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.cancel_pay_hint));
            builder.setTitle(getString(R.string.cancel_pay));
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    goToOrderList();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so EventBus no longer holds this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The back key opens the confirmation dialog. Every key is reported as unhandled by returning
     * false, and super.onKeyDown is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           showCancelPayDialog();
        }
        return false;
    }
}
