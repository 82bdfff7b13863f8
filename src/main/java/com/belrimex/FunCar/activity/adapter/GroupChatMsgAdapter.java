/*
 * Renders a group chat history, inflating a right-aligned row for messages sent by the local user
 * and a left-aligned row for the rest, then filling it according to the message type. The caller
 * owns the message list: addMessages puts an older batch at the front, addMessage appends, and
 * neither refreshes the view. Each row also gets a timestamp that is shown only when the sender
 * changes, and an avatar that opens the sender's profile. Rows add their own taps, such as copying
 * text, enlarging an image or playing voice through VoicePlayClickListener. The context must be a
 * GroupChatActivity, because voice rows read its playingPid.
 */
package com.belrimex.FunCar.activity.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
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
import com.belrimex.FunCar.activity.chat.GroupChatActivity;
import com.belrimex.FunCar.activity.chat.VoicePlayClickListener;
import com.belrimex.FunCar.activity.model.GroupChatMsgEntity;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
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
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatMsgAdapter extends
        BaseAdapter {

    private static final String TAG = "GroupChatMsgAdapter";

    private List<GroupChatMsgEntity> messages;
    Context context;

    private LayoutInflater inflater;
    private static final int appNameResId = R.string.app_name;
    /**
     * Becomes true once playVoice has started playback.
     */
    private AtomicBoolean voicePlaying = new AtomicBoolean(false);
    private MediaManager mediaManager;
    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public GroupChatMsgAdapter(Context context,
                               List<GroupChatMsgEntity> messages) {
        this.context = context;
        this.messages = messages;
        // A single MediaManager obtained once; playVoice stops it before every new playback.
        this.mediaManager = MediaMangerImpl.getInstance();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts the batch at the front, keeping its order: a list of [C, D] plus a batch of [A, B]
     * becomes [A, B, C, D]. Call notifyDataSetChanged afterwards.
     */
    public void addMessages(List<GroupChatMsgEntity> messages){

        for (int i = 0; i < messages.size(); i++) {
            this.messages.add(i, messages.get(i));
        }

    }

    /**
     * Appends one message at the end of the list; as with addMessages, the caller must call
     * notifyDataSetChanged.
     */
    public void addMessage(GroupChatMsgEntity messages){

        this.messages.add(messages);

    }

    public GroupChatMsgEntity getEntity(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and shift when addMessages
        // prepends a batch.
        return position;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupChatMsgEntity entity = getEntity(position);
        int type = entity.getType();
        int flag = entity.getFrom_me();
        ViewHolder holder = null;
        // The holder is stored under a key offset by from_me, so a row inflated for one side
        // returns null when it is reused for the other side. That forces a fresh inflate with the
        // correct layout.
        if (convertView != null && convertView.getTag(R.id.chatmsg_image_tag + flag) != null) {
            holder = (ViewHolder) convertView.getTag(R.id.chatmsg_image_tag + flag);
        } else {
            if (flag == 1) {
                convertView = inflater.inflate(R.layout.chat_msg_right, null);
            } else {
                convertView = inflater.inflate(R.layout.chat_msg_left, null);
            }

            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.chatmsg_image_tag + flag,holder);
        }

        // A recycled row may last have shown a different type, so each bind method below sets the
        // visibility of the content views itself.
        switch (type) {
            case 0:// 文本消息
                bindTextMessage(holder, entity);
                break;
            case 1:// 语音消息
                bindVoiceMessage(holder, entity, position);
                break;
            case 2:// 图片消息
                bindImageMessage(holder, entity);
                break;
            case 3:// 活动消息
                bindEventMessage(holder, entity);
                break;
            case 4:// 系统消息
                bindSystemMessage(holder, entity);
                break;
            default:
                break;
        }

        // getDate must hold a numeric string; anything else makes Long.valueOf throw
        // NumberFormatException while the row is built.
        String date = TimeUtility.formatSmartDate(Long.valueOf(entity.getDate()));
        String from = entity.getJid();
        // The timestamp shows on the first row and whenever the sender differs from the previous
        // row. Senders A, A, B therefore show, hide and show it.
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
        } else {
            String preFrom = messages.get(position - 1).getJid();
            if (TextUtils.equals(from, preFrom)) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
            }
        }

        holder.timeView.setText(date);

        // Without an avatar URL, a built-in image is chosen from the local part of the jid.
        // Otherwise the URL gets Constants.image200Param appended before it is loaded.
        if(TextUtils.isEmpty(entity.getAvatar())) {
            int resId = AvatarUtil.getDefaultAvatar(StringUtil.getLocalPart(entity.getJid()));
            holder.avatarView.setImageResource(resId);
        } else {
            MyImageLoader.displaySized(StringUtil.appendToUrl(entity.getAvatar(), Constants.image200Param),
                    holder.avatarView,
                    R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        }

        // The profile screen receives only the local part of the sender's jid as userId.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, UserDetailActivity.class);

                intent.putExtra("userId", StringUtil.getLocalPart(entity.getJid()));

                context.startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    /**
     * 界面class
     */
    class ViewHolder {
        /**
         * Looked up once for each inflated row. Both the left and right layouts need every one of
         * these ids, or the matching field stays null.
         */
        TextView timeView;
        ImageView avatarView;
        TextView nameView;
        TextView otherMsgText;
        RelativeLayout contentLayout;
        TextView textContent;
        ImageView imageContent;
        LinearLayout voiceLayout;
        ImageView readIndicator;
        TextView voiceTimeText;
        LinearLayout voiceTimeLayout;
        ImageView voiceIcon;
        LinearLayout eventLayout;
        TextView eventName;
        TextView eventTime;
        TextView eventAddress;

        ViewHolder(View view) {
            timeView = (TextView)view.findViewById(R.id.tv_time);
            avatarView = (ImageView)view.findViewById(R.id.iv_avatar);
            nameView = (TextView)view.findViewById(R.id.tv_name);
            otherMsgText = (TextView)view.findViewById(R.id.tv_msg_other);
            contentLayout = (RelativeLayout)view.findViewById(R.id.rl_msg_content);
            textContent = (TextView)view.findViewById(R.id.tv_content);
            imageContent = (ImageView)view.findViewById(R.id.iv_image);
            voiceLayout = (LinearLayout)view.findViewById(R.id.ll_voice);
            readIndicator = (ImageView)view.findViewById(R.id.iv_read);
            voiceTimeText = (TextView)view.findViewById(R.id.tv_voice_time);
            voiceTimeLayout = (LinearLayout)view.findViewById(R.id.ll_voice_time);
            voiceIcon = (ImageView)view.findViewById(R.id.iv_voice_time);
            eventLayout = (LinearLayout)view.findViewById(R.id.ll_event);
            eventName = (TextView)view.findViewById(R.id.tv_event_name);
            eventTime = (TextView)view.findViewById(R.id.tv_event_time);
            eventAddress = (TextView)view.findViewById(R.id.tv_event_address);
        }
    }

    /**
     * 绑定文字消息的界面
     * @param holder viewholder
     * @param entity chatMsgEntity
     */
    private void bindTextMessage(ViewHolder holder, final GroupChatMsgEntity entity) {
        long date = Long.valueOf(entity.getDate());
        int type = entity.getType();
        String content = entity.getMessage();
        if(entity.getType() == 1) {
        }

        String chatUri = entity.getJid();
        int status = entity.getStatus();
        String nickName = entity.getNickName();
        String avatarUrl = entity.getAvatar();

        // Hides the other content views and the notice text so that a recycled image, voice or
        // event row shows only the text bubble.
        holder.otherMsgText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.textContent.setVisibility(View.VISIBLE);
        holder.imageContent.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.eventLayout.setVisibility(View.GONE);

        holder.nameView.setText(nickName);
        SpannableString spannableString = ExpressionUtil.getExpressionString(context, content,
                ExpressionUtil.PATTERN, 24, 24);
        holder.textContent.setText(spannableString);
        // Returning true consumes the long press, so the click listener set below does not also
        // fire.
        holder.textContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(context).setItems(
                        new String[] {context.getString(R.string.copy),
                                context.getString(R.string.cancel) },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:// 复制
                                        ClipboardManager clip = (ClipboardManager) context
                                                .getSystemService(Context.CLIPBOARD_SERVICE);
                                        // Copies the raw message string, not the SpannableString
                                        // built from it for display.
                                        clip.setText(entity.getMessage());
                                        break;
                                    case 1:// 取消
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
        holder.textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 绑定图片消息的界面
     * @param holder viewholder
     * @param entity chatMsgEntity
     */
    private void bindImageMessage(ViewHolder holder, GroupChatMsgEntity entity) {
        long date = Long.valueOf(entity.getDate());
        int type = entity.getType();
        String content = entity.getMessage();
        if(entity.getType() == 1) {
        }

        String chatUri = entity.getJid();
        int status = entity.getStatus();
        String nickName = entity.getNickName();
        String imageSize = entity.getAddition();
        String avatarUrl = entity.getAvatar();
        holder.otherMsgText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.textContent.setVisibility(View.GONE);
        holder.imageContent.setVisibility(View.VISIBLE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.eventLayout.setVisibility(View.GONE);

        // The addition holds the size as width_height, for example 800_600. Without an underscore
        // both values stay 0 and go to the layout params unchanged, and a non-numeric part makes
        // parseInt throw.
        int width = 0, height = 0;
        if(imageSize.contains("_")){
            String[] str = imageSize.split("_");
            width = Integer.parseInt(str[0]);
            height = Integer.parseInt(str[1]);
        }

        // The pager list keeps the URL as received, before the thumbnail parameter is added below.
        final ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(content);
        if (content.contains("http://")) {
            content = StringUtil.appendToUrl(content, Constants.image200Param);
        }

        MyImageLoader.displaySized(content, holder.imageContent,
                R.color.default_image_bg, R.color.default_image_bg,
                R.color.default_image_bg);

        float widthDpLimit = 120.0F;
        float heightDpLimit = 180.0F;
        int widthPxLimit = FileUtils.dip2px(context, widthDpLimit);
        int heightPxLimit = FileUtils.dip2px(context, heightDpLimit);

        // Scales the image to fit 120dp wide or 180dp tall, keeping its aspect ratio. Assuming
        // limits of 240 by 360 px: 800_600 becomes 240 by 600 * 240 / 800 = 180, and 300_900
        // becomes 300 * 360 / 900 = 120 by 360. A square image over the limit gets the height
        // limit on both sides, and an image within both limits keeps its pixel size.
        if (width > widthPxLimit || height > heightPxLimit) {
            if (width > height) {
                final int temp = width;
                width = widthPxLimit;
                height = height * widthPxLimit / temp;
            } else if (width < height) {
                final int temp = height;
                width = width * heightPxLimit / temp;
                height = heightPxLimit;
            } else if (width == height) {
                width = heightPxLimit;
                height = heightPxLimit;
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width, height);
        holder.imageContent.setLayoutParams(params);
        holder.nameView.setText(nickName);
        holder.imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list holds this one image, so the pager always opens at index 0.
                openImagePager(0, imgList);
            }
        });
    }

    /**
     * 绑定语音消息的界面
     * @param holder viewholder
     * @param entity chatMsgEntity
     */
    private void bindVoiceMessage(ViewHolder holder, final GroupChatMsgEntity entity, int position){
        long date = Long.valueOf(entity.getDate());
        int type = entity.getType();
        String content = entity.getMessage();
        if(entity.getType() == 1) {
        }

        String chatUri = entity.getJid();
        int status = entity.getStatus();
        long chatId = entity.get_id();
        String nickName = entity.getNickName();
        String seconds = entity.getAddition();
        String avatarUrl = entity.getAvatar();

        // Shows only the voice bubble; the read dot and the icon are chosen below.
        holder.otherMsgText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.textContent.setVisibility(View.GONE);
        holder.imageContent.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.VISIBLE);
        holder.eventLayout.setVisibility(View.GONE);

        L.logTaggedInfo(TAG, "chatMsgEntity.getIsRead()" + entity.getIsRead());

        // The row animates only when the activity's playingPid matches this message and
        // VoicePlayClickListener reports playback in progress. Casting the context throws
        // ClassCastException if it is not a GroupChatActivity.
        if (((GroupChatActivity) context).playingPid != null
                && ((GroupChatActivity) context).playingPid.equals(entity.getPid())
                && VoicePlayClickListener.isPlaying) {
            if (entity.getFrom_me() == 1) {
                holder.voiceIcon
                        .setImageResource(R.drawable.anim_voice_play_right);
            } else {
                holder.voiceIcon
                        .setImageResource(R.drawable.anim_voice_play_left);
            }
            // The cast requires the two anim_voice_play drawables to be animation drawables;
            // starting the animation again on every bind keeps the icon moving after the row is
            // recycled.
            AnimationDrawable anim = (AnimationDrawable) holder.voiceIcon
                    .getDrawable();
            anim.start();
        } else {
            // Messages the local user sent never show the read dot; received messages show it
            // until isRead reaches 1001.
            if (entity.getFrom_me() == 1) {
                holder.readIndicator.setVisibility(View.GONE);
                holder.voiceIcon.setImageResource(R.drawable.ic_voice_left_read);
            } else {
                // 1001: already read
                if (entity.getIsRead() == 1001) {
                    holder.voiceIcon
                            .setImageResource(R.drawable.ic_voice_right_read);
                    holder.readIndicator.setVisibility(View.GONE);
                } else {
                    holder.voiceIcon
                            .setImageResource(R.drawable.ic_voice_right_unread);
                    holder.readIndicator.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.nameView.setText(nickName);
        // The addition holds the duration in seconds, so 5 is shown as 5 followed by a double
        // quote.
        holder.voiceTimeText
                .setText(seconds + "\"");
        // A new listener is made on every bind so that a recycled row plays its current message.
        // It gets the icon and read dot to update, and this adapter.
        holder.voiceTimeLayout
                .setOnClickListener(new VoicePlayClickListener(
                        entity, holder.voiceIcon,
                        holder.readIndicator, this, context));
    }

    /**
     * Does nothing for an empty URL. Otherwise it stops whatever is playing before starting the
     * new URL, so only one clip plays at a time.
     */
    private void playVoice(String voiceUrl){
        if (!TextUtils.isEmpty(voiceUrl) && mediaManager != null) {
            mediaManager.stop();
            mediaManager.play(voiceUrl, true);
            voicePlaying.set(true);
        }
    }

    /**
     * 绑定系统消息的界面
     * @param holder viewholder
     * @param entity chatMsgEntity
     */
    private void bindSystemMessage(ViewHolder holder, GroupChatMsgEntity entity){
        String content = entity.getMessage();

        // Hiding contentLayout hides every bubble at once, so the views inside it are left as they
        // were; the other bind methods reset them.
        holder.otherMsgText.setVisibility(View.VISIBLE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.otherMsgText.setText(content);
    }

    /**
     * Shows the event card, filled from a JSON object in the message text with the keys
     * activityId, eventName, startTime, endTime, startAddress and endAddress.
     */
    private void bindEventMessage(ViewHolder holder, GroupChatMsgEntity entity){

        String content = entity.getMessage();

        holder.otherMsgText.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.textContent.setVisibility(View.GONE);
        holder.imageContent.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.eventLayout.setVisibility(View.VISIBLE);

        // getString throws JSONException when any key is missing. That happens before any event
        // view is set, so after the caught exception the card keeps whatever text it already had.
        try {
            JSONObject jb = new JSONObject(content);
            String activityId = jb.getString("activityId");
            String eventName = jb.getString("eventName");
            String startTime = jb.getString("startTime");
            String endTime = jb.getString("endTime");
            String startAddress = jb.getString("startAddress");
            String endAddress = jb.getString("endAddress");

            String nickName = entity.getNickName();
            String avatarUrl = entity.getAvatar();
            long date = Long.valueOf(entity.getDate());

            String dateString = TimeUtility.formatSmartDate(date);
            holder.timeView.setText(dateString);
            holder.nameView.setText(nickName);
            holder.eventName.setText(eventName);
            // startTime and endTime must be numeric strings; Long.parseLong throws
            // NumberFormatException, which the JSONException catch does not handle.
            holder.eventTime.setText("活动时间：" + DataUtil.formatChineseMonthDay(Long.parseLong(startTime)) + "-" +
                    DataUtil.formatChineseMonthDay(Long.parseLong(endTime)));
            holder.eventAddress.setText("活动路线：" + startAddress + "-" + endAddress);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新已读消息的状态为已读
     *
     * @param chatId
     */
    private void markAsRead(long  chatId) {
        // 1002: not read yet, 1001: already read
        final String selection = "_id='" + chatId + "' AND isRead = 1002";
        // The selection matches only this row while it is still unread, so calling it again for a
        // message already marked read updates nothing.
        ContentValues values = new ContentValues();
        values.put("isRead", 1001);
        context.getContentResolver().update(
                FunCarContract.ChatGroupsConstants.CONTENT_URI,
                values,
                selection,
                null);
    }

    /**
     * The extras use the same keys as EventSimpleListAdapter: image_urls, image_index and tag.
     * Their names must match what ImagePagerActivity reads.
     */
    private void openImagePager(int position, ArrayList<String> urlList) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urlList);
        intent.putExtra("image_index", position);
        intent.putExtra("tag", true);
        context.startActivity(intent);
    }
}
