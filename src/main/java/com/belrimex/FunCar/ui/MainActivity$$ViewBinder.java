/*
 * Connects MainActivity's view fields to the inflated layout and routes tab clicks to its handlers
 * when ButterKnife.bind is called on the activity. bind looks up each id with findRequiredView,
 * which fails with the given description when the view is absent, and casts it with castView. For
 * the four tab containers it also installs a debounced click listener that calls back into the
 * activity. unbind clears the same seventeen fields that bind sets.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * T is bounded by MainActivity so that bind and unbind can write its package-visible view fields
 * and call its click methods directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.contentFrame = ((FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'"));
    target.discoverImage = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_discover_image, "field 'ivDiscoverImage'"), R.id.iv_discover_image, "field 'ivDiscoverImage'"));
    target.discoverText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_discover_text, "field 'tvDiscoverText'"), R.id.tv_discover_text, "field 'tvDiscoverText'"));
    // One lookup serves both the field and the click listener, so the description names both. The
    // same view local is reused for each later tab container.
    View view = (View) finder.findRequiredView(source, R.id.rl_discover_layout, "field 'rlDiscoverLayout' and method 'onTabFirstClick'");
    target.discoverTab = ((RelativeLayout) finder.castView(view, R.id.rl_discover_layout, "field 'rlDiscoverLayout'"));
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap causes only one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiscoverClick();
      }
    });
    target.eventImage = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_event_image, "field 'ivEventImage'"), R.id.iv_event_image, "field 'ivEventImage'"));
    target.eventText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_text, "field 'tvEventText'"), R.id.tv_event_text, "field 'tvEventText'"));
    view = (View) finder.findRequiredView(source, R.id.rl_event_layout, "field 'rlEventLayout' and method 'onTabSecondClick'");
    target.eventTab = ((RelativeLayout) finder.castView(view, R.id.rl_event_layout, "field 'rlEventLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventClick();
      }
    });
    target.meImage = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_me_image, "field 'ivMeImage'"), R.id.iv_me_image, "field 'ivMeImage'"));
    target.meText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_me_text, "field 'tvMeText'"), R.id.tv_me_text, "field 'tvMeText'"));
    target.meLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_me_layout, "field 'llMeLayout'"), R.id.ll_me_layout, "field 'llMeLayout'"));
    // Clicks on rl_me_layout call onTripClick. This matches the activity's TAB_TRIP branch, which
    // highlights meImage and meText.
    view = (View) finder.findRequiredView(source, R.id.rl_me_layout, "field 'rlMeLayout' and method 'onTabThirdlyClick'");
    target.meTab = ((RelativeLayout) finder.castView(view, R.id.rl_me_layout, "field 'rlMeLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTripClick();
      }
    });
    target.meBadge = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_me_badge, "field 'ivMeBadge'"), R.id.iv_me_badge, "field 'ivMeBadge'"));
    target.circleImage = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_circle_image, "field 'ivCircleImage'"), R.id.iv_circle_image, "field 'ivCircleImage'"));
    target.circleText = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_circle_text, "field 'tvCircleText'"), R.id.tv_circle_text, "field 'tvCircleText'"));
    target.circleLayout = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_circle_layout, "field 'llCircleLayout'"), R.id.ll_circle_layout, "field 'llCircleLayout'"));
    target.circleBadge = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_circle_badge, "field 'ivCircleBadge'"), R.id.iv_circle_badge, "field 'ivCircleBadge'"));
    // Clicks on rl_circle_layout call onMeClick, and the activity's TAB_ME branch in turn
    // highlights circleImage and circleText.
    view = (View) finder.findRequiredView(source, R.id.rl_circle_layout, "field 'rlCircleLayout' and method 'onTabFourClick'");
    target.circleTab = ((RelativeLayout) finder.castView(view, R.id.rl_circle_layout, "field 'rlCircleLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMeClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.contentFrame = null;
    target.discoverImage = null;
    target.discoverText = null;
    target.discoverTab = null;
    target.eventImage = null;
    target.eventText = null;
    target.eventTab = null;
    target.meImage = null;
    target.meText = null;
    target.meLayout = null;
    target.meTab = null;
    target.meBadge = null;
    target.circleImage = null;
    target.circleText = null;
    target.circleLayout = null;
    target.circleBadge = null;
    target.circleTab = null;
  }
}
