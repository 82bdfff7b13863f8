/*
 * Shows the discover tab: a tab strip over a ViewPager whose pages come from DiscoverPagerAdapter
 * through the child fragment manager. After the views are set up, the fragment registers for
 * sticky EventBusModel events. Each event moves the pager to the page index it carries.
 * Registration lasts until onDestroyView.
 */
package com.belrimex.FunCar.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventBusModel;
import com.belrimex.FunCar.ui.adapter.DiscoverPagerAdapter;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

/**
 * 首页-发现
 */
public class TabDiscoverFragment extends BaseFragment {

    private View rootView;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    private DiscoverPagerAdapter pagerAdapter;


    public static TabDiscoverFragment newInstance() {
        TabDiscoverFragment f = new TabDiscoverFragment();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the pager
        // exists. Sticky: MainActivity posts the page before this tab exists; taken once, then
        // dropped so that a later tab does not open on it again.
        initViews();
        // initViews must run first, because registerSticky delivers the stored event at once and
        // onEventMainThread needs pager.
        EventBus.getDefault().registerSticky(this);
        EventBus.getDefault().removeStickyEvent(EventBusModel.class);
    }

    private void initViews() {
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        pager = (ViewPager) rootView.findViewById(R.id.pager);

        // Keeps three pages on each side of the current one alive instead of recreating them on a
        // swipe.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the gap between pages; at density 1.5 that is 6.0, and the
        // int cast truncates, so density 1.33 gives 5.32 and then 5.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
    }

    /**
     * EventBus calls this on the main thread because of its name; ViewPager clamps a position that
     * lies outside its page range.
     */
    public void onEventMainThread(EventBusModel type) {
        int position = type.getTabDiscoverPager();
        L.logTaggedInfo("MainNewActivity", "---" + position);
        pager.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
