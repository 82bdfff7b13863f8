/*
 * Fills the view fields of a RouteDiscussionsAdapter.ViewHolder from an inflated row and clears
 * them again. bind looks up each id with findRequiredView, which throws when the id is missing
 * from the layout, then casts the view to the field's declared type. The quoted text names the
 * field in that error message. unbind nulls the same eleven fields, so any field added to one
 * method must be added to the other as well.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class RouteDiscussionsAdapter$ViewHolder$$ViewBinder<T extends RouteDiscussionsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view in source by id and stores it in the target. The ic_more
   * view goes into the ivMore field, while its message text keeps the name icMore.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.ic_more, "field 'icMore'");
    target.ivMore = finder.castView(view, R.id.ic_more, "field 'icMore'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'llMore'");
    target.llMore = finder.castView(view, R.id.ll_more, "field 'llMore'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tagview, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'");
    target.llUserinfo = finder.castView(view, R.id.ll_userinfo, "field 'llUserinfo'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.ivPoster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.commentView, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.commentView, "field 'commentView'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer keeps the row's views. The views
   * themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.ivMore = null;
    target.llMore = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tagView = null;
    target.llUserinfo = null;
    target.tvContent = null;
    target.ivPoster = null;
    target.ivComment = null;
    target.commentView = null;
  }
}
