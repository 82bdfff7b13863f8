/*
 * Fills the @Bind view fields of CreateEventActivity and wires its @OnClick methods, using the
 * ButterKnife view-binder contract. ButterKnife.bind(this) in the activity's onCreate calls bind,
 * which looks up each view by id, casts it into the matching field and attaches one of the seven
 * numbered listener classes. unbind later clears the same nine fields.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class CreateEventActivity$$ViewBinder<T extends CreateEventActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up, cast to the field's type, and then, where it has a handler,
   * given its listener. If a view id is missing from the layout, ButterKnife's findRequiredView
   * fails and reports the description string. The poster and name views only get fields; their
   * taps are handled by the surrounding rl_event_name_and_poster layout's listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime' and method 'onEventTimeClick'");
    target.eventTime = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute' and method 'onEventRouteClick'");
    target.eventRoute = finder.castView(view, R.id.tv_event_route, "field 'tvEventRoute'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.iv_event_poster, "field 'ivEventPoster'");
    target.eventPoster = finder.castView(view, R.id.iv_event_poster, "field 'ivEventPoster'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.eventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.rl_event_name_and_poster, "field 'rlEventNameAndPoster' and method 'onEventNameAndPosterClick'");
    target.nameAndPosterLayout = finder.castView(view, R.id.rl_event_name_and_poster, "field 'rlEventNameAndPoster'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain' and method 'onEventExplainClick'");
    target.eventExplain = finder.castView(view, R.id.tv_event_explain, "field 'tvEventExplain'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, R.id.tv_event_permission, "field 'tvEventPermission' and method 'onEventPermissionClick'");
    target.eventPermission = finder.castView(view, R.id.tv_event_permission, "field 'tvEventPermission'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$5(this, target));
    view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onReleaseClick'");
    target.releaseButton = finder.castView(view, R.id.btn_release, "field 'btnRelease'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$6(this, target));
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.backButton = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new CreateEventActivity$$ViewBinder$7(this, target));
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.eventTime = null;
    target.eventRoute = null;
    target.eventPoster = null;
    target.eventName = null;
    target.nameAndPosterLayout = null;
    target.eventExplain = null;
    target.eventPermission = null;
    target.releaseButton = null;
    target.backButton = null;
  }
}
