/*
 * Adapter for the private-message list. It is filled all at once by setMessages, which also
 * redraws the list. Each row keeps a ViewHolder in its tag; the holder is created once per
 * inflated row and also builds the BadgeView on the row's icon container. Each bind picks a
 * preview text by message type, formats the relative time, loads or defaults the avatar, and sets
 * a click listener that starts ChatActivity with the peer's jid, nickname and avatar.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.ChatActivity;
import com.belrimex.FunCar.activity.model.PersonalMessageModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.ExpressionUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.widget.BadgeView;

import java.util.List;

/**
 * Private conversations of the message centre (NotificationActivity): the other user's avatar and
 * nickname, latest message preview, time and unread badge, as CircleMessageAdapter shows circle
 * conversations. Tapping a row opens the one-to-one chat.
 */
public class NotificationAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalMessageModel> messages;

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without merging and redraws; null empties the list.
     */
    public void setMessages(List<PersonalMessageModel> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the row's root element are not
            // applied from a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_message, null);
            // The holder is made once per new row and reused through the tag, so its BadgeView is
            // built only once per row.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonalMessageModel model = messages.get(position);
        holder.nameView.setText(model.getNickName());

        // Counts above 99 are capped: 5 shows "5" and 150 shows "99+". Zero or less hides the
        // badge, which resets a recycled row.
        if (model.getBadge() > 0) {
            holder.badge.setText(model.getBadge() > 99 ? "99+" : String.valueOf(model.getBadge()));
            holder.badge.show();
        } else {
            holder.badge.hide();
        }

        // Same previews as the circle conversations: 1 voice, 2 image, 3 event, text otherwise.
        String content;
        switch (model.getMsg_type()) {
            case 1:
                content = "[语音]";
                break;
            case 2:
                content = "[图片]";
                break;
            case 3:
                content = "[活动]";
                break;
            default:
                content = model.getContent();
                break;
        }
        // The preview, including the fixed labels, goes through ExpressionUtil.getExpressionString
        // with PATTERN before it is shown.
        holder.contentView.setText(ExpressionUtil.getExpressionString(context, content, ExpressionUtil.PATTERN, 20, 20));
        // The date string is parsed as a long for formatRelativeTime; an empty date leaves the
        // time view as it is.
        if (!TextUtils.isEmpty(model.getDate())) {
            holder.timeView.setText(TimeUtility.formatRelativeTime(Long.valueOf(model.getDate())));
        }

        if (TextUtils.isEmpty(model.getAvatar())) {
            holder.avatar.setImageResource(AvatarUtil.getDefaultAvatar(model.getUserId()));
        } else {
            MyImageLoader.displaySized(StringUtil.appendToUrl(model.getAvatar(), Constants.image100Param), holder.avatar,
                    R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        }

        // The listener captures this row's model, and each rebind replaces it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras ChatActivity reads; "sender" carries the peer's jid.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("sender", model.getJid());
                intent.putExtra("nickName", model.getNickName());
                intent.putExtra("avatar", model.getAvatar());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * An inner class, not a static one, because building the BadgeView needs the adapter's
     * context.
     */
    class ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        BadgeView badge;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            // The badge is attached to the row's ll_iv container and styled once here, so getView
            // only sets its text and shows or hides it.
            badge = new BadgeView(context, (LinearLayout) view.findViewById(R.id.ll_iv));
            badge.setTextSize(12.0F);
            badge.setBadgePosition(2);
            badge.setBadgeBackgroundColor(Color.parseColor("#E1261B"));
            badge.setTextColor(Color.WHITE);
        }
    }
}
