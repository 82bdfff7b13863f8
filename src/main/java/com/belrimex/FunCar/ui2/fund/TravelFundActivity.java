/*
 * Hosts the travel fund screen. It reuses the fragment already in the content frame or adds a new
 * one, then connects a TravelFundPresenter to it with a fund detail task and the user info
 * preferences.
 */
package com.belrimex.FunCar.ui2.fund;

import android.os.Bundle;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.fund.TravelFundPresenter;
import com.belrimex.FunCar.network2.task.imp.GetFundDetailImp;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

/**
 * @ClassName: TravelFundActivity
 */
public class TravelFundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_fund);

        TravelFundFragment travelFundFragment =
                (TravelFundFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        // After recreation the fragment manager already holds the fragment, so adding one only
        // when none is found avoids stacking a second copy.
        if (travelFundFragment == null) {
            travelFundFragment = TravelFundFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, travelFundFragment)
                    .commit();
        }

        new TravelFundPresenter(travelFundFragment, new GetFundDetailImp(), new SharePreferenceUserInfoUtil(this));
    }

}
