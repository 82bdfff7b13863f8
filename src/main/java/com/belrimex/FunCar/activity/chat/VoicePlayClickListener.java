/*
 * Plays a group chat voice message when its bubble is tapped, updating the icon and unread marker
 * and writing the read flag to the group chat table. The static isPlaying and currentListener are
 * shared by all instances, so only one clip plays at a time: onClick stops the current clip, then
 * startPlaying prepares the new file. GroupChatActivity.playingPid records the pid of the message
 * being played. stopPlayback or a failed prepare clears it.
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
import com.belrimex.FunCar.activity.model.GroupChatMsgEntity;
import com.belrimex.FunCar.db.FunCarContract;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {
	/**
	 * Shared by every instance of this class rather than kept per message.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentListener = null;
	private GroupChatMsgEntity groupMessage;
	private ImageView voiceIcon; // 正在播放语音的图标
	private ImageView unreadIcon; // 未听消息图标
	private AnimationDrawable voiceAnimation = null;
	MediaPlayer player = null;
	private BaseAdapter adapter;
	private Context context;

	public VoicePlayClickListener(GroupChatMsgEntity message, ImageView v,
			ImageView iv_read_status, BaseAdapter adapter, Context context) {
		this.groupMessage = message;
		this.voiceIcon = v;
		this.unreadIcon = iv_read_status;
		this.adapter = adapter;
		this.context = context;
	}

	/**
	 * Picks the resting icon by direction. When from_me is 1 it shows the read icon and hides the
	 * marker. Otherwise, isRead 1001 hides the marker and any other value shows the unread icon
	 * with its marker.
	 */
	public void stopPlayback() {
		voiceAnimation.stop();
		if (groupMessage.getFrom_me() == 1) {
			unreadIcon.setVisibility(View.GONE);
			voiceIcon.setImageResource(R.drawable.ic_voice_left_read);
		} else {
			// isRead 1001: read
			if (groupMessage.getIsRead() == 1001) {
				voiceIcon.setImageResource(R.drawable.ic_voice_right_read);
				unreadIcon.setVisibility(View.GONE);
			} else {
				voiceIcon.setImageResource(R.drawable.ic_voice_right_unread);
				unreadIcon.setVisibility(View.VISIBLE);
			}
		}

		if (player != null) {
			player.stop();
			player.release();
		}
		isPlaying = false;
		((GroupChatActivity) context).playingPid = null;
		adapter.notifyDataSetChanged();
	}

	public void startPlaying(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}

		((GroupChatActivity) context).playingPid = groupMessage.getPid();

		AudioManager am = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		player = new MediaPlayer();
		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(true);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				// Releasing the player and setting it to null here lets stopPlayback skip its own
				// stop and release for a player that has already finished.
				public void onCompletion(MediaPlayer mp) {
					player.release();
					player = null;
					stopPlayback();
				}
			});
			// These are reached only when setDataSource and prepare succeed. Otherwise the
			// player is released and no playback state changes.
			isPlaying = true;
			currentListener = this;
			player.start();
			startAnimation();
		} catch (Exception e) {
			player.release();
			player = null;
			((GroupChatActivity) context).playingPid = null;
		}
	}

	private void startAnimation() {
		if (groupMessage.getFrom_me() == 1) {
			voiceIcon.setImageResource(R.drawable.anim_voice_play_right);
		} else {
			voiceIcon.setImageResource(R.drawable.anim_voice_play_left);
		}
		voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
		voiceAnimation.start();
	}

	@Override
	public void onClick(View v) {
		// A tap on the bubble whose pid matches playingPid only stops playback. A tap on any other
		// bubble stops the current clip and falls through to play this one.
		if (isPlaying) {
			if (((GroupChatActivity) context).playingPid != null
					&& ((GroupChatActivity) context).playingPid.equals(groupMessage
							.getPid())) {
				currentListener.stopPlayback();
				return;
			}
			currentListener.stopPlayback();
		}

		startPlaying(groupMessage.getMessage());
		if (!isPlaying) {
			return;
		}
		// Updates the in-memory entity for the list first, then persists the same flag through the
		// content resolver.
		groupMessage.setIsRead(1001);
		adapter.notifyDataSetChanged();
		markAsRead(groupMessage.get_id());
	}

	// isRead: 1001 read, 1002 not yet read
	private void markAsRead(long id) {
		// The row changes only while isRead is still 1002; for id 42 the clause reads _id='42' AND
		// isRead = 1002.
		String where = "_id='" + id + "' AND isRead = 1002";
		ContentValues values = new ContentValues();
		values.put("isRead", Integer.valueOf(1001));
		context.getContentResolver().update(
				FunCarContract.ChatGroupsConstants.CONTENT_URI, values, where, null);
	}
}
