package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CommentModel;

import java.util.List;

public interface RouteCommentsView extends MvpView {
    void showAuthor(String author);

    void showError(String error);
    void showReply(String reply, String likes);

    void hideLoading();
    void showLoading();
    void showNotice(String msg);

    /**
     * Single-comment and whole-list calls both exist, plus clearComments, so both incremental and
     * full updates must work.
     */
    void showComment(CommentModel c);
    void setComments(List<CommentModel> list);
    /**
     * Comment count is an int, but like count is a string.
     */
    void showCommentCount(int count);
    void showLikeCount(String count);

    void refreshComments();
    void clearComments();

    void showCommentError(String error);

    void onCommentSuccess();
    void showToast(String msg);
}
