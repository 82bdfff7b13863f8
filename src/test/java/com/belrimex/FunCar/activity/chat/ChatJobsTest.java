/*
 * Drives one-to-one and circle-room chat end to end under Robolectric. setUp resets the server,
 * signs up a second member and keeps a plain XMPP connection for him, whose listener parses each
 * incoming message body as JSON into bobGot. It then logs the app's member in and starts
 * FunCarService. Each test opens a screen with openChat or openGroup and checks three places:
 * bobGot for what left the app, the content provider (stored, badge, unread) for what was kept,
 * and the list adapters (shows, showsGroup) for what is on screen. Delivery is asynchronous, so
 * checks poll with until.
 */
package com.belrimex.FunCar.activity.chat;

import static com.belrimex.FunCar.AppTest.bindChat;
import static com.belrimex.FunCar.AppTest.chatClient;
import static com.belrimex.FunCar.AppTest.md5;
import static com.belrimex.FunCar.AppTest.signUp;
import static com.belrimex.FunCar.AppTest.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.activity.model.ChatMsgEntity;
import com.belrimex.FunCar.activity.model.GroupChatMsgEntity;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.PullToRefresh.PullToRefreshListView;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import server.Server;

/**
 * One-to-one chat over prosody: the seed member in the app (FunCarService + ChatActivity), a
 * second member signed up through the backend stand-in on a plain chat client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChatJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<FunCarService> service;
    /**
     * The second member's own connection; tearDown disconnects it.
     */
    private XMPPConnection bob;
    private String bobJid;
    /**
     * The raw id returned by signUp; the room test uses it as his room nickname and as the sender
     * stored for his group messages.
     */
    private String bobId;
    /**
     * Filled by the connection's listener while the test thread polls it, hence a copy-on-write
     * list.
     */
    private final List<JSONObject> bobGot = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTest.freshServer();
        String pass = md5("pass-b");
        // The same md5 password is used to sign up and to log the chat client in.
        String b = bobId = signUp("13900000001", pass, "bob");
        bobJid = StringUtil.toUbuntuJid(b);
        // The app member is logged in before the service starts, the order the room test keeps
        // when it restarts the service.
        AppTest.logIn();
        service = AppTest.startService();
        bob = chatClient(b, pass);
        // A body that is not JSON, or is missing, throws inside the listener and is dropped, so
        // bobGot holds only messages in the app's format.
        bob.addPacketListener(p -> {
            try {
                bobGot.add(new JSONObject(((Message) p).getBody()));
            } catch (Exception ignored) {
                // not one of the app's messages
            }
        }, new PacketTypeFilter(Message.class));
    }

    @After
    public void tearDown() {
        // The room test replaces the service field, so destroy acts on the service it started
        // last.
        bob.disconnect();
        service.destroy();
    }

    /** Sends a message from bob to the seed member as the app would (its JSON body). */
    private void bobSays(int type, String message, String addition) throws Exception {
        // Addressed to the JID built from id "1", the seed member, who is also "/1" in the room
        // test. Type 0 is a text and 1 a voice whose addition is its length in seconds, so
        // bobSays(1, base64, "3") sends a three-second voice.
        Message m = new Message(StringUtil.toUbuntuJid("1"), Message.Type.chat);
        m.setBody(new JSONObject().put("type", type).put("message", message).put("avatar", "")
                .put("addition", addition).put("nickName", "bob").toString());
        bob.sendPacket(m);
    }

    private ActivityController<ChatActivity> openChat() {
        // The service is bound for bob's JID before the screen is built, so the screen can find
        // its chat service.
        Intent bind = new Intent(app, FunCarService.class).setData(Uri.parse(bobJid))
                .setAction("org.yaxim.androidclient.XMPPSERVICE");
        bindChat(service, bind);
        // The sender extra is bob's JID without its "@ubuntu" part.
        Intent intent = new Intent(app, ChatActivity.class).putExtra("sender", bobJid.replace("@ubuntu", ""))
                .putExtra("nickName", "bob").putExtra("avatar", "");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        c.windowFocusChanged(true);
        // Binding completes asynchronously, so the method returns only once chatService is set.
        until("the chat service bound", () -> c.get().chatService != null);
        return c;
    }

    /** The seed member's circle 100 chat, before its service has connected. */
    private GroupChatActivity openGroup() {
        // Built without bindChat, so the screen has no connected service; the room test builds its
        // group chat itself after binding.
        return Robolectric.buildActivity(GroupChatActivity.class, new Intent(app, GroupChatActivity.class)
                .putExtra("sender", "circle100").putExtra("name", "北京自驾圈").putExtra("circleId", "100")).setup().get();
    }

    private static boolean shows(ChatActivity a, String text) {
        // Skips items that are not ChatMsgEntity and compares only the message text.
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(R.id.lv_chat)).getRefreshableView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof ChatMsgEntity && text.equals(((ChatMsgEntity) o).getMessage())) {
                return true;
            }
        }
        return false;
    }

    private String stored(String jid, int fromMe) {
        // Returns the newest row (_id desc) for the JID in one direction (1 sent, 0 received), or
        // null when there is none. For a voice, the message column holds the file path.
        try (Cursor c = app.getContentResolver().query(FunCarContract.ChatConstants.CONTENT_URI, null,
                "jid = ? AND from_me = ?", new String[]{jid, String.valueOf(fromMe)}, "_id desc")) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("message")) : null;
        }
    }

    @Test
    public void aTextGoesToTheOtherAndTheAnswerIsStoredAndShown() throws Exception {
        ChatActivity chat = openChat().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        chat.findViewById(R.id.btn_send).performClick();
        // The listener fills bobGot on the connection's thread, so the test waits before reading
        // it.
        until("bob's client got the text", () -> !bobGot.isEmpty());
        assertEquals("hello bob", bobGot.get(0).getString("message"));
        // The sent text is kept as an outgoing row under bob's JID.
        assertEquals("hello bob", stored(bobJid, 1));

        bobSays(0, "hi there", "-");
        // The reply is kept as an incoming row (from_me 0), then shown in the open chat.
        until("the answer stored under bob's JID", () -> "hi there".equals(stored(bobJid, 0)));
        until("the answer shown", () -> shows(chat, "hi there"));
    }

    private int badge(String sid) {
        // Returns -1 when the conversation list has no row for sid, which is distinct from a badge
        // of 0.
        try (Cursor c = app.getContentResolver().query(FunCarContract.MessageMainConstants.CONTENT_URI, null,
                "sid = ?", new String[]{sid}, null)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndex("badge")) : -1;
        }
    }

    private int unread(String jid) {
        // Counts the JID's chat rows with status 1, the unread ones.
        try (Cursor c = app.getContentResolver().query(FunCarContract.ChatConstants.CONTENT_URI, null,
                "jid = ? AND status = 1", new String[]{jid}, null)) {
            return c.getCount();
        }
    }

    // ---- rules the chat rests on

    /** Messages that arrive with the chat closed count unread in the conversation list; opening the chat clears them. */
    @Test
    public void unreadCountsUntilTheChatIsOpened() throws Exception {
        bobSays(0, "one", "-");
        bobSays(0, "two", "-");
        // Both counts must reach 2 before the chat opens. The asserts below run right after
        // openChat, so the clearing happens by the time the chat service is bound.
        until("both stored and counted", () -> unread(bobJid) == 2 && badge(bobJid) == 2);
        openChat();
        assertEquals(0, unread(bobJid));
        assertEquals(0, badge(bobJid));
    }

    /** A voice message arrives as base64: it is stored as a file of those bytes, listed unheard, and plays on a tap. */
    @Test
    public void aReceivedVoiceIsStoredAsAFileAndPlaysOnATap() throws Exception {
        byte[] audio = "AMR-voice-bytes".getBytes(StandardCharsets.US_ASCII);
        // Base64.DEFAULT wraps lines, so the receiver must decode wrapped base64; the file compare
        // checks the decoded bytes.
        bobSays(1, Base64.encodeToString(audio, Base64.DEFAULT), "3");
        until("the voice stored", () -> stored(bobJid, 0) != null);
        String path = stored(bobJid, 0);
        assertArrayEquals(audio, Files.readAllBytes(new File(path).toPath()));
        // Registers a 3000 ms duration for this path, so Robolectric's media player can prepare
        // the file when the row is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

        ChatActivity chat = openChat().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.lv_chat)).getRefreshableView();
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ChatMsgEntity && path.equals(((ChatMsgEntity) o).getMessage())) {
                assertEquals(1, ((ChatMsgEntity) o).getType());
                // From this test, 1002 marks a voice as unheard and 1001 as heard.
                assertEquals("unheard", 1002, ((ChatMsgEntity) o).getIsRead());
                row = i;
            }
        }
        assertTrue("the voice is listed", row >= 0);
        // A fresh row view from the adapter, so the tap runs the listener that the adapter
        // attaches.
        list.getAdapter().getView(row, null, list).findViewById(R.id.ll_voice_time).performClick();
        assertTrue(ChatVoicePlayClickListener.isPlaying);
        try (Cursor c = app.getContentResolver().query(FunCarContract.ChatConstants.CONTENT_URI, null,
                "message = ?", new String[]{path}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("heard once played", 1001, c.getInt(c.getColumnIndex("isRead")));
        }
        // isPlaying and currentListener are static, so playback is stopped here to keep it from
        // carrying into later tests.
        ChatVoicePlayClickListener.currentListener.stopPlayback();
    }

    /** A voice the player cannot read does not play, and stays unheard. */
    @Test
    public void aVoiceThatFailsToPlayStaysUnheard() throws Exception {
        bobSays(1, Base64.encodeToString("not-audio".getBytes(StandardCharsets.US_ASCII), Base64.DEFAULT), "3");
        until("the voice stored", () -> stored(bobJid, 0) != null);
        String path = stored(bobJid, 0);
        // Makes the player throw IOException for this path, which takes the failure branch of the
        // tap.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));

        ChatActivity chat = openChat().get();
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.lv_chat)).getRefreshableView();
        boolean tapped = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ChatMsgEntity && path.equals(((ChatMsgEntity) o).getMessage())) {
                // performClick is true only when a click listener ran, so tapped proves both that
                // the row is listed and that it responds.
                tapped = list.getAdapter().getView(i, null, list).findViewById(R.id.ll_voice_time).performClick();
            }
        }
        assertTrue("the voice is listed", tapped);
        assertFalse(ChatVoicePlayClickListener.isPlaying);
        try (Cursor c = app.getContentResolver().query(FunCarContract.ChatConstants.CONTENT_URI, null,
                "message = ?", new String[]{path}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("unheard", 1002, c.getInt(c.getColumnIndex("isRead")));
        }
    }

    /**
     * Hold to talk: the recorder writes the file the code names (the test stands in for the
     * microphone, as Robolectric's recorder writes nothing); on release after a second the
     * voice goes out as base64 with its length in seconds.
     */
    @Test
    public void aHeldVoiceIsRecordedAndSentOnRelease() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its storage
        ChatActivity chat = openChat().get();
        View talk = chat.findViewById(R.id.btn_send_voice);
        // A touch down on the talk button starts recording on its own thread, awaited through
        // isRecording.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        until("recording", () -> chat.isRecording.get());
        byte[] audio = "#!AMR-recorded".getBytes(StandardCharsets.US_ASCII);
        Files.write(new File(chat.recordPath).toPath(), audio);
        // Release comes after a full second, because a shorter hold counts as a failed recording,
        // as aTapTooShortToRecordIsToldAsFailed shows.
        until("a second recorded", () -> chat.recordSeconds >= 1);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));

        until("bob got the voice", () -> !bobGot.isEmpty());
        JSONObject voice = bobGot.get(0);
        assertEquals(1, voice.getInt("type"));
        assertArrayEquals(audio, Base64.decode(voice.getString("message"), Base64.DEFAULT));
        assertTrue(voice.getInt("addition") >= 1);
        // The sent voice is kept locally as its file path, not as base64.
        assertEquals("stored as the file it was recorded to", chat.recordPath, stored(bobJid, 1));
    }

    /**
     * Takes the flag and popup as arguments because the two screens name them differently
     * (isRecording and voicePopup, recording and recordPopup).
     */
    private static void holdAndCancel(View talk, AtomicBoolean recording, PopupWindow popup) {
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        until("recording", recording::get);
        // ACTION_CANCEL, as sent when the system takes the touch, must stop recording and close
        // the popup at once; no wait precedes the asserts.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 100, 0));
        assertFalse(recording.get());
        assertFalse(popup.isShowing());
    }

    /** A hold to talk whose touch the system cancels stops recording and closes its popup in both chats. */
    @Test
    public void aVoiceWhoseTouchIsCancelledStopsRecording() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = openChat().get();
        holdAndCancel(chat.findViewById(R.id.btn_send_voice), chat.isRecording, chat.voicePopup);
        GroupChatActivity group = openGroup();
        holdAndCancel(group.findViewById(R.id.btn_send_voice), group.recording, group.recordPopup);
    }

    /** A tap on hold to talk, too short to start a recording, is told as a failed recording in both chats. */
    @Test
    public void aTapTooShortToRecordIsToldAsFailed() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = openChat().get();
        GroupChatActivity group = openGroup();
        for (Activity screen : new Activity[]{chat, group}) {
            // Reset for each screen, so the check reads that screen's toast rather than the
            // previous screen's.
            ShadowToast.reset();
            View talk = screen.findViewById(R.id.btn_send_voice);
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
            // The release follows the press with no wait, before any recording has started.
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
            assertEquals("录音失败！！", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The room JID of circle 100, which GroupChatActivity reaches through the "circle100" sender
     * extra.
     */
    private static final String ROOM = "circle100@conference.ubuntu";

    private static boolean showsGroup(GroupChatActivity a, String text) {
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(R.id.lv_chat)).getRefreshableView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object o = adapter.getItem(i);
            if (o instanceof GroupChatMsgEntity && text.equals(((GroupChatMsgEntity) o).getMessage())) {
                return true;
            }
        }
        return false;
    }

    /** The seed member joined his circle's room before; after a new login the backend (login/join_rooms) puts him in it again. */
    @Test
    public void aTextInTheCirclesRoomAfterANewLoginReachesTheOtherAndTheAnswerIsStoredAndShown() throws Exception {
        // A room history of zero stanzas keeps messages from earlier runs out of bobGot.
        MultiUserChat room = new MultiUserChat(bob, ROOM);
        DiscussionHistory none = new DiscussionHistory();   // the room keeps earlier runs' messages
        none.setMaxStanzas(0);
        room.join(bobId, null, none, SmackConfiguration.getPacketReplyTimeout());
        // The member joins as "1" through the service's binder, so he was in the room before this
        // login.
        assertTrue(new XMPPHelperServiceAdapter(IXMPPHelperService.Stub.asInterface(service.get().onBind(new Intent())))
                .login(ROOM, "1"));
        service.destroy();
        // The old session must leave the room first; otherwise the presence check after the new
        // login would prove nothing.
        until("the member's session gone from the room", () -> room.getOccupantPresence(ROOM + "/1") == null);
        AppTest.logIn();
        service = AppTest.startService();
        // The test makes no join call here, so the presence must come from the new login.
        until("the member in the room again", () -> room.getOccupantPresence(ROOM + "/1") != null);
        // the circle 100, as the circle list's refresh stores it
        DBManager.fetchCircles(app.getContentResolver());
        until("the circle stored", () -> DBManager.getCircleByRoomId(app.getContentResolver(), ROOM) != null);

        // This bind uses FunCarService's own action, where openChat uses the yaxim action.
        bindChat(service, new Intent(app, FunCarService.class).setData(Uri.parse(ROOM))
                .setAction("com.belrimex.FunCar.service.FunCarService"));
        ActivityController<GroupChatActivity> c = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(app, GroupChatActivity.class).putExtra("sender", "circle100")
                        .putExtra("name", "北京自驾圈").putExtra("circleId", "100")).setup();
        c.windowFocusChanged(true);
        GroupChatActivity chat = c.get();
        until("the chat service bound", () -> chat.chatService != null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello circle");
        chat.findViewById(R.id.btn_send).performClick();
        until("bob got the text in the room", () -> !bobGot.isEmpty());
        assertEquals("hello circle", bobGot.get(0).getString("message"));

        Message m = room.createMessage();
        m.setBody(new JSONObject().put("type", 0).put("message", "hi all").put("avatar", "")
                .put("addition", "-").put("nickName", "bob").toString());
        room.sendMessage(m);
        // A room message is kept with room_id set to the room and jid set to the sender's nickname
        // (bobId), as incoming.
        until("the answer stored under the room's JID", () -> {
            try (Cursor cur = app.getContentResolver().query(FunCarContract.ChatGroupsConstants.CONTENT_URI, null,
                    "room_id = ? AND jid = ? AND from_me = 0 AND message = ?", new String[]{ROOM, bobId, "hi all"}, null)) {
                return cur.moveToFirst();
            }
        });
        until("the answer shown", () -> showsGroup(chat, "hi all"));
        // Closes the screen while its service still exists, before tearDown destroys the service.
        c.pause().stop().destroy();
    }

    /** Before their service has connected, the chats keep a sent text on screen and refuse an album answer without a picture. */
    @Test
    public void beforeTheServiceConnectsATextStaysShownAndAnEmptyAlbumAnswerIsRefused() {
        GroupChatActivity group = openGroup();
        ((EditText) group.findViewById(R.id.et_sendmessage)).setText("hello circle");
        group.findViewById(R.id.btn_send).performClick();
        // With no service connected, the text still appears in the list.
        assertTrue(showsGroup(group, "hello circle"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("sender", bobId).putExtra("nickName", "bob").putExtra("avatar", "")).setup().get();
        // Request code 1 with a result that has no picture; the chat refuses it with a toast.
        chat.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
    }

    /** A picture from the album whose upload fails is told as failed in both chats. */
    @Test
    public void aPictureWhoseUploadFailsIsToldAsFailed() {
        // A file URI to an image in the stub server's folder, made absolute so the path resolves
        // from any working directory.
        Intent picked = new Intent().setData(Uri.fromFile(new File("stubs/server/images/poster.png").getAbsoluteFile()));
        // The server is stopped before the upload, so the upload fails.
        Server.stop();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("sender", bobId).putExtra("nickName", "bob").putExtra("avatar", "")).setup().get();
        chat.onActivityResult(1, Activity.RESULT_OK, picked);
        // The upload fails asynchronously, so the toast is awaited.
        until("the chat's failure told", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // Cleared so the group's check cannot pass on the chat's toast.
        ShadowToast.reset();
        GroupChatActivity group = openGroup();
        group.onActivityResult(1, Activity.RESULT_OK, picked);
        until("the group's failure told", () -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
