/*
 * Connects TripAdapter.ViewHolder's twelve view fields to the views in one trip row and clears
 * them again. bind runs when the holder's constructor calls ButterKnife.bind. For each field,
 * findRequiredView looks the view up by id and fails with the quoted field description if the
 * layout lacks it, and castView converts the result to the field's declared type. unbind sets the
 * same twelve fields to null, dropping the holder's references to the row's views.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class TripAdapter$ViewHolder$$ViewBinder<T extends TripAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run one after another, so a missing id stops binding there and leaves every later
   * field unset.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_trip_line_top, "field 'ivTripLineTop'");
    target.lineTopView = finder.castView(view, R.id.iv_trip_line_top, "field 'ivTripLineTop'");
    view = finder.findRequiredView(source, R.id.iv_trip_circle, "field 'ivTripCircle'");
    target.circleView = finder.castView(view, R.id.iv_trip_circle, "field 'ivTripCircle'");
    view = finder.findRequiredView(source, R.id.iv_trip_line_bottom, "field 'ivTripLineBottom'");
    target.lineBottomView = finder.castView(view, R.id.iv_trip_line_bottom, "field 'ivTripLineBottom'");
    view = finder.findRequiredView(source, R.id.iv_trip_line_bottom1, "field 'ivTripLineBottom1'");
    target.lineBottom1View = finder.castView(view, R.id.iv_trip_line_bottom1, "field 'ivTripLineBottom1'");
    view = finder.findRequiredView(source, R.id.ll_trip_line, "field 'llTripLine'");
    target.lineLayout = finder.castView(view, R.id.ll_trip_line, "field 'llTripLine'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.eventNameView = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.unreadView = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'");
    target.photosView = finder.castView(view, R.id.gv_photos, "field 'gvPhotos'");
    view = finder.findRequiredView(source, R.id.ll_line_bottom, "field 'llLineBottom'");
    target.lineBottomLayout = finder.castView(view, R.id.ll_line_bottom, "field 'llLineBottom'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.lineView = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.tv_marginTop, "field 'tvMarginTop'");
    target.marginTopView = finder.castView(view, R.id.tv_marginTop, "field 'tvMarginTop'");
  }

  /**
   * This must cover every field assigned in bind; a field added there also needs a null assignment
   * here.
   */
  @Override public void unbind(T target) {
    target.lineTopView = null;
    target.circleView = null;
    target.lineBottomView = null;
    target.lineBottom1View = null;
    target.lineLayout = null;
    target.timeView = null;
    target.eventNameView = null;
    target.unreadView = null;
    target.photosView = null;
    target.lineBottomLayout = null;
    target.lineView = null;
    target.marginTopView = null;
  }
}
