/*
 * Turns a swipe on the route list into a confirm prompt instead of a removal.
 */
package com.belrimex.FunCar.activity.foundevent;

import com.belrimex.FunCar.view.drag.DragSortListView;

/**
 * A destination swiped away is only removed once the user confirms (RouteDeleteListener); until
 * then the row is shown again.
 */
class RouteRemoveListener implements DragSortListView.RemoveListener {
    private final FoundEventRouteActivity activity;

    RouteRemoveListener(FoundEventRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        // Refreshing redraws every row from the adapter's still unchanged data, which is what
        // brings the swiped row back.
        activity.routeAdapter.notifyDataSetChanged();
        // which still points at the same item, because nothing has been removed yet.
        activity.showDeleteDialog(activity.routeAdapter.getItems().get(which));
    }
}
