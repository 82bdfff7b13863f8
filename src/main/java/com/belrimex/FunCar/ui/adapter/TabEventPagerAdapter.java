/*
 * Supplies a two-page tab set. titles holds the labels (events, members) and fixes getCount, while
 * getItem builds a new fragment for each index. FragmentPagerAdapter calls getItem only when that
 * page's fragment is not already held by the FragmentManager.
 */
package com.belrimex.FunCar.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrimex.FunCar.ui.fragment.EventFragment;
import com.belrimex.FunCar.ui.fragment.MvpFragment;
import com.belrimex.FunCar.ui.fragment.TabMemberInfoFragment;

public class TabEventPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = { "活动", "会员" };

    public TabEventPagerAdapter(FragmentManager fm) {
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

    @Override
    public Fragment getItem(int position) {

        // Positions other than 0 and 1 return null, so any title added to titles needs a matching
        // case here.
        MvpFragment f = null;
        switch (position){
            case 0:
                f = EventFragment.newInstance();
                break;
            case 1:
                f = TabMemberInfoFragment.newInstance();
                break;
        }

        return f;
    }
}
