/*
 * Connects an EventMemberPhotoAdapter.ViewHolder to its layout: bind finds the required photo view
 * by id and casts it into the photo field, and unbind sets that field back to null.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.SquareImageView;

public class EventMemberPhotoAdapter$ViewHolder$$ViewBinder<T extends EventMemberPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.photo = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.photo = null;
  }
}
