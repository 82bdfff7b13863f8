/*
 * Drives the order payment screen: onCreate binds the layout, asks the presenter to load the order
 * named by the "orderId" extra and registers with EventBus, and the presenter then fills the
 * screen through the OrderPayView callbacks implemented here. The user picks one of two payment
 * rows and can toggle the trip fund deduction. The pay button either submits the deduction to the
 * presenter or starts payment through it. Results arrive as a WeChat BaseResp event in
 * onEventMainThread or as a status string in showBalance. Success in either refreshes the order,
 * requests a reminder, opens OrderCompleteActivity and finishes, while back, cancel and failure
 * lead to showCancelPayDialog.
 */
package com.belrimex.FunCar.ui.pay;

import android.annotation.TargetApi;
import android.app.Dialog;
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
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.OrderPayPresenter;
import com.belrimex.FunCar.mvp.views.OrderPayView;
import com.belrimex.FunCar.net.impl.OrderRemindApiImpl;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

import de.greenrobot.event.EventBus;

/**
 * Serves as the presenter's OrderPayView and as the OnClickListener whose onClick handles the two
 * dialog button ids.
 */
public class OrderPayActivity extends MvpActivity implements View.OnClickListener, OrderPayView {

	@Bind(R.id.iv_back)
	ImageView backImage;
	@Bind(R.id.tv_order_name)
	TextView orderNameText;
	@Bind(R.id.tv_order_time)
	TextView orderTimeText;
	@Bind(R.id.tv_unit_price)
	TextView unitPriceText;
	@Bind(R.id.tv_child_unit_price)
	TextView childUnitPriceText;
	@Bind(R.id.ll_child_price)
	LinearLayout childPriceLayout;
	@Bind(R.id.tv_people_num)
	TextView peopleNumText;
	@Bind(R.id.tv_phone)
	TextView phoneText;
	@Bind(R.id.tv_total_prices)
	TextView totalPricesText;
	@Bind(R.id.rl_pay_wechat)
	RelativeLayout wechatPayLayout;
	@Bind(R.id.rl_pay_alipay)
	RelativeLayout alipayPayLayout;
	@Bind(R.id.cb_aliapy)
	ImageView alipayCheckBox;
	@Bind(R.id.cb_wechat)
	ImageView wechatCheckBox;
	@Bind(R.id.btn_pay)
	Button payButton;
	@Bind(R.id.sv_content)
	ScrollView contentScrollView;
	@Bind(R.id.boundary_view)
	BoundaryView boundaryView;
	@Bind(R.id.tv_deduction)
	TextView deductionText;
	@Bind(R.id.cb_deduction)
	ImageView deductionCheckBox;
	@Bind(R.id.rl_trip_fund)
	RelativeLayout tripFundLayout;
	@Bind(R.id.tv_pay_prices)
	TextView payPricesText;
	@Bind(R.id.ib_kefu)
	ImageButton kefuButton;

	/**
	 * Created in onCreate and read by onKefuClick for the service phone number.
	 */
	private SharePreferenceAppInfoUtil appInfoPrefs;

	private Dialog dialog;

	private Button cancelButton;

	private Button affirmButton;

	private View placeholderView;

	private String orderId;

	/**
	 * Passed to the presenter's pay calls; true while alipayCheckBox shows the checked image (see
	 * setWechatChecked), and it starts true.
	 */
	private boolean wechatChecked = true;
	/**
	 * Set by showPayInfo, subtracted from the total in setDeductionChecked and sent by onPayClick
	 * when the deduction is on.
	 */
	int deductionAmount;
	/**
	 * Starts true; onPayClick uses it to choose between submitDeduction and a direct pay.
	 */
	private boolean deductionChecked = true;

	/**
	 * createPresenter returns this, and every cast of presenter to OrderPayPresenter in this class
	 * relies on that.
	 */
	@NonNull
	public OrderPayPresenter createOrderPayPresenter() {
		return new OrderPayPresenter();
	}

	@Override
	@NonNull
	public MvpPresenter createPresenter() {
		return createOrderPayPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		// Binding comes before the load request because presenter callbacks write to the @Bind
		// fields.
		ButterKnife.bind(this);
		// A missing extra yields a null orderId, which is passed unchanged to loadOrderDetail and
		// later to refreshOrder.
		orderId = getIntent().getStringExtra("orderId");
		((OrderPayPresenter) presenter).loadOrderDetail(orderId);
		appInfoPrefs = new SharePreferenceAppInfoUtil(this);
		// Needed for onEventMainThread to receive BaseResp events; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@OnClick(R.id.iv_back)
	public void onBackClick(){
		showCancelPayDialog();
	}

	@OnClick(R.id.ib_kefu)
	public void onKefuClick(){
		// A null or empty number makes the tap do nothing.
		final String phone = appInfoPrefs.getKefuPhone();
		if (!TextUtils.isEmpty(phone)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(phone);
			builder.setTitle("客服电话");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	@OnClick(R.id.rl_pay_wechat)
	public void onPayWeChatClick(){
		// Passing false clears wechatChecked and puts the checked image on wechatCheckBox;
		// onPayAliClick below does the opposite.
		setWechatChecked(false);
	}

	@OnClick(R.id.rl_pay_alipay)
	public void onPayAliClick(){
		setWechatChecked(true);
	}

	@OnClick(R.id.rl_trip_fund)
	public void onTripFundClick() {
		// Each tap flips the state, and setDeductionChecked recomputes the payable price for the
		// new state.
		if (deductionChecked) {
			setDeductionChecked(false);
		} else {
			setDeductionChecked(true);
		}
	}

	@OnClick(R.id.btn_pay)
	public void onPayClick(){
		// With the deduction on, only submitDeduction is called here; otherwise pay runs with true
		// as its first argument, whereas showPayDialog passes false.
		if (deductionChecked) {
			((OrderPayPresenter) presenter).submitDeduction(deductionAmount);
		} else {
			((OrderPayPresenter) presenter).pay(true, wechatChecked, OrderPayActivity.this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so default key handling does not run, and false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCancelPayDialog();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View view) {
		// Both ids only dismiss dialog; any other id is ignored.
		switch (view.getId()) {
			case R.id.btn_affirm:
				dialog.dismiss();
				break;
			case R.id.btn_cancel:
				dialog.dismiss();
				break;
		}
	}


	public void onEventMainThread(BaseResp resp) {
		// In the WeChat SDK's codes -2 is a user cancel and -1 a general error; both keep the user
		// here with the cancel dialog, and other nonzero codes are ignored.
		if (resp.errCode == -2) {
			showCancelPayDialog();
			Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
		} else if (resp.errCode == -1) {
			showCancelPayDialog();
			Toast.makeText(this, "支付错误", Toast.LENGTH_LONG).show();
		} else if (resp.errCode == 0) {
			// 微信支付成功：刷新订单并跳转到完成页
			((OrderPayPresenter) presenter).refreshOrder(orderId);
			// Both listeners are empty, so the reminder result is discarded; the request is
			// started and the screen moves on at once.
			OrderRemindApiImpl remindApi = new OrderRemindApiImpl();
			remindApi.getOrderReminder(this, new DataListener<OrderRemindModel>() {
				@Override
				public void onData(OrderRemindModel model) {

				}
			}, new ErrorListener() {
				@Override
				public void onError(String response) {

				}
			});
			Intent intent = new Intent(this, OrderCompleteActivity.class);
			// The extra carries whatever getOrderInfo returns at this moment.
			intent.putExtra("ordermodel", ((OrderPayPresenter)presenter).getOrderInfo());
			startActivity(intent);
			// Finishing removes the paid order screen, so back from the completion page does not
			// return here.
			finish();
		}
	}

	private void setWechatChecked(boolean checked) {
		wechatChecked = checked;
		// Exactly one of the two images shows checked after every call.
		if(checked) {
			alipayCheckBox.setImageResource(R.drawable.ic_checked);
			wechatCheckBox.setImageResource(R.drawable.ic_unchecked);
		} else {
			alipayCheckBox.setImageResource(R.drawable.ic_unchecked);
			wechatCheckBox.setImageResource(R.drawable.ic_checked);
		}
	}

	private void setDeductionChecked(boolean checked) {
		deductionChecked = checked;
		if (checked) {
			// With a total fee of 100 and deductionAmount 30, the text shows formatYuan(70);
			// unchecked it shows the full 100.
			payPricesText.setText(StringUtil.formatYuan(((OrderPayPresenter) presenter).getTotalFee() - deductionAmount));
			deductionCheckBox.setImageResource(R.drawable.ic_checked);
		} else {
			payPricesText.setText(StringUtil.formatYuan(((OrderPayPresenter) presenter).getTotalFee()));
			deductionCheckBox.setImageResource(R.drawable.ic_unchecked);
		}
	}

	@Override
	public void hideLoading() {
		// Puts boundaryView into its loading state.
		boundaryView.showLoading();
	}

	@Override
	public void showLoading() {
		// Reveals the pay button and content, and clears every boundaryView overlay.
		payButton.setVisibility(View.VISIBLE);
		contentScrollView.setVisibility(View.VISIBLE);
		boundaryView.hideAll();
	}

	@Override
	public void onPaySuccess() {
		// Replaces the boundary content with the load-failure image.
		boundaryView.showImageResource(R.drawable.bd_load_failure);
	}

	@Override
	public void showOrderNo(String orderNo) {
		orderNameText.setText(orderNo);
	}

	@Override
	public void showToast(String time) {
		// The argument is written into orderTimeText.
		orderTimeText.setText(time);
	}

	@Override
	public void onPayCancel() {
		// Clickable and focusable are both cleared so the button cannot be used, then it is
		// relabelled and greyed.
		payButton.setClickable(false);
		payButton.setFocusable(false);
		payButton.setText("订单已支付");
		payButton.setBackgroundResource(R.color.btn_gary_bg);
	}

	@Override
	public void showAmounts(float unitPrice, float childUnitPrice) {
		// The int cast truncates, so a child price of 0.5 counts as 0 and its text is hidden.
		if ((int) childUnitPrice == 0) {
			childUnitPriceText.setVisibility(View.GONE);
		} else {
			childUnitPriceText.setVisibility(View.VISIBLE);
			childUnitPriceText.setText(StringUtil.formatYuan(childUnitPrice));
		}
		unitPriceText.setText(StringUtil.formatYuan(unitPrice));
	}

	@Override
	public void showPayRange(int adultCount, int childCount) {
		// The child layout is only hidden here, never shown again; for 2 adults and 1 child the
		// text is "成人2人 儿童1人".
		if (childCount == 0) {
			childPriceLayout.setVisibility(View.GONE);
			peopleNumText.setText("成人" + adultCount + "人");
		} else {
			peopleNumText.setText("成人" + adultCount + "人 " + "儿童" + childCount + "人");
		}
	}

	@Override
	public void showError(String errorMsg) {
		// The message goes into phoneText.
		phoneText.setText(errorMsg);
	}

	@Override
	public void showPayFailure(String errorMsg) {
		// The message goes into totalPricesText.
		totalPricesText.setText(errorMsg);
	}

	@Override
	public void refreshBalance() {
		AppMsgUtil.showMessage(this,"下单失败");
	}

	@Override
	public void showCoupon(String msg) {
		// Touching outside does not close the progress dialog; hidePayDialog dismisses it.
		getProgressDialog().setMessage(msg);
		getProgressDialog().setCanceledOnTouchOutside(false);
		getProgressDialog().show();
	}

	@Override
	public void hidePayDialog() {
		getProgressDialog().dismiss();
	}

	@Override
	public void showBalance(String resultStatus) {
		// TextUtils.equals tolerates null, so a null status falls through to the failure branch;
		// "9000" follows the same success path as errCode 0.
		if (TextUtils.equals(resultStatus, "9000")) {
			// 支付成功，刷新订单同时显示支付成功界面。
			((OrderPayPresenter) presenter).refreshOrder(orderId);
			OrderRemindApiImpl remindApi = new OrderRemindApiImpl();
			remindApi.getOrderReminder(this, new DataListener<OrderRemindModel>() {
				@Override
				public void onData(OrderRemindModel model) {

				}
			}, new ErrorListener() {
				@Override
				public void onError(String response) {

				}
			});
			Intent intent = new Intent(this, OrderCompleteActivity.class);
			intent.putExtra("ordermodel", ((OrderPayPresenter)presenter).getOrderInfo());
			startActivity(intent);
			finish();
		} else {
			// “8000”代表支付结果还在等待确认
			if (TextUtils.equals(resultStatus, "8000")) {
				showCancelPayDialog();
				Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				// 其他值视为支付失败
				showCancelPayDialog();
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void showPayInfo(String rate, String amount) {
		// Integer.valueOf throws NumberFormatException for null or non-integer text such as
		// "12.5".
		int boundary = Integer.valueOf(rate);
		int account = Integer.valueOf(amount);
		// The cast drops any fraction of the total, so 40.9 becomes 40.
		int amountFree = (int) ((OrderPayPresenter) presenter).getTotalFee();

		// 抵扣额不超过可用额度，且须小于订单总价
		deductionAmount = boundary;
		// Caps the deduction at the available amount: rate 50 with amount 30 gives 30.
		if (deductionAmount >= account) {
			deductionAmount = account;
		}
		// Keeps at least 1 to pay: rate 50, amount 80 and total 40 give 40 - 1 = 39, leaving 1
		// payable.
		if (deductionAmount >= amountFree) {
			deductionAmount = amountFree - 1;
		}

		deductionText.setText(StringUtil.formatYuan(deductionAmount));
		payPricesText.setText(StringUtil.formatYuan(amountFree - deductionAmount));
	}

	/**
	 * Invoked by the presenter and passes false as pay's first argument, unlike onPayClick.
	 */
	@Override
	public void showPayDialog() {
		((OrderPayPresenter) presenter).pay(false, wechatChecked, OrderPayActivity.this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showCancelPayDialog() {
		// Showing a dialog on a finishing activity's window can throw BadTokenException, so the
		// dialog is skipped then.
		if (!isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.cancel_pay_hint));
			builder.setTitle(getString(R.string.cancel_pay));
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// CLEAR_TOP with SINGLE_TOP removes the activities above an existing
					// MainActivity, including this one, and hands it the intent instead of
					// creating a new instance.
					Intent intent = new Intent(OrderPayActivity.this, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setAction("com.belrimex.FunCar.myorder.pay.list");
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel only closes the dialog and leaves the user on the payment screen.
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
}
