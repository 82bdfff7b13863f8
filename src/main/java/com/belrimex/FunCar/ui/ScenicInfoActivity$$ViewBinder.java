/*
 * Wires ScenicInfoActivity to its layout. bind looks up each required view by id, casts it to the
 * field's type and stores it in the activity's package-private field. For four of those views it
 * also attaches one of the numbered click handler classes. unbind nulls the same ten fields. bind
 * must run after the content view is set, because every lookup is required.
 */
package com.belrimex.FunCar.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;

public class ScenicInfoActivity$$ViewBinder<T extends ScenicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is not in the layout, and castView fails on a type
    // mismatch; the quoted descriptions only feed those error messages and do not decide which
    // method a click calls.
    View view = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnGoBackClick'");
    target.ivBack = ((ImageView)finder.castView(view, R.id.iv_back, "field 'ivBack'"));
    // Each handler gets this binder and the target; handler $1 calls onBackClick, whatever the
    // description string names.
    view.setOnClickListener(new ScenicInfoActivity$$ViewBinder$1(this, target));

    view = (View)finder.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'OnCameraClick'");
    target.btnCamera = ((ImageView)finder.castView(view, R.id.btn_camera, "field 'btnCamera'"));
    view.setOnClickListener(new ScenicInfoActivity$$ViewBinder$2(this, target));

    // Views without a click handler are found and cast in one expression, with no local kept.
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    
    target.ivPoster = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'"));

    target.tvScenicIntroduce = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_scenic_introduce, "field 'tvScenicIntroduce'"), R.id.tv_scenic_introduce, "field 'tvScenicIntroduce'"));

    view = (View)finder.findRequiredView(source, R.id.btn_scenic_introduce, "field 'btnScenicIntroduce' and method 'OnScenicnItroduceClick'");
    target.btnScenicIntroduce = ((TextView)finder.castView(view, R.id.btn_scenic_introduce, "field 'btnScenicIntroduce'"));
    view.setOnClickListener(new ScenicInfoActivity$$ViewBinder$3(this, target));

    target.boundaryView = ((BoundaryView)finder.castView((View)finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'"));
    
    target.swipeRefresh = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'"));
    
    target.gvPhotos = ((GridView)finder.castView((View)finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'"), R.id.gv_photos, "field 'gvPhotos'"));

    view = (View)finder.findRequiredView(source, R.id.rl_scenicinfo, "field 'rlScenicinfo' and method 'OnGoScenicnItroduceClick'");
    target.rlScenicinfo = ((RelativeLayout)finder.castView(view, R.id.rl_scenicinfo, "field 'rlScenicinfo'"));
    view.setOnClickListener(new ScenicInfoActivity$$ViewBinder$4(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.ivBack = null;
    target.btnCamera = null;
    target.tvTitle = null;
    target.ivPoster = null;
    target.tvScenicIntroduce = null;
    target.btnScenicIntroduce = null;
    target.boundaryView = null;
    target.swipeRefresh = null;
    target.gvPhotos = null;
    target.rlScenicinfo = null;
  }
}
