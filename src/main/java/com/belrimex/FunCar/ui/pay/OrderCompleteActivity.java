/*
 * Lets the user fill in the travelling members for an order received as a Parcelable extra and
 * submit them through OrderCompletePresenter. onCreate binds the views, builds the member list
 * with its header and footer, then asks the presenter for member info, which comes back through
 * showInsurances. New members come from AddMemberActivity as a result, capped at the order's adult
 * plus child count. The presenter callbacks drive the rest: showOrderNo opens the progress dialog,
 * showToast maps failure codes to messages, and hideLoading requests order reminders, broadcasts a
 * refresh and closes the screen. Both back paths ask for confirmation before jumping to
 * MainActivity.
 */
package com.belrimex.FunCar.ui.pay;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.InsuranceModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.presenters.OrderCompletePresenter;
import com.belrimex.FunCar.mvp.views.OrderCompleteView;
import com.belrimex.FunCar.net.impl.OrderRemindApiImpl;
import com.belrimex.FunCar.ui.AddMemberActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.ui.adapter.OrderMemberAdapter;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderCompleteActivity extends MvpActivity<OrderCompleteView, OrderCompletePresenter> implements OrderCompleteView {
    private static final String TAG = OrderCompleteActivity.class.getSimpleName();
    /**
     * Request code for AddMemberActivity, matched again in onActivityResult.
     */
    public static final int REQUEST_ADD_MEMBER = 8;

    @Bind(R.id.iv_back)
    ImageView ivBack; // 返回
    @Bind(R.id.ib_kefu)
    ImageButton ibKefu; // 客服
    @Bind(R.id.lv_members)
    ListView lvMembers; // 出行人信息
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set once in onCreate from the "ordermodel" extra; it supplies the member cap and the order
     * id sent on submit.
     */
    OrderInfoModel orderInfo; // 订单信息

    private View headView;
    private View footView;
    OrderMemberAdapter memberAdapter;
    private RelativeLayout addMemberView;

    @NonNull
    @Override
    public OrderCompletePresenter createPresenter() {
        return new OrderCompletePresenter();
    }

    /**
     * Created in onCreate before any click can happen; supplies the customer-service phone number.
     */
    private SharePreferenceAppInfoUtil prefUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);

        // Binding must come before initMemberList, which uses lvMembers.
        ButterKnife.bind(this);
        orderInfo = getIntent().getParcelableExtra("ordermodel");

        prefUtil = new SharePreferenceAppInfoUtil(this);
        initMemberList();

        // The presenter's answer arrives through showInsurances, which fills the adapter.
        presenter.showMemberInfo(orderInfo);
    }

    /**
     * ListView 初始化
     */
    private void initMemberList() {
        memberAdapter = new OrderMemberAdapter(this);
        headView = LayoutInflater.from(this).inflate(R.layout.lv_order_member_headview, null);
        footView = LayoutInflater.from(this).inflate(R.layout.lv_order_member_footview, null);

        // The add-member row sits in the footer, so it stays below every member row.
        addMemberView = ButterKnife.findById(footView, R.id.rl_add_member);
        addMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cap is adults plus children; for example "2" and "1" give 3, so with three
                // members the limit toast appears. Non-numeric counts make parseInt throw
                // NumberFormatException.
                int totalCount = Integer.parseInt(orderInfo.getNumber()) + Integer.parseInt(orderInfo.getNumber_child());
                if (memberAdapter.getCount() == totalCount) {
                    Toast.makeText(OrderCompleteActivity.this, "已达到报名人出行上限", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(OrderCompleteActivity.this, AddMemberActivity.class);
                    OrderCompleteActivity.this.startActivityForResult(intent, REQUEST_ADD_MEMBER);
                }
            }
        });

        // Header and footer are added before setAdapter, which older Android versions require for
        // ListView.
        lvMembers.addHeaderView(headView);
        lvMembers.addFooterView(footView);
        lvMembers.setAdapter(memberAdapter);
    }

    /**
     * 拨打客服
     */
    @OnClick(R.id.ib_kefu)
    public void onKefuClick() {

        final String phone = prefUtil.getKefuPhone();
        // With no stored phone number, the click does nothing.
        if (!TextUtils.isEmpty(phone)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setMessage(phone);
            dialog.setTitle("客服电话");
            dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }

    }

    /**
     * 退出
     */
    @OnClick(R.id.iv_back)
    public void onExitClick() {
        showExitDialog();
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {

        List<InsuranceModel> list = memberAdapter.getModels();
        // An empty member list submits nothing.
        if (list.size() == 0)
            return;
        // The cast requires getModels to return an ArrayList; any other List type throws
        // ClassCastException.
        presenter.submitOrder(orderInfo.getOrder_id(), (ArrayList<InsuranceModel>) list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_MEMBER:
                // A member is added whenever data is returned; resultCode is not consulted, and a
                // null intent means nothing was entered.
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String idCard = data.getStringExtra("idCard");

                    InsuranceModel model = new InsuranceModel();
                    model.setId_card_number(idCard);
                    model.setName(name);
                    memberAdapter.addModel(model);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 显示 保险信息
     *
     * @param list
     */
    @Override
    public void showInsurances(List<InsuranceModel> list) {
        // Replaces the adapter's rows with the presenter's list.
        memberAdapter.setModels(list);
    }

    @Override
    public void showOrderNo(String orderNo) {
        // The progress dialog shows the given order number as its message while the submit is
        // pending.
        getProgressDialog().setMessage(orderNo);
        getProgressDialog().show();
    }

    @Override
    public void showToast(String code) {
        // The pending dialog is closed before the message, and codes not listed keep the generic
        // failure text; for example "1267" gives the already-submitted message.
        getProgressDialog().dismiss();

        String tip = "提交失败";

        switch (code) {
            case "1254":
                tip = "找不到该订单";
                break;
            case "1255":
                tip = "订单不属于该用户，无法进行相关操作";
                break;
            case "1267":
                tip = "已提交过无法进行修改";
                break;
        }
        AppMsgUtil.show(this, tip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the same confirmation as the back icon; every key returns false without
        // calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(OrderCompleteActivity.this);
        dialog.setMessage(getString(R.string.order_complete_info));
        dialog.setTitle(getString(R.string.skip_step_hint));
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("refresh_my_order");
                // The refresh broadcast goes out before navigation so listeners can reload the
                // order list.
                sendBroadcast(intent);
                Intent mainIntent = new Intent(OrderCompleteActivity.this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes the activities above
                // it, this one included, and SINGLE_TOP delivers the intent to the existing
                // instance through onNewIntent.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mainIntent.setAction("com.belrimex.FunCar.myorder.pay.list");
                startActivity(mainIntent);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Only finishes; hideLoading calls it after the broadcast and dialog dismissal.
     */
    private void closeActivity() {

        finish();
    }

    @Override
    public void hideLoading() {
        // Fire-and-forget reminder request; both callbacks are empty, so its data and errors are
        // ignored.
        new OrderRemindApiImpl().getOrderReminder(this, new DataListener<OrderRemindModel>() {
            @Override
            public void onData(OrderRemindModel orderRemindModel) {
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
            }
        });

        // Same refresh broadcast as the exit dialog, then the progress dialog closes and the
        // screen finishes.
        Intent intent = new Intent("refresh_my_order");
        sendBroadcast(intent);
        getProgressDialog().dismiss();
        closeActivity();
    }

}
