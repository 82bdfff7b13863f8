/*
 * Hosts two child fragments in one content frame and switches between them with a radio group.
 * Each child is created and added the first time its tab is picked, and after that it is only
 * shown while the other is hidden, so a child keeps its state across switches. The event tab is
 * shown when the activity is created.
 */
package com.belrimex.FunCar.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

/**
 * 活动／行程
 */
public class TabEventFragment extends BaseFragment {
    /**
     * Tab indexes passed to switchTab; any other value only hides both children.
     */
    private static final int TAB_EVENT = 0;
    private static final int TAB_TRIP = 1;

    private View rootView;

    @Bind(R.id.rb_event)
    RadioButton rbEvent;
    @Bind(R.id.rb_trip)
    RadioButton rbTrip;
    @Bind(R.id.rg_tab)
    RadioGroup rgTab;
    @Bind(R.id.content)
    FrameLayout content;

    private FragmentManager fragmentManager;
    private EventFragment eventFragment;
    private TripFragment tripFragment;

    public static TabEventFragment newInstance() {
        TabEventFragment f = new TabEventFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_event, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initTabs because switchTab uses it right away; the child manager ties both
        // children to this fragment.
        fragmentManager = getChildFragmentManager();
        initTabs();
    }

    private void initTabs() {
        // Shows the event tab directly, before the listener is attached, so the first tab appears
        // without any check change.
        switchTab(TAB_EVENT);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbEvent.getId()) {
                    switchTab(TAB_EVENT);
                } else if (checkedId == rbTrip.getId()) {
                    switchTab(TAB_TRIP);
                }
            }
        });
    }

    /**
     * Example: a first call with TAB_EVENT adds eventFragment; TAB_TRIP then hides it and adds
     * tripFragment; TAB_EVENT again hides both and shows eventFragment, and the later show wins
     * within the same transaction.
     */
    private void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case TAB_EVENT:
                if (eventFragment == null) {
                    eventFragment = new EventFragment();
                    transaction.add(R.id.content, eventFragment);
                } else {
                    transaction.show(eventFragment);
                }
                break;
            case TAB_TRIP:
                if (tripFragment == null) {
                    tripFragment = new TripFragment();
                    transaction.add(R.id.content, tripFragment);
                } else {
                    transaction.show(tripFragment);
                }
                break;
        }

        // Allows the commit after the state is saved, where commit would throw; a switch made then
        // may be lost if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments (FragmentTransaction transaction) {
        if (eventFragment != null) {
            transaction.hide(eventFragment);
        }
        if (tripFragment != null) {
            transaction.hide(tripFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
