/*
 * Hosts the visitor event detail screen. It reads activityId, clubName and clubAuthenticated from
 * the launching intent and places a VisitorEventDetailFragment in R.id.contentFrame. It then wires
 * a VisitorEventDetailPresenter to that fragment with event detail and member loaders.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.visitor.VisitorEventDetailPresenter;
import com.belrimex.FunCar.network2.task.imp.GetVisitorEventDetailImp;
import com.belrimex.FunCar.network2.task.imp.GetVisitorEventMemberImp;
import com.belrimex.FunCar.ui.BaseActivity;

public class VisitorEventDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_event_detail);

        String activityId = getIntent().getStringExtra("activityId");
        String clubName = getIntent().getStringExtra("clubName");
        String clubAuthenticated = getIntent().getStringExtra("clubAuthenticated");

        // After recreation the fragment manager has already restored the earlier fragment, so
        // reusing it keeps a second copy out of the frame; in that case the three extras are not
        // used here.
        VisitorEventDetailFragment eventDetailFragment = (VisitorEventDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (eventDetailFragment == null) {
            eventDetailFragment = VisitorEventDetailFragment.newInstance(activityId, clubName, clubAuthenticated);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, eventDetailFragment);
            transaction.commit();
        }

        // Built on every onCreate, whether the fragment is restored or new, and not stored here.
        // The fragment's onViewCreated uses its presenter without a null check, so the presenter
        // has to be in place by then.
        new VisitorEventDetailPresenter(eventDetailFragment, new GetVisitorEventDetailImp(), new GetVisitorEventMemberImp());

    }
}
