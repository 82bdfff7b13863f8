/*
 * Binds a NearbyAdapter row holder: bind finds the name and distance text views and the poster
 * grid by id and casts each into the matching holder field, and unbind nulls all three. Every
 * lookup is required, so a row layout missing one of the ids fails binding.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class NearbyAdapter$ViewHolder$$ViewBinder<T extends NearbyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attractionsName, "field 'attractionsName'");
    target.attractionName = finder.castView(view, R.id.attractionsName, "field 'attractionsName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.distance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.gv_poster, "field 'gvPoster'");
    target.posterGrid = finder.castView(view, R.id.gv_poster, "field 'gvPoster'");
  }

  @Override public void unbind(T target) {
    target.attractionName = null;
    target.distance = null;
    target.posterGrid = null;
  }
}
