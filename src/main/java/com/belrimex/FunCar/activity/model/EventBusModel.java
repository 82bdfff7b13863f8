/*
 * Plain event holder with two int fields and their accessors.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Posted on EventBus by MainActivity to open an inner page of the event or discover tab.
 */
public class EventBusModel {

    /**
     * Both default to 0, so an event that sets only one leaves the other at 0, and a subscriber
     * can't tell that from an explicit 0.
     */
    private int tabEventPager;
    private int tabDiscoverPager;

    public int getTabEventPager() {
        return tabEventPager;
    }

    public void setTabEventPager(int tabEventPager) {
        this.tabEventPager = tabEventPager;
    }

    public int getTabDiscoverPager() {
        return tabDiscoverPager;
    }

    public void setTabDiscoverPager(int tabDiscoverPager) {
        this.tabDiscoverPager = tabDiscoverPager;
    }
}
