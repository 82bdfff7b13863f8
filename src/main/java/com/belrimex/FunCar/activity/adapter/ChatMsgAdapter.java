/*
 * Binds a list of chat messages to rows of a chat list. It picks a right-hand or left-hand row
 * layout by whether the message is from the local user, then fills the row by message type: text,
 * voice, image, shared comment, or a fallback text for unknown types. getView looks up the entity,
 * reuses or inflates the row and its ViewHolder, and calls one bind method. It then sets the time
 * label, the avatar and the avatar click. Each bind method sets the visibility of the shared
 * content views itself, because a recycled row may still show another type's views. The message
 * list passed in is held by reference and changed in place by addMessages and addMessage.
 */
package com.belrimex.FunCar.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.chat.ChatActivity;
import com.belrimex.FunCar.activity.chat.ChatVoicePlayClickListener;
import com.belrimex.FunCar.activity.model.ChatMsgEntity;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.ui.RouteCommentsActivity;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.ExpressionUtil;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.util.audio.MediaManager;
import com.belrimex.FunCar.util.audio.MediaMangerImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ChatMsgAdapter extends BaseAdapter {

	private static final String TAG = "ChatMsgAdapter";

	private static final int appNameRes = R.string.app_name;
	/**
	 * Held by reference, not copied. getCount treats null as empty, but the add methods and
	 * getEntity need it to be non-null.
	 */
	private List<ChatMsgEntity> messages;
	Context context;
	private LayoutInflater inflater;

	private MediaManager mediaManager;

	@Override
	public Object getItem(final int position) {
		return getEntity(position);
	}

	/**
	 * The context is used for inflating rows, starting activities and showing dialogs. Voice rows
	 * cast it to ChatActivity, so a list that holds voice messages needs that activity as its
	 * context.
	 */
	public ChatMsgAdapter(final Context context, final List<ChatMsgEntity> messages) {
		this.context = context;
		this.messages = messages;
		this.mediaManager = MediaMangerImpl.getInstance();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * 添加集合
	 *
	 * @param list
	 */
	public void addMessages(final List<ChatMsgEntity> list)
	{
		// Inserts at index i rather than appending, so the batch goes in front of the existing
		// messages in its own order: existing [c] plus [a, b] gives [a, b, c]. Neither this nor
		// addMessage notifies the list, so notifyDataSetChanged has to follow for the rows to
		// update.
		for (int i = 0; i < list.size(); i++)
		{
			this.messages.add(i, list.get(i));
		}
	}

	public void addMessage(final ChatMsgEntity message)
	{
		this.messages.add(message);
	}

	public ChatMsgEntity getEntity(final int position)
	{
		return messages.get(position);
	}

	@Override
	public long getItemId(final int position)
	{
		// The position doubles as the id, so ids shift when addMessages inserts at the front.
		return position;
	}

	@Override
	public int getCount()
	{
		return null == messages ? 0 : messages.size();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		final ChatMsgEntity entity = getEntity(position);
		final int type = entity.getType();
		final int fromMe = entity.getFrom_me();
		ViewHolder holder = null;
		View view = null;
		// The holder is stored under the key R.id.message_type + fromMe, so a recycled row is
		// reused only if it was inflated for the same side. For example, a left row offered to a
		// fromMe == 1 message returns null for that key, and a fresh right layout is inflated.
		if (null != convertView && (holder = (ViewHolder) convertView.getTag(R.id.message_type + fromMe)) != null)
		{
			view = convertView;
		}
		else
		{
			if (fromMe == 1)
			{
				view = inflater.inflate(R.layout.chat_msg_right, null);
			}
			else
			{
				view = inflater.inflate(R.layout.chat_msg_left, null);
			}
			holder = new ViewHolder(view);
			view.setTag(fromMe + R.id.message_type, holder);
		}

		holder.otherMessageView.setVisibility(View.GONE);	// 这个view永远都是隐藏的
		switch (type)
		{
			case 0:		// 文字
				bindTextMessage(holder, entity);
				break;
			case 1:		// 语音
				bindVoiceMessage(holder, entity);
				break;
			case 2:		// 图片
				bindImageMessage(holder, entity);
				break;
			case 5:		// 分享
				bindShareMessage(holder, entity);
				break;
			default:
				// Overwrites the entity's text so the fallback binder, which renders getMessage as
				// text, shows this notice instead of the raw payload. The change stays in the
				// shared list.
				entity.setMessage("[未知类型]" + "当前版本过低，不支持此类型");
				bindFallbackMessage(holder, entity);
				break;
		}

		String timeStr = TimeUtility.formatSmartDate(Long.valueOf(entity.getDate()));
		String jid = entity.getJid();
		// Hiding the label when the previous message has the same jid lets a run of messages from
		// one sender share one time label. Position 0 has no predecessor and is not compared. The
		// label text is set either way.
		if (position != 0)
		{
			if (TextUtils.equals(jid, messages.get(position - 1).getJid()))
			{
				holder.timeView.setVisibility(View.GONE);
			}
			else
			{
				holder.timeView.setVisibility(View.VISIBLE);
			}
		}
		holder.timeView.setText(timeStr);

		L.d("", "avatar" + entity.getAvatar());
		// 没有头像地址时，根据jid算出默认的头像id
		if (TextUtils.isEmpty(entity.getAvatar()))
		{
			int placeHead = AvatarUtil.getDefaultAvatar(StringUtil.getLocalPart(entity.getJid()));
			holder.avatarView.setImageResource(placeHead);
		}
		else
		{
			// Requests the sized variant by appending Constants.image200Param to the avatar URL.
			// The same color resource is passed for all three placeholder arguments.
			MyImageLoader.displaySized(StringUtil.appendToUrl(entity.getAvatar(), Constants.image200Param), holder.avatarView, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
		}
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserDetailActivity.class);
				// The profile screen receives the local part of the jid as userId.
				intent.putExtra("userId", StringUtil.getLocalPart(entity.getJid()));
				context.startActivity(intent);
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

			}
		});
		return view;
	}

	/**
	 * 显示文字
	 * @param holder
	 * @param entity
	 */
	private void bindTextMessage(final ViewHolder holder, final ChatMsgEntity entity)
	{

		final long date = entity.getDate();
		final int from_me = entity.getType();
		String message = entity.getMessage();
		final boolean is_read = (from_me == 1);
		final String jid = entity.getJid();
		final int is_receive = entity.getStatus();
		final String nickName = entity.getNickName();
		final String avatar = entity.getAvatar();

		holder.contentText.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.nameView.setText(nickName);
		holder.commentLayout.setVisibility(View.GONE);

		// Runs the text through ExpressionUtil so that matches of ExpressionUtil.PATTERN render as
		// expression spans rather than raw text.
		SpannableString spannable = ExpressionUtil.getExpressionString(context, message, ExpressionUtil.PATTERN, 24, 24);
		holder.contentText.setText(spannable);


		// A long press offers copy or cancel. Item 0 copies the entity's full message text to the
		// clipboard, and item 1 only closes the dialog. Returning true consumes the press, so no
		// click follows it.
		holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				String[] items = new String[] { context.getString(R.string.copy),
						context.getString(R.string.cancel)};
				new AlertDialog.Builder(context).setItems(items,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
									case 0:
										ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
										cmb.setText(entity.getMessage());
										break;
									case 1:
										dialog.dismiss();
										break;
									default:
										break;
								}
							}
						}).show();
				return true;
			}
		});

		holder.contentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{
			}
		});
	}

	/**
	 * Uses the same views and handlers as the text binder. getView calls it for unknown types
	 * after replacing the message with a notice.
	 */
	private void bindFallbackMessage(final ViewHolder holder, final ChatMsgEntity entity)
	{

		final long date = entity.getDate();
		final int from_me = entity.getType();
		String message = entity.getMessage();
		final boolean is_read = (from_me == 1);
		final String jid = entity.getJid();
		final int is_receive = entity.getStatus();
		final String nickName = entity.getNickName();
		final String avatar = entity.getAvatar();

		holder.contentText.setVisibility(View.VISIBLE);
		holder.imageView.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.commentLayout.setVisibility(View.GONE);
		holder.nameView.setText(nickName);

		SpannableString spannable = ExpressionUtil.getExpressionString(context, message, ExpressionUtil.PATTERN, 24, 24);
		holder.contentText.setText(spannable);


		holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v)
			{
				String[] items = new String[] { context.getString(R.string.copy),
						context.getString(R.string.cancel)};
				new AlertDialog.Builder(context).setItems(items,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								switch (which)
								{
									case 0:
										ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
										cmb.setText(entity.getMessage());
										break;
									case 1:
										dialog.dismiss();
										break;
									default:
										break;
								}
							}
						}).show();
				return true;
			}
		});

		holder.contentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{
			}
		});
	}

	/**
	 * Renders a shared comment. The message is a JSON object whose fields fill the comment card,
	 * and a tap opens RouteCommentsActivity with those fields plus the sender's jid, nickname and
	 * avatar.
	 */
	private void bindShareMessage(ViewHolder holder, ChatMsgEntity entity) {

		final long date = entity.getDate();
		final int from_me = entity.getType();
		String message = entity.getMessage();
		final boolean is_read = (from_me == 1);
		final String jid = entity.getJid();
		final int is_receive = entity.getStatus();
		final String nickName = entity.getNickName();
		final String avatar = entity.getAvatar();

		holder.contentText.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.commentLayout.setVisibility(View.VISIBLE);
		holder.nameView.setText(nickName);

		String id1 = "";
		String content = null;
		String image = "";
		String title = null;
		String type = null;
		// getString throws on a missing key, so parsing stops there and the later fields keep
		// their defaults: empty id and image, and null type, title and content. Invalid JSON
		// leaves all of them at their defaults.
		try {
			JSONObject object = new JSONObject(message);
			id1 = object.getString("id");
			type = object.getString("type");
			image = object.getString("image");
			title = object.getString("dis_content");
			content = object.getString("reply_content");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Type 1 shows only the image and type 2 shows both image and text. A null or non-numeric
		// type maps to -1, and that or any other value leaves both views as the row already had
		// them.
		switch (parseIntOrDefault(type, -1)) {
			case 0:		// 只有文字
				holder.discussionImageView.setVisibility(View.GONE);
				holder.discussionContentView.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.discussionImageView.setVisibility(View.VISIBLE);
				holder.discussionContentView.setVisibility(View.GONE);
				break;
			case 2:
				holder.discussionImageView.setVisibility(View.VISIBLE);
				holder.discussionContentView.setVisibility(View.VISIBLE);
				break;
		}

		holder.commentContentView.setText(content);
		holder.discussionContentView.setText(title);
		// The image is loaded even when the type hides the image view.
		MyImageLoader.displaySized(image, holder.discussionImageView, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

		// These are copied into final locals so the click listener can capture them.
		final String discussionId = id1;
		final String discussionType = type;
		final String discussionImage = image;
		final String discussionContent = title;
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{
				Intent intent = new Intent(context, RouteCommentsActivity.class);
				intent.putExtra("id", discussionId);
				intent.putExtra("type", discussionType);
				intent.putExtra("image", discussionImage);
				intent.putExtra("content", discussionContent);
				intent.putExtra("sender", jid);
				intent.putExtra("nickName", nickName);
				intent.putExtra("avatar", avatar);
				intent.putExtra("title", "");
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Shows a picture message whose getMessage is the image path or URL. It sizes the view from
	 * the width_height text in getAddition and opens the pager on a tap.
	 */
	private void bindImageMessage(final ViewHolder holder, final ChatMsgEntity entity)
	{
		final long date = entity.getDate();
		final int from_me = entity.getType();
		String message = entity.getMessage();
		final boolean is_read = (from_me == 1);
		final String jid = entity.getJid();
		final int is_receive = entity.getStatus();
		final String nickName = entity.getNickName();
		final String addition = entity.getAddition();
		final String avatar = entity.getAvatar();
		int maxWidth = 0;
		int maxHeight = 0;

		L.d(TAG, "图片路径:" + message);

		holder.contentText.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.VISIBLE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.commentLayout.setVisibility(View.GONE);
			// 附加信息格式为 宽_高
			if (addition != null && addition.contains("_"))
			{
				String[] imgSize = addition.split("_");
				if (imgSize.length >= 2)
				{
					// Negative or non-numeric parts become 0. A missing or malformed addition
					// leaves both values at 0, and the view then gets 0 by 0 layout params.
					maxWidth = Math.max(0, parseIntOrDefault(imgSize[0], 0));
					maxHeight = Math.max(0, parseIntOrDefault(imgSize[1], 0));
				}
			}
			// The pager gets the unmodified path, while the thumbnail below gets the sized URL.
			final ArrayList<String> urls = new ArrayList<String>();
			urls.add(message);
			if (message.contains("http://"))
			{
				message = StringUtil.appendToUrl(message, Constants.image200Param);
			}
			MyImageLoader.displaySized(message, holder.imageView, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);


			int limitWidth = FileUtils.dip2px(context, 120.0F);
			int limitHeight = FileUtils.dip2px(context, 180.0F);

			// Scales down while keeping the aspect ratio when either side exceeds the 120 by 180
			// dp box. With limits of 240 and 360 px and addition 800_600, height becomes 600 * 240
			// / 800 = 180 and width becomes 240. With 300_900, width becomes 300 * 360 / 900 = 120
			// and height becomes 360. Images that fit inside the box keep their own pixel size.
			if (maxWidth > limitWidth || maxHeight > limitHeight) // 按比例设置
			{
				if (maxWidth > maxHeight)
				{
					maxHeight = ((maxHeight * limitWidth) / maxWidth);
					maxWidth = limitWidth;
				}
				else if (maxWidth < maxHeight)
				{
					maxWidth = ((maxWidth * limitHeight) / maxHeight);
					maxHeight = limitHeight;
				}
				else if (maxWidth == maxHeight)
				{
					// Square images take limitHeight on both sides. With the limits above, 500_500
					// becomes 360 by 360.
					maxWidth = limitHeight;
					maxHeight = limitHeight;
				}
			}

			holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, maxHeight));

		holder.nameView.setText(nickName);

		holder.imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v)
			{
				openImagePager(0, urls);
			}
		});
	}

	/**
	 * Turns a null or non-numeric string into defaultValue, since Integer.parseInt throws
	 * NumberFormatException for both. For example, "abc" with default 0 gives 0.
	 */
	private static int parseIntOrDefault(final String value, final int defaultValue)
	{
		try
		{
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	/**
	 * Starts ImagePagerActivity with the URL list under image_urls, the start index under
	 * image_index, and a boolean tag extra set to true.
	 */
	private void openImagePager(final int index, final ArrayList<String> urls)
	{
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		intent.putExtra("tag", true);
		context.startActivity(intent);
	}

	/**
	 * Shows a voice message, where getAddition holds the duration text. The click listener on the
	 * duration area receives the entity, the icon, the read marker, this adapter and the context.
	 */
	private void bindVoiceMessage(final ViewHolder holder, final ChatMsgEntity entity)
	{

		final long date = entity.getDate();
		final int from_me = entity.getType();
		final String message = entity.getMessage();
		final boolean is_read = (from_me == 1);
		final String jid = entity.getJid();
		final int is_receive = entity.getStatus();
		final String nickName = entity.getNickName();
		final String voiceTime = entity.getAddition();
		final long voiceId = entity.get_id();
		final int isRead = entity.getIsRead();
		final String avatar = entity.getAvatar();
		L.d("iiii", ((ChatActivity)context).lastText + ":::::" + entity.getPid() + "::::" + ChatVoicePlayClickListener.isPlaying);
		// A row counts as playing only when ChatActivity.lastText equals this entity's pid and the
		// static ChatVoicePlayClickListener.isPlaying flag is set. In that case the side's
		// animated drawable is set and started, so a redraw during playback keeps the animation
		// running.
		if (((ChatActivity)context).lastText != null && ((ChatActivity)context).lastText.equals(entity.getPid()) && ChatVoicePlayClickListener.isPlaying)
		{
			if (entity.getFrom_me() == 1)
			{
				holder.voiceIcon.setImageResource(R.drawable.anim_voice_play_right);
			}
			else
			{
				holder.voiceIcon.setImageResource(R.drawable.anim_voice_play_left);
			}
			// The cast needs the play drawables to be AnimationDrawable resources.
			AnimationDrawable animation = (AnimationDrawable) holder.voiceIcon.getDrawable();
			animation.start();
		}
		else
		{
			// In the idle state, the local user's own messages never show the unread marker.
			// Received messages show it unless getIsRead is 1001.
			if (entity.getFrom_me() == 1)
			{
				holder.readIcon.setVisibility(View.GONE);
				holder.voiceIcon.setImageResource(R.drawable.ic_voice_left_read);
			}
			else
			{
				if (entity.getIsRead() == 1001)
				{
					holder.voiceIcon.setImageResource(R.drawable.ic_voice_right_read);
					holder.readIcon.setVisibility(View.GONE);
				}
				else
				{
					holder.voiceIcon.setImageResource(R.drawable.ic_voice_right_unread);
					holder.readIcon.setVisibility(View.VISIBLE);
				}

			}
		}
		holder.contentText.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.VISIBLE);
		holder.commentLayout.setVisibility(View.GONE);
		holder.nameView.setText(nickName);

		// The duration text gets a trailing double quote, so "5" shows as 5".
		holder.voiceTimeView.setText(voiceTime + "\"");

		holder.voiceTimeLayout.setOnClickListener(new ChatVoicePlayClickListener(entity, holder.voiceIcon, holder.readIcon, this, context));
	}

	/**
	 * Caches the child views of one inflated row, so that getView does not search the view tree
	 * again when the row is reused.
	 */
	class ViewHolder
	{
		/**
		 * 消息时间显示
		 */
		TextView timeView;
		/**
		 * 头像显示
		 */
		ImageView avatarView;
		/**
		 * 昵称显示
		 */
		TextView nameView;
		/**
		 * 非文字，语音，图片的消息显示
		 */
		TextView otherMessageView;
		/**
		 * 消息内容布局
		 */
		RelativeLayout contentLayout;
		/**
		 * 文字消息显示
		 */
		TextView contentText;
		/**
		 * 图片消息显示
		 */
		ImageView imageView;
		/**
		 * 语音消息显示
		 */
		LinearLayout voiceLayout;
		/**
		 * 语音是否已听
		 */
		ImageView readIcon;
		/**
		 * 语音时间长度显示
		 */
		TextView voiceTimeView;
		/**
		 * 语音时间长度布局
		 */
		LinearLayout voiceTimeLayout;
		/**
		 * 语音播放时的动画
		 */
		ImageView voiceIcon;
		/**
		 * 活动类型的消息
		 */
		LinearLayout eventLayout;
		TextView eventNameView;
		TextView eventTimeView;
		TextView eventAddressView;
		/**
		 * 评论类型的消息
		 */
		LinearLayout commentLayout;
		/**
		 * 评论类型的消息，评论内容
		 */
		TextView commentContentView;
		/**
		 * 评论类型的消息，动态中的图片
		 */
		ImageView discussionImageView;
		/**
		 * 评论类型的消息，动态中的内容
		 */
		TextView  discussionContentView;

		/**
		 * Looks up each child by id once. An id missing from the inflated layout leaves its field
		 * null.
		 */
		ViewHolder(View view){
			timeView = (TextView) view
					.findViewById(R.id.tv_time);
			avatarView = (ImageView) view
					.findViewById(R.id.iv_avatar);
			nameView = (TextView) view
					.findViewById(R.id.tv_name);
			otherMessageView = (TextView) view
					.findViewById(R.id.tv_msg_other);
			contentLayout = (RelativeLayout) view
					.findViewById(R.id.rl_msg_content);
			contentText = (TextView) view
					.findViewById(R.id.tv_content);
			imageView = (ImageView) view
					.findViewById(R.id.iv_image);
			voiceLayout = (LinearLayout) view
					.findViewById(R.id.ll_voice);
			readIcon = (ImageView) view
					.findViewById(R.id.iv_read);
			voiceTimeView = (TextView) view
					.findViewById(R.id.tv_voice_time);
			voiceTimeLayout = (LinearLayout) view
					.findViewById(R.id.ll_voice_time);
			voiceIcon = (ImageView) view
					.findViewById(R.id.iv_voice_time);
			eventLayout = (LinearLayout) view
					.findViewById(R.id.ll_event);
			eventNameView = (TextView) view
					.findViewById(R.id.tv_event_name);
			eventTimeView = (TextView) view
					.findViewById(R.id.tv_event_time);
			eventAddressView = (TextView) view
					.findViewById(R.id.tv_event_address);
			commentLayout = (LinearLayout) view
					.findViewById(R.id.ll_comment);
			commentContentView = (TextView) view
					.findViewById(R.id.tv_commnet_content);
			discussionImageView = (ImageView) view
					.findViewById(R.id.iv_discussions_img);
			discussionContentView = (TextView) view
					.findViewById(R.id.tv_discussions_content);
		}
	}

}
