/*
 * Hosts the full fund record list. It reuses the list fragment already in the content frame or
 * adds a new one, then ties a TravelFundListPresenter to it with a fund detail task.
 */
package com.belrimex.FunCar.ui2.fund;

import android.os.Bundle;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.fund.TravelFundListPresenter;
import com.belrimex.FunCar.network2.task.imp.GetFundDetailImp;
import com.belrimex.FunCar.ui.BaseActivity;

/**
 * @ClassName: TravelFundListActivity
 */
public class TravelFundListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_fund_list);

        TravelFundListFragment travelFundListFragment =
                (TravelFundListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (travelFundListFragment == null) {
            travelFundListFragment = TravelFundListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, travelFundListFragment)
                    .commit();
        }

        // A presenter is created on every onCreate, recreation included, so a restored fragment
        // also gets a fresh presenter.
        new TravelFundListPresenter(travelFundListFragment, new GetFundDetailImp());
    }

}
