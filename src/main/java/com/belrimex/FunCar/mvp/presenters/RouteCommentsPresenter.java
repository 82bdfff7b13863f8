/*
 * Shows one route discussion with its comments, lets the user post comments, and sends a chat
 * message to the discussion's sender about a reply. The discussion fields are read from the
 * launching intent and then shared by loading, posting and replying. Calls must come in order:
 * attachView, then loadFromIntent (it uses the view and builds the service intent and connection),
 * then bindChatService. sendReply needs chatAdapter, which is only created once the bound service
 * connects. unbindChatService pairs with an earlier bindChatService.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.chat.xmpp.XMPPChatServiceAdapter;
import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.RouteCommentsView;
import com.belrimex.FunCar.net.RouteCommentsApi;
import com.belrimex.FunCar.net.impl.RouteCommentsApiImpl;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPChatService;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RouteCommentsPresenter implements MvpPresenter<RouteCommentsView> {
    /**
     * Set by attachView; every method here calls it without a null check, so the view must be
     * attached first.
     */
    RouteCommentsView commentsView;
    /**
     * Recipient address for chat messages, derived from senderId in loadFromIntent and also used
     * as the service intent's data URI.
     */
    String chatAddress;
    private String senderId;
    private String nickname;
    private String avatarUrl;
    private RouteCommentsApi commentsApi = new RouteCommentsApiImpl();
    private String discussionId;
    private String title;
    private String type;
    private String image;
    private String content;

    private Context context;
    private Intent serviceIntent;
    private ServiceConnection serviceConnection;

    /**
     * Stays null until onServiceConnected runs, so sendReply cannot work before the chat service
     * is bound and connected.
     */
    XMPPChatServiceAdapter chatAdapter;

    public RouteCommentsPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(RouteCommentsView view) {
        this.commentsView = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * Must run after attachView, because an empty title hides the reply bar through the view. The
     * "sender" extra must be present, since calling contains on a null senderId throws.
     */
    public void loadFromIntent(Intent intent) {
        title = intent.getStringExtra("title");
        discussionId = intent.getStringExtra("id");
        senderId = intent.getStringExtra("sender");
        nickname = intent.getStringExtra("nickName");
        avatarUrl = intent.getStringExtra("avatar");
        type = intent.getStringExtra("type");
        image = intent.getStringExtra("image");
        content = intent.getStringExtra("content");

        if (TextUtils.isEmpty(title)) {
            commentsView.hideReplyBar();
        }

        // a bare user id is turned into a full chat address
        if (!senderId.contains("@")) {
            chatAddress = StringUtil.toUbuntuJid(senderId).toLowerCase();
        } else {
            chatAddress = senderId;
        }

        // Builds the intent and connection that bindChatService and unbindChatService use, so
        // neither can be called before this method.
        initServiceIntent();
    }

    private void initServiceIntent() {
        serviceIntent = new Intent(context, FunCarService.class);
        Uri chatURI = Uri.parse(chatAddress);
        serviceIntent.setData(chatURI);
        serviceIntent.setAction("org.yaxim.androidclient.XMPPSERVICE");

        // The connection wraps the service binder in an adapter and opens the chat with
        // chatAddress at once, so later sends reuse that chat.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                chatAdapter = new XMPPChatServiceAdapter(
                        IXMPPChatService.Stub.asInterface(service), chatAddress);
                chatAdapter.openChat(chatAddress);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Sends nothing when the stored user id equals senderId. Otherwise it sends a JSON payload
     * holding the discussion fields and the replied comment's id and content.
     */
    public void sendReply(CommentModel comment) {
        SharePreferenceUserInfoUtil userPref = new SharePreferenceUserInfoUtil(context);
        String userId = userPref.getUserId();
        // no notification when replying to one's own discussion
        if (!TextUtils.equals(userId, senderId)) {
            JSONObject json = new JSONObject();
            try {
                json.put("id", this.discussionId);
                json.put("type", this.type);
                json.put("image", this.image);
                json.put("dis_content", this.content);
                json.put("reply_content_id", comment.getId());
                json.put("reply_content", comment.getContent());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            chatAdapter.sendMessage(chatAddress, json.toString(), 5, "-", nickname, avatarUrl);
        }
    }

    /**
     * The argument only controls whether the loading indicator is shown, and the request is the
     * same either way.
     */
    public void loadComments(boolean displayRefresh) {
        if (displayRefresh) {
            commentsView.showLoading();
        }
        commentsApi.getDiscussionDetail(discussionId, new DataListener<RouteDiscussionsModel>() {
            @Override
            public void onData(RouteDiscussionsModel model) {
                String userId = model.getUser_id();
                String nick = model.getNickname();
                String avatar = model.getAvatar();
                String content = model.getContent();
                String type = model.getType();
                // The model's type string is reused as a count for the layout. An empty type gives
                // 0, "3" gives setLayoutType(3), and non-numeric text makes Integer.valueOf throw.
                int commentCount = 0;
                if (!TextUtils.isEmpty(type)) {
                    commentCount = Integer.valueOf(type);
                }
                String image = model.getImage();
                // The creation date comes as a string of a long value and is parsed before it is
                // formatted as relative time.
                String createTime = TimeUtility.formatRelativeTime(Long.valueOf(model.getCreation_date()));
                List<CommentModel> comments = model.getComments();
                commentsView.showNickname(nick);
                commentsView.showPoster(image);
                commentsView.showContent(content);
                commentsView.showAvatar(avatar, userId);
                commentsView.setComments(comments);
                commentsView.showTime(createTime);
                commentsView.setLayoutType(commentCount);
                // The loading indicator is hidden only on success. The error path just hands the
                // message to the view.
                commentsView.hideLoading();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                commentsView.showError(errorMessage);
            }
        });
    }

    /**
     * Posts the reply text to the current discussionId. On success the view gets the new comment
     * back from the server, so it can add it without reloading.
     */
    public void postComment(String reply) {
        commentsView.showPostingProgress();
        commentsApi.addComment(discussionId, reply,
                new DataListener<CommentModel>() {
                    @Override
                    public void onData(CommentModel comment) {
                        commentsView.hideProgress();
                        commentsView.onCommentPosted(comment);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        commentsView.onCommentError(errorMessage);
                    }
                });
    }

    /**
     * Android throws if the connection was never bound, so this must follow a matching
     * bindChatService.
     */
    public void unbindChatService() {
        context.unbindService(serviceConnection);
    }

    public void bindChatService() {
        context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
