/*
 * Binds a list of timeline posts to rows that show avatar, nickname, relative time, text, a poster
 * image and an address tag. A parallel list `expandedFlags` holds one flag per post at the same
 * index and decides whether that row's address tag is shown. `setItems` must run before
 * `addItems`, because `items` stays null until then. Tapping a row's "more" area opens a menu that
 * deletes the post if the current user wrote it and reports it otherwise, each through a queued
 * Volley request. A successful delete removes the post and its flag at the same index and redraws
 * the list.
 */
package com.belrimex.FunCar.activity.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.ui.ScenicInfoActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.TagView;
import com.belrimex.FunCar.view.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class EventChannelAdapter extends BaseAdapter {
    private static final String TAG = "EventChannelAdapter";
    /**
     * Holds the list passed to `setItems` by reference, so `clearAll`, `addItems` and successful
     * deletes change the caller's list too; it is null until `setItems` runs.
     */
    List<TimeLineModel> items;
    private LayoutInflater inflater;
    Context context;
    /**
     * Holds one flag per item at the same index, and every add appends `true`. When a flag is true
     * and the post has an address name, the row shows its address tag.
     */
    List<Boolean> expandedFlags;
    /**
     * A new dialog is created on each `deleteEvent` call, and the response handlers dismiss
     * whichever dialog this field holds when they run.
     */
    ProgressDialog progressDialog;

    public EventChannelAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.expandedFlags = new ArrayList<>();
    }

    /**
     * Flags are cleared only when a list exists, but the list is told to redraw either way so it
     * shows empty.
     */
    public void clearAll() {
        if (items != null) {
            items.clear();
            expandedFlags.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends each model with an expanded flag so both lists keep the same length; it throws if
     * `setItems` has not been called, because `items` is still null.
     */
    public void addItems(List<TimeLineModel> models) {
        for (int i = 0; i < models.size(); i++) {
            items.add(models.get(i));
            expandedFlags.add(true);
        }
        notifyDataSetChanged();
    }

    /**
     * This appends flags without clearing old ones and does not notify the list. If flags already
     * exist, call `clearAll` first; otherwise 3 old flags plus 2 new items give 5 flags, and rows
     * 0 and 1 would read the stale ones.
     */
    public void setItems(List<TimeLineModel> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            expandedFlags.add(true);
        }
    }

    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    public TimeLineModel getTimeLine(int position) {
        return this.items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTimeLine(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts when a post before it is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_event_exchange_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TimeLineModel model = getTimeLine(position);

        // The avatar view is tagged with this row's user id so that the asynchronous load callback
        // can tell whether a recycled view still belongs to the same user.
        holder.avatarView.setTag(model.getUserId());

        // 加载头像
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(model.getAvatar(), Constants.image100Param),
                holder.avatarView,
                MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {}

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {}

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        // If user avatar is empty, use default avatar for user.
                        if (TextUtils.isEmpty(s)
                                && TextUtils.equals(model.getUserId(), (CharSequence) holder.avatarView.getTag())) {
                            int defaultAvatar = AvatarUtil.getDefaultAvatar(model.getUserId());
                            holder.avatarView.setImageResource(defaultAvatar);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {}
                });

        // The type string must be numeric, or parsing throws. Type 0 is text only, 1 is image only
        // and 2 is both. Any other value leaves the visibilities a recycled row already had.
        switch (Integer.parseInt(model.getType())) {
        case 0:// 纯文字
        {
            holder.tagView.setVisibility(View.GONE);
            holder.posterView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            break;
        }
        case 1: {// 纯图片
            holder.tagView.setVisibility(View.VISIBLE);
            holder.posterView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            break;
        }
        case 2:// 既又文字又有图片
        {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.posterView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            break;
        }
        default:
            ;
        }

        // This step overrides the tag visibility set by the switch. For example, a type 0 post
        // with an address and a true flag still shows its tag, while a type 2 post without an
        // address name hides it.
        if (expandedFlags.get(position)) {
            if (!TextUtils.isEmpty(model.getAddress_name())) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setData(model.getAddress_name());
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        holder.nameView.setText(model.getNickname());

        // The poster is loaded even for text-only posts, whose poster view is hidden.
        MyImageLoader.displaySized(StringUtil.appendToUrl(model.getImage(), Constants.image480Param),
                holder.posterView,
                R.color.default_image_bg,
                R.color.default_image_bg,
                R.color.default_image_bg);
        holder.contentView.setText(model.getContent());
        // The creation date string must parse as a long before it is formatted, or this throws.
        holder.timeView.setText(TimeUtility.formatSmartDate(
                Long.valueOf(model.getCreationDate()).longValue()));
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", model.getUserId());
                context.startActivity(intent);
            }
        });

        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post's author and event id are passed so that the menu can choose between
                // delete and report.
                showEventMenu(model.getUserId(), model.getActivityEventId());
            }
        });

        holder.tagView.setTagViewListener(new TagView.TagViewListener() {
            @Override
            public void onTagClick(View view) {
                Intent intent = new Intent(context, ScenicInfoActivity.class);
                intent.putExtra("addressId", model.getAddress_id());
                intent.putExtra("addressName", model.getAddress_name());
                context.startActivity(intent);
            }
        });

        holder.posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the poster toggles the tag. True becomes false, and false becomes true
                // only when an address name exists, so a post without an address never gets its
                // flag set back.
                if (expandedFlags.get(position)) {
                    expandedFlags.set(position, false);
                } else {
                    if (!TextUtils.isEmpty(model.getAddress_name())) {
                        expandedFlags.set(position, true);
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Builds a two-item dialog: the first item reads delete when the current user is the author
     * and inform otherwise, and the second is cancel. The same id comparison is repeated on click
     * to choose the action.
     */
    final void showEventMenu(final String userId, final String eventId) {
        final String currentUserId = new SharePreferenceUserInfoUtil(context).getUserId();
        String menuStr = TextUtils.equals(currentUserId, userId) ? context.getString(R.string.delete)
                : context.getString(R.string.inform);
        String cancelStr = context.getString(R.string.cancel);
        new AlertDialog.Builder(context).setItems(new String[] { menuStr, cancelStr },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            if (TextUtils.equals(currentUserId, userId)) {
                                deleteEvent(eventId);
                            } else {
                                reportEvent(eventId);
                            }
                            break;
                        case 1:
                            dialog.dismiss();
                            break;
                        }
                    };
                }).show();
    }

    final void deleteEvent(final String eventId) {
        // A blocking progress dialog is shown until the response or the error arrives, and both
        // paths dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context
                .getString(R.string.deleting));
        progressDialog.show();
        // The request has a null body; the event id travels in the URL built by `Api`.
        String url = Api.getDeleteActivityEventUrl(eventId);
        StringRequest request = new StringRequest(Request.Method.DELETE, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlRequestModel xmlModel = Api.parseRequestModel(response);
                progressDialog.dismiss();
                // When the response cannot be parsed, a generic failure message is shown and the
                // list is left unchanged.
                if (xmlModel == null) {
                    AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                    return;
                }
                if ("SUCCESS".equals(xmlModel.getStatus())) {
                    // The item and its flag are removed at the same index so the two lists stay
                    // aligned. The index is looked up by event id when the response arrives.
                    int index = -1;
                    for (int i = 0; items != null && i < items.size(); i++) {
                        if (TextUtils.equals(items.get(i).getActivityEventId(), eventId)) {
                            index = i;
                            break;
                        }
                    }
                    // If the post is no longer in the list, for example after `clearAll`, nothing
                    // is removed but the list still redraws.
                    if (index >= 0) {
                        items.remove(index);
                        expandedFlags.remove(index);
                    }
                    notifyDataSetChanged();
                } else {
                    // The error code must be numeric or this throws; codes without a known message
                    // fall back to the generic failure text.
                    int errorCode = Integer.parseInt(xmlModel.getErrorCode());
                    String errMsg = ErrorCode.getErrorMessage(context, errorCode);
                    if (errMsg == null) {
                        AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                        return;
                    }
                    AppMsgUtil.show(context, errMsg);
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
            }
        });
        // Nothing is sent until the request is added to the application's shared queue.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends a POST with an XML body built in `getBody`. There is no progress dialog, and results
     * appear as toasts rather than the in-app messages used for delete.
     */
    private void reportEvent(final String eventId) {
        String url = Api.getInformActivityEventUrl();
        StringRequest request = new StringRequest(Request.Method.POST, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlRequestModel xmlModel = Api.parseRequestModel(response);
                if (xmlModel == null) {
                    Toast.makeText(context, context.getString(R.string.operation_failure), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if ("SUCCESS".equals(xmlModel.getStatus())) {
                    Toast.makeText(context, context.getString(R.string.report_success),
                            Toast.LENGTH_SHORT).show();
                } else {
                    int errorCode = Integer.parseInt(xmlModel.getErrorCode());
                    String errMsg = ErrorCode.getErrorMessage(context, errorCode);
                    if (errMsg == null) {
                        Toast.makeText(context, context.getString(R.string.operation_failure), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getString(R.string.operation_failure),
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body holds three elements: the type `activity_event`, the event id and a
                // reason of a single space. `getBytes()` encodes them with the platform default
                // charset.
                XMLHandler handler = new XMLHandler();
                handler.addElement("type", "activity_event");
                handler.addElement("activityEventId", eventId);
                handler.addElement("reason", " ");
                return handler == null ? super.getBody() : handler.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Caches the row's child views so that recycled rows skip the `findViewById` lookups.
     */
    class ViewHolder {
        private TextView nameView;
        ImageView avatarView;
        private TextView timeView;
        private ImageView posterView;
        private TextView contentView;
        private LinearLayout moreLayout;
        private TagView tagView;

        ViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_user_name);
            moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            posterView = (ImageView) view.findViewById(R.id.iv_poster);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            tagView = (TagView) view.findViewById(R.id.tagview);
        }
    }

}
