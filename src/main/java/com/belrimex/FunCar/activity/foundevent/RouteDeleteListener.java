/*
 * Runs the adapter removal for the destination captured at construction, passed by its text rather
 * than by row index, when the dialog's delete button is tapped.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.content.DialogInterface;

/**
 * The "delete" choice of the confirm dialog: removes the destination from the route.
 */
class RouteDeleteListener implements DialogInterface.OnClickListener {
    private final FoundEventRouteActivity activity;
    private final String item;

    RouteDeleteListener(FoundEventRouteActivity activity, String item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.routeAdapter.removeItem(item);
    }
}
