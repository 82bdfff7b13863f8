/*
 * Shows the amount of a received red packet and links to the travel fund screen. onCreate reads
 * the "amount" and "from" extras. "from" picks the header background and title, and the amount is
 * formatted to two decimals.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui2.fund.TravelFundActivity;
import com.belrimex.FunCar.util.StringUtil;

public class HongBaoDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.iv_top_bg)
    RelativeLayout ivTopBg;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_money)
    TextView tvMoney;

    private String amount;

    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbaodetail2);
        ButterKnife.bind(this);
        amount = getIntent().getStringExtra("amount");
        from = getIntent().getStringExtra("from");
        // TextUtils.equals accepts null, so a missing or unrecognised "from" leaves the header and
        // title unchanged.
        if (TextUtils.equals(from, "TTHongbao")) {
            ivTopBg.setBackgroundResource(R.mipmap.red_pack_all);
            // Title meaning "you received a red packet".
            tvTitle.setText("您领取了一个红包");
        } else if (TextUtils.equals(from, "hongBaoCode")) {
            ivTopBg.setBackgroundResource(R.mipmap.redpacket_exchange);
            // Title meaning "you redeemed a red packet".
            tvTitle.setText("您兑换了一个红包");
        }
        // A null or empty amount becomes "0.0" and shows as zero. Any other text must parse as a
        // float.
        if (TextUtils.isEmpty(amount)) {
            amount = "0.0";
        }
        tvMoney.setText(StringUtil.formatTwoDecimals(Float.valueOf(amount)));
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.ll_detail)
    public void onFundDetailClick() {
        //跳转到游览基金详情
        startActivity(new Intent(this, TravelFundActivity.class));
    }
}
