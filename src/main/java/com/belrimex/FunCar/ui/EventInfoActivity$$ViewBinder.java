/*
 * Connects the fields of an EventInfoActivity (or subclass) to the views of its inflated layout
 * and routes clicks on eight of those views to the activity's handler methods. `bind` looks up
 * each view by id, casts it to the field's type and stores it. For clickable views it also
 * attaches a listener that calls the matching handler. `unbind` sets the same thirty fields back
 * to null. The activity must have its layout in place before `bind` runs, because every lookup is
 * required.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * The bound `T` can be EventInfoActivity or any subclass, so the same field assignments and
 * handler calls serve all of them.
 */
public class EventInfoActivity$$ViewBinder<T extends EventInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the object whose view tree is searched. `finder` decides how that lookup is done.
   * One local `view` is reused for every id, so each cast and listener must use the `view` just
   * found and not an earlier one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the tree. The quoted string only goes into
    // that error message. castView then casts to the field's declared type and reports a mismatch
    // with the same kind of text.
    view = (View) finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.posterImage = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    // The description string names a different handler from the one the listener calls. The string
    // only feeds error messages, so the click still goes to onCameraClick.
    view = (View) finder.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onGoToPhotosClick'");
    target.cameraButton = finder.castView(view, R.id.btn_camera, "field 'btnCamera'");
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that come in quick succession.
    // It forwards an accepted click to doClick, and doClick here calls the activity handler with
    // no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.contentScroll = finder.castView(view, R.id.sv_content, "field 'svContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.eventNameText = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'");
    target.priceText = finder.castView(view, R.id.tv_event_price, "field 'tvEventPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'");
    target.timeText = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute'");
    target.routeText = finder.castView(view, R.id.tv_event_route, "field 'tvEventRoute'");
    // The route-map row is both stored in a field and made clickable, so the field and the
    // listener refer to one view instance.
    view = (View) finder.findRequiredView(source, R.id.rl_route_map, "field 'rlRouteMap' and method 'onRouteMapClick'");
    target.routeMapLayout = finder.castView(view, R.id.rl_route_map, "field 'rlRouteMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRouteMapClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_event_info, "field 'llEventInfo'");
    target.eventInfoLayout = finder.castView(view, R.id.ll_event_info, "field 'llEventInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain'");
    target.explainText = finder.castView(view, R.id.tv_event_explain, "field 'tvEventExplain'");
    // The click on the explanation-details row opens the announcements page through
    // onGoToAnnouncementsInfoClick. That handler relies on fields filled later by the presenter,
    // not at bind time.
    view = (View) finder.findRequiredView(source, R.id.rl_explain_details, "field 'rlExplainDetails' and method 'onGoToAnnouncementsInfoClick'");
    target.explainDetailsLayout = finder.castView(view, R.id.rl_explain_details, "field 'rlExplainDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGoToAnnouncementsInfoClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.articles_webview, "field 'articlesWebview'");
    target.articlesWebView = finder.castView(view, R.id.articles_webview, "field 'articlesWebview'");
    view = (View) finder.findRequiredView(source, R.id.tv_explain_line, "field 'tvExplainLine'");
    target.explainLineText = finder.castView(view, R.id.tv_explain_line, "field 'tvExplainLine'");
    view = (View) finder.findRequiredView(source, R.id.ll_event_explain, "field 'llEventExplain'");
    target.explainLayout = finder.castView(view, R.id.ll_event_explain, "field 'llEventExplain'");
    view = (View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.userAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'");
    target.userNameCountText = finder.castView(view, R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName'");
    target.clubNameText = finder.castView(view, R.id.tv_club_name, "field 'tvClubName'");
    view = (View) finder.findRequiredView(source, R.id.ll_club, "field 'llClub'");
    target.clubLayout = finder.castView(view, R.id.ll_club, "field 'llClub'");
    view = (View) finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onShareClick'");
    target.shareButtonLayout = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_operating, "field 'ivOperating'");
    target.operatingIcon = finder.castView(view, R.id.iv_operating, "field 'ivOperating'");
    view = (View) finder.findRequiredView(source, R.id.tv_operating, "field 'tvOperating'");
    target.operatingText = finder.castView(view, R.id.tv_operating, "field 'tvOperating'");
    view = (View) finder.findRequiredView(source, R.id.ll_operating, "field 'llOperating' and method 'onOperatingClick'");
    target.operatingLayout = finder.castView(view, R.id.ll_operating, "field 'llOperating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOperatingClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_event_user, "field 'llEventUser'");
    target.eventUserLayout = finder.castView(view, R.id.ll_event_user, "field 'llEventUser'");
    // The member-photo strip is clickable as a whole. Taps anywhere on it, including on the
    // avatars added later by showMembers, reach onEventMemberClick.
    view = (View) finder.findRequiredView(source, R.id.ll_photos, "field 'llPhotos' and method 'onEventMemberClick'");
    target.llPhotos = finder.castView(view, R.id.ll_photos, "field 'llPhotos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEventMemberClick();
      }
    });
    // The join button's listener stays attached even when updateJoinButton later calls
    // setClickable(false) on it.
    view = (View) finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onJoinAcitivityClick'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJoinAcitivityClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    // The back icon ends the screen through onExitClick, which calls finish. It is separate from
    // the hardware back key.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_photo_line, "field 'tvPhotoLine'");
    target.tvPhotoLine = finder.castView(view, R.id.tv_photo_line, "field 'tvPhotoLine'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
  }

  /**
   * Sets to null every field that `bind` assigned, in the same order. The click listeners attached
   * in `bind` stay on their views, because only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.posterImage = null;
    target.cameraButton = null;
    target.contentScroll = null;
    target.eventNameText = null;
    target.priceText = null;
    target.timeText = null;
    target.routeText = null;
    target.routeMapLayout = null;
    target.eventInfoLayout = null;
    target.explainText = null;
    target.explainDetailsLayout = null;
    target.articlesWebView = null;
    target.explainLineText = null;
    target.explainLayout = null;
    target.userAvatar = null;
    target.userNameCountText = null;
    target.clubNameText = null;
    target.clubLayout = null;
    target.shareButtonLayout = null;
    target.operatingIcon = null;
    target.operatingText = null;
    target.operatingLayout = null;
    target.eventUserLayout = null;
    target.llPhotos = null;
    target.btnJoin = null;
    target.multiStateView = null;
    target.ivBack = null;
    target.tvPhotoLine = null;
    target.tvTitle = null;
    target.rlTop = null;
  }
}
