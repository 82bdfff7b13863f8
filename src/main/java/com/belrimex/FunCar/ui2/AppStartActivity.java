/*
 * The app's launch screen. It puts the splash fragment into the content view and connects it to a
 * presenter that uses the advertisement loader and the user and app preference stores.
 */
package com.belrimex.FunCar.ui2;

import android.os.Bundle;

import com.belrimex.FunCar.mvp2.start.AppStartPresenter;
import com.belrimex.FunCar.network2.task.imp.GetAdvertiseImp;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

/**
 * The launcher: hosts AppStartFragment (the splash) with its presenter.
 */
public class AppStartActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a configuration change the fragment is restored in the content view. Reusing it
        // avoids adding a duplicate.
        AppStartFragment fragment = (AppStartFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = AppStartFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }

        // The presenter gets the fragment as its view and is not kept in a field here. It is built
        // on every onCreate, including the one that follows a configuration change.
        new AppStartPresenter(new GetAdvertiseImp(), new SharePreferenceUserInfoUtil(this),
                new SharePreferenceAppInfoUtil(this), fragment);
    }
}
