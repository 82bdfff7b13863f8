/*
 * Connects the fragment's layout views to its fields and click handling, and later clears those
 * fields. bind looks up each view by id in source through the Finder and casts it into the
 * matching field on target. For the login button, back icon and route-map row it also installs a
 * debouncing listener that forwards to target.onClick. unbind nulls all fourteen fields that bind
 * assigns, so it belongs after bind, once the views are being thrown away.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class VisitorGoodsDetailFragment$$ViewBinder<T extends VisitorGoodsDetailFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure message, so each id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");

    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tvMainTitle'");
    target.mainTitle = finder.castView(view, R.id.tv_main_title, "field 'tvMainTitle'");

    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.subTitle= finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");

    view = finder.findRequiredView(source, R.id.tv_route, "field 'tvRoute'");
    target.routeText = finder.castView(view, R.id.tv_route, "field 'tvRoute'");

    view = finder.findRequiredView(source, R.id.wv_notice, "field 'wvNotice'");
    target.noticeWebView = finder.castView(view, R.id.wv_notice, "field 'wvNotice'");

    view = finder.findRequiredView(source, R.id.wv_guide, "field 'wvGuide'");
    target.guideWebView = finder.castView(view, R.id.wv_guide, "field 'wvGuide'");

    view = finder.findRequiredView(source, R.id.vp_imgs, "field 'vpImgs'");
    target.bannerPager = finder.castView(view, R.id.vp_imgs, "field 'vpImgs'");

    view = finder.findRequiredView(source, R.id.ll_dot_group, "field 'llDotGroup'");
    target.dotGroup = finder.castView(view, R.id.ll_dot_group, "field 'llDotGroup'");

    view = finder.findRequiredView(source, R.id.ll_package_list, "field 'llPackageList'");
    target.packageList = finder.castView(view, R.id.ll_package_list, "field 'llPackageList'");

    view = finder.findRequiredView(source, R.id.ll_package_content, "field 'llPackageContent'");
    target.packageContent = finder.castView(view, R.id.ll_package_content, "field 'llPackageContent'");

    view = finder.findRequiredView(source, R.id.tv_promotion_price, "field 'tvPromotionPrice'");
    target.promotionPrice = finder.castView(view, R.id.tv_promotion_price, "field 'tvPromotionPrice'");

    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.price = finder.castView(view, R.id.tv_price, "field 'tvPrice'");

    view = finder.findRequiredView(source, R.id.tv_promotion, "field 'tvPromotion'");
    target.promotion = finder.castView(view, R.id.tv_promotion, "field 'tvPromotion'");

    // The login button is both a field and a click source, so one lookup serves both and the
    // description mentions both uses.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so the
    // fragment's onClick sees at most one of a quick burst.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });

    // The back icon and route-map row have no field, only a listener, which is why unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });

    view = finder.findRequiredView(source, R.id.ll_route_map, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    // Only field references are dropped here; the listeners set in bind stay attached to their
    // views.
    target.multiStateView = null;
    target.mainTitle = null;
    target.subTitle = null;
    target.routeText = null;
    target.noticeWebView = null;
    target.guideWebView = null;
    target.bannerPager = null;
    target.dotGroup = null;
    target.packageList = null;
    target.packageContent = null;
    target.promotionPrice = null;
    target.price = null;
    target.promotion = null;
    target.loginButton = null;
  }
}
