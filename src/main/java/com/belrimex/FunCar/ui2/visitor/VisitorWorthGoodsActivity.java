/*
 * Hosts VisitorWorthGoodsFragment in contentFrame and pairs it with a VisitorWorthGoodsPresenter
 * backed by GetVisitorGoodsImp. The fragment is looked up first, so a restored instance is reused
 * instead of a second one being added on top.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.visitor.VisitorWorthGoodsPresenter;
import com.belrimex.FunCar.network2.task.imp.GetVisitorGoodsImp;
import com.belrimex.FunCar.ui.BaseActivity;

public class VisitorWorthGoodsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_worth_goods);

        VisitorWorthGoodsFragment visitorWorthGoodsFragment =
                (VisitorWorthGoodsFragment) getSupportFragmentManager().findFragmentById(
                        R.id.contentFrame);
        if (visitorWorthGoodsFragment == null) {

            visitorWorthGoodsFragment = VisitorWorthGoodsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, visitorWorthGoodsFragment);
            // commit runs later, so the fragment's view is created after onCreate returns, by
            // which time the presenter below exists.
            transaction.commit();
        }

        // A new presenter is built on every onCreate, restores included. Nothing here calls
        // setPresenter, so the fragment can only get its presenter through this constructor.
        new VisitorWorthGoodsPresenter(new GetVisitorGoodsImp(), visitorWorthGoodsFragment);
    }
}
