/*
 * Shows a user's travel fund: avatar, balance and recent fund records, with a back button and a
 * link to the full record list. The presenter arrives through setPresenter. Once the view exists,
 * the fragment sets up the list adapter and a progress dialog, then asks the presenter for the
 * avatar, balance and recent records. The presenter calls back into showAvatar, showBalance and
 * showRecords, and only showRecords dismisses the loading dialog.
 */
package com.belrimex.FunCar.ui2.fund;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.mvp2.fund.TravelFundContract;
import com.belrimex.FunCar.ui.adapter.FundListAdapter;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CircleImageView;
import com.belrimex.FunCar.widget.MyListView;

import java.util.List;

/**
 * @ClassName: TravelFundFragment
 */
public class TravelFundFragment extends BaseFragment implements TravelFundContract.View {

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @Bind(R.id.tv_money)
    TextView tvMoney;

    @Bind(R.id.lv_fund)
    MyListView lvFund;

    private FundListAdapter adapter;
    private TravelFundContract.Presenter presenter;

    private ProgressDialog loadingDialog;

    /**
     * Takes no arguments; the presenter is supplied later through setPresenter.
     */
    public static TravelFundFragment newInstance() {
        return new TravelFundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_travel_fund, container, false);
        // The views are bound to the inflated root here, so the bound fields exist by
        // onViewCreated, where they are first used.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FundListAdapter(getActivity());
        lvFund.setAdapter(adapter);

        // The dialog stays up until showRecords dismisses it, so the arrival of the records
        // decides when the screen becomes usable.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.show();

        // start runs before the three load requests, and the presenter must already be set at this
        // point.
        presenter.start();

        presenter.loadUserAvatar();
        presenter.loadBalance();
        presenter.loadRecentRecords();
    }

    @Override
    public void showAvatar(String avatarUrl) {
        // The avatar URL gets the image size parameter appended. The
        // same colour is used for all three image states.
        presenter.loadAvatar(StringUtil.appendToUrl(avatarUrl, Constants.image200Param),
                ivAvatar,
                R.color.default_image_bg, R.color.default_image_bg,
                R.color.default_image_bg);
    }

    @Override
    public void showBalance(float balance) {
        tvMoney.setText(StringUtil.formatTwoDecimals(balance));
    }

    @Override
    public void showRecords(List<FundRecordModel> recordList) {
        loadingDialog.dismiss();
        adapter.setRecords(recordList);
    }

    @Override
    public void setPresenter(TravelFundContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.detach();
    }

    @Override
    public void finishScreen() {
        getActivity().finish();
    }

    @Override
    public void openRecordList() {
        startActivity(new Intent(getActivity(), TravelFundListActivity.class));
    }

    /**
     * Both ids come here; the switch picks the action by view id, and any other id does nothing.
     */
    @OnClick({R.id.iv_back, R.id.ll_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishScreen();
                break;
            case R.id.ll_detail:
                openRecordList();
                break;
        }
    }

}
