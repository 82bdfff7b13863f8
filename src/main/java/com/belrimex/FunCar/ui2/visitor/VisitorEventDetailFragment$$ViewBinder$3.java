/*
 * Click listener for the btn_login view. DebouncingOnClickListener drops rapid repeat clicks
 * before doClick, which passes the view to the fragment's onClick to start the login screen.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventDetailFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  final VisitorEventDetailFragment$$ViewBinder binder;
  final VisitorEventDetailFragment fragment;
  
  VisitorEventDetailFragment$$ViewBinder$3(VisitorEventDetailFragment$$ViewBinder binder, VisitorEventDetailFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
