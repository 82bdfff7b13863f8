/*
 * Order form for one goods item with up to three combo slots. The item arrives as an Intent extra
 * and is handed to the presenter; the GoodsOrderView callbacks (showGoodsName, setReserveMode,
 * showCombos, showOrder) update the screen. Per-slot state lives in parallel fields (countN,
 * unitPriceN, dateN and entry N-1 of combosEntities), and every checkbox or count change funnels
 * into updateTotalPrice. showCombos must have run before a submit, because onSubmitClick reads
 * combosEntities by slot index, and mode decides whether each checked slot needs a picked date.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.CombosModel1;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.mvp.presenters.GoodsOrderPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.GoodsOrderView;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.RegexUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderActivity extends MvpActivity implements GoodsOrderView {
    private static final String LOG_TAG = GoodsOrderActivity.class.getSimpleName();
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.cb_agree1)
    CheckBox cbAgree1;
    @Bind(R.id.tv_price1)
    TextView tvPrice1;
    @Bind(R.id.rl_selected1)
    RelativeLayout rlSelected1;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.tv_format1)
    TextView tvFormat1;
    @Bind(R.id.btn_del1)
    Button btnDel1;
    @Bind(R.id.tv_num1)
    TextView tvNum1;
    @Bind(R.id.btn_add1)
    Button btnAdd1;
    @Bind(R.id.ll_taocan_content1)
    LinearLayout llTaocanContent1;
    @Bind(R.id.ll_taocan1)
    LinearLayout llTaocan1;
    @Bind(R.id.cb_agree2)
    CheckBox cbAgree2;
    @Bind(R.id.tv_price2)
    TextView tvPrice2;
    @Bind(R.id.rl_selected2)
    RelativeLayout rlSelected2;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    @Bind(R.id.tv_format2)
    TextView tvFormat2;
    @Bind(R.id.btn_del2)
    Button btnDel2;
    @Bind(R.id.tv_num2)
    TextView tvNum2;
    @Bind(R.id.btn_add2)
    Button btnAdd2;
    @Bind(R.id.ll_taocan_content2)
    LinearLayout llTaocanContent2;
    @Bind(R.id.ll_taocan2)
    LinearLayout llTaocan2;
    @Bind(R.id.cb_agree3)
    CheckBox cbAgree3;
    @Bind(R.id.tv_price3)
    TextView tvPrice3;
    @Bind(R.id.tv_time3)
    TextView tvTime3;
    @Bind(R.id.tv_format3)
    TextView tvFormat3;
    @Bind(R.id.btn_del3)
    Button btnDel3;
    @Bind(R.id.tv_num3)
    TextView tvNum3;
    @Bind(R.id.btn_add3)
    Button btnAdd3;
    @Bind(R.id.ll_taocan_content3)
    LinearLayout llTaocanContent3;
    @Bind(R.id.ll_taocan3)
    LinearLayout llTaocan3;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.cb_agree_pact)
    CheckBox cbAgreePact;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.rl_reserve_time1)
    RelativeLayout rlReserveTime1;
    @Bind(R.id.tv_reserve_time1)
    TextView tvReserveTime1;
    @Bind(R.id.rl_reserve_time2)
    RelativeLayout rlReserveTime2;
    @Bind(R.id.tv_reserve_time2)
    TextView tvReserveTime2;
    @Bind(R.id.rl_reserve_time3)
    RelativeLayout rlReserveTime3;
    @Bind(R.id.tv_reserve_time3)
    TextView tvReserveTime3;
    @Bind(R.id.tv_tiaokuan)
    TextView tvTiaoKuan;

    /**
     * Item read from the "GoodsDetailModel" extra. It is handed to the presenter in onCreate, and
     * its id is sent with the order.
     */
    private GoodsDetailModel goodsDetail;
    /**
     * Quantity per slot. The minus and plus handlers keep it between 1 and 99, and submit sends it
     * as "number".
     */
    private int count1 = 1;
    private int count2 = 1;
    private int count3 = 1;
    /**
     * Per-unit promotion prices copied from the combos in showCombos. A slot that showCombos does
     * not fill stays 0, so it adds nothing to the total.
     */
    private float unitPrice1, unitPrice2, unitPrice3;
    /**
     * Picked reservation date per slot, in milliseconds. A value of 0 means nothing has been
     * picked: that blocks submit in reservation mode and keeps the picker from getting a "time"
     * extra.
     */
    private long date1 = 0;
    private long date2 = 0;
    private long date3 = 0;
    /**
     * Rebuilt from scratch on every submit, from the checked slots in slot order.
     */
    private List<CombosModel1> selectedCombos;
    /**
     * Combos from the last showCombos call. Indexes 0, 1 and 2 back slots 1, 2 and 3, and
     * onSubmitClick reads them by those indexes.
     */
    private List<CombosModel.CombosEntity> combosEntities;
    /**
     * 是否显示预约时间
     * 0：不显示预约时间
     * 1：显示预约时间
     */
    int mode;
    /**
     * One request code serves all three pickers; the "flag" carried in the result tells the slots
     * apart.
     */
    public static final int DATE_REQUEST_CODE = 1001;

    /**
     * Delegates to newPresenter. Elsewhere the presenter field is cast back to
     * GoodsOrderPresenter, so the two must stay consistent.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        // Binding must follow setContentView, because every view lookup is required and
        // bindListeners uses the bound checkboxes.
        ButterKnife.bind(this);

        goodsDetail = getIntent().getParcelableExtra("GoodsDetailModel");

        // Listeners go on before the presenter is asked to show the item, and showGoodsDetail
        // needs goodsDetail already read from the Intent.
        bindListeners();
        ((GoodsOrderPresenter) presenter).showGoodsDetail(goodsDetail);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each checkbox gets its own listener class, which shows or hides that slot's panel and
     * recomputes the total on every change.
     */
    private void bindListeners() {
        cbAgree1.setOnCheckedChangeListener(new Combo1CheckedListener(this));
        cbAgree2.setOnCheckedChangeListener(new Combo2CheckedListener(this));
        cbAgree3.setOnCheckedChangeListener(new Combo3CheckedListener(this));
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        finish();
    }

    /**
     * Opens the agreement web page and passes the type value 5 as "agreement_type".
     */
    @OnClick(R.id.tv_tiaokuan)
    public void onTiaokuanClick() {
        Intent intent = new Intent(GoodsOrderActivity.this, AgreementWebActivity.class);
        intent.putExtra("agreement_type", 5);
        startActivity(intent);
    }

    /**
     * 提交订单
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Checks run in a fixed order and stop at the first failure with a message: at least one
        // slot checked, a non-empty phone, a phone accepted by RegexUtil, the terms checkbox, then
        // a date for each checked slot in reservation mode.
        if (!cbAgree1.isChecked() && !cbAgree2.isChecked() && !cbAgree3.isChecked()) {
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "最少选择一个套餐");
            return;
        }

        /** 验证手机号码 */
        String phoneNum = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "联系人手机号不能为空");
            // Focus moves to the phone field so the user can correct it at once.
            etPhone.setFocusable(true);
            etPhone.requestFocus();
            return;
        }

        if (!RegexUtil.isPhoneNumber(phoneNum)) {
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "请填写正确手机号");
            etPhone.setFocusable(true);
            etPhone.requestFocus();
            return;
        }

        /** 验证协议条款是否有勾选 */
        if (!cbAgreePact.isChecked()) {
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "协议条款没勾选");
            return;
        }

        // Dates are required only in mode 1. Slots are checked from 1 to 3, and only the first
        // missing date is reported. Example: slots 1 and 3 checked in mode 1, with date1 set and
        // date3 still 0, shows the slot-three message.
        if (cbAgree1.isChecked() && mode == 1 && date1 == 0){
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "套餐一预约日期未选择");
            return;
        } else if (cbAgree2.isChecked() && mode == 1 && date2 == 0){
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "套餐二预约日期未选择");
            return;
        } else if (cbAgree3.isChecked() && mode == 1 && date3 == 0){
            AppMsgUtil.showMessage(GoodsOrderActivity.this, "套餐三预约日期未选择");
            return;
        }

        // Each checked slot becomes one CombosModel1 holding its count, its slot number as type,
        // and the combo type and price taken from combosEntities at the slot's index.
        selectedCombos = new ArrayList<>();
        CombosModel1 combosModel1;
        if (cbAgree1.isChecked()) {
            combosModel1 = new CombosModel1();
            combosModel1.setNumber(count1);
            combosModel1.setType(1);
            combosModel1.setCombos_type(combosEntities.get(0).getCombos_type());
            combosModel1.setPrice(combosEntities.get(0).getPrice());
            // In reservation mode the expiry is written as "start-end" in milliseconds, where the
            // end is the start plus 23 h 59 min 59 s. Example: date1 = 1000 gives "1000-86400000",
            // because that span is 86,399,000 ms.
            if (mode == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date1);
                calendar.add(Calendar.HOUR_OF_DAY, 23);
                calendar.add(Calendar.MINUTE, 59);
                calendar.add(Calendar.SECOND, 59);
                combosModel1.setExpiry_date(date1 + "-" + calendar.getTimeInMillis());
            } else if (mode == 0) {
                combosModel1.setExpiry_date(combosEntities.get(0).getExpiry_date());
            }
            selectedCombos.add(combosModel1);
        }

        // Slots 2 and 3 repeat the same steps, with count2/date2 at index 1 and count3/date3 at
        // index 2.
        if (cbAgree2.isChecked()) {
            combosModel1 = new CombosModel1();
            combosModel1.setNumber(count2);
            combosModel1.setType(2);
            combosModel1.setCombos_type(combosEntities.get(1).getCombos_type());
            combosModel1.setPrice(combosEntities.get(1).getPrice());
            if (mode == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date2);
                calendar.add(Calendar.HOUR_OF_DAY, 23);
                calendar.add(Calendar.MINUTE, 59);
                calendar.add(Calendar.SECOND, 59);
                combosModel1.setExpiry_date(date2 + "-" + calendar.getTimeInMillis());
            } else if (mode == 0) {
                combosModel1.setExpiry_date(combosEntities.get(1).getExpiry_date());
            }
            selectedCombos.add(combosModel1);
        }

        if (cbAgree3.isChecked()) {
            combosModel1 = new CombosModel1();
            combosModel1.setNumber(count3);
            combosModel1.setType(3);
            combosModel1.setCombos_type(combosEntities.get(2).getCombos_type());
            combosModel1.setPrice(combosEntities.get(2).getPrice());
            if (mode == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date3);
                calendar.add(Calendar.HOUR_OF_DAY, 23);
                calendar.add(Calendar.MINUTE, 59);
                calendar.add(Calendar.SECOND, 59);
                combosModel1.setExpiry_date(date3 + "-" + calendar.getTimeInMillis());
            } else if (mode == 0) {
                combosModel1.setExpiry_date(combosEntities.get(2).getExpiry_date());
            }
            selectedCombos.add(combosModel1);
        }

        // The request body is {"combos":[{"type":..,"number":..},..]}, and "expiry_date" is added
        // to each entry only in mode 1. Validation has already required at least one checked slot,
        // so the list is never empty.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (int i = 0; i < selectedCombos.size(); i++) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("type", selectedCombos.get(i).getType());
                jb.put("number", selectedCombos.get(i).getNumber());
                if (mode == 1) {
                    jb.put("expiry_date", selectedCombos.get(i).getExpiry_date());
                }
                array.put(jb);
                // Putting the same array again on each pass leaves a single "combos" key that
                // holds every entry added so far.
                object.put("combos", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ((GoodsOrderPresenter) presenter).submitOrder(goodsDetail.getId(), phoneNum, object.toString());
    }

    /**
     * Flips the checkbox. setChecked notifies Combo1CheckedListener, which updates the panel and
     * the total.
     */
    @OnClick(R.id.rl_selected1)
    public void onSelected1Click() {
        if (cbAgree1.isChecked()) {
            cbAgree1.setChecked(false);
        } else {
            cbAgree1.setChecked(true);
        }
    }

    @OnClick(R.id.rl_selected2)
    public void onSelected2Click() {
        if (cbAgree2.isChecked()) {
            cbAgree2.setChecked(false);
        } else {
            cbAgree2.setChecked(true);
        }
    }

    @OnClick(R.id.rl_selected3)
    public void onSelected3Click() {
        if (cbAgree3.isChecked()) {
            cbAgree3.setChecked(false);
        } else {
            cbAgree3.setChecked(true);
        }
    }

    /**
     * Lower bound 1: a click at 1 leaves the count at 1, yet the label and the total are still
     * refreshed.
     */
    @OnClick(R.id.btn_del1)
    public void onDel1Click() {
        if (count1 != 1) {
            count1--;
        }
        tvNum1.setText("" + count1);
        refreshAfterCount1();
    }

    /**
     * Upper bound 99: a click at 99 leaves the count at 99, and the label and total are refreshed
     * the same way.
     */
    @OnClick(R.id.btn_add1)
    public void onAdd1Click() {
        if (count1 != 99) {
            count1++;
        }
        tvNum1.setText("" + count1);
        refreshAfterCount1();
    }

    /**
     * Slots 2 and 3 apply the same 1 to 99 bounds to their own counts.
     */
    @OnClick(R.id.btn_del2)
    public void onDel2Click() {
        if (count2 != 1) {
            count2--;
        }
        tvNum2.setText("" + count2);
        refreshAfterCount2();
    }

    @OnClick(R.id.btn_add2)
    public void onAdd2Click() {
        if (count2 != 99) {
            count2++;
        }
        tvNum2.setText("" + count2);
        refreshAfterCount2();
    }

    @OnClick(R.id.btn_del3)
    public void onDel3Click() {
        if (count3 != 1) {
            count3--;
        }
        tvNum3.setText("" + count3);
        refreshAfterCount3();
    }

    @OnClick(R.id.btn_add3)
    public void onAdd3Click() {
        if (count3 != 99) {
            count3++;
        }
        tvNum3.setText("" + count3);
        refreshAfterCount3();
    }

    /**
     * 点击预约时间1
     */
    @OnClick(R.id.rl_reserve_time1)
    public void onReserveTime1Click() {
        // The current pick is sent as "time" only once one exists, so the picker gets no time
        // extra while the date is still 0.
        Intent intent = new Intent(GoodsOrderActivity.this, SingleDateActivity.class);
        if (date1 != 0) {
            intent.putExtra("time", date1);
        }
        // Flag 1 comes back in the result and routes the chosen date to slot 1.
        intent.putExtra("flag", 1);
        startActivityForResult(intent, DATE_REQUEST_CODE);
    }

    /**
     * 点击预约时间2
     */
    @OnClick(R.id.rl_reserve_time2)
    public void onReserveTime2Click() {
        Intent intent = new Intent(GoodsOrderActivity.this, SingleDateActivity.class);
        if (date2 != 0) {
            intent.putExtra("time", date2);
        }
        intent.putExtra("flag", 2);
        startActivityForResult(intent, DATE_REQUEST_CODE);
    }

    /**
     * 点击预约时间3
     */
    @OnClick(R.id.rl_reserve_time3)
    public void onReserveTime3Click() {
        Intent intent = new Intent(GoodsOrderActivity.this, SingleDateActivity.class);
        if (date3 != 0) {
            intent.putExtra("time", date3);
        }
        intent.putExtra("flag", 3);
        startActivityForResult(intent, DATE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case DATE_REQUEST_CODE:
                if (data != null) {
                    // The picker answers with a Bundle under "date" that holds "flag" (slot 1 to
                    // 3) and "time" in milliseconds. Any other flag value changes nothing.
                    Bundle bundle = data.getBundleExtra("date");
                    int flag = bundle.getInt("flag");
                    if (flag == 1) {
                        date1 = bundle.getLong("time");
                        tvReserveTime1.setText("预约日期：" + DataUtil.formatDate(date1));
                        // The label switches to the text_black colour once the slot has a chosen
                        // date.
                        tvReserveTime1.setTextColor(getResources().getColor(R.color.text_black));
                    } else if (flag == 2) {
                        date2 = bundle.getLong("time");
                        tvReserveTime2.setText("预约日期：" + DataUtil.formatDate(date2));
                        tvReserveTime2.setTextColor(getResources().getColor(R.color.text_black));
                    } else if (flag == 3) {
                        date3 = bundle.getLong("time");
                        tvReserveTime3.setText("预约日期：" + DataUtil.formatDate(date3));
                        tvReserveTime3.setTextColor(getResources().getColor(R.color.text_black));
                    }
                }
                break;
        }
    }

    /**
     * All three refresh hooks only recompute the total; a slot's count counts toward it only while
     * that slot's checkbox is checked.
     */
    private void refreshAfterCount1() {
        updateTotalPrice();
    }

    private void refreshAfterCount2() {
        updateTotalPrice();
    }

    private void refreshAfterCount3() {
        updateTotalPrice();
    }

    /**
     * Sums quantity times unit price over the checked slots. Example: slot 1 checked at 30.0 × 2
     * and slot 2 unchecked at 50.0 × 1 gives 60.0, shown through StringUtil.formatWholeYuan. A sum
     * of exactly 0 shows "¥ 0" without formatting.
     */
    final void updateTotalPrice() {
        float price1 = unitPrice1 * count1;
        float price2 = unitPrice2 * count2;
        float price3 = unitPrice3 * count3;
        float price = (cbAgree1.isChecked() ? price1 : 0) + (cbAgree2.isChecked() ? price2 : 0) + (cbAgree3.isChecked() ? price3 : 0);
        if (price == 0) {
            tvTotalPrice.setText("¥ 0");
        } else {
            tvTotalPrice.setText("¥ " + StringUtil.formatWholeYuan(price));
        }
    }

    @NonNull
    public GoodsOrderPresenter newPresenter() {
        return new GoodsOrderPresenter();
    }

    /**
     * Shows the dialog from getProgressDialog with an ordering message; hideLoading dismisses that
     * same dialog.
     */
    @Override
    public void showLoading() {
        getProgressDialog().setMessage("下单中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    /**
     * The goods' main title goes into the name field.
     */
    @Override
    public void showGoodsName(String name) {
        tvName.setText(name);
    }

    /**
     * The value becomes mode. Only 1 swaps the validity-date labels for the reservation-date rows;
     * any other value leaves the layout as inflated.
     */
    @Override
    public void setReserveMode(int reserveMode) {
        // mode stays 0 until this runs, and with mode 0 submit asks for no dates.
        mode = reserveMode;
        if (reserveMode == 1) {
            rlReserveTime1.setVisibility(View.VISIBLE);
            tvTime1.setVisibility(View.GONE);
            rlReserveTime2.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.GONE);
            rlReserveTime3.setVisibility(View.VISIBLE);
            tvTime3.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the list for submit, fills up to three slots and hides the blocks of slots beyond the
     * list size. Only sizes 1, 2 and 3 fill anything; any other size sets no labels or prices, but
     * the total is still recomputed at the end.
     */
    @Override
    public void showCombos(List<CombosModel.CombosEntity> combos) {
        combosEntities = combos;
        int size = combos.size();
        if (size == 1) {
            llTaocan2.setVisibility(View.GONE);
            llTaocan3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(combos.get(0).getExpiry_date())) {
                // A non-empty expiry_date must be two millisecond values joined by a hyphen, with
                // split[0] the start and split[1] the end. Example: "1000-86400000" shows both
                // values formatted by DataUtil.formatDate and joined by "~".
                String[] split = combos.get(0).getExpiry_date().split("\\-");
                String startDate = split[0];
                String endDate = split[1];
                tvTime1.setText("有效日期：" + DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
            }
            // The total uses the promotion price, and the price label shows that same value.
            unitPrice1 = combos.get(0).getPromotion_price();
            tvPrice1.setText("¥" + StringUtil.formatWholeYuan(combos.get(0).getPromotion_price()));
            tvFormat1.setText("套餐规格：" + combos.get(0).getCombos_type());
        } else if (size == 2) {
            llTaocan3.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(combos.get(0).getExpiry_date())) {
                String[] split = combos.get(0).getExpiry_date().split("\\-");
                String startDate = split[0];
                String endDate = split[1];
                tvTime1.setText("有效日期：" + DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
            }
            if (!TextUtils.isEmpty(combos.get(1).getExpiry_date())) {
                String[] split = combos.get(1).getExpiry_date().split("\\-");
                String startDate = split[0];
                String endDate = split[1];
                tvTime2.setText("有效日期：" + DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
            }
            unitPrice1 = combos.get(0).getPromotion_price();
            unitPrice2 = combos.get(1).getPromotion_price();
            tvPrice1.setText("¥" + StringUtil.formatWholeYuan(combos.get(0).getPromotion_price()));
            tvFormat1.setText("套餐规格：" + combos.get(0).getCombos_type());
            tvPrice2.setText("¥" + StringUtil.formatWholeYuan(combos.get(1).getPromotion_price()));
            tvFormat2.setText("套餐规格：" + combos.get(1).getCombos_type());
        } else if (size == 3) {
            if (!TextUtils.isEmpty(combos.get(0).getExpiry_date())) {
                String[] split = combos.get(0).getExpiry_date().split("\\-");
                String startDate = split[0];
                String endDate = split[1];
                tvTime1.setText("有效日期：" + DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
            }
            if (!TextUtils.isEmpty(combos.get(1).getExpiry_date())) {
                String[] split = combos.get(1).getExpiry_date().split("\\-");
                String startDate = split[0];
                String endDate = split[1];
                tvTime2.setText("有效日期：" + DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
            }
            if (!TextUtils.isEmpty(combos.get(2).getExpiry_date())) {
                String[] split = combos.get(2).getExpiry_date().split("\\-");
                String startDate = split[0];
                String endDate = split[1];
                tvTime3.setText("有效日期：" + DataUtil.formatDate(Long.valueOf(startDate)) + "~" + DataUtil.formatDate(Long.valueOf(endDate)));
            }
            unitPrice1 = combos.get(0).getPromotion_price();
            unitPrice2 = combos.get(1).getPromotion_price();
            unitPrice3 = combos.get(2).getPromotion_price();
            tvPrice1.setText("¥" + StringUtil.formatWholeYuan(combos.get(0).getPromotion_price()));
            tvFormat1.setText("套餐规格：" + combos.get(0).getCombos_type());
            tvPrice2.setText("¥" + StringUtil.formatWholeYuan(combos.get(1).getPromotion_price()));
            tvFormat2.setText("套餐规格：" + combos.get(1).getCombos_type());
            tvPrice3.setText("¥" + StringUtil.formatWholeYuan(combos.get(2).getPromotion_price()));
            tvFormat3.setText("套餐规格：" + combos.get(2).getCombos_type());
        }

        // Recomputes the total so that slots already checked reflect the new unit prices.
        updateTotalPrice();
    }

    /**
     * Opens the pay screen with the returned order id as "orderId". This screen is not finished,
     * so Back returns to the form.
     */
    @Override
    public void showOrder(GoodsOrderModel goodsOrder) {
        Toast.makeText(GoodsOrderActivity.this, "下单成功", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(GoodsOrderActivity.this, GoodsOrderPayActivity.class);
        intent.putExtra("orderId", goodsOrder.getOrder_id());
        startActivity(intent);
    }

    /**
     * A failure only shows a toast. The form keeps its state, so the user can submit again.
     */
    @Override
    public void showOrderFailed() {
        Toast.makeText(GoodsOrderActivity.this, "下单失败", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows slot 1's content panel when checked and hides it otherwise, then recomputes the
     * total.
     */
    static class Combo1CheckedListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * The activity whose slot 1 panel and total this listener updates.
         */
        final GoodsOrderActivity activity;

        Combo1CheckedListener(GoodsOrderActivity goodsOrderActivity) {
            this.activity = goodsOrderActivity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                this.activity.llTaocanContent1.setVisibility(View.VISIBLE);
            } else {
                this.activity.llTaocanContent1.setVisibility(View.GONE);
            }
            this.activity.updateTotalPrice();
        }
    }

    /**
     * Shows slot 2's content panel when checked and hides it otherwise, then recomputes the
     * total.
     */
    static class Combo2CheckedListener implements CompoundButton.OnCheckedChangeListener {
        final GoodsOrderActivity activity;

        Combo2CheckedListener(GoodsOrderActivity goodsOrderActivity) {
            this.activity = goodsOrderActivity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                this.activity.llTaocanContent2.setVisibility(View.VISIBLE);
            } else {
                this.activity.llTaocanContent2.setVisibility(View.GONE);
            }
            this.activity.updateTotalPrice();
        }
    }

    /**
     * Shows slot 3's content panel when checked and hides it otherwise, then recomputes the
     * total.
     */
    static class Combo3CheckedListener implements CompoundButton.OnCheckedChangeListener {
        final GoodsOrderActivity activity;

        Combo3CheckedListener(GoodsOrderActivity goodsOrderActivity) {
            this.activity = goodsOrderActivity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                this.activity.llTaocanContent3.setVisibility(View.VISIBLE);
            } else {
                this.activity.llTaocanContent3.setVisibility(View.GONE);
            }
            this.activity.updateTotalPrice();
        }
    }
}
