/*
 * Hosts the travel goods list: adds a TravelGoodsFragment to the content frame when none is there
 * and builds a TravelGoodsPresenter over it with the goods task.
 */
package com.belrimex.FunCar.ui2.travel;

import android.os.Bundle;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.travel.TravelGoodsPresenter;
import com.belrimex.FunCar.network2.task.imp.GetTravelGoodsImp;
import com.belrimex.FunCar.ui.BaseActivity;

public class TravelGoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_goods);

        TravelGoodsFragment goodsFragment = (TravelGoodsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        if (goodsFragment == null) {
            goodsFragment = TravelGoodsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, goodsFragment).commit();
        }

        // commit() schedules the transaction instead of running it at once, so the fragment's
        // views, which call the presenter, are created only after this line.
        new TravelGoodsPresenter(new GetTravelGoodsImp(), goodsFragment);
    }
}
