/*
 * Runs the chat screen for one conversation partner, whose jid is resolved from the "sender"
 * extra. It loads history in pages from the chat content provider into a pull-to-refresh list, and
 * binds to the chat service only while the window has focus. Outgoing text, voice and image
 * messages are first shown as local rows through addLocalMessage and then sent through
 * sendXmppMessage. Images are sent only after a successful upload. Incoming messages arrive as
 * broadcasts and are appended when their jid matches. Voice recording is driven by the touch
 * listener plus a 200 ms long-press timer, a one-second tick that auto-sends at 45 seconds, and a
 * 600 ms volume poll.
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

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.ChatMsgAdapter;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPChatServiceAdapter;
import com.belrimex.FunCar.activity.model.ChatMsgEntity;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.db.FunCarContract.ChatConstants;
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

/**
 * Each instance shows exactly one partner, fixed in onCreate as jid; every query, broadcast filter
 * and send uses that value.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG = "ChatActivity";
    public static final String EXTRA_USERNAME = ChatActivity.class.getName() + ".username";
    private static final int MODE_NORMAL = 0;
    private static final int MODE_RECORDING = 1;
    /**
     * Every name here is looked up with getColumnIndex in loadMessages, so each one must exist in
     * the chat table behind ChatConstants.CONTENT_URI.
     */
    private static final String[] MESSAGE_PROJECTION = new String[]{
            "_id", "date", "from_me", "type", "jid", "message",
            "status", "addition", "isRead", "pid"};

    ViewPager facePager;
    public LinearLayout pageSelect;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private EditText messageInput;
    private Button sendButton;
    private Button voiceButton;
    private Button imageButton;

    private View voicePopupView;
    private ImageView voiceImage;
    private ImageView volumeImage;
    private ImageView cancelImage;
    private TextView recordTipText;
    PopupWindow voicePopup;
    MediaManager mediaManager;
    /** Pid of the voice message last started; ChatVoicePlayClickListener sets it, ChatMsgAdapter animates that row. */
    public String lastText;

    private Intent serviceIntent;
    private ServiceConnection serviceConnection;

    XMPPChatServiceAdapter chatService;
    private String sender;
    String jid;
    private String myJid;

    private SharePreferenceUserInfoUtil userInfo;

    public String extra;

    private ImageView backImage;
    private TextView titleText;
    private String imagePath;
    String nickName;
    private ChatMsgAdapter adapter;

    /**
     * Paging works as offset = pageIndex * pageSize on rows ordered newest first; for example,
     * pageIndex 2 gives "limit 15 offset 30", which is the 31st to 45th newest messages.
     */
    private int pageSize = 15;
    private int pageIndex = 0;
    private AtomicBoolean uploadPending = new AtomicBoolean(false);
    /**
     * True from startRecording until stopRecording; longPressHandler checks it so a second press
     * does not start a second recording over a running one.
     */
    AtomicBoolean isRecording = new AtomicBoolean(false);

    /**
     * Registered in onCreate on the chat URI with descendants included, and unregistered in
     * onDestroy; constructed on uiHandler so callbacks arrive on the main thread.
     */
    private ContentObserver chatObserver = new ChatObserver();
    private Handler uiHandler = new Handler();

    int screenWidth;

    /**
     * Registered in onCreate and unregistered in onDestroy; it handles only the
     * chat_new_message_action broadcast carrying a serialized ChatMsgEntity under "immessage.key".
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // 如果收到新消息广播
            String action = intent.getAction();
            if ("chat_new_message_action".equals(action))
            {
                ChatMsgEntity message = (ChatMsgEntity) intent.getSerializableExtra("immessage.key");
                // The partner's avatar and nickname are stamped on before the jid check, so a
                // matching row displays with the same profile the intent extras supplied.
                message.setAvatar(avatar);
                message.setNickName(nickName);
                // Plain string equality, so the broadcast's jid must match exactly, in case and
                // domain, the jid built in onCreate; messages for other partners are dropped here.
                if (message.getJid().equals(jid))
                {
                    appendMessage(message);
                }
            }
        }
    };
    String avatar;

    /**
     * Order matters: jid must be set before initServiceConnection parses it into the intent data,
     * and initViews must assign listView before initAdapter sets the adapter on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        screenWidth = FileUtils.getScreenWidth(this);
        mediaManager = MediaMangerImpl.getInstance();

        sender = getIntent().getStringExtra("sender");
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");
        userInfo = new SharePreferenceUserInfoUtil(this);
        myJid = StringUtil.toUbuntuJid(userInfo.getUserName());

        // A sender that already contains '@' is used unchanged as a full jid; a bare name is
        // converted with StringUtil.toUbuntuJid and lowercased.
        if (sender.contains("@"))
        {
            jid = sender;
        }
        else
        {
            jid = StringUtil.toUbuntuJid(sender).toLowerCase();
        }

        // Passing true also reports changes to URIs below CONTENT_URI.
        getContentResolver().registerContentObserver(ChatConstants.CONTENT_URI, true, chatObserver);
        initServiceConnection();
        registerChatReceiver();
        initVoicePopup();
        initViews();
        initAdapter();
    }

    /**
     * 注册聊天广播
     */
    public void registerChatReceiver()
    {
        IntentFilter filter = new IntentFilter("chat_new_message_action");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * 注销聊天广播
     */
    public void unregisterChatReceiver()
    {
        unregisterReceiver(messageReceiver);
    }


    /**
     * Only prepares the intent and the connection; binding happens in onWindowFocusChanged. Until
     * onServiceConnected runs, chatService stays null, which is why sendXmppMessage and
     * addLocalMessage test it before use.
     */
    private void initServiceConnection()
    {
        serviceIntent = new Intent(this, FunCarService.class);
        Uri chatURI = Uri.parse(jid);

        serviceIntent.setData(chatURI);
        serviceIntent.setAction("org.yaxim.androidclient.XMPPSERVICE");
        serviceConnection = new ServiceConnection()
        {

            public void onServiceConnected(ComponentName name, IBinder service)
            {
                // Wraps the raw binder in the adapter bound to this partner's jid, then opens the
                // chat for that jid.
                chatService = new XMPPChatServiceAdapter(IXMPPChatService.Stub.asInterface(service), jid);
                chatService.openChat(jid);
            }

            public void onServiceDisconnected(ComponentName name)
            {

            }
        };
    }

    /**
     * Builds the 200 dp square recording popup once; its child views are what updateRecordUi and
     * setVolumeIcon change while recording.
     */
    private void initVoicePopup()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        voicePopupView = inflater.inflate(R.layout.layout_voice, null);
        voiceImage = (ImageView) voicePopupView.findViewById(R.id.iv_voice);
        volumeImage = (ImageView) voicePopupView.findViewById(R.id.iv_volume);
        cancelImage = (ImageView) voicePopupView.findViewById(R.id.iv_voice_cancel);
        recordTipText = (TextView) voicePopupView.findViewById(R.id.tv_record);
        voicePopup = new PopupWindow(voicePopupView, FileUtils.dip2px(this, 200), FileUtils.dip2px(this, 200));
        voicePopup.setAnimationStyle(android.R.style.Animation_Toast);
    }

    /**
     * Only longPressHandler calls this, to show the popup centered on rootView; the other paths
     * dismiss the popup directly after checking isShowing.
     */
    final void toggleVoicePopup()
    {
        if (voicePopup.isShowing())
        {
            voicePopup.dismiss();
        }
        else
        {
            voicePopup.showAtLocation((View) findViewById(R.id.rootView), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * The caller has already added the local row. When chatService is still null, the input is
     * cleared and nothing goes out; addLocalMessage gives that row status 2 in the same situation.
     */
    private void sendXmppMessage(final String toSend, int messageType, String addition)
    {
        // The caller's argument is evaluated before this clear, so passing messageInput's text in
        // is still fine.
        messageInput.setText(null);
        if (chatService != null)
        {
            chatService.sendMessage(jid, toSend, messageType, addition, nickName, avatar);
        }
    }

    /**
     * Fills the adapter with the newest page, which is page 0 because pageIndex starts at 0.
     */
    private void initAdapter()
    {
        adapter = new ChatMsgAdapter(ChatActivity.this, loadMessages());
        listView.setAdapter(adapter);
    }

    /**
     * Queries one page for this jid. LIMIT and OFFSET travel inside the sort-order string, so they
     * rely on the provider appending it to ORDER BY. Rows are read newest first and then re-sorted
     * with ChatMsgEntity's natural ordering before being returned.
     */
    private List<ChatMsgEntity> loadMessages()
    {
        String where = "jid=?";
        // Example: pageIndex 1 gives " _id desc limit 15 offset 15".
        String sortOrder = " _id desc limit " + pageSize + " offset "
                + pageIndex * pageSize;
        Cursor cursor = getContentResolver().query(ChatConstants.CONTENT_URI,
                MESSAGE_PROJECTION, where, new String[]{jid}, sortOrder);
        List<ChatMsgEntity> list = new ArrayList<ChatMsgEntity>();
        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            ChatMsgEntity msg = new ChatMsgEntity();
            String date = cursor.getString(cursor.getColumnIndex("date"));
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int fromMe = cursor.getInt(cursor.getColumnIndex("from_me"));
            String message = cursor.getString(cursor.getColumnIndex("message"));
            String pid = cursor.getString(cursor.getColumnIndex("pid"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            String addition = cursor.getString(cursor.getColumnIndex("addition"));
            int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
            String nickName = null;
            String avatar = null;
            String fromWho = null;
            // from_me 0 marks a received message, which takes the partner's name and avatar from
            // the intent extras and the jid stored in the row. Any other value marks the user's
            // own message, which takes the saved profile and the user's own jid.
            if (fromMe == 0)
            {
                nickName = ChatActivity.this.nickName;
                avatar = ChatActivity.this.avatar;
                fromWho = cursor.getString(cursor.getColumnIndex("jid"));
            }
            else
            {
                nickName = userInfo.getNickName();
                avatar = userInfo.getAvatar();
                fromWho = StringUtil.toUbuntuJid(userInfo.getUserName());
            }
            msg.set_id(_id);
            msg.setPid(pid);
            msg.setDate(date);
            msg.setFrom_me(fromMe);
            msg.setJid(fromWho);
            msg.setAddition(addition);
            msg.setIsRead(isRead);
            msg.setNickName(nickName);
            msg.setAvatar(avatar);
            msg.setMessage(message);
            msg.setStatus(status);
            msg.setType(type);
            list.add(msg);
            cursor.moveToNext();
        }
        cursor.close();
        Collections.sort(list);
        return list;
    }

    /**
     * The current page is queried first; only when it has rows is pageIndex advanced and the next
     * page handed to the adapter. The list then scrolls to the position equal to that page's row
     * count. The pull indicator is closed on both paths.
     */
    final void loadMoreMessages()
    {
        if (loadMessages().size() > 0)
        {
            pageIndex++;
            adapter.addMessages(loadMessages());
            adapter.notifyDataSetChanged();
            listView.setSelection(loadMessages().size());
        }
        refreshListView.onRefreshComplete();
    }

    /**
     * Unread count for this jid is cleared on every focus change, in either direction. The service
     * is bound while focused and unbound when another window, such as the AlertDialog from
     * showPickDialog, takes focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        DBManager.clearUnreadChats(getContentResolver(), jid);
        if (hasFocus)
        {
            bindChatService();
        }
        else
        {
            unbindChatService();
        }
    }

    /**
     * Unbinds only if focus is still held, since losing focus already unbound; the observer and
     * receiver registered in onCreate are removed here.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (hasWindowFocus())
        {
            unbindChatService();
        }
        getContentResolver().unregisterContentObserver(chatObserver);
        unregisterChatReceiver();
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound; catching
     * it lets onWindowFocusChanged and onDestroy call this without tracking bind state.
     */
    private void unbindChatService()
    {
        try
        {
            unbindService(serviceConnection);
        }
        catch (IllegalArgumentException e)
        {
            // service was not bound
        }
    }

    private void bindChatService()
    {
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }


    /**
     * The camera result (request 0) reads imagePath, so it is kept across recreation of this
     * activity while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", getImagePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        imagePath = savedInstanceState.getString("imagePath");
    }

    /**
     * Wires the title, buttons, voice touch listener and pull-to-refresh, and assigns listView,
     * which loadMoreMessages, appendMessage and initAdapter depend on.
     */
    private void initViews()
    {
        facePager = (ViewPager) findViewById(R.id.viewpager);
        pageSelect = (LinearLayout) findViewById(R.id.page_select);
        voiceButton = (Button) findViewById(R.id.btn_send_voice);
        imageButton = (Button) findViewById(R.id.btn_img);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        titleText.setText(nickName);
        imageButton.setOnClickListener(this);
        voiceButton.setOnTouchListener(new MyClickListener());
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_chat);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadMoreMessages();
            }
        });
        listView = refreshListView.getRefreshableView();
        messageInput = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        // Touching the list hides the keyboard and the emoji pager with its page dots; returning
        // false leaves scrolling to the list.
        listView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideKeyboard();
                if (facePager.getVisibility() == View.VISIBLE)
                {
                    facePager.setVisibility(View.GONE);
                    pageSelect.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Press-and-hold voice recording. DOWN arms a 200 ms timer, and recording starts only if the
     * finger is still down when it fires. MOVE switches between normal and cancel feedback. UP
     * either deletes the file or sends it. CANCEL stops without sending.
     */
    class MyClickListener implements View.OnTouchListener
    {

        /**
         * Raw screen coordinates, so the drag distance does not depend on the button's position.
         */
        private float startY;
        private float moveY;
        private float endY;

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:

                    AudioManager audioManager = (AudioManager) ChatActivity.this.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.playSoundEffect(0, 0.1F);
                    startY = event.getRawY();
                    updateRecordUi(false);
                    setVoiceButtonState(2);
                    // longPressHandler reads this flag after the 200 ms delay to decide whether
                    // the press is still held.
                    recording = true;
                    startRecordTimer();
                    break;
                case MotionEvent.ACTION_MOVE:
                    recording = true;
                    setVoiceButtonState(2);
                    moveY = event.getRawY();
                    int mMoveY = (int) (startY - moveY);

                    // The cancel threshold is a quarter of the screen width, applied to the upward
                    // distance: on a 1080 px wide screen, moving from y 1500 to y 1200 gives 300 >
                    // 270, which shows release-to-cancel.
                    if (mMoveY > screenWidth / 4)
                    {
                        updateRecordUi(true);
                        setVoiceButtonState(3);
                    }
                    else
                    {
                        updateRecordUi(false);
                        setVoiceButtonState(2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    recording = false;
                    endY = event.getRawY();
                    setVoiceButtonState(1);
                    int mEndY = (int) (startY - endY);
                    // Recording is stopped before the file is deleted or read, so the recorder has
                    // finished with it.
                    stopRecording();
                    if (mEndY > screenWidth / 4)
                    {
                        // Cancel path: the recorded file is removed and recordPath is cleared, and
                        // nothing is sent.
                        File file2 = new File(recordPath);
                        file2.delete();
                        recordPath = "";
                        AppMsgUtil.show(ChatActivity.this, "取消发送");
                    }
                    else
                    {
                        // autoSent is set when recordTimeoutHandler has already sent this
                        // recording at 45 seconds, so the later release does not send it again.
                        if (!autoSent)
                        {
                            String fullName = FileUtils.readBase64(ChatActivity.this.recordPath);
                            // An empty result from FileUtils.readBase64 is treated as a failed
                            // recording.
                            if (TextUtils.isEmpty(fullName))
                            {
                                AppMsgUtil.show(ChatActivity.this, "录音失败！！");
                            }
                            else
                            {
                                if (recordSeconds < 1)
                                {
                                    AppMsgUtil.show(ChatActivity.this, "录音时间太短！");
                                }
                                else
                                {
                                    AppMsgUtil.show(ChatActivity.this, "发送");
                                    // The duration in seconds becomes the message addition. The
                                    // local row stores only the file path, while the network body
                                    // is the path, "@", then the file content read above.
                                    String additional = String.valueOf(recordSeconds);
                                    recordSeconds = 0;
                                    addLocalMessage(1, ChatActivity.this.recordPath, additional);
                                    sendXmppMessage(ChatActivity.this.recordPath + "@" + fullName, 1, additional);
                                }
                            }
                        }
                    }
                    if (voicePopup.isShowing())
                    {
                        voicePopup.dismiss();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // the system took the touch: the recording stops unsent
                    recording = false;
                    setVoiceButtonState(1);
                    stopRecording();
                    if (voicePopup.isShowing())
                    {
                        voicePopup.dismiss();
                    }
                    break;
            }
            // Returning false leaves the button's own touch handling in place.
            return false;
        }
    }

    Timer recordTimer;

    /**
     * Any earlier pending timer is cancelled first so quick repeated presses leave only one. The
     * task runs on the Timer thread, so it posts to longPressHandler to get back to the main
     * thread.
     */
    private void startRecordTimer()
    {
        if (recordTimer != null)
        {
            recordTimer.cancel();
        }
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                message.what = 1;
                longPressHandler.sendMessage(message);
            }
        }, 200);
    }

    boolean recording;
    String recordPath;
    /**
     * Created while the activity is constructed, so its messages run on the main thread. After 200
     * ms it starts recording only when the finger is still down and no recording is running; the
     * one-shot timer is cancelled either way.
     */
    final Handler longPressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if (recording)
                    {
                        if (!isRecording.get())
                        {
                            toggleVoicePopup();
                            startRecording();
                        }
                    }
                    recordTimer.cancel();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles back, send-text and pick-image clicks; the voice button uses MyClickListener
     * instead.
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send:
                // Both calls read the same input text; the second call clears the input only after
                // its argument has been taken. Text messages carry "-" as the addition.
                addLocalMessage(0, messageInput.getText().toString(), "-");
                sendXmppMessage(messageInput.getText().toString(), 0, "-");
                break;
            case R.id.btn_img:
                showPickDialog();
                break;

        }
    }

    /**
     * Swaps the popup between the microphone with its volume meter and the cancel icon with the
     * release-to-cancel tip.
     */
    private void updateRecordUi(boolean cancel)
    {
        if (cancel)
        {
            voiceImage.setVisibility(View.GONE);
            volumeImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            recordTipText.setText(getString(R.string.release_to_cancel));
            recordTipText.setBackgroundResource(R.drawable.rcd_cancel_bg);
        }
        else
        {
            voiceImage.setVisibility(View.VISIBLE);
            volumeImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
            recordTipText.setText(getString(R.string.move_up_to_cancel));
            recordTipText.setBackgroundResource(0);
        }
    }


    /**
     * Mode 1 is idle, 2 is recording and 3 is release-to-cancel; any other value leaves the button
     * unchanged.
     */
    private void setVoiceButtonState(int mode)
    {
        switch (mode)
        {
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
     * Returns before touching anything when no file path can be created or there is no media
     * manager. Otherwise it begins volume polling after 100 ms, resets and starts the recorder,
     * raises isRecording and starts the one-second counter.
     */
    final void startRecording()
    {
        recordPath = FileUtils.createVoiceFilePath();
        if (recordPath == null || mediaManager == null)
        {
            return;
        }
        volumeHandler.postDelayed(volumeRunnable, 100);
        mediaManager.reset();
        uploadPending.set(false);
        mediaManager.startRecord(recordPath);
        isRecording.set(true);
        startLevelTimer();
    }

    /**
     * Stops the recorder, the second counter and the volume poll together; it is called on
     * release, on cancel and at the 45-second limit.
     */
    final void stopRecording()
    {
        if (mediaManager != null)
        {
            mediaManager.stopRecord();
            isRecording.set(false);
            if (levelTimer != null)
            {
                levelTimer.cancel();
            }
            volumeHandler.removeCallbacks(volumeRunnable);

        }
    }

    /**
     * Stops any voice message playing through the shared static listener when the screen leaves
     * the foreground.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if (ChatVoicePlayClickListener.isPlaying)
        {
            if (ChatVoicePlayClickListener.currentListener != null)
            {
                ChatVoicePlayClickListener.currentListener.stopPlayback();
            }
        }
    }

    /**
     * One tick per second since startLevelTimer. The first tick fires immediately, so a recording
     * released after 2.5 s reads 3, and any started recording reads at least 1.
     */
    int recordSeconds;
    boolean autoSent = false;
    Timer levelTimer;

    /**
     * Resets autoSent and the counter for the new recording, and replaces any previous timer.
     * Ticks run on the Timer thread and are posted to recordTimeoutHandler.
     */
    private void startLevelTimer()
    {
        autoSent = false;
        recordSeconds = 0;
        if (levelTimer != null)
        {
            levelTimer.cancel();
        }
        levelTimer = new Timer();
        levelTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                message.what = 1;
                recordTimeoutHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Counts ticks on the main thread. On the 45th it stops recording, closes the popup, sends the
     * file with addition "45" and sets autoSent, so the user's later release only stops and
     * dismisses.
     */
    final Handler recordTimeoutHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    recordSeconds++;
                    // recording stops and is sent automatically after 45 seconds
                    if (recordSeconds == 45)
                    {
                        stopRecording();
                        if (levelTimer != null)
                        {
                            levelTimer.cancel();
                        }
                        if (voicePopup.isShowing())
                        {
                            voicePopup.dismiss();
                        }
                        String fullName = FileUtils.readBase64(recordPath);
                        if (TextUtils.isEmpty(fullName))
                        {
                            AppMsgUtil.show(ChatActivity.this, "录音失败！！");
                            break;
                        }
                        if (autoSent)
                        {
                            break;
                        }
                        if (recordSeconds < 1)
                        {
                            AppMsgUtil.show(ChatActivity.this, "录音时间太短！");
                            break;
                        }
                        else
                        {
                            autoSent = true;
                            AppMsgUtil.show(ChatActivity.this, "发送");
                            String additonal = String.valueOf(recordSeconds);
                            addLocalMessage(1, ChatActivity.this.recordPath, additonal);
                            sendXmppMessage(ChatActivity.this.recordPath + "@" + fullName, 1, additonal);
                        }
                        if (voicePopup.isShowing())
                        {
                            voicePopup.dismiss();
                        }
                        break;
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    Handler volumeHandler = new Handler();
    /**
     * Reschedules itself first, every 600 ms, until stopRecording removes it; each run shows the
     * media manager's current volume level.
     */
    Runnable volumeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            volumeHandler.postDelayed(this, 600);
            int ema = mediaManager.getVolumeLevel();
            Log.i(ChatActivity.TAG, "ema:" + ema);
            setVolumeIcon(ema);
        }
    };

    /**
     * Levels 0 to 6 map to the seven amp images in order; other values keep the current image.
     */
    private void setVolumeIcon(int v)
    {
        switch (v)
        {
            case 0:
                volumeImage.setImageResource(R.drawable.amp1);
                break;
            case 1:
                volumeImage.setImageResource(R.drawable.amp2);
                break;
            case 2:
                volumeImage.setImageResource(R.drawable.amp3);
                break;
            case 3:
                volumeImage.setImageResource(R.drawable.amp4);
                break;
            case 4:
                volumeImage.setImageResource(R.drawable.amp5);
                break;
            case 5:
                volumeImage.setImageResource(R.drawable.amp6);
                break;
            case 6:
                volumeImage.setImageResource(R.drawable.amp7);
                break;
        }
    }

    /**
     * Builds the user's own outgoing row and shows it at once, with the current time in
     * milliseconds as its date and isRead 1001. Status is 0 when the service is bound and
     * authenticated, and 2 otherwise.
     */
    private void addLocalMessage(int messageType, String message, String addition)
    {
        ChatMsgEntity chatMsg = new ChatMsgEntity();
        chatMsg.setDate(String.valueOf(System.currentTimeMillis()));
        chatMsg.setFrom_me(1);
        chatMsg.setJid(myJid);
        chatMsg.setMessage(message);
        chatMsg.setAddition(addition);
        chatMsg.setIsRead(1001);
        String userSelfNickName = userInfo.getNickName();
        String userSelfAvatar = userInfo.getAvatar();
        chatMsg.setNickName(userSelfNickName);
        chatMsg.setAvatar(userSelfAvatar);
        if (chatService != null && chatService.isServiceAuthenticated())
        {
            chatMsg.setStatus(0);
        }
        else
        {
            chatMsg.setStatus(2);
        }
        chatMsg.setType(messageType);
        appendMessage(chatMsg);
    }

    /**
     * Back first closes the emoji panel if hideFacePanel reports it was open, and consumes the key
     * in that case; otherwise normal back handling finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            FaceRelativeLayout layout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
            boolean flag = layout.hideFacePanel();
            if (flag)
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used both for local rows and for received broadcasts; scrolls to the last row so the new
     * message is visible.
     */
    private void appendMessage(final ChatMsgEntity msg)
    {
        adapter.addMessage(msg);
        adapter.notifyDataSetChanged();
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * Request 0 is the camera, which wrote to imagePath; request 1 is the gallery. Each shows a
     * local row with the image's dimension string as its addition, and then starts the upload that
     * sends the message.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmp = null;
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 0:
                    if (getImagePath() == null)
                    {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                        return;
                    }
                    Uri setUri1 = Uri.fromFile(new File(getImagePath()));
                    String dimension = ImageUtils.getImageDimensionsString(getContentResolver(), setUri1);
                    addLocalMessage(2, setUri1.toString(), dimension);
                    uploadImage(setUri1, dimension);
                    break;
                case 1:
                    if (data == null)
                    {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                        return;
                    }
                    // Some pickers return no Uri but a bitmap under "data"; that bitmap is saved
                    // to MediaStore and the returned content Uri is used instead.
                    Uri setUri2 = data.getData();
                    if (setUri2 == null)
                    {
                        Bundle bundle = data.getExtras();
                        if (bundle != null)
                        {
                            Bitmap photo = (Bitmap) bundle.getParcelable("data");
                            if (photo != null)
                            {
                                String saved = MediaStore.Images.Media.insertImage(this.getContentResolver(), photo, null, null);
                                setUri2 = saved == null ? null : Uri.parse(saved);
                            }
                        }
                    }
                    if (setUri2 == null)
                    {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                        return;
                    }
                    String dimension2 = ImageUtils.getImageDimensionsString(getContentResolver(), setUri2);
                    addLocalMessage(2, setUri2.toString(), dimension2);
                    uploadImage(setUri2, dimension2);
                    break;
            }
        }
        if (bmp != null)
        {
            bmp.recycle();
        }
    }

    /**
     * Item 0 uses request code 0 (camera) and item 1 uses request code 1 (gallery), matching the
     * cases in onActivityResult.
     */
    private void showPickDialog()
    {
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.take_a_picture), getString(R.string.photo_album)},
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    // 拍照
                                    case 0:
                                        takePhoto();
                                        break;
                                    // 相册
                                    case 1:
                                        pickImage();
                                }
                            }
                        }).show();
    }

    /**
     * imagePath is stored before the camera starts, because the result only signals success and
     * request 0 reads the path back from this field.
     */
    final void takePhoto()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (FileUtils.hasSdCard())
        {
            File file = new File(Constants.imageCacheDir, FileUtils.getPhotoFileName());
            imagePath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 0);
        }
        else
        {
            AppMsgUtil.show(this, "请检查SD卡!!!");
        }
    }

    public String getImagePath()
    {
        return imagePath;
    }

    final void pickImage()
    {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                1);
    }

    /**
     * The remote key is the preference sub-URL, the user's local part, "/", then the MD5 of the
     * image Uri string, so the same Uri always maps to the same key. Without an upload token
     * nothing is uploaded or sent. On success the message body is the local Uri, "@", then the
     * remote key, with the dimension string as its addition.
     */
    private void uploadImage(final Uri imageUri, final String position)
    {

        SharePreferenceAppInfoUtil spAppInfo = new SharePreferenceAppInfoUtil(this);
        String remoteKey = spAppInfo.getSubUrl() + StringUtil.getLocalPart(userInfo.getUserName()) + "/"
                + MD5Encryption.encrypt(imageUri.toString());
        L.logTaggedInfo(TAG, "key" + remoteKey);
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<String, String>();
        String upToken = spAppInfo.getUpLoadToken();
        if (!TextUtils.isEmpty(upToken))
        {
            Authorizer authorizer = new Authorizer();
            authorizer.setUploadToken(upToken);
            IO.putFile(ChatActivity.this, authorizer, remoteKey, imageUri, extra, new CallBack()
            {
                @Override
                public void onSuccess(UploadCallRet ret)
                {
                    String imageRemoteKey = ret.getKey();
                    L.logTaggedInfo(TAG, "上传成功:" + imageUri.toString() + "_" + imageRemoteKey + "_" + position);
                    sendXmppMessage(imageUri.toString() + "@" + imageRemoteKey, 2, position);
                }


                @Override
                public void onProcess(long uploadBytes, long totalBytes)
                {
                    L.logTaggedInfo(TAG, "正在上传:" + uploadBytes + "/" + totalBytes);
                }

                @Override
                public void onFailure(CallRet ret)
                {
                    L.logTaggedInfo(TAG, "上传失败:" + ret);
                    // On failure the local row added in onActivityResult stays, and no network
                    // message is sent.
                    AppMsgUtil.show(ChatActivity.this, getString(R.string.uploading_picture_error));
                }
            });
        }
        else
        {
            AppMsgUtil.show(this, getString(R.string.uploading_picture_error));
        }

    }

    /**
     * Tied to uiHandler, so any onChange runs on the main thread.
     */
    private class ChatObserver extends ContentObserver
    {
        public ChatObserver()
        {
            super(uiHandler);
        }

        @Override
        public void onChange(boolean selfChange)
        {
        }
    }

}
