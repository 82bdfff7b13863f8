/*
 * Click listener for the iv_back view. DebouncingOnClickListener filters rapid repeat clicks
 * before doClick, which passes the view to the fragment's onClick so that it finishes the screen.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventDetailFragment$$ViewBinder$4 extends DebouncingOnClickListener {
  final VisitorEventDetailFragment$$ViewBinder binder;
  final VisitorEventDetailFragment fragment;
  
  VisitorEventDetailFragment$$ViewBinder$4(VisitorEventDetailFragment$$ViewBinder binder, VisitorEventDetailFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
