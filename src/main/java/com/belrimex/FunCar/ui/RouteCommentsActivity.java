/*
 * Shows one route post, with its author, time, text and poster image, together with its comment
 * list and a reply bar, all driven by a RouteCommentsPresenter. onCreate binds the views, hands
 * the Intent to the presenter and asks it to load the comments. The presenter then calls the view
 * methods here to fill in fields, choose the layout type and report loading or errors. The chat
 * service is bound while the window has focus and unbound when focus is lost. Posting goes from
 * the send button to postComment and then to onCommentPosted, which calls sendReply and closes the
 * screen with result code 10.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.RouteCommentsPresenter;
import com.belrimex.FunCar.mvp.views.RouteCommentsView;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.CommentView;
import com.belrimex.FunCar.widget.SquareImageView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class RouteCommentsActivity extends MvpActivity implements RouteCommentsView {
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.et_send)
    EditText etSend;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.ic_more)
    ImageView icMore;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_userinfo)
    RelativeLayout llUserinfo;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_poster)
    SquareImageView ivPoster;
    @Bind(R.id.commentView)
    CommentView commentView;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_comments);
        // Binding must come before setupCommentListener and the presenter calls, because both
        // reach the bound views.
        ButterKnife.bind(this);

        //评论回调事件
        setupCommentListener();

        //初始化路线信息
        ((RouteCommentsPresenter) presenter).loadFromIntent(getIntent());

        //加载评论列表
        ((RouteCommentsPresenter) presenter).loadComments(true);
    }

    /**
     * Delegates to createRoutePresenter. Every cast of presenter to RouteCommentsPresenter in this
     * class depends on this.
     */
    @Override
    @NonNull
    public
    MvpPresenter createPresenter() {
        return createRoutePresenter();
    }

    @NonNull
    public RouteCommentsPresenter createRoutePresenter() {
        return new RouteCommentsPresenter(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus binds the chat service and losing it unbinds, so the binding follows the
        // window's focus and not onResume or onPause.
        if (hasFocus) {
            resumePresenter();
        } else {
            pausePresenter();
        }
    }

    private void pausePresenter() {
        // Android's unbindService raises IllegalArgumentException for a connection that is not
        // bound. Swallowing it keeps a focus loss without an earlier bind from crashing the
        // screen.
        try {
            ((RouteCommentsPresenter) presenter).unbindChatService();
        } catch (IllegalArgumentException ignored) {}
    }

    private void resumePresenter() {
        ((RouteCommentsPresenter) presenter).bindChatService();
    }

    /**
     * 设置回调事件
     */
    private void setupCommentListener() {
        // The listener is registered with an empty body, so a long press on a comment triggers
        // nothing here.
        commentView.setOnCommentItemLongClickListenter(new CommentView.OnCommentItemLongClickListener() {

            /**
             * 评论条目长按事件
             */
            @Override
            public void onCommentItemLongClick(CommentModel commentModel) {

            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        // TextUtils.isEmpty only rejects zero-length text, so input of "  " still reaches
        // postComment.
        if (!TextUtils.isEmpty(etSend.getText().toString())) {
            ((RouteCommentsPresenter) presenter).postComment(etSend.getText().toString());
        }
    }

    @Override
    public void showLoading() {
        boundaryView.showLoading();
    }

    @Override
    public void hideLoading() {
        boundaryView.hideAll();
    }

    @Override
    public void hideReplyBar() {
        rlBottom.setVisibility(View.GONE);
    }

    /**
     * The error string is not used; only the failure image is shown in the boundary view.
     */
    @Override
    public void showError(String error) {
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showNickname(String nickname) {
        tvUserName.setText(nickname);
    }

    @Override
    public void showAvatar(String avatarUrl, final String userId) {
        // image100Param is appended to the avatar URL. default_image_bg is used for the loading,
        // empty-URI and failure images alike. userId is final so that the anonymous listener can
        // read it.
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(avatarUrl, Constants.image100Param),
                ivAvatar, MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The user-id-based default avatar is used only when the image URI is
                        // empty. A failed load leaves the placeholder colour.
                        if (TextUtils.isEmpty(imageUri)) {
                            int avatarres = AvatarUtil.getDefaultAvatar(userId);
                            ivAvatar.setImageResource(avatarres);
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    @Override
    public void showContent(String content) {
        tvContent.setText(content);
    }

    @Override
    public void showTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void showPoster(String imageUrl) {
        // Loads the poster with image480Param appended and default_image_bg as the loading, empty
        // and failure image.
        MyImageLoader.displaySized(StringUtil.appendToUrl(imageUrl, Constants.image480Param),
                ivPoster, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
    }

    @Override
    public void setComments(List<CommentModel> comments) {
        commentView.setComments(comments);
    }

    @Override
    public void setLayoutType(int type) {
        // type selects a layout: 0 shows text only, 1 the poster only, 2 both. Any other value
        // leaves visibility unchanged.
        switch (type) {
            case 0:
                ivPoster.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                break;
            // 有地址没有内容
            case 1:
                ivPoster.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                break;
            // 有内容有地址
            case 2:
                ivPoster.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPostingProgress() {
        // Shows the progress dialog with a fixed message while a comment is being posted.
        getProgressDialog().setMessage("评论中...");
        getProgressDialog().show();
    }

    @Override
    public void hideProgress() {
        getProgressDialog().dismiss();
    }

    @Override
    public void onCommentError(String error) {
        // Dismisses the dialog here and shows a fixed message; the error string is not shown.
        getProgressDialog().dismiss();
        AppMsgUtil.showMessage(this, "评论失败");
    }

    @Override
    public void onCommentPosted(CommentModel commentModel) {
        // The model's content is overwritten with the current input text before the model is
        // handed to sendReply.
        commentModel.setContent(etSend.getText().toString());
        ((RouteCommentsPresenter) presenter).sendReply(commentModel);

        // The caller receives result code 10 together with an Intent naming RouteDetailActivity.
        // finish closes the screen immediately, so the input box is never cleared.
        setResult(10, new Intent(this, RouteDetailActivity.class));
        finish();
    }
}
