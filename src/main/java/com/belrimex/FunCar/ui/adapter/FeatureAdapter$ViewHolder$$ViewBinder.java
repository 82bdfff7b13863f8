/*
 * Wires the six views of a feature list row into a FeatureAdapter.ViewHolder and releases them
 * again. bind looks up each id in the source through the finder and casts it into the matching
 * holder field, failing when a required view is missing; unbind nulls the same fields so the
 * holder no longer keeps the row's views alive.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomScaleImageView;

public class FeatureAdapter$ViewHolder$$ViewBinder<T extends FeatureAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text only labels the error the finder reports when this id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.poster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    view = finder.findRequiredView(source, R.id.tv_label1, "field 'tvLabel1'");
    target.tagLabel1 = finder.castView(view, R.id.tv_label1, "field 'tvLabel1'");
    view = finder.findRequiredView(source, R.id.tv_label2, "field 'tvLabel2'");
    target.tagLabel2 = finder.castView(view, R.id.tv_label2, "field 'tvLabel2'");
    view = finder.findRequiredView(source, R.id.tv_label3, "field 'tvLabel3'");
    target.tagLabel3 = finder.castView(view, R.id.tv_label3, "field 'tvLabel3'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.eventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_address, "field 'tvEventAddress'");
    target.eventAddress = finder.castView(view, R.id.tv_event_address, "field 'tvEventAddress'");
  }

  @Override
  public void unbind(T target) {
    target.poster = null;
    target.tagLabel1 = null;
    target.tagLabel2 = null;
    target.tagLabel3 = null;
    target.eventName = null;
    target.eventAddress = null;
  }
}
