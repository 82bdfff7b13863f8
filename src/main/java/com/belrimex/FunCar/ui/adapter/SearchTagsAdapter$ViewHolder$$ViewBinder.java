/*
 * Binds SearchTagsAdapter.ViewHolder's btnTag field to the R.id.btn_tag view in one row, failing
 * through findRequiredView if that view is absent, and clears the field on unbind.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class SearchTagsAdapter$ViewHolder$$ViewBinder<T extends SearchTagsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tag, "field 'btnTag'");
    target.btnTag = finder.castView(view, R.id.btn_tag, "field 'btnTag'");
  }

  @Override public void unbind(T target) {
    target.btnTag = null;
  }
}
