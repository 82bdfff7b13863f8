/*
 * Connects a CreateEventRouteAdapter.ViewHolder to its row layout: bind finds the route text view
 * and the arrow icon by id in the source view and stores them in the holder's fields, and unbind
 * clears both fields so the holder no longer refers to those views.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class CreateEventRouteAdapter$ViewHolder$$ViewBinder<T extends CreateEventRouteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.routeName = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
    view = finder.findRequiredView(source, R.id.ic_arrows, "field 'icArrows'");
    target.arrowIcon = finder.castView(view, R.id.ic_arrows, "field 'icArrows'");
  }

  @Override
  public void unbind(T target) {
    target.routeName = null;
    target.arrowIcon = null;
  }
}
