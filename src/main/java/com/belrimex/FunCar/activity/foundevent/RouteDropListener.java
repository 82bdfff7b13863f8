/*
 * Forwards a finished drag in the sortable route list to the adapter as a move from one row index
 * to another.
 */
package com.belrimex.FunCar.activity.foundevent;

import com.belrimex.FunCar.view.drag.DragSortListView;

/**
 * A destination dragged from one row to another moves there in the route.
 */
class RouteDropListener implements DragSortListView.DropListener {
    private final FoundEventRouteActivity activity;

    RouteDropListener(FoundEventRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // A drop back onto its own row changes nothing, so no move is made.
        if (from != to) {
            activity.routeAdapter.moveItem(from, to);
        }
    }
}
