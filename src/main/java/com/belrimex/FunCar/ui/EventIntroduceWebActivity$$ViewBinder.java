/*
 * Looks up the back icon, title text and web view of an EventIntroduceWebActivity and stores them
 * in its fields. unbind clears the same three fields. bind must run after the content view is set,
 * because each lookup needs those views to exist.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EventIntroduceWebActivity$$ViewBinder<T extends EventIntroduceWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, putting the quoted field description in the
    // message. castView does the same when the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.articles_webview, "field 'articlesWebview'");
    target.articlesWebview = (WebView) finder.castView(view, R.id.articles_webview, "field 'articlesWebview'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.articlesWebview = null;
  }
}
