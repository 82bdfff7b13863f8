/*
 * Click listener for the rl_explain_details view. DebouncingOnClickListener filters rapid repeat
 * clicks before calling doClick, which forwards to the fragment's onClick so it can act on the
 * view id.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventDetailFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final VisitorEventDetailFragment$$ViewBinder binder;
  final VisitorEventDetailFragment fragment;
  
  VisitorEventDetailFragment$$ViewBinder$1(VisitorEventDetailFragment$$ViewBinder binder, VisitorEventDetailFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }
  
  @Override
  public void doClick(View view) {
    this.fragment.onClick(view);
  }
}
