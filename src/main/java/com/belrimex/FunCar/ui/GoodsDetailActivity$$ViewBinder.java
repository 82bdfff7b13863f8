package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/** Binds the @Bind fields and @OnClick methods of GoodsDetailActivity (found by name at run time). */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'backButton' and method 'onExitClick'");
        target.backButton = finder.castView(view, R.id.iv_back, "field 'backButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExitClick();
            }
        });
        target.imagePager = finder.castView(finder.findRequiredView(source, R.id.vp_imgs, "field 'imagePager'"), R.id.vp_imgs, "field 'imagePager'");
        target.dotGroup = finder.castView(finder.findRequiredView(source, R.id.ll_dot_group, "field 'dotGroup'"), R.id.ll_dot_group, "field 'dotGroup'");
        target.mainTitle = finder.castView(finder.findRequiredView(source, R.id.tv_main_title, "field 'mainTitle'"), R.id.tv_main_title, "field 'mainTitle'");
        target.subTitle = finder.castView(finder.findRequiredView(source, R.id.tv_sub_title, "field 'subTitle'"), R.id.tv_sub_title, "field 'subTitle'");
        target.packageList = finder.castView(finder.findRequiredView(source, R.id.ll_package_list, "field 'packageList'"), R.id.ll_package_list, "field 'packageList'");
        target.packageContent = finder.castView(finder.findRequiredView(source, R.id.ll_package_content, "field 'packageContent'"), R.id.ll_package_content, "field 'packageContent'");
        target.promotionText = finder.castView(finder.findRequiredView(source, R.id.tv_promotion, "field 'promotionText'"), R.id.tv_promotion, "field 'promotionText'");
        target.promotionPrice = finder.castView(finder.findRequiredView(source, R.id.tv_promotion_price, "field 'promotionPrice'"), R.id.tv_promotion_price, "field 'promotionPrice'");
        target.priceText = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'priceText'"), R.id.tv_price, "field 'priceText'");
        target.guideWebView = finder.castView(finder.findRequiredView(source, R.id.wv_guide, "field 'guideWebView'"), R.id.wv_guide, "field 'guideWebView'");
        target.routeText = finder.castView(finder.findRequiredView(source, R.id.tv_route, "field 'routeText'"), R.id.tv_route, "field 'routeText'");
        view = finder.findRequiredView(source, R.id.ll_route_map, "field 'routeMap' and method 'onRouteMapClick'");
        target.routeMap = finder.castView(view, R.id.ll_route_map, "field 'routeMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRouteMapClick();
            }
        });
        target.noticeWebView = finder.castView(finder.findRequiredView(source, R.id.wv_notice, "field 'noticeWebView'"), R.id.wv_notice, "field 'noticeWebView'");
        target.stateView = finder.castView(finder.findRequiredView(source, R.id.multiStateView, "field 'stateView'"), R.id.multiStateView, "field 'stateView'");
        view = finder.findRequiredView(source, R.id.btn_reserve, "field 'reserveButton' and method 'onReserveClick'");
        target.reserveButton = finder.castView(view, R.id.btn_reserve, "field 'reserveButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReserveClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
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
