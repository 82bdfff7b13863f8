/*
 * Connects FeatureFragment's annotated fields to views in an inflated layout and wires two click
 * handlers; ButterKnife.bind calls bind, and ButterKnife.unbind calls unbind to drop the
 * references again.
 */
package com.belrimex.FunCar.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

/**
 * Butter Knife Generated View Binder
 */
public class FeatureFragment$$ViewBinder<T extends FeatureFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted description when the id is
     * absent, then castView, which fails the same way if the view is not of the field's type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvFeature = finder.castView(finder.findRequiredView(source, R.id.tv_feature, "field 'tvFeature'"), R.id.tv_feature, "field 'tvFeature'");
        View llFeatureView;
        // The view is kept in a local so it can both fill llFeature and receive the click
        // listener.
        llFeatureView = finder.findRequiredView(source, R.id.ll_feature, "field 'llFeature' and method 'onLableClick'");
        target.llFeature = finder.castView(llFeatureView, R.id.ll_feature, "field 'llFeature'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a fast double tap calls onLableClick once.
        llFeatureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLableClick();
            }
        });
        target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        View llAddressView;
        llAddressView = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onCityClick'");
        target.llAddress = finder.castView(llAddressView, R.id.ll_address, "field 'llAddress'");
        // Same pattern: a tap on the address row calls onCityClick.
        llAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCityClick();
            }
        });
        target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
        target.lvFeature = finder.castView(finder.findRequiredView(source, R.id.lv_feature, "field 'lvFeature'"), R.id.lv_feature, "field 'lvFeature'");
        target.boundaryView = finder.castView(finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.tvFeature = null;
        target.llFeature = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.swipeRefresh = null;
        target.lvFeature = null;
        target.boundaryView = null;
    }
}
