/*
 * Connects VisitorEventInfoActivity's view fields to its inflated layout, wires four click
 * handlers, and later drops those references. For each field, bind looks the id up through the
 * Finder, casts the view to the field's type and stores it on target. Four of the views also get
 * one of the numbered listener classes, and each of those calls back into target. unbind nulls the
 * same fields again. bind has to run after the layout exists, which is why
 * VisitorEventInfoActivity.onCreate calls ButterKnife.bind right after setContentView.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;

public class VisitorEventInfoActivity$$ViewBinder<T extends VisitorEventInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Sets 23 fields in layout-id order. findRequiredView throws if an id is missing from source, so
   * a layout without any of these ids fails here and not later with a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description names the field, and ButterKnife puts it in its exception message
    // when the lookup or the cast fails.
    target.ivPoster = (CustomScaleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'");
    target.svContent = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_content, "field 'svContent'"), R.id.sv_content, "field 'svContent'");
    target.tvEventName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'"), R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'"), R.id.tv_event_price, "field 'tvEventPrice'");
    target.tvEventTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'"), R.id.tv_event_time, "field 'tvEventTime'");
    target.tvEventRoute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute'"), R.id.tv_event_route, "field 'tvEventRoute'");
    // Clickable views are fetched once into a local so that the same instance gets both the field
    // and the listener. Their description names the handler method as well as the field.
    View routeMapView = (View) finder.findRequiredView(source, R.id.rl_route_map, "field 'rlRouteMap' and method 'onRouteMapClick'");
    target.rlRouteMap = (RelativeLayout) finder.castView(routeMapView, R.id.rl_route_map, "field 'rlRouteMap'");
    // Listener $1 keeps this binder and target, and forwards clicks to onRouteMapClick.
    routeMapView.setOnClickListener(new VisitorEventInfoActivity$$ViewBinder$1(this, target));
    target.llEventInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_event_info, "field 'llEventInfo'"), R.id.ll_event_info, "field 'llEventInfo'");
    target.tvEventExplain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain'"), R.id.tv_event_explain, "field 'tvEventExplain'");
    View explainDetailsView = (View) finder.findRequiredView(source, R.id.rl_explain_details, "field 'rlExplainDetails' and method 'onGoToAnnouncementsInfoClick'");
    target.rlExplainDetails = (RelativeLayout) finder.castView(explainDetailsView, R.id.rl_explain_details, "field 'rlExplainDetails'");
    // Listener $2 forwards clicks on the explain-details row to onGoToAnnouncementsInfoClick.
    explainDetailsView.setOnClickListener(new VisitorEventInfoActivity$$ViewBinder$2(this, target));
    target.tvExplainLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_explain_line, "field 'tvExplainLine'"), R.id.tv_explain_line, "field 'tvExplainLine'");
    target.llEventExplain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_event_explain, "field 'llEventExplain'"), R.id.ll_event_explain, "field 'llEventExplain'");
    target.ivUserAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'"), R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.tvUserNameAndCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'"), R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'");
    target.tvClubName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName'"), R.id.tv_club_name, "field 'tvClubName'");
    target.llClub = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_club, "field 'llClub'"), R.id.ll_club, "field 'llClub'");
    target.llEventUser = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_event_user, "field 'llEventUser'"), R.id.ll_event_user, "field 'llEventUser'");
    target.llPhotos = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_photos, "field 'llPhotos'"), R.id.ll_photos, "field 'llPhotos'");
    // multiStateView is the view that showLoading, showContent and showErrorState switch between
    // states.
    target.multiStateView = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    View backView = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = (ImageView) finder.castView(backView, R.id.iv_back, "field 'ivBack'");
    // Listener $3 forwards back-icon clicks to onExitClick.
    backView.setOnClickListener(new VisitorEventInfoActivity$$ViewBinder$3(this, target));
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rlTop = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'");
    View loginView = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = (Button) finder.castView(loginView, R.id.btn_login, "field 'btnLogin'");
    // Listener $4 forwards login-button clicks to onLoginClick.
    loginView.setOnClickListener(new VisitorEventInfoActivity$$ViewBinder$4(this, target));
  }

  /**
   * Nulls all 23 fields set by bind, in the same order, so the activity no longer holds the views.
   * The click listeners set in bind stay on the views and still reference target.
   */
  @Override
  public void unbind(T target) {
    target.ivPoster = null;
    target.svContent = null;
    target.tvEventName = null;
    target.tvEventPrice = null;
    target.tvEventTime = null;
    target.tvEventRoute = null;
    target.rlRouteMap = null;
    target.llEventInfo = null;
    target.tvEventExplain = null;
    target.rlExplainDetails = null;
    target.tvExplainLine = null;
    target.llEventExplain = null;
    target.ivUserAvatar = null;
    target.tvUserNameAndCount = null;
    target.tvClubName = null;
    target.llClub = null;
    target.llEventUser = null;
    target.llPhotos = null;
    target.multiStateView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTop = null;
    target.btnLogin = null;
  }
}
