/*
 * Connects the visitor goods-detail activity to its inflated layout. bind looks up each required
 * view by resource id, casts it into the matching activity field, and attaches debounced click
 * listeners to the back icon, the route-map row and the login button; those listeners forward to
 * the activity's handlers. unbind nulls every field that bind set, so the activity stops holding
 * the views. bind must run before any bound field is read.
 */
package com.belrimex.FunCar.ui.visitor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.MultiStateView;

public class VisitorGoodsDetailActivity$$ViewBinder<T extends VisitorGoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener goes on the found view and holds target, so a click can call back into the
    // activity.
    view.setOnClickListener(new VisitorGoodsDetailActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.vp_imgs, "field 'vpImgs'");
    target.vpImgs = finder.castView(view, R.id.vp_imgs, "field 'vpImgs'");
    view = finder.findRequiredView(source, R.id.ll_dot_group, "field 'llDotGroup'");
    target.llDotGroup = finder.castView(view, R.id.ll_dot_group, "field 'llDotGroup'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_main_title, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.ll_package_list, "field 'llPackageList'");
    target.llPackageList = finder.castView(view, R.id.ll_package_list, "field 'llPackageList'");
    view = finder.findRequiredView(source, R.id.ll_package_content, "field 'llPackageContent'");
    target.llPackageContent = finder.castView(view, R.id.ll_package_content, "field 'llPackageContent'");
    view = finder.findRequiredView(source, R.id.tv_promotion, "field 'tvPromotion'");
    target.tvPromotion = finder.castView(view, R.id.tv_promotion, "field 'tvPromotion'");
    view = finder.findRequiredView(source, R.id.tv_promotion_price, "field 'tvPromotionPrice'");
    target.tvPromotionPrice = finder.castView(view, R.id.tv_promotion_price, "field 'tvPromotionPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.wv_guide, "field 'wvGuide'");
    target.wvGuide = finder.castView(view, R.id.wv_guide, "field 'wvGuide'");
    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.tvRoute = finder.castView(view, R.id.tv_route, "field 'tvRoute'");
    // This view is both stored in a field and given a click handler, so its lookup description
    // names both.
    view = finder.findRequiredView(source, R.id.ll_route_map, "field 'llRouteMap' and method 'onRouteMapClick'");
    target.llRouteMap = finder.castView(view, R.id.ll_route_map, "field 'llRouteMap'");
    view.setOnClickListener(new VisitorGoodsDetailActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.wv_notice, "field 'wvNotice'");
    target.wvNotice = finder.castView(view, R.id.wv_notice, "field 'wvNotice'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The login button gets the third listener, which routes clicks to onLoginClick.
    view.setOnClickListener(new VisitorGoodsDetailActivity$$ViewBinder$3(this, target));
  }

  /**
   * Nulls the same 16 fields that bind filled. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.vpImgs = null;
    target.llDotGroup = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.llPackageList = null;
    target.llPackageContent = null;
    target.tvPromotion = null;
    target.tvPromotionPrice = null;
    target.tvPrice = null;
    target.wvGuide = null;
    target.tvRoute = null;
    target.llRouteMap = null;
    target.wvNotice = null;
    target.multiStateView = null;
    target.btnLogin = null;
  }
}
