/*
 * Plays a one-to-one chat voice message when its bubble is tapped, and keeps the bubble's icon,
 * unread marker and stored read flag in step. The static isPlaying and currentListener are shared
 * by every instance, so onClick stops whatever clip is playing before startPlaying starts a new
 * one. stopPlayback ends by clearing the activity's lastText and refreshing the adapter.
 * ChatActivity.lastText holds the pid of the playing message, which is what lets a second tap on
 * the same bubble act as a stop.
 */
package com.belrimex.FunCar.activity.chat;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ChatMsgEntity;
import com.belrimex.FunCar.db.FunCarContract;

import java.io.File;

public class ChatVoicePlayClickListener implements View.OnClickListener {
	public static boolean isPlaying = false;
	public static ChatVoicePlayClickListener currentListener = null;
	private ChatMsgEntity chatMessage;
	private ImageView voiceIcon; // 正在播放语音的图标
	private ImageView unreadIcon; // 未听消息图标
	private AnimationDrawable voiceAnimation = null;
	MediaPlayer player = null;
	private BaseAdapter adapter;
	private Context context;

	public ChatVoicePlayClickListener(ChatMsgEntity message,
			ImageView v, ImageView iv_read_status, BaseAdapter adapter,Context context) {
		this.chatMessage = message;
		this.voiceIcon = v;
		this.unreadIcon = iv_read_status;
		this.adapter = adapter;
		this.context = context;
	}

	/**
	 * Restores the resting icon by message direction. When from_me is 1 it shows the read icon
	 * with no unread marker; otherwise the icon and marker follow isRead.
	 */
	public void stopPlayback() {
		voiceAnimation.stop();
		if (chatMessage.getFrom_me() == 1) {
			unreadIcon.setVisibility(View.GONE);
			voiceIcon.setImageResource(R.drawable.ic_voice_left_read);
		} else {
			// isRead 1001: read
			if (chatMessage.getIsRead() == 1001) {
				voiceIcon.setImageResource(R.drawable.ic_voice_right_read);
				unreadIcon.setVisibility(View.GONE);
			} else {
				voiceIcon.setImageResource(R.drawable.ic_voice_right_unread);
				unreadIcon.setVisibility(View.VISIBLE);
			}
		}

		// After a natural completion the callback has already released the player and set it to
		// null, so stop and release are skipped here.
		if (player != null) {
			player.stop();
			player.release();
		}
		isPlaying = false;
		((ChatActivity) context).lastText = null;
		adapter.notifyDataSetChanged();
	}

	public void startPlaying(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		((ChatActivity) context).lastText = chatMessage.getPid();
		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		player = new MediaPlayer();
		// Routes playback to the loudspeaker on the music stream.
		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(true);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					player.release();
					player = null;
					stopPlayback();
				}

			});
			isPlaying = true;
			currentListener = this;
			player.start();
			startAnimation();
		} catch (Exception e) {
			player.release();
			player = null;
			((ChatActivity) context).lastText = null;
		}
	}

	private void startAnimation() {
		if (chatMessage.getFrom_me() == 1) {
			voiceIcon.setImageResource(R.drawable.anim_voice_play_right);
		} else {
			voiceIcon.setImageResource(R.drawable.anim_voice_play_left);
		}
		voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			if (((ChatActivity) context).lastText != null
					&& ((ChatActivity) context).lastText.equals(chatMessage
							.getPid())) {
				currentListener.stopPlayback();
				return;
			}
			currentListener.stopPlayback();
		}

		// The message text is the local audio file path. A missing file or a failed prepare leaves
		// isPlaying false, so the message is not marked read.
		startPlaying(chatMessage.getMessage());
		if (!isPlaying) {
			return;
		}
		chatMessage.setIsRead(1001);
		adapter.notifyDataSetChanged();
		markAsRead(chatMessage.get_id());
	}

	// isRead: 1001 read, 1002 not yet read
	private void markAsRead(long id) {
		// The isRead = 1002 condition means the update only touches the row while it is still
		// unread, so repeated plays write nothing.
		String where = "_id='" + id + "' AND isRead = 1002";
		ContentValues values = new ContentValues();
		values.put("isRead", Integer.valueOf(1001));
		context.getContentResolver().update(FunCarContract.ChatConstants.CONTENT_URI, values,
				where, null);
	}
}
