/*
 * Binds NearbyFragment's four annotated view fields from a layout and clears them again; it adds
 * no listeners.
 */
package com.belrimex.FunCar.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

/**
 * Butter Knife Generated View Binder
 */
public class NearbyFragment$$ViewBinder<T extends NearbyFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description if an id is missing from the layout, and
     * castView fails likewise on a type mismatch, so all four views must exist in the bound
     * layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lvNearby = finder.castView(finder.findRequiredView(source, R.id.lv_nearby, "field 'lvNearby'"), R.id.lv_nearby, "field 'lvNearby'");
        target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
        target.boundaryView = finder.castView(finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
        target.locationError = finder.castView(finder.findRequiredView(source, R.id.location_error, "field 'locationError'"), R.id.location_error, "field 'locationError'");
    }

    /**
     * Sets the same four fields back to null, so any fragment code touching them afterwards sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.lvNearby = null;
        target.swipeRefresh = null;
        target.boundaryView = null;
        target.locationError = null;
    }
}
