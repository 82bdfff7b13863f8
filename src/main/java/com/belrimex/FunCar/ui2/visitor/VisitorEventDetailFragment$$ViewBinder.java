/*
 * Connects the views of the inflated visitor event detail layout to the fragment's fields and
 * click handling. bind looks up each view id in source through finder, casts it to the field's
 * type and assigns it. Four views also get a listener from classes $1 to $4, and each listener
 * forwards to fragment.onClick. unbind nulls the same eighteen fields, so the fragment keeps no
 * references into a view that has been torn down.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;

/**
 * T is bounded by the fragment type so bind can write the fragment's package-private fields
 * directly, which works only because this class is in the same package.
 */
public class VisitorEventDetailFragment$$ViewBinder<T extends VisitorEventDetailFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source)
  {
    // findRequiredView fails when the id is missing from source, and the quoted description names
    // the field in that failure; castView checks the view type using the same id and text.
    fragment.poster = (CustomScaleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'");
    fragment.eventName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'"), R.id.tv_event_name, "field 'tvEventName'");
    fragment.eventPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'"), R.id.tv_event_price, "field 'tvEventPrice'");
    fragment.eventTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'"), R.id.tv_event_time, "field 'tvEventTime'");
    fragment.eventRoute = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute'"), R.id.tv_event_route, "field 'tvEventRoute'");
    fragment.userAvatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'"), R.id.iv_user_avatar, "field 'ivUserAvatar'");
    fragment.userNameAndCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'"), R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'");
    fragment.clubName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName'"), R.id.tv_club_name, "field 'tvClubName'");
    fragment.eventExplain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain'"), R.id.tv_event_explain, "field 'tvEventExplain'");
    fragment.explainLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_explain_line, "field 'tvExplainLine'"), R.id.tv_explain_line, "field 'tvExplainLine'");
    fragment.multiStateView = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    // A view that needs both a field and a click is held in a local, so the same instance is cast
    // into the field and given the listener.
    View localView = (View) finder.findRequiredView(source, R.id.rl_explain_details, "field 'rlExplainDetails' and method 'onClick'");
    fragment.explainDetails = (RelativeLayout) finder.castView(localView, R.id.rl_explain_details, "field 'rlExplainDetails'");
    localView.setOnClickListener(new VisitorEventDetailFragment$$ViewBinder$1(this, fragment));
    fragment.clubLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_club, "field 'llClub'"), R.id.ll_club, "field 'llClub'");
    fragment.photosLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_photos, "field 'llPhotos'"), R.id.ll_photos, "field 'llPhotos'");
    View localView2 = (View) finder.findRequiredView(source, R.id.rl_route_map, "field 'rlRouteMap' and method 'onClick'");
    fragment.routeMapLayout = (RelativeLayout) finder.castView(localView2, R.id.rl_route_map, "field 'rlRouteMap'");
    localView2.setOnClickListener(new VisitorEventDetailFragment$$ViewBinder$2(this, fragment));
    fragment.eventInfoLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_event_info, "field 'llEventInfo'"), R.id.ll_event_info, "field 'llEventInfo'");
    fragment.eventUserLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_event_user, "field 'llEventUser'"), R.id.ll_event_user, "field 'llEventUser'");
    View localView3 = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    fragment.loginButton = (Button) finder.castView(localView3, R.id.btn_login, "field 'btnLogin'");
    localView3.setOnClickListener(new VisitorEventDetailFragment$$ViewBinder$3(this, fragment));
    ((View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new VisitorEventDetailFragment$$ViewBinder$4(this, fragment));
  }
  
  @Override
  public void unbind(T fragment)
  {
    // Listeners set in bind stay on the views; only the fragment's references are dropped here.
    fragment.poster = null;
    fragment.eventName = null;
    fragment.eventPrice = null;
    fragment.eventTime = null;
    fragment.eventRoute = null;
    fragment.userAvatar = null;
    fragment.userNameAndCount = null;
    fragment.clubName = null;
    fragment.eventExplain = null;
    fragment.explainLine = null;
    fragment.multiStateView = null;
    fragment.explainDetails = null;
    fragment.clubLayout = null;
    fragment.photosLayout = null;
    fragment.routeMapLayout = null;
    fragment.eventInfoLayout = null;
    fragment.eventUserLayout = null;
    fragment.loginButton = null;
  }
}
