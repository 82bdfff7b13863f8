/*
 * Lists the user's circle conversations, one row per CircleMessageModel, with avatar, name,
 * last-message preview, relative time and an unread badge. The owner pushes a new list through
 * setMessages, which also refreshes the view; getView then binds rows through a ViewHolder kept in
 * each row's tag. Avatars load asynchronously, and the circle id set as the avatar's tag lets the
 * load callback tell whether a recycled row still shows the same circle. Tapping a row opens the
 * group chat for that circle.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.GroupChatActivity;
import com.belrimex.FunCar.activity.model.CircleMessageModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.ExpressionUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.widget.BadgeView;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class CircleMessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CircleMessageModel> messages;

	Context context;
	/**
	 * Parsed once for the class and shared by every row's badge.
	 */
	private final static int badgeColor = Color.parseColor("#E1261B");

	public CircleMessageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference and calls notifyDataSetChanged so the list view rebinds
	 * right away.
	 */
	public void setMessages(List<CircleMessageModel> messages) {
		this.messages = messages;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	/**
	 * Has no null or bounds check, so callers must pass a position below getCount.
	 */
	public CircleMessageModel getMessage(int position) {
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
			convertView = inflater
					.inflate(R.layout.lv_item_message, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CircleMessageModel model = getMessage(position);

		final String circleId = model.getCircleId();
		final String circleName = model.getCircleName();
		final String roomId = model.getRoomId();
		String content = null;
		String photo = model.getAvatar();
		String date = model.getDate();
		int msg_type = model.getMsg_type();
		int msg_count = model.getBadge();
		model.getType();

		// Tags the avatar with this row's circle id before starting the load; the callback
		// compares against it because the row view may be reused for another circle before loading
		// ends.
		holder.avatar.setTag(circleId);

		holder.nameView.setText(circleName);
		// Counts above 99 are capped for display: 150 shows "99+", 7 shows "7", and 0 or less
		// hides the badge.
		String badge = msg_count > 99 ? "99+" : String.valueOf(msg_count);
		if (msg_count > 0) {
			holder.badge.setText(badge);
			holder.badge.show();
		} else {
            holder.badge.hide();
		}
		// Types 0 and 4 preview the message text, types 1 to 3 show a fixed bracketed label
		// instead, and any other type leaves content null.
		switch (msg_type) {
		case 0:
			content = model.getContent();
			break;
		case 1:
			content = "[语音]";
			break;
		case 2:
			content = "[图片]";
			break;
		case 3:
			content = "[活动]";
			break;
        case 4:
            content = model.getContent();
            break;
		default:
			break;
		}

		// 解析content
		SpannableString spannableStr = ExpressionUtil.getExpressionString(
				context, content,
				ExpressionUtil.PATTERN, 20,
				20);

		holder.contentView.setText(spannableStr);
		if (!TextUtils.isEmpty(content)) {
			// The date string must parse as a long, otherwise Long.valueOf throws
			// NumberFormatException.
			holder.timeView.setText(TimeUtility.formatRelativeTime(Long
					.valueOf(date)));
		}

		// The photo URL gets the 100-size parameter appended and is shown with rounded corners
		// through the image loader.
		ImageLoader
				.getInstance()
				.displayImage(StringUtil.appendToUrl(photo, Constants.image100Param),
						holder.avatar,
						MyImageLoader.roundedOptions8(R.color.default_image_bg,
								R.color.default_image_bg,
								R.color.default_image_bg),
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
														 View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
														View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,
														  View view, Bitmap loadedImage) {
								// An empty URI means there was no photo to load, so a text avatar
								// built from the circle id and name replaces the placeholder, but
								// only if the avatar's tag still matches this row's circle.
								if (TextUtils.isEmpty(imageUri)
										&& TextUtils.equals(circleId,
												(CharSequence) holder.avatar
														.getTag())) {
									TextDrawable drawable = AvatarUtil
											.getTextAvatar(circleId, circleName);
									holder.avatar
											.setImageDrawable(drawable);
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri,
														   View view) {

							}
						});

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chat screen receives the circle name, the room id under the key "sender" and
				// the circle id, all captured as finals when the row was bound.
				Intent intent = new Intent(context, GroupChatActivity.class);
				intent.putExtra("name", circleName);
				intent.putExtra("sender", roomId);
				intent.putExtra("circleId", circleId);
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	/**
	 * Built once per inflated row; it also creates the badge and attaches it to the row's badge
	 * container, so rebinding only changes the badge text and visibility.
	 */
	class ViewHolder {

		ImageView avatar;

		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
		private LinearLayout badgeContainer;
        private BadgeView badge;

		ViewHolder(View view) {
			avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			nameView = (TextView) view.findViewById(R.id.tv_name);
			timeView = (TextView) view.findViewById(R.id.tv_time);
			contentView = (TextView) view.findViewById(R.id.tv_content);
			badgeContainer = (LinearLayout) view.findViewById(R.id.ll_iv);
            // Badge size, position and colors are applied here once per row view rather than on
            // every bind.
            badge = new BadgeView(context, badgeContainer);
            badge.setTextSize(12.0F);
            badge.setBadgePosition(2);
            badge.setBadgeBackgroundColor(badgeColor);
            badge.setTextColor(Color.WHITE);
		}
	}
}
