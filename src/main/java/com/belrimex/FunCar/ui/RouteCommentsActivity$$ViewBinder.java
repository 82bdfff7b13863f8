/*
 * Binds the route comments screen. Each of fifteen view ids is looked up in the Finder source,
 * cast to its field's type and stored in the RouteCommentsActivity. The send button and the back
 * icon also get debounced listeners that call onSendClick and onBackClick. The activity relies on
 * bind having filled these fields before setupCommentListener and the presenter's display calls
 * run, and unbind nulls the same fields.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class RouteCommentsActivity$$ViewBinder<T extends RouteCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single lookup is used both for the btnSend field and for its listener.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendCommentClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // Debouncing drops a rapid second tap on send, so one quick double tap calls onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    // castView checks the view's type against the field. For example, iv_poster must be a
    // SquareImageView and commentView a CommentView in the layout; otherwise bind throws an error
    // that includes the description string.
    target.etSend = finder.castView(finder.findRequiredView(source, R.id.et_send, "field 'etSend'"), R.id.et_send, "field 'etSend'");
    target.rlBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.icMore = finder.castView(finder.findRequiredView(source, R.id.ic_more, "field 'icMore'"), R.id.ic_more, "field 'icMore'");
    target.llMore = finder.castView(finder.findRequiredView(source, R.id.ll_more, "field 'llMore'"), R.id.ll_more, "field 'llMore'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.llUserinfo = finder.castView(finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'"), R.id.ll_userinfo, "field 'llUserinfo'");
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.ivPoster = finder.castView(finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'");
    target.commentView = finder.castView(finder.findRequiredView(source, R.id.commentView, "field 'commentView'"), R.id.commentView, "field 'commentView'");
    target.boundaryView = finder.castView(finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
  }

  /**
   * Clears all fifteen fields that bind set. The listeners remain on the views.
   */
  @Override
  public void unbind(T target) {
    target.btnSend = null;
    target.etSend = null;
    target.rlBottom = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivAvatar = null;
    target.icMore = null;
    target.llMore = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.llUserinfo = null;
    target.tvContent = null;
    target.ivPoster = null;
    target.commentView = null;
    target.boundaryView = null;
  }
}
