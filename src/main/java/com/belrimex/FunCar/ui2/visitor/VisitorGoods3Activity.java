/*
 * Hosts the visitor goods screen. It places a VisitorGoodsFragment in R.id.contentFrame unless one
 * has already been restored. It then builds a VisitorGoodsPresenter from shared-preference app
 * info, a tag list loader, an app config loader and that fragment.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.visitor.VisitorGoodsPresenter;
import com.belrimex.FunCar.network2.task.imp.GetAppConfigImp;
import com.belrimex.FunCar.network2.task.imp.GetVisitorTagListImp;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

public class VisitorGoods3Activity extends BaseActivity {

    public static final String TAG = "VisitorGoods3Activity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_goods3);

        // Reusing a restored fragment keeps a second one out of the frame after recreation, but
        // the presenter at the end is still created on every onCreate.
        VisitorGoodsFragment visitorGoodsFragment = (VisitorGoodsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (visitorGoodsFragment == null) {
            visitorGoodsFragment = VisitorGoodsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, visitorGoodsFragment);
            transaction.commit();
        }

        new VisitorGoodsPresenter(new SharePreferenceAppInfoUtil(VisitorGoods3Activity.this),
                new GetVisitorTagListImp(), new GetAppConfigImp(), visitorGoodsFragment);
    }
}
