/*
 * Wires ScenicnItroduceActivity to its layout. bind finds each required view by id, casts it and
 * stores it in the activity's package-private field. It attaches the two numbered click handlers,
 * one to the back image and one to the navigation row. unbind nulls the same twelve fields. The
 * layout must already be set when bind runs, because each lookup fails on a missing id.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomMapView;
import com.belrimex.FunCar.widget.ExpandableTextView;

public class ScenicnItroduceActivity$$ViewBinder<T extends ScenicnItroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Three views of the expandable text block are bound separately: its text, its toggle button
    // and the widget itself.
    target.tvExpandableText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'"), R.id.expandable_text, "field 'expandableText'"));
    
    target.btnExpandCollapse = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'"), R.id.expand_collapse, "field 'expandCollapse'"));
    
    target.expandTextView = ((ExpandableTextView)finder.castView((View)finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'"), R.id.expand_text_view, "field 'expandTextView'"));
    
    // Binding only stores the map view; the activity still has to forward onCreate and the other
    // lifecycle calls to it.
    target.mapView = ((CustomMapView)finder.castView((View)finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'"));
    
    // The description text only feeds error messages; handler $1 calls onBackClick.
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnGoBackClick'");
    target.ivBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'"));
    view.setOnClickListener(new ScenicnItroduceActivity$$ViewBinder$1(this, target));
    
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    
    target.rlTop = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'"));
    
    target.ivArrows = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_arrows, "field 'ivArrows'"), R.id.iv_arrows, "field 'ivArrows'"));
    
    target.tvNavigation = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_navigation, "field 'tvNavigation'"), R.id.tv_navigation, "field 'tvNavigation'"));
    
    target.tvLine = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'"), R.id.tv_line, "field 'tvLine'"));
    
    target.tvAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'"));
    
    view = (View)finder.findRequiredView(source, R.id.rl_navigation, "field 'rlNavigation' and method 'OnGoNavigationClick'");
    target.rlNavigation = ((RelativeLayout)finder.castView(view, R.id.rl_navigation, "field 'rlNavigation'"));
    // Handler $2 calls onNavigationClick for taps anywhere on the row.
    view.setOnClickListener(new ScenicnItroduceActivity$$ViewBinder$2(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind stay on their views.
    target.tvExpandableText = null;
    target.btnExpandCollapse = null;
    target.expandTextView = null;
    target.mapView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.ivArrows = null;
    target.tvNavigation = null;
    target.tvLine = null;
    target.tvAddress = null;
    target.rlNavigation = null;
  }
}
