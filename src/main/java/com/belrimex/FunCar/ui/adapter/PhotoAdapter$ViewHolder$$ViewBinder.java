/*
 * Binds PhotoAdapter.ViewHolder.photoView to the iv_photo view of a row as a SquareImageView; the
 * lookup is required, so a missing id makes bind fail with the quoted label, and unbind nulls the
 * field.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.SquareImageView;

public class PhotoAdapter$ViewHolder$$ViewBinder<T extends PhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.photoView = (SquareImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
  }
}
