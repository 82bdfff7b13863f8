/*
 * Backs a ListView of route discussion posts, turning each RouteDiscussionsModel into a row with
 * avatar, poster image, text, address tag and inline comments. Rows are reused through the
 * ViewHolder kept in each row's tag. A parallel addressVisible list holds one tap-toggled flag per
 * post, so any change to models must change it at the same index. Taps open the user, place and
 * comment screens or a post menu that shares, deletes or reports; a long press on a comment can
 * delete it. Deletes and reports go out as Volley requests whose XML replies are parsed by
 * Api.parseRequestModel and shown as messages.
 */
package com.belrimex.FunCar.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.mvp.presenters.SharePresenter;
import com.belrimex.FunCar.ui.RouteCommentsActivity;
import com.belrimex.FunCar.ui.ScenicInfoActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.CommentView;
import com.belrimex.FunCar.widget.SquareImageView;
import com.belrimex.FunCar.widget.TagView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class RouteDiscussionsAdapter extends BaseAdapter {
    /**
     * Share targets in the share sheet. showShareDialog reassigns all four each time it inflates a
     * new layout.
     */
    LinearLayout wechatLayout;
    LinearLayout momentsLayout;
    LinearLayout qqLayout;
    LinearLayout sinaLayout;
    Context context;
    List<RouteDiscussionsModel> models;
    private LayoutInflater inflater;
    private OnCommentListenter commentListener;
    /**
     * Progress indicator for deletes. deletePost and deleteComment each create a new one, and
     * their callbacks dismiss whichever dialog the field holds when the reply arrives.
     */
    ProgressDialog progressDialog;
    private View sharedView;
    private Dialog shareDialog;
    /**
     * Called after a comment delete succeeds so the owner can reload the list; it is set through
     * setOnRefresh.
     */
    OnRefresh refreshListener;
    /**
     * Used as the share title and passed to the comments screen.
     */
    String title;
    // whether the address tag of each item is shown, kept parallel to models
    List<Boolean> addressVisible;

    /**
     * models stays null until setItems2, so until then getCount reports 0 and appendItems does
     * nothing.
     */
    public RouteDiscussionsAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
        inflater = LayoutInflater.from(this.context);
        addressVisible = new ArrayList<>();
    }

    /**
     * Empties the list and the flags in place. When models is still null, only the refresh runs.
     */
    public void clearItems() {
        if (this.models != null) {
            this.models.clear();
            addressVisible.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds each new post with its address tag shown, so addressVisible keeps one entry per model.
     * Before setItems2 the whole call is skipped, including the refresh.
     */
    public void appendItems(List<RouteDiscussionsModel> modelList) {
        if (this.models != null) {
            for (int i = 0; i < modelList.size(); i++) {
                this.models.add(modelList.get(i));
                addressVisible.add(true);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Keeps the caller's list itself, since this is a plain assignment, so later clear and append
     * calls also change the caller's list. One true flag per model is appended to whatever
     * addressVisible already holds.
     */
    public void setItems2(List<RouteDiscussionsModel> models) {
        this.models = models;
        for (int i = 0; i < models.size(); i++) {
            addressVisible.add(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * The position doubles as the id, so an item's id changes whenever an earlier post is removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return getModel(i);
    }


    /**
     * Throws IndexOutOfBoundsException for a bad index, and NullPointerException before setItems2
     * has set models.
     */
    public RouteDiscussionsModel getModel(int i) {
        return models.get(i);
    }


    /**
     * Binds one row: it reuses or builds the holder, then sets every view's visibility, content
     * and click handler from the model at this position. A recycled row still carries the previous
     * post's state, so each of these must be set again on every call.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {

        final ViewHolder holder;

        // First use of a row: inflate it, bind a holder and keep the holder in the tag, so later
        // reuse skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_route_discussions, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The final locals model and holder are what the callbacks below capture, so each handler
        // acts on the post bound in this call.
        final RouteDiscussionsModel model = getModel(position);

        // Tags the avatar with the user id so the async image callback can check whether this view
        // still shows the same user after recycling.
        holder.ivAvatar.setTag(model.getUser_id());

        // Requests the avatar with the image100 suffix added to its URL, using the default
        // background colour in the display options.
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(model.getAvatar(), Constants.image100Param),
                holder.ivAvatar,
                MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The default per-user avatar is set only when the URI is empty and the
                        // view's tag still matches this row's user. In every other case the
                        // callback returns without changing the image.
                        if (!TextUtils.isEmpty(imageUri) || !TextUtils.equals(model.getUser_id(), (CharSequence) holder.ivAvatar.getTag()))
                            return;
                        int res = AvatarUtil.getDefaultAvatar(model.getUser_id());
                        holder.ivAvatar.setImageResource(res);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                }
        );

        // The type selects the layout: 0 is text only, 1 is image and tag without text, 2 is
        // image, tag and text. A non-numeric type makes Integer.parseInt throw
        // NumberFormatException. Any other number keeps the recycled row's previous visibility.
        switch (Integer.parseInt(model.getType())) {
            case 0:
                holder.tagView.setVisibility(View.GONE);
                holder.ivPoster.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.ivPoster.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                break;
            case 2:
                holder.tagView.setVisibility(View.VISIBLE);
                holder.ivPoster.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.VISIBLE);
                break;
        }

        L.logTaggedInfo("RouteDiscussionsAdapter", model.getAddress_name() + String.valueOf(addressVisible.get(position)) + "--" + position);

        // The address flag then overrides the tag visibility set by type. The tag shows only when
        // the flag is true and an address name exists, so a type 0 post with an address still
        // shows its tag.
        if (addressVisible.get(position)) {
            if (!TextUtils.isEmpty(model.getAddress_name())) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setData(model.getAddress_name());
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // Opens the place page with the post's address id and name. The listener is replaced on
        // each bind, so a recycled row never opens the previous post's place.
        holder.tagView.setTagViewListener(new TagView.TagViewListener() {
            @Override
            public void onTagClick(View view) {
                Intent intent = new Intent(context, ScenicInfoActivity.class);
                intent.putExtra("addressId", model.getAddress_id());
                intent.putExtra("addressName",model.getAddress_name());
                context.startActivity(intent);
            }
        });

        // Tapping the poster toggles the tag. A true flag becomes false, and a false flag becomes
        // true again only when there is an address name to show. notifyDataSetChanged redraws the
        // rows so getView applies the new flag.
        holder.ivPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addressVisible.get(position)) {
                    addressVisible.set(position, false);
                } else if (!TextUtils.isEmpty(model.getAddress_name())) {
                    addressVisible.set(position, true);
                }
                notifyDataSetChanged();
            }
        });

        holder.tvUserName.setText(model.getNickname());

        // The poster is requested with the larger image800 suffix.
        MyImageLoader.displaySized(StringUtil.appendToUrl(model.getImage(), Constants.image800Param),
                holder.ivPoster,
                R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

        holder.tvContent.setText(model.getContent());

        // The creation date is parsed as a long, so a non-numeric value throws
        // NumberFormatException here.
        holder.tvTime.setText(TimeUtility.formatRelativeTime(Long.valueOf(model.getCreation_date())));

        List<CommentModel> comments = model.getComments();

        // An empty list hides the comment block; getComments must not return null, or the size()
        // call throws.
        if (comments.size() == 0) {
            holder.commentView.setVisibility(View.GONE);
        } else {
            holder.commentView.setVisibility(View.VISIBLE);
            holder.commentView.setComments(comments);
        }

        // A long press on a comment opens its menu, passing the commenter's id, the comment id and
        // this row's position.
        holder.commentView.setOnCommentItemLongClickListenter(new CommentView.OnCommentItemLongClickListener() {
            @Override
            public void onCommentItemLongClick(CommentModel comment) {
                showCommentMenu(comment.getUser_id(), comment.getId(), position);
            }
        });

        // Opens the author's profile by user id.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", model.getUser_id());
                context.startActivity(intent);
            }
        });

        // The post menu gets the adapter's title rather than a per-post one, and uses it as the
        // share title.
        holder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPostMenu(model.getUser_id(), model.getId(), position, model.getContent(), title, model.getImage());
            }
        });

        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comments screen for a result with request code 10. The cast on the
                // next line requires the adapter's context to be an Activity, or the tap throws
                // ClassCastException.
                Intent intent = new Intent(context, RouteCommentsActivity.class);
                intent.putExtra("id", model.getId());
                intent.putExtra("type", model.getType());
                intent.putExtra("image", model.getImage());
                intent.putExtra("content", model.getContent());
                intent.putExtra("sender", model.getUser_id());
                intent.putExtra("nickName", model.getNickname());
                intent.putExtra("avatar", model.getAvatar());
                intent.putExtra("title", title);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });

        return convertView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a bottom share sheet for a link that carries the post id. WeChat, Moments and QQ
     * receive the url, title, content and image, while Weibo gets no image.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showShareDialog(String id, final String content, final String title, final String imageUrl) {
        final SharePresenter sp = new SharePresenter(context);
        final String url = String.format("http://share.example/route_discussion/index.html?id=%s", id);

        sharedView = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);

        wechatLayout = (LinearLayout) ButterKnife.findById(sharedView, R.id.ll_share_wechat);
        momentsLayout = (LinearLayout) ButterKnife.findById(sharedView, R.id.ll_share_moments);
        qqLayout = (LinearLayout) ButterKnife.findById(sharedView, R.id.ll_share_qq);
        sinaLayout = (LinearLayout) ButterKnife.findById(sharedView, R.id.ll_share_sina);

        // scene 0: WeChat session
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.shareWebpageToWeChat(0, url,
                        title, content, imageUrl);
            }
        });
        // scene 1: WeChat moments
        momentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.shareWebpageToWeChat(1, url,
                        title, content, imageUrl);
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.shareWebpageToQQ(url, title, content, imageUrl);
            }
        });
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.shareWebpageToWeibo(url, title, content);
            }
        });

        // The dialog is shown first so its window exists. Its content is then replaced by the
        // share layout, and the window is placed at the bottom at full width with content height.
        shareDialog = new AlertDialog.Builder(context, R.style.customDialog).show();
        shareDialog.setContentView(sharedView);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the sheet take input method focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        shareDialog.setCanceledOnTouchOutside(true);

        shareDialog.show();
    }

    /**
     * Builds a three-item menu whose middle entry depends on ownership: the post's author sees
     * delete and others see report. The tap handler repeats the same user id check to choose the
     * action, so the label and the action always agree.
     */
    final void showPostMenu(final String user_id,
                            final String id,
                            final int position,
                            final String content,
                            final String title,
                            final String image) {
        SharePreferenceUserInfoUtil sharePreferenceUserInfoUtil = new SharePreferenceUserInfoUtil(context);
        final String currentUserId = sharePreferenceUserInfoUtil.getUserId();

        String temp;
        if (TextUtils.equals(currentUserId, user_id)) {
            temp = context.getString(R.string.delete);
        } else {
            temp = context.getString(R.string.inform);
        }

        new AlertDialog.Builder(context)
                .setItems(new String[]{
                        context.getString(R.string.share),
                        temp,
                        context.getString(R.string.cancel)},
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the item index: 0 share, 1 delete or report, 2 cancel.
                                // Only share and cancel call dismiss directly, though tapping an
                                // item in a setItems list also closes the dialog by itself.
                                switch (which) {
                                    case 0:
                                        showShareDialog(id, content, title, image);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        if (TextUtils.equals(currentUserId, user_id)) {
                                            deletePost(id, position);
                                        } else {
                                            reportPost(id);
                                        }
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        break;
                                }
                            }

                        }

                ).show();
    }


    /**
     * Sends a DELETE for the post. On a SUCCESS reply it removes the post locally at the position
     * captured when the row was bound. The flag list is trimmed only when it is long enough to
     * hold that index.
     */
    final void deletePost(String id, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.deleting));
        progressDialog.show();

        String url = Api.getDiscussionDetailUrl(id);

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE,
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // A reply that does not parse gives null and a generic failure message;
                        // otherwise the status field decides the outcome.
                        XmlRequestModel xmlRequest = Api.parseRequestModel(s);
                        progressDialog.dismiss();
                        if (xmlRequest == null) {
                            AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                        } else if ("SUCCESS".equals(xmlRequest.getStatus())) {
                            // The post and its flag are removed at the same index, so the two
                            // lists stay aligned for the rows after it.
                            models.remove(position);
                            if (position < addressVisible.size()) {
                                addressVisible.remove(position);
                            }
                            notifyDataSetChanged();

                        } else {
                            // Server error codes map to a localized message, and an unknown code
                            // gives null and falls back to the generic text. A non-numeric code
                            // throws NumberFormatException inside the callback.
                            int errorCode = Integer.parseInt(xmlRequest.getErrorCode());
                            String error = ErrorCode.getErrorMessage(context, errorCode);
                            if (error == null) {
                                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                            } else {
                                AppMsgUtil.show(context, error);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                    }
                }
        );

        // Queued on the app-wide Volley queue. Volley delivers callbacks on the main thread, so
        // changing the adapter from them is allowed.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts a report for the discussion and gives toast feedback. Unlike the delete paths, it
     * shows no progress dialog and leaves the list unchanged.
     */
    private void reportPost(final String routeId) {
        String url = Api.getRouteDiscussionInformUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        XmlRequestModel xmlRequest = Api.parseRequestModel(s);
                        if (xmlRequest == null) {
                            Toast.makeText(context, context.getString(R.string.operation_failure),
                                    Toast.LENGTH_SHORT).show();
                        } else if ("SUCCESS".equals(xmlRequest.getStatus())) {
                            Toast.makeText(context, context.getString(R.string.report_success),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            int errorCode = Integer.parseInt(xmlRequest.getErrorCode());
                            String error = ErrorCode.getErrorMessage(context, errorCode);
                            if (error == null) {
                                Toast.makeText(context, context.getString(R.string.operation_failure),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, context.getString(R.string.operation_failure),
                                Toast.LENGTH_SHORT).show();
                    }
                }) {
            // request body
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is an XML document holding the post id and a single-space reason, sent
                // as bytes in the platform default charset.
                XMLHandler body = new XMLHandler();
                body.addElement("id", routeId);
                body.addElement("reason", " ");
                return body == null ? super.getBody() : body.toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }


    /**
     * Offers delete only to the comment's author; for any other user no menu is shown.
     */
    final void showCommentMenu(String user_id, final String comment_id, final int position) {
        SharePreferenceUserInfoUtil sharePreferenceUserInfoUtil = new SharePreferenceUserInfoUtil(context);
        String currentUserId = sharePreferenceUserInfoUtil.getUserId();

        if (TextUtils.equals(currentUserId, user_id)) {
            new AlertDialog.Builder(context)
                    .setItems(new String[]{
                                    context.getString(R.string.delete),
                                    context.getString(R.string.cancel)},

                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            // Selecting delete starts the request; the item tap
                                            // also closes this list dialog.
                                            deleteComment(comment_id, position);
                                            break;
                                        case 1:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }

                    ).show();
        }
    }

    /**
     * Deletes one comment by id. On SUCCESS the list is not edited locally; the owner is asked to
     * reload through refreshListener, so setOnRefresh must be called first or the success path
     * throws NullPointerException.
     */
    final void deleteComment(String commentId, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.deleting));
        progressDialog.show();

        String url = Api.getTourRouteCommentByIdUrl(commentId);

        StringRequest stringRequest = new StringRequest(Request.Method.DELETE,
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        XmlRequestModel xmlRequest = Api.parseRequestModel(s);
                        progressDialog.dismiss();
                        if (xmlRequest == null) {
                            AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                        } else if ("SUCCESS".equals(xmlRequest.getStatus())) {
                            refreshListener.onRefresh();
                        } else {
                            int errorCode = Integer.parseInt(xmlRequest.getErrorCode());
                            String error = ErrorCode.getErrorMessage(context, errorCode);
                            if (error == null) {
                                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                            } else {
                                AppMsgUtil.show(context, error);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                    }
                }
        );

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    public void setOnRefresh(OnRefresh listener) {
        this.refreshListener = listener;
    }

    /**
     * Lets the owning screen reload the posts after a comment is deleted.
     */
    public interface OnRefresh {
        void onRefresh();
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.ic_more)
        ImageView ivMore;
        @Bind(R.id.ll_more)
        LinearLayout llMore;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tagview)
        TagView tagView;
        @Bind(R.id.ll_userinfo)
        RelativeLayout llUserinfo;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_poster)
        SquareImageView ivPoster;
        @Bind(R.id.iv_comment)
        ImageView ivComment;
        @Bind(R.id.commentView)
        CommentView commentView;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public void setOnCommentListener(OnCommentListenter listener) {
        this.commentListener = listener;
    }

    public interface OnCommentListenter {
        void onComment(String string);
    }


}
