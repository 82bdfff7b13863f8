package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CommentModel;

import java.util.List;

public interface RouteCommentsView extends MvpView {
    void showPoster(String imageUrl);

    void showError(String error);
    void showAvatar(String avatarUrl, String userId);

    void showLoading();
    void hideLoading();
    void showContent(String content);

    /**
     * Called once a comment is posted, with the comment the server returned; the screen sends the
     * reply notice and closes.
     */
    void onCommentPosted(CommentModel c);
    void setComments(List<CommentModel> list);
    /**
     * The post's type: 0 text only, 1 poster only, 2 both.
     */
    void setLayoutType(int type);
    void onCommentError(String error);

    void hideReplyBar();
    void hideProgress();

    void showTime(String time);

    void showPostingProgress();
    void showNickname(String nickname);
}
