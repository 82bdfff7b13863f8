/*
 * Order form for an event: it shows the event passed in the starting intent, lets the user pick
 * adult and child counts, enter a contact phone and accept the terms, then asks the presenter to
 * place the order. Control runs from view to presenter and back. onCreate binds views, installs
 * listeners and hands the event to OrderInfoPresenter, which calls the show and hide methods here
 * to fill the form. Picker listeners push counts to the presenter, and onSubmitClick validates
 * before calling placeOrder. showProgress, onPlaceOrderError and showOrder then report the result.
 * The agreed flag is shared with the checkbox listener.
 */
package com.belrimex.FunCar.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.OrderInfoPresenter;
import com.belrimex.FunCar.mvp.views.OrderInfoView;
import com.belrimex.FunCar.net.impl.OrderRemindApiImpl;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.RegexUtil;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.widget.HorizontalPicker;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends MvpActivity implements OrderInfoView {

    private static final String TAG = "OrderInfoActivity";

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_event_time)
    TextView tvEventTime;
    @Bind(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @Bind(R.id.tv_total_prices)
    TextView tvTotalPrices;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_checked)
    CheckBox ivChecked;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.hp_peoplenum)
    HorizontalPicker hpPeoplenum;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_standard)
    TextView tvStandard;
    @Bind(R.id.tv_child_unit_price)
    TextView tvChildUnitPrice;
    @Bind(R.id.tv_remaining_num)
    TextView tvRemainingNum;
    @Bind(R.id.hp_child_peoplenum)
    HorizontalPicker hpChildPeoplenum;
    @Bind(R.id.rl_child_price)
    RelativeLayout rlChildPrice;
    @Bind(R.id.rl_child_num)
    RelativeLayout rlChildNum;

    @Bind(R.id.ib_kefu)
    ImageButton ibKefu;

    /**
     * Event read from the eventinfo extra and kept so that showChildStandardDialog can read its
     * child standard after onCreate.
     */
    private XmlEventRecruitModel eventRecruit;

    private SharePreferenceAppInfoUtil preferenceUtil;

    /**
     * Returns an OrderInfoPresenter, the type that every cast of presenter in this class and its
     * listeners expects.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public OrderInfoPresenter newPresenter(){
        return new OrderInfoPresenter();
    }

    /**
     * Starts true and is changed only by the checkbox listener; onSubmitClick refuses to order
     * while it is false.
     */
    boolean agreed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        // Views must be bound before initViews, which sets listeners and values on the bound
        // fields.
        ButterKnife.bind(this);

        initViews();

        // Created in onCreate, before any click can arrive, so onKefuClick can read the stored
        // phone.
        preferenceUtil = new SharePreferenceAppInfoUtil(this);

        // recieve the activity from previous activity
        eventRecruit = getIntent().getParcelableExtra("eventinfo");

        ((OrderInfoPresenter)presenter).showActivityInfo(eventRecruit);

    }

    private void initViews(){

        hpPeoplenum.setOnItemSelectedListener(new OrderInfoActivity$1(this));

        hpChildPeoplenum.setOnItemSelectedListener(new OrderInfoActivity$2(this));

        // Child choices run from 0 to 50, which is 51 entries, so the picker index equals the
        // child count; adult choices arrive later through setAdultCountChoices.
        List<String> childCountList = new ArrayList<>();
        for (int i = 0; i <= 50; i++) {
            childCountList.add(i + "");
        }
        hpChildPeoplenum.setValues(childCountList.toArray(new CharSequence[childCountList.size()]));

        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String message = "我已阅读并接受《协议条款》";
        SpannableString ss = new SpannableString(message);
        // Index 7 is where the bracketed title starts in the message, so only the title, through
        // to the end of the string, is clickable.
        ss.setSpan(new OrderInfoActivity$3(this, false), 7, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(ss);

        ivChecked.setOnCheckedChangeListener(new OrderInfoActivity$4(this));

    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        finish();
    }

    @OnClick(R.id.ib_kefu)
    public void onKefuClick() {
        // An empty or null stored number shows no dialog, so the click has no visible effect.
        final String phoneNumber = preferenceUtil.getKefuPhone();
        if (!TextUtils.isEmpty(phoneNumber)){
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(OrderInfoActivity.this.context);
            builder.setMessage(phoneNumber);
            builder.setTitle("客服电话");
            builder.setPositiveButton("确认", new OrderInfoActivity$5(this, phoneNumber));
            builder.setNegativeButton("取消", new OrderInfoActivity$6(this));
            android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {

        // Checks run in order: empty phone, then phone format through RegexUtil, then the agreed
        // flag. Each failure shows a message and returns before placeOrder, and the two phone
        // failures also move focus back to the field.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            AppMsgUtil.showMessage(OrderInfoActivity.this, "联系人手机号不能为空");
            etPhone.setFocusable(true);
            etPhone.requestFocus();
            return;
        }
        if (!RegexUtil.isPhoneNumber(phone)) {
            AppMsgUtil.showMessage(OrderInfoActivity.this, "请填写正确手机号");
            etPhone.setFocusable(true);
            etPhone.requestFocus();
            return;
        }
        if (!agreed) {
            AppMsgUtil.showMessage(OrderInfoActivity.this, "合同条款未勾选");
            return;
        }

        ((OrderInfoPresenter)presenter).placeOrder(phone);

    }

    @OnClick(R.id.tv_standard)
    public void onChildDialogClick(){

        showChildStandardDialog();

    }

    @Override
    public void showEventName(String name) {

        tvEventName.setText(name);

    }

    @Override
    public void showDate(String date) {

        tvEventTime.setText(date);

    }

    @Override
    public void showUnitPrice(String price) {

        tvUnitPrice.setText(price);

    }

    @Override
    public void showChildUnitPrice(String price) {

        tvChildUnitPrice.setText(price);

    }

    @Override
    public void hideChildRows() {

        // Both child rows are hidden together, which takes the child picker and the child price
        // off the form.
        rlChildNum.setVisibility(View.GONE);
        rlChildPrice.setVisibility(View.GONE);

    }

    @Override
    public void showRemainingCount(String text) {

        tvRemainingNum.setText(text);

    }

    @Override
    public void hideRemainingCount() {

        tvRemainingNum.setVisibility(View.GONE);

    }

    /**
     * Adult choices run from 1 to placesLeft, e.g. 3 places left give "1", "2", "3". 0 or less
     * leaves the picker empty.
     */
    @Override
    public void setAdultCountChoices(int placesLeft) {

        List<String> peopleCountList = new ArrayList<>();
        for (int i = 1; i <= placesLeft; i++) {
            peopleCountList.add(i + "");
        }
        // The list is rebuilt on each call, so the picker always shows exactly 1 to placesLeft,
        // replacing any earlier choices.
        hpPeoplenum.setValues(peopleCountList.toArray(new CharSequence[peopleCountList.size()]));

    }

    @Override
    public void showTotalPrice(String totalPrice) {

        tvTotalPrices.setText(totalPrice);

    }

    @Override
    public void showProgress(String message) {

        // The progress dialog stays up until onPlaceOrderError or showOrder dismisses it.
        getProgressDialog().setMessage(message);
        getProgressDialog().show();

    }

    @Override
    public void onPlaceOrderError() {

        getProgressDialog().dismiss();
        AppMsgUtil.showMessage(OrderInfoActivity.this, "下单失败！！");

    }

    @Override
    public void showOrder(OrderInfoModel model) {

        // Closes the dialog opened by showProgress before starting the follow-up request and
        // moving on to payment.
        getProgressDialog().dismiss();

        // Starts the order-reminder request, whose callbacks take no action, then broadcasts
        // refresh_my_order to any registered receivers.
        new OrderRemindApiImpl().getOrderReminder(this, new OrderInfoActivity$7(this), new OrderInfoActivity$8(this));

        Intent intent = new Intent("refresh_my_order");
        sendBroadcast(intent);

        L.logTaggedInfo(TAG, "getNumber_child:" + model.getNumber_child());
        //pass orderid to payactivity
        Intent intent_pay = new Intent(OrderInfoActivity.this, OrderPayActivity.class);
        // Only the order id travels to OrderPayActivity; finish then removes this form from the
        // back stack.
        intent_pay.putExtra("orderId", model.getOrder_id());
        startActivity(intent_pay);
        finish();

    }

    /**
     * 儿童标准
     */
    public void showChildStandardDialog(){

        View view = LayoutInflater.from(context).inflate(R.layout.textview_layout, null);
        TextView textTv = ButterKnife.findById(view, R.id.tv);

        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("儿童标准")
                .setView(view)
                .setPositiveButton("知道了", null)
                .show();


        // The dialog holds this inflated view, so setting its text after show still updates the
        // dialog; eventRecruit from the intent must be non-null by this point.
        textTv.setText(Html.fromHtml(eventRecruit.getChild_standard()));

    }
}
