/*
 * Runs one group chat room. It pages the room's stored messages out of the chat-groups content
 * provider and shows them in a pull-to-refresh list. Messages arriving by broadcast are appended
 * when they belong to this room. Text, voice, image and event messages are echoed into the list at
 * once and handed to an XMPPChatServiceAdapter, which exists only while the bound service is
 * connected. Binding follows window focus. Voice capture is a press-and-hold gesture driven by two
 * Timers whose ticks are handed to main-thread Handlers. Images are uploaded through the Qiniu SDK
 * before their key is sent.
 */
package com.belrimex.FunCar.activity.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.CircleDetailActivity;
import com.belrimex.FunCar.activity.adapter.GroupChatMsgAdapter;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPChatServiceAdapter;
import com.belrimex.FunCar.activity.model.EventModel;
import com.belrimex.FunCar.activity.model.GroupChatMsgEntity;
import com.belrimex.FunCar.activity.model.MembersModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPChatService;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.ImageUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.audio.MediaManager;
import com.belrimex.FunCar.util.audio.MediaMangerImpl;
import com.belrimex.FunCar.widget.FaceRelativeLayout;
import com.belrimex.FunCar.widget.PullToRefresh.PullToRefreshBase;
import com.belrimex.FunCar.widget.PullToRefresh.PullToRefreshListView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatActivity extends BaseActivity implements View.OnClickListener {
    public static final String USERNAME_KEY = GroupChatActivity.class.getName() + ".username";

    private static final String TAG = "GroupChatActivity";

    /**
     * Codes stored in the message "type" column and passed to sendMessage; event messages built in
     * onActivityResult use the literal code 3.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_IMAGE = 2;


    private TextView titleView;
    private ImageView userView;
    ViewPager viewPager;
    public LinearLayout pageSelect;
    private ImageView backView;
    private Button voiceButton;
    private Button imageButton;

    private GroupChatMsgAdapter adapter;
    /** Pid of the voice message now playing; VoicePlayClickListener sets it, GroupChatMsgAdapter animates that row. */
    public String playingPid;
    /**
     * Page size for queryMessages: each query reads pageSize rows skipping pageIndex * pageSize,
     * so pageIndex 2 reads rows 31 to 45 counted from the newest.
     */
    private int pageSize = 15;
    int pageIndex = 0;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private EditText messageInput;
    private Button sendButton;

    private View voiceView;
    private ImageView voiceIcon;
    private ImageView volumeView;
    private ImageView cancelIcon;
    private TextView recordHint;
    PopupWindow recordPopup;
    /**
     * Cleared to false at each startRecording.
     */
    private AtomicBoolean recordFlag = new AtomicBoolean(false);

    // 录音管理类
    MediaManager mediaManager;
    String recordPath;
    /**
     * True from startRecording until stopRecording; pressHandler reads it so a second delayed
     * press tick cannot start a second recorder over the first.
     */
    AtomicBoolean recording = new AtomicBoolean(false);
    Timer recordTimer;
    /**
     * Counted up by recordLimitHandler once per recordTimer tick; the count at send time becomes
     * the voice message's "addition", for example "12".
     */
    int recordSeconds;
    Timer pressTimer;
    /**
     * Set on ACTION_DOWN and ACTION_MOVE, cleared on ACTION_UP and ACTION_CANCEL; the 200 ms press
     * timer checks it, so a tap released sooner starts no recording.
     */
    boolean pressing;

    /**
     * The trailing numbers give column positions, but queryMessages looks each column up by name
     * through getColumnIndex, so reading does not depend on this order.
     */
    private static final String[] PROJECTION = {
            "_id", //0
            "date", //1
            "from_me", //2
            "type", //3
            "jid", //4
            "room_id",//5
            "message", //6
            "status",//7
            "isRead",//8
            "addition",//9
            "pid",//10
    };

    private ServiceConnection serviceConnection;

    /**
     * Null until onServiceConnected runs; sendMessage and createLocalMessage test it, and a send
     * made before the service connects only shows the local echo.
     */
    XMPPChatServiceAdapter chatService;

    private Intent serviceIntent;

    private String sender;
    /**
     * Room JID used for queries, the service intent's data, the broadcast filter in msgReceiver
     * and every outgoing message.
     */
    String roomId;
    private String userJid;

    /**
     * Holds the most recent query's cursor; queryMessages closes it before returning, and
     * onDestroy closes it again if set.
     */
    Cursor cursor;
    private ChatObserver chatObserver;

    private String groupName;
    private String circleId;
    private SharePreferenceUserInfoUtil userInfo;

    // 屏幕高度
    int screenHeight;


    /**
     * Written by takePhoto and read back by onActivityResult for request code 0, because the
     * camera writes to this file rather than returning the image in the result intent.
     */
    private String cameraImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupchat);
        // Used by MyClickListener: an upward drag of more than a quarter of this height cancels
        // the voice message.
        screenHeight = FileUtils.getScreenHeight(this);
        mediaManager = MediaMangerImpl.getInstance();
        sender = getIntent().getStringExtra("sender");
        groupName = getIntent().getStringExtra("name");
        userInfo = new SharePreferenceUserInfoUtil(this);
        userJid = StringUtil.toUbuntuJid(userInfo.getUserId());
        circleId = getIntent().getStringExtra("circleId");
        // The launching intent must carry a "sender" extra, or this call throws; a value already
        // containing "@" is taken as the full room JID, otherwise it is converted to a conference
        // JID and lowercased.
        if (sender.contains("@")) {
            roomId = sender;
        } else {
            roomId = StringUtil.toConferenceJid(sender).toLowerCase();
        }
        // Unread counts for the room are cleared on entry and again in onDestroy, so messages
        // stored while the screen was open are not left unread.
        DBManager.clearUnreadChatGroupMessages(getContentResolver(), roomId);
        chatObserver = new ChatObserver();
        // Watches the whole chat-groups URI, including descendants; it is unregistered in
        // onDestroy.
        getContentResolver().registerContentObserver(FunCarContract.ChatGroupsConstants.CONTENT_URI, true, chatObserver);
        // initService only builds the intent and connection, and the actual bind waits for window
        // focus; initViews must run before setupAdapter, which needs listView.
        initService();
        registerReceivers();
        initVoicePopup();
        initViews();
        setupAdapter();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageSelect = (LinearLayout) findViewById(R.id.page_select);
        voiceButton = (Button) findViewById(R.id.btn_send_voice);
        imageButton = (Button) findViewById(R.id.btn_img);
        backView = (ImageView) findViewById(R.id.iv_back);
        userView = (ImageView) findViewById(R.id.iv_user);
        backView.setOnClickListener(this);
        userView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        titleView.setText(groupName);
        imageButton.setOnClickListener(this);

        // A touch listener rather than a click listener, because recording needs the down, move
        // and up positions of the gesture.
        voiceButton.setOnTouchListener(new MyClickListener());

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_chat);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the list down loads the next older page.
                loadMoreMessages();
            }
        });
        listView = refreshListView.getRefreshableView();
        messageInput = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        // Any touch on the list hides the keyboard and the pager panel; returning false leaves the
        // touch to the list, so scrolling still works.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                if (viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setVisibility(View.GONE);
                    pageSelect.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Builds a new adapter from the page at the current pageIndex; the clear-history broadcast
     * resets pageIndex to 0 before calling it, so the list restarts from the newest page.
     */
    final void setupAdapter() {
        adapter = new GroupChatMsgAdapter(this, queryMessages());
        listView.setAdapter(adapter);
    }

    /**
     * Checks that the current page still returns rows, then advances pageIndex and adds the next
     * page; each queryMessages call is a new query, so from index 0 it reads page 0, moves to 1,
     * adds rows 16 to 30, and selects the position given by page 1's size.
     */
    final void loadMoreMessages() {
        if(queryMessages().size() > 0) {
            pageIndex++;
            adapter.addMessages(queryMessages());
            adapter.notifyDataSetChanged();
            listView.setSelection(queryMessages().size());
        }
        // Runs in both branches so the pull-to-refresh spinner stops even when no older rows
        // remain.
        refreshListView.onRefreshComplete();
    }

    /**
     * Reads one page of this room's messages and attaches each sender's nickname and avatar from
     * the members table; a row whose sender has no member entry is dropped, so a page can hold
     * fewer than pageSize entries.
     */
    private List<GroupChatMsgEntity> queryMessages() {
        String selection = "room_id=?";
        String[] selectionArgs = new String[]{roomId};
        // ContentResolver.query has no limit argument, so LIMIT and OFFSET ride on the sort
        // clause; for pageIndex 1 it reads " _id desc limit 15 offset 15", the fifteen rows just
        // older than the newest fifteen.
        String orderBy = " _id" + " desc "
                        + "limit " + pageSize
                        + " offset " + (pageIndex * pageSize);
        cursor = getContentResolver().query(FunCarContract.ChatGroupsConstants.CONTENT_URI, PROJECTION, selection, selectionArgs, orderBy);
        List<GroupChatMsgEntity> result = new ArrayList<>();
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GroupChatMsgEntity e = new GroupChatMsgEntity();

            String date = cursor.getString(cursor.getColumnIndex("date"));
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int fromMe = cursor.getInt(cursor.getColumnIndex("from_me"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            String jid = cursor.getString(cursor.getColumnIndex("jid"));
            String mJid = cursor.getString(cursor.getColumnIndex("room_id"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
            String addition = cursor.getString(cursor.getColumnIndex("addition"));
            String pid = cursor.getString(cursor.getColumnIndex("pid"));

            // Members are keyed by the local part of the sender JID, not the full JID.
            MembersModel model = DBManager.getUserByUserId(getContentResolver(), StringUtil.getLocalPart(jid));
            if(model != null) {
                String nickname = model.getNickname();
                String avatar = model.getAvatar();
                e.set_id(id);
                e.setDate(date);
                e.setFrom_me(fromMe);
                e.setJid(jid);
                e.setAddition(addition);
                e.setAvatar(avatar);
                e.setNickName(nickname);
                e.setmJid(mJid);
                e.setMessage(message);
                e.setIsRead(isRead);
                e.setPid(pid);
                e.setStatus(status);
                e.setType(type);
                result.add(e);
            }
            cursor.moveToNext();
        }
        cursor.close();
        // The page was fetched newest-first by _id; the entity's own ordering then sets display
        // order before the list is returned.
        Collections.sort(result);
        return result;
    }

    /**
     * Its callbacks are delivered on observerHandler.
     */
    private class ChatObserver extends ContentObserver {
        public ChatObserver() {
            super(observerHandler);
        }

        /**
         * Table changes are not acted on here; new rows reach the list through msgReceiver
         * broadcasts instead.
         */
        @Override
        public void onChange(boolean selfChange) {
        }
    }

    /**
     * Initialised with the activity object on the main thread, so it exists before onCreate builds
     * ChatObserver and it posts to the main looper.
     */
    private Handler observerHandler = new Handler();

    /**
     * Handles the two actions registered in registerReceivers: a new group message, and clearing
     * the room's history.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("group_chat_new_message_action".equals(action)) {
                // The broadcast carries the whole entity under "immessage.key"; the avatar and
                // nickname are filled in here the same way queryMessages does.
                GroupChatMsgEntity e = (GroupChatMsgEntity) intent.getSerializableExtra("immessage.key");
                String jid = e.getJid();
                MembersModel model = DBManager.getUserByUserId(getContentResolver(), StringUtil.getLocalPart(jid));
                if(model != null) {
                    e.setAvatar(model.getAvatar());
                    e.setNickName(model.getNickname());
                    L.logTaggedInfo(TAG, "群聊消息广播");
                    // Every group's messages share this action, so only those whose room JID
                    // equals roomId are shown.
                    if(e.getmJid().equals(roomId)) {
                        appendMessage(e);
                    }
                }

            } else if ("clear_history_message".equals(action)) {
                // Resetting the page before setupAdapter makes the rebuilt list start at the
                // newest page, which is empty once history is cleared.
                pageIndex = 0;
                setupAdapter();
            }
        }
    };

    /**
     * Appends a message and scrolls to the last row; both local echoes and incoming broadcasts
     * come through here.
     */
    private void appendMessage(GroupChatMsgEntity message) {
        adapter.addMessage(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * One receiver registered under two filters; the single unregisterReceiver call in
     * unregisterReceivers removes both registrations.
     */
    public void registerReceivers() {
        IntentFilter newMessageFilter = new IntentFilter("group_chat_new_message_action");
        IntentFilter clearHistoryFilter = new IntentFilter("clear_history_message");
        registerReceiver(msgReceiver, newMessageFilter);
        registerReceiver(msgReceiver, clearHistoryFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback state lives in static fields of VoicePlayClickListener, so any voice clip left
        // playing is stopped when the screen is paused.
        if(VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentListener != null) {
            VoicePlayClickListener.currentListener.stopPlayback();
        }
    }

    private void initService() {
        serviceIntent = new Intent(this, FunCarService.class);
        // The room JID becomes the intent's data, so the binding is specific to this room.
        Uri chatURI = Uri.parse(roomId);
        serviceIntent.setData(chatURI);
        serviceIntent.setAction("com.belrimex.FunCar.service.FunCarService");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // pass
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The adapter is built only once the binder arrives and is then tied to this room;
                // onServiceDisconnected leaves the old adapter in place.
                chatService = new XMPPChatServiceAdapter(IXMPPChatService.Stub.asInterface(service), roomId);
                chatService.bindRoom(roomId);
            }
        };
    }

    private void sendMessage(String message, int type, String addition) {
        // Clears the input before sending; callers read the text first, since arguments are
        // evaluated before this body runs.
        messageInput.setText(null);
        if (chatService != null) {
            chatService.sendMessage(roomId, userJid, message, type, addition);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Binding follows focus: when a dialog such as the image chooser or another activity takes
        // focus, the service is unbound and then bound again when focus returns.
        if(hasFocus) {
            bindChatService();
        } else {
            unbindChatService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without focus the connection was already released in onWindowFocusChanged;
        // unbindChatService also tolerates a connection that is not bound.
        if(hasWindowFocus()) {
            unbindChatService();
        }
        DBManager.clearUnreadChatGroupMessages(getContentResolver(), roomId);
        getContentResolver().unregisterContentObserver(chatObserver);
        unregisterReceivers();
        if(cursor != null) {
            cursor.close();
        }
    }

    public void unregisterReceivers() {
        unregisterReceiver(msgReceiver);
    }

    private void unbindChatService() {
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            // pass
        }
    }

    private void bindChatService() {
        // BIND_AUTO_CREATE starts the service if it is not already running; onServiceConnected
        // then rebuilds chatService.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initVoicePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        voiceView = inflater.inflate(R.layout.layout_voice, null);
        voiceIcon = (ImageView) voiceView.findViewById(R.id.iv_voice);
        volumeView = (ImageView) voiceView.findViewById(R.id.iv_volume);
        cancelIcon = (ImageView) voiceView.findViewById(R.id.iv_voice_cancel);
        recordHint = (TextView) voiceView.findViewById(R.id.tv_record);
        // A 200 dp square recording panel, shown centred over the root view by toggleVoicePopup.
        recordPopup = new PopupWindow(voiceView, FileUtils.dip2px(this, 200.0F), FileUtils.dip2px(this, 200.0F));
        // 动画效果
        recordPopup.setAnimationStyle(android.R.style.Animation_Toast);
    }

    /**
     * 切换弹窗状态
     */
    final void toggleVoicePopup() {
        // Called only from pressHandler when recording begins; every other path dismisses the
        // popup directly.
        if (recordPopup.isShowing()) {
            recordPopup.dismiss();
        } else {
            recordPopup.showAtLocation((View) findViewById(R.id.rootView),
                    Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Switches the panel between the recording view (mic and volume) and the cancel warning shown
     * while the finger is dragged past the cancel threshold.
     */
    private void showCancelHint(boolean isCancel) {
        if (isCancel) {
            voiceIcon.setVisibility(View.GONE);
            volumeView.setVisibility(View.GONE);
            cancelIcon.setVisibility(View.VISIBLE);
            recordHint.setText(getString(R.string.release_to_cancel));
            recordHint.setBackgroundResource(R.drawable.rcd_cancel_bg);
        } else {
            voiceIcon.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.VISIBLE);
            cancelIcon.setVisibility(View.GONE);
            recordHint.setText(getString(R.string.move_up_to_cancel));
            recordHint.setBackgroundResource(0);
        }
    }

    /**
     * 1 is idle, 2 is held or recording, 3 is held with release-to-cancel; any other value leaves
     * the button unchanged.
     */
    private void setVoiceButtonState(int state) {
        switch (state) {
            case 1:
                voiceButton.setBackgroundResource(R.drawable.chat_voice_bg_normal);
                voiceButton.setText(getString(R.string.chat_enter_talk));
                break;

            case 2:
                voiceButton.setBackgroundResource(R.drawable.chat_voice_bg_pressed);
                voiceButton.setText(getString(R.string.chat_loosen_end));
                break;

            case 3:
                voiceButton.setBackgroundResource(R.drawable.chat_voice_bg_pressed);
                voiceButton.setText(getString(R.string.release_to_cancel));
                break;
        }
    }

    /**
     * Starts a 200 ms hold delay; any earlier timer is cancelled first so only the latest press
     * can fire. The TimerTask runs on the Timer's thread, so it only posts to pressHandler, which
     * touches the views on the main thread.
     */
    private void startPressTimer() {
        if (pressTimer != null) {
            pressTimer.cancel();
        }
        pressTimer = new Timer();
        pressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                pressHandler.sendMessage(message);
            }
        }, 200);
    }

    final Handler pressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Recording starts only if the finger is still down after the delay and no
                    // recording is running.
                    if (pressing && !recording.get()) {
                        toggleVoicePopup();
                        startRecording();
                    }
                    // The task is one-shot; cancelling the Timer also ends its background thread.
                    pressTimer.cancel();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    final void startRecording() {
        new File(getFilesDir(), FileUtils.getVoiceFileName());
        // If no voice file path can be made, nothing starts and recording stays false.
        recordPath = FileUtils.createVoiceFilePath();
        if (recordPath != null && mediaManager != null) {
            // Volume polling starts 100 ms later and continues until stopRecording removes it.
            uiHandler.postDelayed(amplitudeRunnable, 100);
            mediaManager.reset();
            recordFlag.set(false);
            mediaManager.startRecord(recordPath);
            recording.set(true);
            // Resets the second count and the voiceSent guard for this new recording.
            startRecordTimer();
        }
    }

    /**
     * Also runs on ACTION_UP and ACTION_CANCEL; it cancels the second counter and the volume
     * polling so no further ticks or icon updates arrive.
     */
    final void stopRecording() {
        if (mediaManager != null) {
            mediaManager.stopRecord();
            recording.set(false);
            if(recordTimer != null) {
                recordTimer.cancel();
            }
            uiHandler.removeCallbacks(amplitudeRunnable);
        }
    }

    private void startRecordTimer() {
        voiceSent = false;
        recordSeconds = 0;
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordTimer = new Timer();
        // With a first delay of 0, the first tick arrives at once, so recordSeconds is 1 right
        // after recording starts, 2 after one second, and reaches 45 about 44 seconds in.
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                recordLimitHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Ensures each recording is sent only once, whether the 45-second limit or the finger's
     * release handles it first; startRecordTimer clears it.
     */
    boolean voiceSent = false;
    // 每秒计时，录满45秒自动结束并发送
    final Handler recordLimitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recordSeconds++;
                    // At the limit the recording is stopped and sent without waiting for release;
                    // recordSeconds is reset to 0 on sending, and voiceSent makes the later
                    // ACTION_UP skip sending.
                    if (recordSeconds == 45) {
                        stopRecording();
                        if(recordTimer != null) {
                            recordTimer.cancel();
                        }
                        if (recordPopup.isShowing()) {
                            recordPopup.dismiss();
                        }
						// The file's content string is sent after the path; an empty result is
						// treated as a failed recording.
						String md5 = FileUtils.readBase64(recordPath);
						if (TextUtils.isEmpty(md5)) {
							AppMsgUtil.show(GroupChatActivity.this, "录音失败！！");
						} else if (!voiceSent){
							if (recordSeconds < 1.0f) {
								AppMsgUtil.show(GroupChatActivity.this, "录音时间太短！");
							} else {
                                voiceSent = true;
								AppMsgUtil.show(GroupChatActivity.this, "发送");
                                String addition = String.valueOf(recordSeconds);
                                recordSeconds = 0;
                                // 发送录音
                                createLocalMessage(TYPE_VOICE, recordPath, addition);
								// The wire body is "<path>@<content>", while the local echo shows
								// only the path.
								GroupChatActivity.this.sendMessage(recordPath + "@" + md5, TYPE_VOICE, addition);
							}
						}
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Created on the main thread with the activity; it runs amplitudeRunnable.
     */
    Handler uiHandler = new Handler();

    Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself first, so it samples the volume every 600 ms until
            // removeCallbacks in stopRecording stops it.
            uiHandler.postDelayed(this, 600);
            int ema = mediaManager.getVolumeLevel();
            Log.i("GroupChatActivity", "ema:" + ema);
            setVolumeLevel(ema);
        }
    };

    /**
     * Maps levels 0 to 6 onto images amp1 to amp7; any other level leaves the current image
     * showing.
     */
    private void setVolumeLevel(int level) {
        switch (level) {
            case 0:
                volumeView.setImageResource(R.drawable.amp1);
                break;

            case 1:
                volumeView.setImageResource(R.drawable.amp2);
                break;

            case 2:
                volumeView.setImageResource(R.drawable.amp3);
                break;
            case 3:
                volumeView.setImageResource(R.drawable.amp4);
                break;
            case 4:
                volumeView.setImageResource(R.drawable.amp5);
                break;
            case 5:
                volumeView.setImageResource(R.drawable.amp6);
                break;
            case 6:
                volumeView.setImageResource(R.drawable.amp7);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open face panel and consumes the key; only when no panel was
            // open does the screen handle back normally.
            if ( ((FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout)).hideFacePanel() ) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_user:
                Intent intent = new Intent(this, CircleDetailActivity.class);
                intent.putExtra("circleId", circleId);
                startActivity(intent);
                break;
            case R.id.btn_send:
                // Both calls read the input before sendMessage clears it, so the echo and the sent
                // text match; the "-" addition marks that no extra data is sent.
                createLocalMessage(TYPE_TEXT, messageInput.getText().toString(), "-");
                sendMessage(messageInput.getText().toString(), TYPE_TEXT, "-");
                break;
            case R.id.btn_img:
                showImageChooser();
                break;
        }
    }

    /**
     * Shows an outgoing message at once, built from the local user's stored profile and the
     * current time in milliseconds. Status 0 is used when the service is connected, otherwise 2.
     * It sets no _id or pid and writes nothing to the database.
     */
    private void createLocalMessage(int type, String message, String addition) {
        GroupChatMsgEntity e = new GroupChatMsgEntity();
        e.setDate(String.valueOf(System.currentTimeMillis()));
        e.setFrom_me(1);
        e.setmJid(roomId);
        e.setJid(userJid);
        String nickname = userInfo.getNickName();
        String avatar = userInfo.getAvatar();
        e.setNickName(nickname);
        e.setAvatar(avatar);
        e.setMessage(message);
        e.setAddition(addition);
        if(chatService != null && chatService.isConnected()) {
            e.setStatus(0);
        } else {
            e.setStatus(2);
        }
        e.setType(type);
        appendMessage(e);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled: code 0 is the camera, 1 is the gallery, and 2
        // returns an EventModel under "immessage.key".
        if (RESULT_OK == resultCode) {
            Uri uri = null;
            Bitmap decodeFile = null;
            switch (requestCode) {
                case 0:
                    // The camera returned no data; the image is read from the file path takePhoto
                    // chose, and a missing path gives an error notice.
                    if (getCameraImagePath() == null) {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                        return;
                    }
                    uri = Uri.fromFile(new File(getCameraImagePath()));
                    // The image dimension string becomes the message addition, both in the local
                    // echo and after upload.
                    String imageInfo = ImageUtils.getImageDimensionsString(getContentResolver(), uri);
                    createLocalMessage(TYPE_IMAGE, uri.toString(), imageInfo);
                    uploadImage(uri, imageInfo);
                    break;

                case 1:
                    if(intent == null){
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                        return;
                    }
                    uri = intent.getData();
                    if (uri == null) {
                        // If the gallery returns no URI, a "data" bitmap in the extras is saved to
                        // MediaStore so the rest of the flow still gets a content URI.
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            if (photo != null) {
                                String saved = MediaStore.Images.Media.insertImage(getContentResolver(), photo, null, null);
                                uri = saved == null ? null : Uri.parse(saved);
                            }
                        }
                    }
                    if (uri == null) {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                        return;
                    }
                    String imageInfo2 = ImageUtils.getImageDimensionsString(getContentResolver(), uri);
                    createLocalMessage(TYPE_IMAGE, uri.toString(), imageInfo2);
                    uploadImage(uri, imageInfo2);
                    break;
                case 2:
                    // The event is sent as a JSON text of six fields with type 3; a JSONException
                    // is only logged, so whatever fields were added are still sent.
                    EventModel eventModel = (EventModel) intent.getSerializableExtra("immessage.key");
                    String activityId = eventModel.getActivityId();
                    String eventName = eventModel.getEventName();
                    String startTime = String.valueOf(eventModel.getTimeStart());
                    String endTime = String.valueOf(eventModel.getTimeEnd());
                    String startAddress = eventModel.getAddressStart();
                    String endAddress = eventModel.getAddressEnd();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("activityId", activityId);
                        object.put("eventName", eventName);
                        object.put("startTime", startTime);
                        object.put("endTime", endTime);
                        object.put("startAddress", startAddress);
                        object.put("endAddress", endAddress);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    createLocalMessage(3, object.toString(), "-");
                    sendMessage(object.toString(), 3, "-");
                    break;
            }
            if (null != decodeFile)
                decodeFile.recycle();
        }
    }

    private void showImageChooser() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{
                                getString(R.string.take_a_picture), getString(R.string.photo_album)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 opens the camera and index 1 the gallery, matching the
                                // two item strings above.
                                switch (which) {
                                    case 0:
                                        takePhoto();
                                        break;
                                    case 1:
                                        pickFromGallery();
                                        break;
                                }
                            }
                        }).show();
    }

    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera needs external storage for its output file; without it nothing is launched.
        if (FileUtils.hasSdCard()) {
            File image = new File(Constants.imageCacheDir, FileUtils.getPhotoFileName());
            cameraImagePath = image.getAbsolutePath();
            // EXTRA_OUTPUT makes the camera write the full image to this file, which is why the
            // path is kept in cameraImagePath.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
            startActivityForResult(intent, 0);
        } else {
            AppMsgUtil.show(this, "请检查SD卡!!!");
        }

    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    private void uploadImage(final Uri uri, final String addition) {
        final SharePreferenceAppInfoUtil sp = new SharePreferenceAppInfoUtil(this);
        // The storage key is the stored sub-path, the user id, "/" and the MD5 of the URI string,
        // so the same local image always maps to the same key.
        String keyName = sp.getSubUrl() + userInfo.getUserId() + "/" + MD5Encryption.encrypt(uri.toString());
        L.logTaggedInfo(TAG, "key" + keyName);
        // 设置上传参数
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<>();

        String upToken = sp.getUpLoadToken();
        // Without a stored upload token nothing is uploaded or sent; the local echo stays in the
        // list and an error notice is shown.
        if(!TextUtils.isEmpty(upToken)) {
            Authorizer authorizer = new Authorizer();
            authorizer.setUploadToken(upToken);
            IO.putFile(this, authorizer, keyName, uri, extra, new CallBack() {
                @Override
                public void onProcess(long total, long amount) {
                    L.logTaggedInfo(TAG, "正在上传:" +total+"/"+amount);
                }

                @Override
                public void onFailure(CallRet ret) {
                    L.logTaggedInfo(TAG, "上传失败:" + ret);
                    AppMsgUtil.show(GroupChatActivity.this, getString(R.string.uploading_picture_error));
                }

                @Override
                public void onSuccess(UploadCallRet ret) {
                    String key = ret.getKey();
                    L.logTaggedInfo(TAG, "上传成功:" + uri.toString() + "_" + key);
                    // Only after a successful upload is the message sent, as "<local uri>@<storage
                    // key>" with the dimensions as the addition; a failed upload only logs and
                    // shows a notice.
                    sendMessage(uri.toString() + "@" + key, TYPE_IMAGE, addition);
                }
            });
        } else {
            AppMsgUtil.show(this, getString(R.string.uploading_picture_error));
        }
    }

    /**
     * Drives the hold-to-talk button. Screen Y grows downward, so downY minus a later Y is the
     * upward drag; with a 1920 px screen the threshold is 480 px, and lifting 500 px above the
     * press point cancels.
     */
    class MyClickListener implements View.OnTouchListener {
        private float downY;
        private float moveY;
        private float upY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!FileUtils.hasSdCard()) {
                        Toast.makeText(GroupChatActivity.this, getString(R.string.error_no_sdcard), Toast.LENGTH_SHORT).show();
                        // Returning false without storage leaves the gesture unconsumed, so no
                        // move or up events follow and nothing is recorded.
                        return false;
                    }
                    ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK, 0.1F);
                    downY = event.getRawY();
                    showCancelHint(false);
                    setVoiceButtonState(2);
                    pressing = true;
                    startPressTimer();
                    // Returning true claims the gesture, so this listener receives the later move
                    // and up events.
                    return true;

                case MotionEvent.ACTION_UP:
                    pressing = false;
                    upY = event.getRawY();
                    setVoiceButtonState(1);
                    int distance = (int) (downY - upY);
                    // Recording is stopped before deciding, so the file is complete whether it is
                    // deleted or sent.
                    stopRecording();
                    // 上滑超过屏幕高度四分之一则取消发送
                    if (distance > screenHeight / 4) {
                        // A cancelled recording's file is deleted and recordPath cleared.
                        new File(recordPath).delete();
                        recordPath = "";
                        AppMsgUtil.show(GroupChatActivity.this, "取消发送");
                    } else {
                        String md5 = FileUtils.readBase64(recordPath);
                        // Skips sending when the 45-second limit already sent this recording.
                        if (!voiceSent) {
                            if (TextUtils.isEmpty(md5)) {
                                AppMsgUtil.show(GroupChatActivity.this, "录音失败！！");
                            } else if (recordSeconds < 1) {
                                AppMsgUtil.show(GroupChatActivity.this, "录音时间太短！");
                            } else {
                                voiceSent = true;
                                AppMsgUtil.show(GroupChatActivity.this, "发送");
                                String addition = String.valueOf(recordSeconds);
                                recordSeconds = 0;
                                // 发送录音
                                createLocalMessage(TYPE_VOICE, recordPath, addition);
                                sendMessage(recordPath + "@" + md5, TYPE_VOICE, addition);
                            }
                        }
                    }
                    if (recordPopup.isShowing()) {
                        recordPopup.dismiss();
                    }
                    return true;

                case MotionEvent.ACTION_MOVE:
                    pressing = true;
                    setVoiceButtonState(2);
                    moveY = event.getRawY();
                    // Rechecked on every move, so sliding back below the threshold turns the
                    // cancel warning off again.
                    if ((int) (downY - moveY) > screenHeight / 4) {
                        showCancelHint(true);
                        setVoiceButtonState(3);
                    } else {
                        showCancelHint(false);
                        setVoiceButtonState(2);
                    }
                    return true;

                case MotionEvent.ACTION_CANCEL:
                    // the system took the touch: the recording stops unsent
                    pressing = false;
                    setVoiceButtonState(1);
                    stopRecording();
                    if (recordPopup.isShowing()) {
                        recordPopup.dismiss();
                    }
                    return true;

                default:
                    return false;
            }
        }
    }
}
