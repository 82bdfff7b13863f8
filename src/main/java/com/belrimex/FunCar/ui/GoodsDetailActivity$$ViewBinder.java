/*
 * Binds GoodsDetailActivity's view fields. bind finds each required id in source, casts it to the
 * field's type through castView's generic return, and stores it on target. Three of the views also
 * get a debounced listener that calls target's onExitClick, onRouteMapClick or onReserveClick.
 * Once bind returns, every field is non-null until unbind nulls them again, so the layout must be
 * in source before bind runs.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * Fills the goods page's fields and routes back, reserve and route-map clicks. A missing id
 * throws.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is set on view before the next lookup
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'backButton' and method 'onExitClick'");
    // No explicit cast: castView's type is inferred from the field, so the field's declared type
    // decides which view class the layout must hold.
    target.backButton = finder.castView(view, R.id.iv_back, "field 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call goes through DebouncingOnClickListener, so a quick second tap does not call
        // onExitClick again.
        target.onExitClick();
      }
    });
    // From here to the route map the views are plain fields: lookup and cast, with no listener.
    view = finder.findRequiredView(source, R.id.vp_imgs, "field 'imagePager'");
    target.imagePager = finder.castView(view, R.id.vp_imgs, "field 'imagePager'");
    view = finder.findRequiredView(source, R.id.ll_dot_group, "field 'dotGroup'");
    target.dotGroup = finder.castView(view, R.id.ll_dot_group, "field 'dotGroup'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'mainTitle'");
    target.mainTitle = finder.castView(view, R.id.tv_main_title, "field 'mainTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.tv_sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.ll_package_list, "field 'packageList'");
    target.packageList = finder.castView(view, R.id.ll_package_list, "field 'packageList'");
    view = finder.findRequiredView(source, R.id.ll_package_content, "field 'packageContent'");
    target.packageContent = finder.castView(view, R.id.ll_package_content, "field 'packageContent'");
    view = finder.findRequiredView(source, R.id.tv_promotion, "field 'promotionText'");
    target.promotionText = finder.castView(view, R.id.tv_promotion, "field 'promotionText'");
    view = finder.findRequiredView(source, R.id.tv_promotion_price, "field 'promotionPrice'");
    target.promotionPrice = finder.castView(view, R.id.tv_promotion_price, "field 'promotionPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.tv_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.wv_guide, "field 'guideWebView'");
    target.guideWebView = finder.castView(view, R.id.wv_guide, "field 'guideWebView'");
    view = finder.findRequiredView(source, R.id.tv_route, "field 'routeText'");
    target.routeText = finder.castView(view, R.id.tv_route, "field 'routeText'");
    // The route-map container takes the click, not routeText above it; the quoted text names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.ll_route_map, "field 'routeMap' and method 'onRouteMapClick'");
    target.routeMap = finder.castView(view, R.id.ll_route_map, "field 'routeMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRouteMapClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wv_notice, "field 'noticeWebView'");
    target.noticeWebView = finder.castView(view, R.id.wv_notice, "field 'noticeWebView'");
    // The id is multiStateView while the field is stateView; the quoted text uses the field name,
    // so errors name stateView.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.multiStateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.btn_reserve, "field 'reserveButton' and method 'onReserveClick'");
    // reserveButton is bound last; its listener is the third and final one.
    target.reserveButton = finder.castView(view, R.id.btn_reserve, "field 'reserveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReserveClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    // The same fields as bind, all nulled; reading any of them after unbind gives null.
    target.backButton = null;
    target.imagePager = null;
    target.dotGroup = null;
    target.mainTitle = null;
    target.subTitle = null;
    target.packageList = null;
    target.packageContent = null;
    target.promotionText = null;
    target.promotionPrice = null;
    target.priceText = null;
    target.guideWebView = null;
    target.routeText = null;
    target.routeMap = null;
    target.noticeWebView = null;
    target.stateView = null;
    target.reserveButton = null;
  }
}
