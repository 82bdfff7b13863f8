/*
 * Binds a list of event members to ListView rows. Each row shows the nickname, an optional
 * companion count, an optional car label coloured by sex, a sex icon and an avatar loaded through
 * Universal Image Loader. The caller hands over the list with setMembers, and the adapter keeps
 * that same reference. setMembers does not notify the list, so the caller triggers the redraw.
 * getView reuses recycled rows through a ViewHolder kept in the view tag, and tapping a row opens
 * UserDetailActivity for that member's user id.
 */
package com.belrimex.FunCar.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

@SuppressLint("NewApi")
public class EventMembersAdapter extends BaseAdapter {
    /**
     * Used both to inflate rows and to start the detail screen from a row click.
     */
    Context context;
    /**
     * Stays null until setMembers is called; getCount treats null as an empty list.
     */
    private List<ActivityMember> members;
    private String eventId;

    public EventMembersAdapter(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public void setMembers(List<ActivityMember> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before any data has
        // arrived.
        return members == null ? 0 : members.size();
    }

    @Override
    public ActivityMember getItem(int position) {
        // Has no bounds or null check; it relies on the list asking only for positions below
        // getCount.
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_event_member_item, null);
            // Child views are looked up once per inflated row; recycled rows get the same holder
            // back from the tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ActivityMember member = getItem(position);
        holder.nameView.setText(member.getNickname());
        // The exact string "0" hides the companion label. Any other value must parse as an int:
        // "2" puts 2 into the label, while null or "abc" makes parseInt throw
        // NumberFormatException.
        if ("0".equals(member.getFriends())) {
            holder.friendView.setVisibility(View.GONE);
        } else {
            holder.friendView.setVisibility(View.VISIBLE);
            holder.friendView.setText("携" + Integer.parseInt(member.getFriends()) + "人同行");
        }
        // A null or empty car name hides the label, so a recycled row does not keep the previous
        // member's car.
        if (TextUtils.isEmpty(member.getCarName())) {
            holder.carView.setVisibility(View.GONE);
        } else {
            holder.carView.setVisibility(View.VISIBLE);
            holder.carView.setText(member.getCarName() + "车主");
        }
        // Sex is a string flag, and only the exact value "true" takes the first branch; null or
        // anything else takes the other. The colour is set even when the car label is hidden, so
        // it is already right if a later bind shows it.
        if (TextUtils.equals(member.getSex(), "true")) {
            holder.carView.setTextColor(Color.parseColor("#E5004F"));
        } else {
            holder.carView.setTextColor(Color.parseColor("#0068B7"));
        }
        if (TextUtils.equals(member.getSex(), "true")) {
            holder.sexView.setImageResource(R.drawable.ic_girl);
        } else {
            holder.sexView.setImageResource(R.drawable.ic_boy);
        }
        // holder is assigned in two branches and so is not effectively final; this final copy lets
        // the anonymous listener use it.
        final ViewHolder finalHolder = holder;
        // The same colour resource is passed for all three image options. The listener only acts
        // on completion and ignores the start, failure and cancel callbacks.
        ImageLoader.getInstance().displayImage(member.getAvatar(), holder.avatarView, MyImageLoader.sizedOptions(R.color.default_image_bg,
                R.color.default_image_bg, R.color.default_image_bg), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Members without an avatar URL get a default avatar derived from their user id
                if (TextUtils.isEmpty(imageUri)) {
                    // The fallback drawable is chosen by AvatarUtil from the member's user id.
                    int avatarId = AvatarUtil.getDefaultAvatar(member.getUserId());
                    finalHolder.avatarView.setImageResource(avatarId);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The listener is re-created on every bind so that it captures the member now shown in the
        // row, not one from before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", member.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView avatarView;
        private TextView nameView;
        private ImageView sexView;
        private TextView carView;
        private TextView friendView;

        public ViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_member_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_member_name);
            sexView = (ImageView) view.findViewById(R.id.iv_member_sex);
            carView = (TextView) view.findViewById(R.id.tv_member_car);
            friendView = (TextView) view.findViewById(R.id.tv_member_friend);
        }
    }
}
