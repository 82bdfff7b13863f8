/*
 * Shows a list of circle notifications, such as join applications, approvals, sign-ups and
 * removals, and lets the user ignore or permit a pending application. The caller hands in the
 * backing list with setNotifications, and getView builds each row from it. The row's ignore and
 * agree buttons call sendHandleRequest, which posts an XML body to the server. On a SUCCESS reply,
 * the matching entry in the same list is marked read and the list is refreshed, which hides that
 * row's buttons.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.NotificationModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class SystemNotificationAdapter extends BaseAdapter
{
    /**
     * The inflater is built from this context, and the context is also used to start the user
     * detail screen and to show result messages.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list object as passed to setNotifications; adding, clearing and marking
     * read all change that same list.
     */
    List<NotificationModel> notifications;


    public SystemNotificationAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the shared list in place, so the caller's list object is emptied too; with no list
     * set it just refreshes the view.
     */
    public void clearNotifications()
    {
        if (null != notifications)
        {
            notifications.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends into the list given earlier through setNotifications, so that call must come first;
     * the entries are added one by one in order, then the view is refreshed once.
     */
    public void addNotifications(List<NotificationModel> list)
    {
        for (int i = 0; i < list.size(); ++i)
        {
            notifications.add(list.get(i));
        }
        notifyDataSetChanged();

    }

    /**
     * Only stores the reference and does not call notifyDataSetChanged, so the caller must refresh
     * the view if the list is already on screen.
     */
    public void setNotifications(List<NotificationModel> notifications)
    {
        this.notifications = notifications;
    }

    @Override
    public int getCount()
    {
        // A list that was never set counts as empty, so the view draws no rows.
        return null == notifications ? 0 : notifications.size();
    }

    public NotificationModel getNotification(int position)
    {
        return notifications.get(position);
    }

    @Override
    public Object getItem(int position)
    {
        return getNotification(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Uses the row position as the id, so ids are not stable when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_item_system_notification, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final NotificationModel model = getNotification(position);
        // Tags the avatar with this row's user so the async image callback can tell whether the
        // view has since been recycled for another row.
        holder.avatarView.setTag(model.getOtherId());
        // The creation date is stored as a string and parsed as a long before formatting.
        holder.timeView.setText(TimeUtility.formatSmartDate(Long.valueOf(model.getCreationDate())));
        // Both codes are numeric strings; together they choose the text: messageType 1 with type 0
        // is an application, 1 with 1 an approval, 2 with 0 a sign-up, and 2 with 1 a removal.
        int messageType = Integer.parseInt(model.getMessageType());
        int type = Integer.parseInt(model.getType());
        String nickname = model.getNickname();
        String circleName = model.getName();
        final String messageId = model.getMessageId();
        final String id = model.getId();// circle id
        final String otherId = model.getOtherId();
        if (messageType == 1)
        {
            switch (type)
            {
                case 0:
                    // 申请加入
                    SpannableString spannableString = new SpannableString(nickname + "申请加入" + circleName);
                    // Colours only the nickname part of the text: for the nickname "Tom", indices
                    // 0 to 2. With the exclusive flags, text inserted at either edge does not take
                    // on the colour.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#427bbf")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentView.setText(spannableString);
                    // The ignore and agree buttons show only for an application that is not yet
                    // marked read; the success handler in sendHandleRequest sets this flag to
                    // "true".
                    if (TextUtils.equals(model.getIsRead(), "true"))
                    {
                        holder.handleLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.handleLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // 同意你加入
                    SpannableString tipString = new SpannableString(nickname + "同意你加入" + circleName);
                    tipString.setSpan(new ForegroundColorSpan(Color.parseColor("#427bbf")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentView.setText(tipString);
                    holder.handleLayout.setVisibility(View.GONE);
                    break;
            }
        }
        else if (messageType == 2)
        {
            switch (type)
            {
                case 0:
                    // 报名加入
                    SpannableString spannableString = new SpannableString(nickname + "报名加入了" + circleName);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#427bbf")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentView.setText(spannableString);
                    holder.handleLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    // 把你移除
                    SpannableString tipString = new SpannableString(nickname + "把你从" + circleName + "中移除");
                    tipString.setSpan(new ForegroundColorSpan(Color.parseColor("#427bbf")), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.contentView.setText(tipString);
                    holder.handleLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // The avatar URL gets the image size parameter appended, and the same placeholder colour
        // is used for loading, empty and failed states.
        String url = model.getAvatar();
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(url, Constants.image100Param), holder.avatarView, MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg), new ImageLoadingListener()
        {
            @Override
            public void onLoadingStarted(String s, View view)
            {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason)
            {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap)
            {
                // No avatar url: show the default avatar if the view still belongs to this user
                if (TextUtils.isEmpty(s) && TextUtils.equals(model.getOtherId(), (CharSequence) holder.avatarView.getTag()))
                {
                    int avatarRes = AvatarUtil.getDefaultAvatar(model.getOtherId());
                    holder.avatarView.setImageResource(avatarRes);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view)
            {

            }
        });
        // Listeners are set again on every getView so that a recycled row acts on its current
        // entry's circle, user and message ids.
        holder.ignoreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendHandleRequest("ignore", id, otherId, messageId);
            }
        });
        holder.agreeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendHandleRequest("permit", id, otherId, messageId);
            }
        });
        holder.avatarView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the profile of the notification's other user, passing the local part of
                // that user's id as the userId extra.
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", StringUtil.getLocalPart(model.getOtherId()));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    // Posts the ignore/permit decision for a join request
    final void sendHandleRequest(final String handle, final String circleId, final String userId, final String messageId)
    {
        // Builds a POST whose body is written in getBody; the result comes back through the
        // listener or the error listener on Volley's delivery thread.
        String url = Api.getHandleApplicationUrl();
        StringRequest request = new StringRequest(Request.Method.POST, url, null,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // A reply that cannot be parsed gives the generic failure message.
                        XmlRequestModel model = Api.parseRequestModel(response);
                        if (null == model)
                        {
                            AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                        }
                        else if ("SUCCESS".equals(model.getStatus()))
                        {
                            // Finds the first entry with the handled message id, marks it read and
                            // puts it back at the same index, then stops. After the refresh,
                            // getView hides that row's buttons.
                            for (int i = 0; i < notifications.size(); ++i)
                            {
                                NotificationModel notificationModel = getNotification(i);
                                if (TextUtils.equals(notificationModel.getMessageId(), messageId))
                                {
                                    notificationModel.setIsRead("true");
                                    notifications.remove(i);
                                    notifications.add(i, notificationModel);
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // The error code is read as an int and mapped to a localized message;
                            // a code with no known message falls back to the generic failure text.
                            int errorCode = Integer.parseInt(model.getErrorCode());
                            String errorMessage = ErrorCode.getErrorMessage(context, errorCode);
                            if (null == errorMessage)
                            {
                                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                            }
                            else
                            {
                                AppMsgUtil.show(context, errorMessage);
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // A network or HTTP error from Volley only shows the generic failure
                        // message; the entry stays unread and its buttons stay visible.
                        AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                    }
                })
        {
            @Override
            public byte[] getBody() throws AuthFailureError
            {
                // The XML body is rebuilt each time Volley asks for it, from the four values
                // captured when the request was made: the handle action, circle id, user id and
                // message id.
                XMLHandler handler = new XMLHandler();
                handler.addElement("handle", handle);
                handler.addElement("circleId", circleId);
                handler.addElement("userId", userId);
                handler.addElement("messageId", messageId);
                return handler == null ? super.getBody() : handler.toString().getBytes();
            }
        };
        // The request goes onto the app-wide queue held by the application object.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Inner class that caches the row's child views, so each view is looked up once per inflated
     * row instead of on every bind.
     */
    class ViewHolder
    {
        private TextView timeView;
        private TextView contentView;
        private LinearLayout handleLayout;
        private Button ignoreButton;
        private Button agreeButton;
        /**
         * Left package-visible, unlike the other fields; getView tags it and reads its tag to
         * match image results to rows.
         */
        ImageView avatarView;

        ViewHolder(View view)
        {
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            handleLayout = (LinearLayout) view.findViewById(R.id.ll_handle);
            ignoreButton = (Button) view.findViewById(R.id.btn_ignore);
            agreeButton = (Button) view.findViewById(R.id.btn_agree);
        }

    }
}
