/*
 * Connects CreateEventRouteActivity's view fields and click handlers to its layout through
 * ButterKnife's Finder. bind looks up each required view by resource id and casts it into the
 * matching field. For four of the views it also attaches a debouncing click listener that calls
 * the activity's handler. unbind clears the same eight fields so the activity no longer holds the
 * views. bind must run after the layout is set, since every lookup expects its id to be present.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class CreateEventRouteActivity$$ViewBinder<T extends CreateEventRouteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for each lookup. The string passed with each id is the
   * description ButterKnife puts in its error when a required view is absent or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled
    // on the main thread, so a fast double tap on back calls onExitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_affirm, "field 'btnAffirm' and method 'onCompleteClick'");
    target.btnAffirm = finder.castView(view, R.id.btn_affirm, "field 'btnAffirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCompleteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onLocationClick'");
    target.rlLocation = finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_place, "field 'tvStartPlace'");
    target.tvStartPlace = finder.castView(view, R.id.tv_start_place, "field 'tvStartPlace'");
    view = finder.findRequiredView(source, R.id.lv_route, "field 'lvRoute'");
    target.lvRoute = finder.castView(view, R.id.lv_route, "field 'lvRoute'");
    // btnAddRoute only gets a field; the add-route click handler is attached to llAddRoute
    // instead.
    view = finder.findRequiredView(source, R.id.btn_add_route, "field 'btnAddRoute'");
    target.btnAddRoute = finder.castView(view, R.id.btn_add_route, "field 'btnAddRoute'");
    view = finder.findRequiredView(source, R.id.ll_add_route, "field 'llAddRoute' and method 'onAddRouteClick'");
    target.llAddRoute = finder.castView(view, R.id.ll_add_route, "field 'llAddRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddRouteClick();
      }
    });
  }

  /**
   * Nulls every field that bind set. The click listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.btnAffirm = null;
    target.tvTitle = null;
    target.rlLocation = null;
    target.tvStartPlace = null;
    target.lvRoute = null;
    target.btnAddRoute = null;
    target.llAddRoute = null;
  }
}
