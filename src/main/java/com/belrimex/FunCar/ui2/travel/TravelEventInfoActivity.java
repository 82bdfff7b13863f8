/*
 * Hosts the event detail screen: reads the event id and club details from the intent, adds a
 * TravelEventInfoFragment to the content frame unless one is already there, and builds an
 * EventDetailPresenter that joins that fragment with the event-detail and member tasks and the
 * stored user info.
 */
package com.belrimex.FunCar.ui2.travel;

import android.os.Bundle;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.travel.EventDetailPresenter;
import com.belrimex.FunCar.network2.task.imp.GetEventDetailImp;
import com.belrimex.FunCar.network2.task.imp.GetEventMemberImp;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

public class TravelEventInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_event_info);

        String id = getIntent().getStringExtra("activityId");
        // isTheme is false when the extra is absent.
        boolean isTheme = getIntent().getBooleanExtra("isTheme", false);
        String clubName = getIntent().getStringExtra("from");
        String clubActivity = getIntent().getStringExtra("clubName");
        String clubActivityText = getIntent().getStringExtra("clubAuthenticated");

        TravelEventInfoFragment infoFragment = (TravelEventInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        // After recreation the existing fragment is kept and these extras are not passed to it
        // again, yet a new presenter is still built for it below.
        if (infoFragment == null) {
            infoFragment = TravelEventInfoFragment.newInstance(id, isTheme, clubName, clubActivity, clubActivityText);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, infoFragment).commit();
        }

        new EventDetailPresenter(infoFragment, new GetEventDetailImp(), new GetEventMemberImp(),
                new SharePreferenceUserInfoUtil(this));
    }
}
