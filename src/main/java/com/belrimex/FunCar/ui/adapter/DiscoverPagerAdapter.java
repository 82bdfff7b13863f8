/*
 * Supplies the three pages of a tabbed pager: the titles array fixes both the page count and each
 * tab's label, and getItem creates a new fragment for each index in the same order.
 */
package com.belrimex.FunCar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrimex.FunCar.ui.fragment.FeatureFragment;
import com.belrimex.FunCar.ui.fragment.MvpFragment;
import com.belrimex.FunCar.ui.fragment.NearbyFragment;
import com.belrimex.FunCar.ui.fragment.RouteFragment;

public class DiscoverPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"讨论", "附近", "特色"};

    public DiscoverPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Index 0 gives RouteFragment, 1 NearbyFragment and 2 FeatureFragment; any other index returns
     * null, but getCount keeps the pager to 0 through 2.
     */
    @Override
    public Fragment getItem(int position) {
        MvpFragment fragment = null;
        switch (position) {
            case 0:
                fragment = RouteFragment.newInstance();
                break;
            case 1:
                fragment = NearbyFragment.newInstance();
                break;
            case 2:
                fragment = FeatureFragment.newInstance();
                break;
        }
        return fragment;
    }
}
