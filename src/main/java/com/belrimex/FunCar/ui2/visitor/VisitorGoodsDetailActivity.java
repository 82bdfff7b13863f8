/*
 * Opens the goods detail screen for the "goodsId" intent extra. It reuses a detail fragment
 * already in contentFrame, or adds a new one made for that id. It then pairs the fragment with a
 * presenter built on the visitor goods detail task.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.visitor.VisitorGoodsDetailPresenter;
import com.belrimex.FunCar.network2.task.imp.GetVisitorGoodsDetailImp;
import com.belrimex.FunCar.ui.BaseActivity;

public class VisitorGoodsDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_goods_detail2);

        String goodsId = getIntent().getStringExtra("goodsId");

        VisitorGoodsDetailFragment fragment = (VisitorGoodsDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation, the fragment manager already holds the fragment, so a second copy is
        // not added.
        if (fragment == null) {
            fragment = VisitorGoodsDetailFragment.newInstance(goodsId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, fragment);
            transaction.commit();
        }

        // Runs on every onCreate, so a reused fragment is also paired with a new presenter.
        new VisitorGoodsDetailPresenter(fragment, new GetVisitorGoodsDetailImp());
    }
}
