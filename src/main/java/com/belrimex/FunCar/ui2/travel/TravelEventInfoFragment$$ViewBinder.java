/*
 * Wires TravelEventInfoFragment's layout to its fields: bind looks up each required view by id in
 * the given source, casts it to the field's declared type and stores it on the target, and for
 * seven of the views attaches a click listener that forwards to target.onClick. unbind sets every
 * field that bind filled back to null so the fragment stops holding the views once they are torn
 * down; it does not remove the listeners. The fragment reaches these two methods through
 * ButterKnife.bind right after inflating and ButterKnife.unbind in onDestroyView. The quoted
 * description strings only appear in the error raised when a view is missing or has the wrong
 * type.
 */
package com.belrimex.FunCar.ui2.travel;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;

/**
 * T is bounded to the fragment type so the binder can write its package-private fields directly; a
 * subclass of the fragment is bound the same way.
 */
public class TravelEventInfoFragment$$ViewBinder<T extends com.belrimex.FunCar.ui2.travel.TravelEventInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener is attached before view is
    // reassigned; otherwise it would go to the next widget instead.
    View view;
    // findRequiredView throws, naming the description, when the id is absent from source, so every
    // id used here must exist in fragment_travel_event_info or binding fails as a whole.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = finder.castView(view, R.id.btn_camera, "field 'btnCamera'");
    // DebouncingOnClickListener ignores a further click on any debounced view until the reset
    // posted by the first click has run, so a quick double tap on the camera button opens the trip
    // grid once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.ivPoster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'");
    target.tvEventPrice = finder.castView(view, R.id.tv_event_price, "field 'tvEventPrice'");
    view = finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
    view = finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute'");
    target.tvEventRoute = finder.castView(view, R.id.tv_event_route, "field 'tvEventRoute'");
    view = finder.findRequiredView(source, R.id.rl_route_map, "field 'rlRouteMap' and method 'onClick'");
    target.rlRouteMap = finder.castView(view, R.id.rl_route_map, "field 'rlRouteMap'");
    // Same forwarding as for the camera button; onClick tells the sources apart by view id, so all
    // seven listeners can share one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_event_info, "field 'llEventInfo'");
    target.llEventInfo = finder.castView(view, R.id.ll_event_info, "field 'llEventInfo'");
    view = finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain'");
    target.tvEventExplain = finder.castView(view, R.id.tv_event_explain, "field 'tvEventExplain'");
    view = finder.findRequiredView(source, R.id.tv_explain_line, "field 'tvExplainLine'");
    target.tvExplainLine = finder.castView(view, R.id.tv_explain_line, "field 'tvExplainLine'");
    view = finder.findRequiredView(source, R.id.articles_webview, "field 'articlesWebview'");
    target.articlesWebview = finder.castView(view, R.id.articles_webview, "field 'articlesWebview'");
    view = finder.findRequiredView(source, R.id.rl_explain_details, "field 'rlExplainDetails' and method 'onClick'");
    target.rlExplainDetails = finder.castView(view, R.id.rl_explain_details, "field 'rlExplainDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_event_explain, "field 'llEventExplain'");
    target.llEventExplain = finder.castView(view, R.id.ll_event_explain, "field 'llEventExplain'");
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'");
    target.tvUserNameAndCount = finder.castView(view, R.id.tv_user_name_and_count, "field 'tvUserNameAndCount'");
    view = finder.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName'");
    target.tvClubName = finder.castView(view, R.id.tv_club_name, "field 'tvClubName'");
    view = finder.findRequiredView(source, R.id.ll_club, "field 'llClub'");
    target.llClub = finder.castView(view, R.id.ll_club, "field 'llClub'");
    view = finder.findRequiredView(source, R.id.ll_photos, "field 'llPhotos'");
    target.llPhotos = finder.castView(view, R.id.ll_photos, "field 'llPhotos'");
    view = finder.findRequiredView(source, R.id.tv_photo_line, "field 'tvPhotoLine'");
    target.tvPhotoLine = finder.castView(view, R.id.tv_photo_line, "field 'tvPhotoLine'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
    target.llShare = finder.castView(view, R.id.ll_share, "field 'llShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_operating, "field 'ivOperating'");
    target.ivOperating = finder.castView(view, R.id.iv_operating, "field 'ivOperating'");
    view = finder.findRequiredView(source, R.id.tv_operating, "field 'tvOperating'");
    target.tvOperating = finder.castView(view, R.id.tv_operating, "field 'tvOperating'");
    view = finder.findRequiredView(source, R.id.ll_operating, "field 'llOperating' and method 'onClick'");
    target.llOperating = finder.castView(view, R.id.ll_operating, "field 'llOperating'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_event_user, "field 'llEventUser'");
    target.llEventUser = finder.castView(view, R.id.ll_event_user, "field 'llEventUser'");
    view = finder.findRequiredView(source, R.id.sv_content, "field 'svContent'");
    target.svContent = finder.castView(view, R.id.sv_content, "field 'svContent'");
    // The fragment switches loading, error and content through this widget, so it must be bound
    // before the presenter's first callback.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back has a listener but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears fields in the same order bind set them; afterwards any fragment method that touches a
   * view field such as tvEventName would hit null, so nothing may call the show methods after
   * onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnCamera = null;
    target.rlTop = null;
    target.ivPoster = null;
    target.tvEventName = null;
    target.tvEventPrice = null;
    target.tvEventTime = null;
    target.tvEventRoute = null;
    target.rlRouteMap = null;
    target.llEventInfo = null;
    target.tvEventExplain = null;
    target.tvExplainLine = null;
    target.articlesWebview = null;
    target.rlExplainDetails = null;
    target.llEventExplain = null;
    target.ivUserAvatar = null;
    target.tvUserNameAndCount = null;
    target.tvClubName = null;
    target.llClub = null;
    target.llPhotos = null;
    target.tvPhotoLine = null;
    target.llShare = null;
    target.ivOperating = null;
    target.tvOperating = null;
    target.llOperating = null;
    target.llEventUser = null;
    target.svContent = null;
    target.multiStateView = null;
    target.btnJoin = null;
  }
}
