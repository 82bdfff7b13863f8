/*
 * Runs one XMPP chat session for the app: it builds a Smack connection, logs in with the user ID
 * and password kept in shared preferences, and saves incoming circle notices, one-to-one messages
 * and group messages through DBManager. Each received message is also announced to the UI with a
 * broadcast Intent and to the XMPPServiceCallback. A ConnectionState machine in requestConnState
 * starts connect and disconnect work on short-lived threads and records the outcome in
 * connectionState. A repeating AlarmManager ping and a one-shot pong-timeout alarm keep the link
 * alive. registerCallback must run before alarms can be delivered, and shutdown undoes it.
 */
package com.belrimex.FunCar.smack;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ChatMsgEntity;
import com.belrimex.FunCar.activity.model.CircleTableModel;
import com.belrimex.FunCar.activity.model.GroupChatMsgEntity;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.exception.FunCarException;
import com.belrimex.FunCar.service.XMPPServiceCallback;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.ConnectionState;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.carbons.Carbon;
import org.jivesoftware.smackx.carbons.CarbonManager;
import org.jivesoftware.smackx.entitycaps.EntityCapsManager;
import org.jivesoftware.smackx.entitycaps.cache.SimpleDirectoryPersistentCache;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jivesoftware.smackx.packet.DelayInfo;
import org.jivesoftware.smackx.packet.DiscoverItems;
import org.jivesoftware.smackx.packet.Version;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are shared by the caller's thread, the connect and disconnect threads, Smack's
 * listener threads and the alarm receivers; only connectingThread is guarded by stateLock, and the
 * state updates go through synchronized methods.
 */
@SuppressLint("NewApi")
public class SmackImp implements Smack {
    /**
     * Every joinRoom call replaces this, so it only ever holds the most recently joined room.
     */
    private MultiUserChat multiUserChat;
    /**
     * Replaced on every connect by registerMessageListener, so only one incoming-message listener
     * is attached at a time; shutdown removes it.
     */
    private PacketListener messageListener;
    /**
     * Watches outgoing message stanzas, not incoming ones, and only logs whether each was an
     * error.
     */
    private PacketListener groupMessageListener;
    Service service;
    //房间参与者状态改变监听
    private ParticipantStatusListener participantStatusListener;
    /**
     * Rebuilt on each login, and the old instance is removed first so the connection never fires
     * duplicate close or error events.
     */
    private ConnectionListener connectionListener;
    private final Bundle loginExtras;
    private final ContentResolver contentResolver;
    // 连接 参数配置
    private ConnectionConfiguration connectionConfig;
    /**
     * Created lazily by initConnection on the first connect and reused by every later connect, so
     * configuration changes only take effect on a fresh instance.
     */
    XmppStreamHandler.ExtXMPPConnection connection;
    // 流处理
    XmppStreamHandler streamHandler;
    //回调函数
    XMPPServiceCallback callback;
    private static final String LOG_TAG = "funCar.SmackableImp";
    /**
     * How long a disconnect may take: it is armed as a pong timeout, so if the disconnect thread
     * has not cancelled it within 20000 ms, PongTimeoutAlarmReceiver calls setDisconnected.
     */
    static final int DISCONNECT_TIMEOUT_MS = 20000;

    static {
        // Runs once when the class loads, before any ConnectionConfiguration or connection is
        // built.
        XmppHelper.init();
    }

    /**
     * Static so the entity-caps persistent cache is set up only once per process, even if several
     * instances are built.
     */
    static File entityCapsCacheDir = null;

    private PacketListener pongListener;
    /**
     * Set by setDisconnected and handleConnectionError, and cleared again whenever the state moves
     * to CONNECTING or ONLINE.
     */
    private String disconnectReason;
    // Keep-alive handling
    private Intent pingAlarmTemplateIntent = new Intent(PING_ALARM_ACTION);
    private Intent pongTimeoutTemplateIntent = new Intent(PONG_TIMEOUT_ALARM_ACTION);
    PendingIntent pongTimeoutIntent;
    private PongTimeoutAlarmReceiver pongTimeoutAlarmReceiver = new PongTimeoutAlarmReceiver();
    private static final String PING_ALARM_ACTION = "org.funcar.androidclient.PING_ALARM";
    private static final String PONG_TIMEOUT_ALARM_ACTION = "org.funcar.androidclient.PONG_TIMEOUT_ALARM";
    private BroadcastReceiver pingAlarmReceiver = new PingAlarmReceiver();
    private PendingIntent pingAlarmIntent;
    /**
     * Null means no ping is in flight. Otherwise it holds a ping packet ID, a stream-management
     * ack count turned into a string, or a label such as "connection" that schedulePongTimeout
     * uses for connect and disconnect timeouts.
     */
    private String pendingPingId;
    /**
     * Set when a timeout is armed and read by onPongReceived to work out latency.
     */
    private long pingSentTime;
    /**
     * The thread doing the current connect or disconnect; only read or written while holding
     * stateLock.
     */
    private Thread connectingThread;
    private Object stateLock = new Object();
    /**
     * The state the caller last asked for, which may differ from connectionState; the disconnect
     * thread reads it to decide whether to go straight back online.
     */
    ConnectionState requestedState = ConnectionState.OFFLINE;
    private ConnectionState connectionState = ConnectionState.OFFLINE;
    AlarmManager alarmManager;

    /**
     * The loginExtras and contentResolver are kept for the life of the object; the alarm manager
     * and PendingIntents come from the service's application context.
     */
    public SmackImp(Bundle login, ContentResolver contentResolver, Service service) {
        this.loginExtras = login;
        this.contentResolver = contentResolver;
        this.service = service;
        alarmManager = (AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE);
        // Create reference PendingIntents to be resolved for broadcasts (here, not at the first
        // login: the connect and disconnect timeouts are scheduled before it)
        pingAlarmIntent = PendingIntent.getBroadcast(service.getApplicationContext(), 0, pingAlarmTemplateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for the same action, so cancel()
        // below always matches the alarm that set() armed.
        pongTimeoutIntent = PendingIntent.getBroadcast(service.getApplicationContext(), 0, pongTimeoutTemplateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 加载 配置参数
     */
    private synchronized void initConnection() {
        // Smack's own reconnection is turned off so reconnects go only through requestConnState.
        // Automatic presence is off because login() sends available presence itself after
        // authenticating.
        connectionConfig = new ConnectionConfiguration("api.chat-host.example", 8886, "ubuntu");
        connectionConfig.setReconnectionAllowed(false);
        connectionConfig.setSendPresence(false);
        connectionConfig.setCompressionEnabled(false);
        connectionConfig.setDebuggerEnabled(false);
        // API 14 and later use the system CA store with no file or password. Older devices load a
        // BKS file from the javax.net.ssl.trustStore property, or from
        // java.home/etc/security/cacerts.bks when that property is unset.
        if (Build.VERSION.SDK_INT >= 14) {
            connectionConfig.setTruststoreType("AndroidCAStore");
            connectionConfig.setTruststorePassword(null);
            connectionConfig.setTruststorePath(null);
        } else {
            connectionConfig.setTruststoreType("BKS");
            String path = System.getProperty("javax.net.ssl.trustStore");
            if (path == null) {
                path = System.getProperty("java.home") + File.separator + "etc"
                        + File.separator + "security" + File.separator + "cacerts.bks";
            }
            connectionConfig.setTruststorePath(path);
        }
        // The stream handler wraps the same connection and is kept alongside it; login, sendPing
        // and the disconnect threads all go through it.
        connection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);
        streamHandler = new XmppStreamHandler(connection, true);
        // Stream-management acks count as pongs: the handled count is passed to onPongReceived as
        // a string, which compares it with the pendingPingId that sendPing got from requestAck.
        streamHandler.setAckReceivedListener(new XmppStreamHandler.AckReceivedListener() {
            @Override
            public void onAckReceived(long handled, long total) {
                onPongReceived("" + handled);
            }
        });
        // 配置连接服务
        initConnectionServices();
    }

    /**
     * Blocking connect sequence used by the ONLINE branch of requestConnState. It initialises on
     * first use, attaches the message listener, logs in and verifies authentication; only then
     * does it mark ONLINE, ask the server to join rooms and start the ping alarm. Any failure
     * throws FunCarException before the state reaches ONLINE.
     */
    @Override
    public boolean connect() throws FunCarException {
        // 连接请求
        requestedState = ConnectionState.ONLINE;
        // 连接中...更新配置文件
        updateConnectionState(ConnectionState.CONNECTING);
        //连接前先初始化
        if (connection == null) {
            // Only on the first call; later connects reuse the same connection and stream handler.
            initConnection();
        }
        // 注册消息监听 (登录前注册: 登录时服务器立即送出离线消息)
        registerMessageListener();
        // 确保链接是可用的
        login(); // 连接SMACK
        // 链接 验证失败
        if (!isConnectedAndAuthenticated()) {
            // login() does not throw when the socket connected but authentication failed, so this
            // check is what turns that case into an error.
            throw new FunCarException("SMACK connected, but authentication failed");
        }
        // 链接成功，更新配置文件
        updateConnectionState(ConnectionState.ONLINE);
        // Room joining starts only after ONLINE, because its fallback path needs an authenticated
        // connection for service discovery.
        requestConferenceRooms();

        // Started last so pings are never sent for a session that failed to come online.
        schedulePingAlarm();
        return true;
    }

    /**
     * Takes ownership of the connecting slot. Any previous thread is interrupted and given up to
     * 50 ms to finish, then replaced whether or not it finished.
     */
    private void updateConnectingThread(Thread newThread) {
        synchronized (stateLock) {
            if (connectingThread == null) {
                connectingThread = newThread;
            } else {
                try {
                    connectingThread.interrupt();
                    connectingThread.join(50);
                } catch (InterruptedException e) {
                    Log.d(LOG_TAG, "updateConnectingThread: failed to join(): " + e);
                } finally {
                    // In finally so the new thread is recorded even when join() is interrupted.
                    connectingThread = newThread;
                }
            }
        }
    }

    final void clearConnectingThread() {
        synchronized (stateLock) {
            connectingThread = null;
        }
    }

    @Override
    public synchronized void requestConnState(ConnectionState newState) {
        Log.d(LOG_TAG, "requestConnState: " + connectionState + " -> " + newState);
        requestedState = newState;
        // Asking for the current state only records requestedState and does nothing else.
        if (newState != connectionState) {
            switch (newState) {
                // Reconnect states are accepted only from another reconnect state or from
                // DISCONNECTED; for example, ONLINE to RECONNECT_DELAYED throws
                // IllegalArgumentException.
                case RECONNECT_DELAYED:
                case RECONNECT_NETWORK:
                    switch (connectionState) {
                        case RECONNECT_DELAYED:
                        case RECONNECT_NETWORK:
                        case DISCONNECTED:
                            updateConnectionState(newState);
                            break;

                        default:
                            throw new IllegalArgumentException("Can not go from " + connectionState + " to " + newState);
                    }
                    break;

                // Going OFFLINE from DISCONNECTED or DISCONNECTING matches no case here and is
                // silently ignored.
                case OFFLINE:
                    switch (connectionState) {
                        case RECONNECT_DELAYED:
                        case RECONNECT_NETWORK:
                            updateConnectionState(ConnectionState.OFFLINE);
                            break;

                        case CONNECTING:
                        case ONLINE:
                            updateConnectionState(ConnectionState.DISCONNECTING);
                            // Arms the pong timeout as a watchdog, so a hung disconnect still ends
                            // in DISCONNECTED through PongTimeoutAlarmReceiver.
                            schedulePongTimeout(DISCONNECT_TIMEOUT_MS, "manual disconnect");
                            new Thread() {  // Disconnect connection asynchronously
                                @Override
                                public void run() {
                                    updateConnectingThread(this);
                                    connection.disconnect();
                                    streamHandler.close();
                                    // Cancels the watchdog once the disconnect has returned,
                                    // however long it took.
                                    alarmManager.cancel(pongTimeoutIntent);
                                    clearConnectingThread();
                                    // Reconnects only if an ONLINE request arrived meanwhile, and
                                    // it takes effect only if the state by then is OFFLINE or a
                                    // reconnect state, as the ONLINE branch requires.
                                    if (requestedState == ConnectionState.ONLINE)
                                        requestConnState(ConnectionState.ONLINE);  // reconnect immediately
                                }
                            }.start();
                            break;
                    }
                    break;

                // ONLINE is only started from OFFLINE or a reconnect state; a request made while
                // CONNECTING, DISCONNECTING or DISCONNECTED changes requestedState and nothing
                // else.
                case ONLINE:
                    switch (connectionState) {
                        case RECONNECT_DELAYED:
                        case RECONNECT_NETWORK:
                        case OFFLINE:
                            updateConnectionState(ConnectionState.CONNECTING);
                            // The whole connect has 43000 ms. If connect() is still running when
                            // the alarm fires, the timeout receiver marks the session DISCONNECTED
                            // with reason "Ping timeout".
                            schedulePongTimeout(43000, "connection");
                            new Thread() { // Connect connection asynchronously
                                @Override
                                public void run() {
                                    updateConnectingThread(this);
                                    try {
                                        connect();
                                    } catch (IllegalArgumentException e) {
                                        handleConnectionError(e);
                                    } catch (FunCarException e) {
                                        handleConnectionError(e);
                                    } finally {
                                        // Runs on success and on failure alike, so the connect
                                        // watchdog never outlives the attempt.
                                        alarmManager.cancel(pongTimeoutIntent);
                                        clearConnectingThread();
                                    }
                                }
                            }.start();
                            break;
                    }
                    break;

                // A forced disconnect acts only when ONLINE. It skips the orderly close, passes
                // through DISCONNECTED (which also cancels the ping alarms) and ends at OFFLINE,
                // so the callback sees two changes.
                case DISCONNECTED:
                    if (connectionState == ConnectionState.ONLINE) {
                        updateConnectionState(ConnectionState.DISCONNECTING);
                        schedulePongTimeout(DISCONNECT_TIMEOUT_MS, "forced disconnect");
                        new Thread() {  // Force-close connection asynchronously
                            @Override
                            public void run() {
                                updateConnectingThread(this);
                                streamHandler.quickShutdown();
                                setDisconnected("forced disconnect completed");
                                clearConnectingThread();
                                updateConnectionState(ConnectionState.OFFLINE);
                            }
                        }.start();
                    }
                // The DISCONNECTED case falls through to this empty default, which ends the
                // switch.
                default:
            }

        }
    }

    @Override
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * The only place connectionState changes. It is synchronized with requestConnState, and the
     * callback fires only when the value really changes; the same onConnected() is called for
     * every new state, offline ones included.
     */
    private synchronized void updateConnectionState(ConnectionState newConnectionState) {
        // Clean state info depending on new state:
        if (newConnectionState == ConnectionState.ONLINE || newConnectionState == ConnectionState.CONNECTING) {
            disconnectReason = null;
        }

        Log.d(LOG_TAG, "updateConnectionState: " + this.connectionState + " -> " + newConnectionState + " (" + disconnectReason + ")");

        if (newConnectionState != connectionState) {
            connectionState = newConnectionState;
            if (callback != null)
                callback.onConnected();
        }
    }

    /**
     * 重置 资源绑定
     */
    private void initConnectionServices() {

        // Getting the instance here ties a discovery manager to this connection before it
        // connects.
        ServiceDiscoveryManager disoManager = ServiceDiscoveryManager.getInstanceFor(connection);

        try {
            // The cache directory is made once per process; a failure to build the cache is only
            // logged and the connection still goes ahead.
            if (entityCapsCacheDir == null) {
                entityCapsCacheDir = new File(service.getCacheDir(), "entity-caps-cache");
                entityCapsCacheDir.mkdirs();
                EntityCapsManager.setPersistentCache(new SimpleDirectoryPersistentCache(entityCapsCacheDir));
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Could not init Entity Caps cache: " + e.getLocalizedMessage());
        }

        // Smack's own server ping every 10000 ms, separate from the AlarmManager ping that
        // schedulePingAlarm sets up.
        PingManager.getInstanceFor(connection).setPingInterval(10000);

        final String appName = service.getString(R.string.app_name);
        final String appVersion = service.getString(R.string.build_revision);

        // reply to incoming version requests
        final Version.Manager manager = Version.Manager.getInstanceFor(connection);
        // Answers version queries from other entities with the app name, build revision and
        // "Android".
        manager.setVersion(new Version(appName, appVersion, "Android"));

    }

    /**
     * 登陆验证
     *
     * @throws FunCarException
     */
    private void login() throws FunCarException {
        // Opens the stream and authenticates. A live stream is shut down first, the connection
        // listener is replaced, and the stored credentials are used only if the stream is not
        // already authenticated. A "login_action" broadcast always reports the result. loginCode
        // is 1 only when login() returned without throwing.
        String username = null, password = null;
        int loginCode = 0;
        String failure = null;
        try {
            // A stream left over from an earlier session is dropped before the new connect; a
            // failure here is only logged.
            if (connection.isConnected()) {
                try {
                    streamHandler.quickShutdown();
                } catch (Exception e) {
                    L.logTaggedInfo(LOG_TAG, "conn.shutdown() failed: " + e);
                }
            }

            // Read before connecting. When the stream cannot be resumed, the resource must be
            // bound again and the stream handler told about the new login afterwards.
            final boolean needBind = !streamHandler.isResumePossible();
            if (connectionListener != null) {
                connection.removeConnectionListener(connectionListener);
            }
            connectionListener = new ConnectionListener() {

                @Override
                public void connectionClosedOnError(Exception e) {
                    // String.valueOf turns a null exception message into "null", so contains()
                    // below cannot hit a null.
                    String message = String.valueOf(e.getMessage());
                    if (message.contains("conflict")) {
                        L.logTaggedError(LOG_TAG, "被挤掉线啦" + message);
                    }
                    Log.i(LOG_TAG, message);
                    // Any error close goes through the same path as a failed connect, which ends
                    // in DISCONNECTED.
                    handleConnectionError(e);
                }

                @Override
                public void connectionClosed() {
                    // A clean close moves straight to OFFLINE without recording a disconnect
                    // reason.
                    updateConnectionState(ConnectionState.OFFLINE);
                    L.logTaggedError(LOG_TAG, "connectionClosed...");
                }

                @Override
                public void reconnectingIn(int seconds) {
                    L.logTaggedError(LOG_TAG, "reconnectingIn...");
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    L.logTaggedError(LOG_TAG, "reconnectionFailed...");
                }

                @Override
                public void reconnectionSuccessful() {
                    L.logTaggedError(LOG_TAG, "reconnectionSuccessful...");
                }
            };
            // The listener is attached before connect so errors during the handshake are reported
            // too.
            connection.addConnectionListener(connectionListener);

            connection.connect(needBind);

            // When the connection already reports itself authenticated, the stored credentials are
            // not read and loginCode stays 0.
            if (!connection.isAuthenticated()) {
                SharePreferenceUserInfoUtil sharepUtil = new SharePreferenceUserInfoUtil(this.service);

                username = sharepUtil.getUserId();
                password = sharepUtil.getPassWord();
                L.logTaggedInfo("MainActivity", "username:" + username);
                // Logs in with the stored user ID and password under the fixed resource "funCar".
                connection.login(username, password, "funCar");
                loginCode = 1;
            }
            // sends a presence update
            Presence presence = new Presence(Presence.Type.available);
            // Needed because automatic presence is off in initConnection; without it the server
            // would not treat the session as available.
            connection.sendPacket(presence);
            if (needBind) {
                streamHandler.notifyInitialLogin();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "登陆失败:" + e.getMessage());
            if (!connection.isConnected()) {
                failure = "SMACK connection failed: " + e.getLocalizedMessage();
            }
        }
        // Sent on every path, success or failure, before any exception is rethrown.
        Intent intent = new Intent("login_action");
        intent.putExtra("loginCode", loginCode);
        service.sendBroadcast(intent);
        if (failure != null) {
            throw new FunCarException(failure);
        }
    }

    /**
     * 消息监听器
     */
    private void registerMessageListener() {
        // 解除之前的 消息监听
        if (this.messageListener != null) {
            connection.removePacketListener(this.messageListener);
        }

        PacketTypeFilter filter = new PacketTypeFilter(Message.class);
        messageListener = new PacketListener() {
            @SuppressLint("NewApi")
            @Override
            public void processPacket(Packet packet) {
                try {
                    if (packet instanceof Message) {
                        Message message = (Message) packet;
                        // 加入车圈的通知
                        if (TextUtils.equals(message.getSubject(), "joinCircle")) {
                            L.logTaggedInfo(LOG_TAG, "用户申请加入车圈的通知" + message.toXML());
                            String body = message.getBody();
                            if (body != null) {
                                // Timestamp choice, used the same way in every branch: a carbon's
                                // forwarded delay wins, then urn:xmpp:delay, then the legacy
                                // jabber:x:delay, else the current time. For example, an offline
                                // message with a delay stamp keeps its send time rather than its
                                // arrival time.
                                Carbon carbon = CarbonManager.getCarbon(message);
                                // Obtain timestamp of message
                                DelayInfo timestamp = (DelayInfo) message.getExtension("delay", "urn:xmpp:delay");
                                if (timestamp == null) // fall back to the legacy delay format
                                    timestamp = (DelayInfo) message.getExtension("x", "jabber:x:delay");
                                if (carbon != null) {
                                    timestamp = carbon.getForwarded().getDelayInfo();
                                }
                                long timestampMillis = (timestamp != null) ? timestamp.getStamp().getTime() : System.currentTimeMillis();
                                // The circle notice body is XML, read field by field; unlike chat
                                // bodies it is not JSON.
                                XMLHandler util = new XMLHandler(body);
                                String userId = util.getValue("userId");
                                String userNickname = util.getValue("nickname");
                                String avatar = util.getValue("avatar");
                                String cid = util.getValue("circleId");
                                String cname = util.getValue("circleName");

                                // A join request is stored as a notification with type 1 and pid
                                // 1, keyed by circle ID, and shown through the callback as kind 2.
                                saveCircleMessage(message.getPacketID(), userId, avatar, userNickname, userNickname + "申请加入" + cname, 1, 1, cid, String.valueOf(timestampMillis));
                                SmackImp.this.callback.onMessageReceived(userNickname, userNickname + "申请加入" + cname, 2, 0, carbon != null);
                            }
                        }
                        // 成功加入车圈的通知
                        else if (TextUtils.equals(message.getSubject(), "joinedCircle")) {
                            L.logTaggedInfo(LOG_TAG, "车圈的广播通知" + message.toXML());
                            String body = message.getBody();
                            if (body != null) {
                                Carbon carbon = CarbonManager.getCarbon(message);
                                // Obtain timestamp of message
                                DelayInfo timestamp = (DelayInfo) message.getExtension("delay", "urn:xmpp:delay");
                                if (timestamp == null) // fall back to the legacy delay format
                                    timestamp = (DelayInfo) message.getExtension("x", "jabber:x:delay");
                                if (carbon != null) {
                                    timestamp = carbon.getForwarded().getDelayInfo();
                                }
                                long timestampMillis = (timestamp != null) ? timestamp.getStamp().getTime() : System.currentTimeMillis();
                                XMLHandler util = new XMLHandler(body);
                                String type = util.getValue("type");
                                String cid = util.getValue("circleId");
                                String cname = util.getValue("circleName");
                                String roomName = util.getValue("roomName");
                                String userId = util.getValue("userId");
                                String userNickname = util.getValue("nickname");
                                String avatar = util.getValue("avatar");

                                // Same notification layout as a join request, but the text
                                // confirms the user's own join.
                                saveCircleMessage(message.getPacketID(), userId, avatar, userNickname, "你成功加入了 " + cname, 1, 1, cid, String.valueOf(timestampMillis));

                                // 加入群
                                joinRoom(StringUtil.toConferenceJid(roomName), userId);
                                SmackImp.this.callback.onMessageReceived(userNickname, "你成功加入了 " + cname, 2, 0, carbon != null);
                            }
                        }
                        // 活动的广播通知
                        else if (TextUtils.equals(message.getSubject(), "activity")) {
                            L.logTaggedInfo(LOG_TAG, "活动的广播通知" + message.toString());
                            String body = message.getBody();
                            if (body != null) {
                                Carbon carbon = CarbonManager.getCarbon(message);
                                // Obtain timestamp of message
                                DelayInfo timestamp = (DelayInfo) message.getExtension("delay", "urn:xmpp:delay");
                                if (timestamp == null) // fall back to the legacy delay format
                                    timestamp = (DelayInfo) message.getExtension("x", "jabber:x:delay");
                                if (carbon != null) {
                                    timestamp = carbon.getForwarded().getDelayInfo();
                                }
                                long timestampMillis = (timestamp != null) ? timestamp.getStamp().getTime() : System.currentTimeMillis();
                                XMLHandler util = new XMLHandler(body);

                                String type = util.getValue("type");
                                String userId = util.getValue("userId");
                                String userNickname = util.getValue("nickname");
                                String avatar = util.getValue("avatar");
                                String activityId = util.getValue("activityId");
                                String activityName = util.getValue("activityName");

                                String jid = userId + activityId;

                                // Activity notices are stored with pid 0 and the activity ID in
                                // the circle-ID column, and announced as kind 3 with the app name
                                // as title.
                                saveCircleMessage(message.getPacketID(), userId, avatar, userNickname, "您有新的活动消息", 1, 0, activityId, String.valueOf(timestampMillis));
                                SmackImp.this.callback.onMessageReceived(service.getString(R.string.app_name), "您有新的活动消息", 3, 0, carbon != null);
                            }
                        }
                        // 单聊消息
                        else if (Message.Type.chat == message.getType()) {
                            L.logTaggedInfo(LOG_TAG, "单聊 " + message.toString());
                            handleChatMessage(message);
                        }
                        // 群聊消息，过滤掉系统消息
                        else if (Message.Type.groupchat == message.getType()) {
                            // Group chat stanzas with subject "circle" are dropped here, so they
                            // are neither stored nor announced.
                            if (!TextUtils.equals(message.getSubject(), "circle")) {
                                handleGroupMessage(message);
                                L.logTaggedInfo(LOG_TAG, "群聊 " + message.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "failed to process packet:");
                    e.printStackTrace();
                }
            }
        };
        connection.addPacketListener(messageListener, filter);
    }

    /**
     * 群聊消息监听器
     */
    private void registerGroupMessageListener() {
        // 解除之前的 消息监听
        if (this.groupMessageListener != null) {
            connection.removePacketListener(this.groupMessageListener);
        }

        PacketTypeFilter filter = new PacketTypeFilter(Message.class);
        groupMessageListener = new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                if (message.getType() == Message.Type.error) {
                    L.logTaggedInfo(LOG_TAG, "send:error:" + message.toXML());
                } else {
                    L.logTaggedInfo(LOG_TAG, "send:success:" + message.toXML());
                }
            }
        };
        // A sending listener sees stanzas as they leave the client, not replies from the server.
        connection.addPacketSendingListener(groupMessageListener, filter);
    }


    /**
     * 加入群并保存群记录
     */
    private void saveOutgoingChat(String cid, String cname, String roomJid, String cavatar, String cowner, String creator, long timeMillis) {
        // 插入群记录
        SharePreferenceUserInfoUtil sharepUtil = new SharePreferenceUserInfoUtil(service);

        String uid = sharepUtil.getUserId();
        // 加入这个群
        joinRoom(StringUtil.toConferenceJid(roomJid), uid);

        // Checking first means a second call for the same circle only rejoins the room and writes
        // no duplicate rows.
        if (!DBManager.hasCircle(contentResolver, cid)) {
            DBManager.insertCircle(contentResolver, cid, roomJid, cname, cavatar, creator);
            // 插入一条消息
            DBManager.insertChatGroupMessage(contentResolver, 0, roomJid, roomJid, cowner, 4, 0, "_", 1001, timeMillis, "");
            //获取未读消息数
            int num = DBManager.countUnreadChatGroupMessages(contentResolver, roomJid);
            // 写入联系人表
            DBManager.upsertMessageMain(contentResolver, cname, StringUtil.toConferenceJid(roomJid), cavatar, creator, 1, 4, cowner, timeMillis, num);
        }
    }

    /**
     * 单聊 处理消息
     *
     * @param message
     */
    private void handleChatMessage(Message message) throws JSONException {
        L.logTaggedInfo(LOG_TAG, "单聊 收到的消息:" + message.toXML());

        // The default peer is the sender with resource removed and lowercased; a carbon may
        // replace it below.
        String jid = toBareJid(message.getFrom());
        int direction = 0;

        Carbon carbon = CarbonManager.getCarbon(message);
        DelayInfo timestamp = (DelayInfo) message.getExtension("delay", "urn:xmpp:delay");
        if (timestamp == null) // fall back to the legacy delay format
            timestamp = (DelayInfo) message.getExtension("x", "jabber:x:delay");
        if (carbon != null) {
            timestamp = carbon.getForwarded().getDelayInfo();
        }

        long timestampMillis = (timestamp != null) ? timestamp.getStamp().getTime() : System.currentTimeMillis();

        // For a sent carbon the peer is the recipient and direction is 1 (from me); for a received
        // carbon it is the sender and direction 0.
        if (carbon != null) {
            Message forwarded = (Message) carbon.getForwarded().getForwardedPacket();
            message = forwarded;
            if (carbon.getDirection() == Carbon.Direction.sent) {
                direction = 1;
                jid = toBareJid(forwarded.getTo());
            } else {
                direction = 0;
                jid = toBareJid(forwarded.getFrom());
            }
        }

        String body = message.getBody();

        // Mainly used for errors (when sending fails), we update the status of the sent
        // message for errors, in order to let the user know that something went wrong.
        if (message.getType() == Message.Type.error) {
            if (updateMessageStatus(message.getPacketID(), 2))
                callback.onPresenceChanged(jid, message.getError().toString(), carbon != null);

        } else if (body == null) {
            Log.d(LOG_TAG, "empty message.");
        } else {
            int messageStatus = 1;
            if (message.getType() == Message.Type.error) {
                messageStatus = 2;
            }

            // The body must be JSON with type, message, avatar, addition and nickName; any missing
            // key throws JSONException, which the listener catches and logs.
            JSONObject json_obj = new JSONObject(body);

            int type = json_obj.getInt("type");
            String messageContent = json_obj.getString("message");
            String nickChatAvatar = json_obj.getString("avatar");
            String objectId = json_obj.getString("addition");
            String nickname = json_obj.getString("nickName");
            L.logTaggedInfo(LOG_TAG, "JSONObject:" + json_obj.toString());
            // Type 1 carries Base64 audio, which is decoded to a new file in app storage and
            // stored by path. Type 2 carries a relative media name that is turned into a full URL.
            if (type == 1) {
                byte[] audioBytes = Base64.decode(messageContent, Base64.DEFAULT);
                String mediaFilePath = getMediaFilePath();
                FileUtils.writeBytes(audioBytes, mediaFilePath);
                messageContent = mediaFilePath;
            } else if (type == 2) {
                messageContent = "http://media.chat-host.example/" + messageContent;

            }

            // Source 1002 marks received messages; sendChatMessage stores its own with 1001.
            long id = saveChatMessageRecord(direction, jid, messageContent, type, messageStatus, objectId, 1002, timestampMillis, message.getPacketID(), nickname, nickChatAvatar);
            String local = StringUtil.getLocalPart(jid);
            // The user table is keyed by the JID's local part, so every message refreshes the
            // sender's nickname and avatar.
            if (DBManager.hasUser(contentResolver, local)) {
                DBManager.updateUserNickAvatar(contentResolver, local, nickname, nickChatAvatar);
            } else {
                DBManager.insertUser(contentResolver, jid, local, nickname, nickChatAvatar, null, null, null);
            }
            ChatMsgEntity chatentity = new ChatMsgEntity();
            chatentity.set_id(id);
            chatentity.setDate(String.valueOf(timestampMillis));
            chatentity.setFrom_me(direction);
            chatentity.setJid(jid);
            chatentity.setAvatar(nickChatAvatar);
            chatentity.setAddition(objectId);
            chatentity.setNickName(nickname);
            chatentity.setMessage(messageContent);
            chatentity.setStatus(messageStatus);
            chatentity.setType(type);

            Intent intent = new Intent("chat_new_message_action");
            intent.putExtra("immessage.key", chatentity);
            service.sendBroadcast(intent);
            // A notification is raised only for incoming messages, and only when the chat screen
            // is not on top.
            if (!isTopActivity("com.belrimex.FunCar.activity.chat.ChatActivity")) {
                if (direction == 0)
                    callback.onMessageReceived(jid, messageContent, 0, type, carbon != null);

            }
        }
    }

    /**
     * 群聊 处理消息
     *
     * @param message
     */
    private void handleGroupMessage(Message message) throws JSONException {
        L.logTaggedInfo(LOG_TAG, "群聊 收到的消息:" + message.toXML() + "\n发送者" + message.getFrom());
        String jid = null;
        String sender = null;

        if (message.getBody() != null) {
            // 消息来源
            String[] from = message.getFrom().split("/");
            jid = from[0];
            sender = from[1];
            // 判断是不是自己发的
            SharePreferenceUserInfoUtil shareUtil = new SharePreferenceUserInfoUtil(service);
            String userName = shareUtil.getUserId();
            if (!TextUtils.equals(sender, userName)) {
                int direction = 0;

                // Obtain the carbon packet from the message
                Carbon carbon = CarbonManager.getCarbon(message);
                // Obtain timestamp of message
                DelayInfo timestamp = (DelayInfo) message.getExtension("delay", "urn:xmpp:delay");
                if (timestamp == null) // fall back to the legacy delay format
                    timestamp = (DelayInfo) message.getExtension("x", "jabber:x:delay");
                if (carbon != null) {
                    timestamp = carbon.getForwarded().getDelayInfo();
                }
                long timestampMillis = (timestamp != null) ? timestamp.getStamp().getTime() : System.currentTimeMillis();


                // if a carbon was present, the packet is embedded in it
                if (carbon != null) {
                    Log.d(LOG_TAG, "carbon: " + carbon.toXML());
                    Message forwarded = (Message) carbon.getForwarded().getForwardedPacket();
                    message = forwarded;
                    if (carbon.getDirection() == Carbon.Direction.sent) {
                        direction = 1;
                        String[] from2 = message.getTo().split("/");
                        jid = from2[0];
                        sender = from2[1];
                    } else {
                        direction = 0;
                        String[] from2 = message.getFrom().split("/");
                        jid = from2[0];
                        sender = from2[1];
                    }
                }

                String body = message.getBody();

                if (body == null) {
                    Log.d(LOG_TAG, "empty message.");
                } else {
                    int messageStatus = 1;
                    if (message.getType() == Message.Type.error) {
                        messageStatus = 2;
                    }

                    JSONObject json_obj = new JSONObject(body);

                    int type = json_obj.getInt("type");
                    String messageContent = json_obj.getString("message");
                    String objectId = json_obj.getString("addition");
                    String chatAvatar = json_obj.getString("avatar");

                    String nickname = json_obj.getString("nickName");
                    L.logTaggedInfo(LOG_TAG, "------------->avatar" + chatAvatar);
                    if (type == 1) {
                        byte[] audioBytes = Base64.decode(messageContent, Base64.DEFAULT);
                        String mediaFilePath = getMediaFilePath();
                        FileUtils.writeBytes(audioBytes, mediaFilePath);
                        messageContent = mediaFilePath;
                    } else if (type == 2) {
                        messageContent = "http://media.chat-host.example/" + messageContent;

                    }
                    // The sender's nickname goes in as jid and the room as roomJid;
                    // saveGroupMessageRecord also needs the room to be present in the circle
                    // table.
                    long id = saveGroupMessageRecord(direction, sender, jid, messageContent, type, messageStatus, objectId, 1002, timestampMillis, message.getPacketID());
                    String local = StringUtil.getLocalPart(sender);
                    if (DBManager.hasUser(contentResolver, local)) {
                        DBManager.updateUserNickAvatar(contentResolver, local, nickname, chatAvatar);
                    } else {
                        DBManager.insertUser(contentResolver, sender, local, nickname, chatAvatar, null, null, null);
                    }
                    GroupChatMsgEntity chatentity = new GroupChatMsgEntity();
                    chatentity.set_id(id);
                    chatentity.setDate(String.valueOf(timestampMillis));
                    chatentity.setFrom_me(direction);
                    chatentity.setAvatar(chatAvatar);
                    chatentity.setmJid(jid);
                    chatentity.setAddition(objectId);
                    chatentity.setJid(sender);
                    chatentity.setNickName(nickname);
                    chatentity.setMessage(messageContent);
                    chatentity.setStatus(messageStatus);
                    chatentity.setType(type);

                    Intent intent = new Intent("group_chat_new_message_action");
                    intent.putExtra("immessage.key", chatentity);
                    service.sendBroadcast(intent);
                    // As with single chat, a notification is raised only when the group chat
                    // screen is not on top and the message is incoming.
                    if (!isTopActivity("com.belrimex.FunCar.activity.chat.GroupChatActivity")) {
                        if (direction == 0)
                            callback.onMessageReceived(jid, messageContent, 1, type, carbon != null);

                    }
                }
            }
        }
    }

    /**
     * 获取多媒体文件路径
     *
     * @return
     */
    private String getMediaFilePath() {
        File mediaFile = new File(service.getFilesDir(), FileUtils.getVoiceFileName());
        return mediaFile.getAbsolutePath();
    }

    /**
     * Asks the app server, with a PUT through the Volley queue, to put the user into their rooms.
     * A response that cannot be parsed is only logged. A non-SUCCESS status or a network error
     * falls back to joining rooms over XMPP on a background thread.
     */
    private void requestConferenceRooms() {
        StringRequest rooms = new StringRequest(Request.Method.PUT, Api.getJoinRoomsLoginUrl(), null, new Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
                //解析xml
                XmlRequestModel model = Api.parseRequestModel(data);
                if (model == null) {
                    Log.i(LOG_TAG, "join room error");
                    return;
                }
                if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                    Log.i(LOG_TAG, "join room success");
                } else {
                    Log.i(LOG_TAG, "join room error" + model.getErrorCode());
                    rejoinConferenceRoomsAsync();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i(LOG_TAG, "join room error");
                rejoinConferenceRoomsAsync();
            }

        });
        MyApplication.getInstance().addToRequestQueue(rooms);
    }

    /**
     * A new thread is used because service discovery and room joins block until the server
     * replies, and Volley callbacks arrive on the main thread.
     */
    private void rejoinConferenceRoomsAsync() {
        new Thread() {
            @Override
            public void run() {
                rejoinConferenceRooms();
            }
        }.start();
    }

    /**
     * 断开连接 重新加入群
     */
    final void rejoinConferenceRooms() {
        SharePreferenceUserInfoUtil sharp = new SharePreferenceUserInfoUtil(service);
        String userName = sharp.getUserId();
        List<String> ids = fetchConferenceRoomIds();
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.size(); i++) {
            joinRoom(ids.get(i), userName);
        }
    }

    /**
     * 获取会议室名
     *
     * @return
     */
    private List<String> fetchConferenceRoomIds() {
        L.logTaggedInfo(LOG_TAG, "服务会议列表--------------------------------->");
        List<DiscoverItems.Item> items = new ArrayList<DiscoverItems.Item>();
        ServiceDiscoveryManager disoManager = ServiceDiscoveryManager.getInstanceFor(connection);
        List<String> list = new ArrayList<String>();
        try {
            Iterator<DiscoverItems.Item> it = disoManager.discoverItems("conference.ubuntu").getItems();
            while (it.hasNext()) {
                DiscoverItems.Item item = it.next();
                list.add(item.getEntityID());
                L.logTaggedInfo(LOG_TAG, "id:" + item.getEntityID() + "\nname---->" + item.getName());
                items.add(item);
            }
        } catch (XMPPException e) {
            L.logTaggedInfo(LOG_TAG, "服务会议列表:" + e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * 判断当前页面 是否在栈顶
     *
     * @param activityName
     * @return
     */
    public boolean isTopActivity(String activityName) {


        ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        String cmpNameTemp = null;
        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }
        if (null == cmpNameTemp) {
            return false;
        }
        return cmpNameTemp.contains(activityName);
    }

    /**
     * Sets the status of the outgoing chat row with this packet ID. Rows that are incoming or
     * already failed (status 2) are left alone, so it returns true only when a row really changed.
     */
    public boolean updateMessageStatus(String messageId, int newStatus) {
        ContentValues args = new ContentValues();
        args.put("status", newStatus);
        Uri rowuri = Uri.parse("content://com.belrimex.funcar.provider.funcar/chats");
        int rowCount = contentResolver.update(rowuri, args, "pid = ? AND status != 2 AND from_me = 1", new String[]{messageId});

        return rowCount > 0;
    }

    /**
     * Converts a full jid to a bare jid
     * "localpart@domain/resource" -> "localpart@domain"
     *
     * @param jid full jid
     * @return bare jid
     */
    private String toBareJid(String jid) {
        return jid.split("/")[0].toLowerCase();
    }

    /**
     * Starts keep-alive after a successful connect. Any earlier in-flight ping is dropped and the
     * IQ listener is replaced, then a repeating wake-up alarm is set.
     */
    private void schedulePingAlarm() {
        pendingPingId = null;  // Drop a previous ping
        if (pongListener != null) {
            connection.removePacketListener(pongListener);
        }
        pongListener = new PacketListener() {
            @Override
            public void processPacket(Packet p) {
                if (p != null) {
                    onPongReceived(p.getPacketID());
                }
            }
        };
        // Any incoming IQ counts as a pong; its packet ID is compared with pendingPingId in
        // onPongReceived.
        connection.addPacketListener(pongListener, new PacketTypeFilter(IQ.class));

        // Schedule ping alarm
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long) (0.5 * 30 * 60 * 1000), (long) (0.5 * 30 * 60 * 1000), pingAlarmIntent);
    }

    /**
     * Stops both keep-alive alarms before recording the reason, so no late ping or timeout acts on
     * the dead session.
     */
    final void setDisconnected(String reason) {
        cancelPingAlarms();
        disconnectReason = reason;
        updateConnectionState(ConnectionState.DISCONNECTED);
    }

    private void cancelPingAlarms() {
        alarmManager.cancel(pingAlarmIntent);
        alarmManager.cancel(pongTimeoutIntent);
    }

    /**
     * Records a failed or broken connection. Messages containing "conflict" or "authentication
     * failed" also send a "login_CONFLICT" broadcast with the top-level message. The reason stored
     * comes from the innermost cause, for example the IOException inside a wrapping XMPPException.
     */
    private void handleConnectionError(Throwable t) {
        Log.e(LOG_TAG, "onDisconnected: " + t);
        String message = String.valueOf(t.getMessage());
        if (message.contains("conflict") || message.contains("authentication failed")) {
            // 帐号冲突或验证失败时发送广播
            Intent loginConflictIntent = new Intent();
            loginConflictIntent.setAction("login_CONFLICT");
            loginConflictIntent.putExtra("type", t.getMessage());
            MyApplication.getInstance().sendBroadcast(loginConflictIntent);
        }
        t.printStackTrace();

        // Empty-bodied loop that follows getCause() until it reaches the root exception.
        for (; t.getCause() != null; t = t.getCause()) ;  // Get to original exception
        setDisconnected(t.getLocalizedMessage());
    }

    /**
     * False before the first connect, when connection is still null, as well as when the socket is
     * down or login has not completed.
     */
    @Override
    public boolean isConnectedAndAuthenticated() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }


    @Override
    public String getDisconnectReason() {
        return disconnectReason;
    }

    /**
     * 加入会议室
     *
     * @param room
     */
    @Override
    public boolean joinRoom(String room, String uname) {

        boolean isSuccessful = false;
        multiUserChat = new MultiUserChat(connection, room);
        DiscussionHistory mHistory = new DiscussionHistory();
        // 不接收以前的聊天记录
        mHistory.setMaxStanzas(1);
        Date date = new Date(System.currentTimeMillis());
        mHistory.setSince(date);

        try {
            multiUserChat.join(uname, null, mHistory, SmackConfiguration.getPacketReplyTimeout());
            isSuccessful = true;
            Log.i(LOG_TAG, "会议室【" + room + "】加入成功........");

        } catch (XMPPException e) {
            Log.i(LOG_TAG, "会议室【" + room + "】加入失败........" + e.getMessage());
        }

        return isSuccessful;
    }

    /**
     * 保存消息
     */
    private long saveChatMessageRecord(int direction, String jid, String content,
                                       int type, int messageStatus, String pid,
                                       int source, long timestampMillis, String packetID, String nickname, String nichAvatar) {
        long _id = DBManager.insertChatMessage(contentResolver, direction, jid,
                content, type, messageStatus, pid,
                source, timestampMillis, packetID
        );
        //获取未读消息数
        int num = DBManager.countUnreadChats(contentResolver, jid);
        // 写入联系人表
        DBManager.upsertMessageMain(contentResolver, jid, jid, nickname, nichAvatar, 0, type, content, timestampMillis, num);
        return _id;
    }

    /**
     * 保存群聊消息
     */
    private long saveGroupMessageRecord(int direction, String jid, String roomJid, String content,
                                        int type, int messageStatus, String pid,
                                        int source, long timestampMillis, String packetID) {
        long _id = DBManager.insertChatGroupMessage(contentResolver, direction, jid, roomJid,
                content, type, messageStatus, pid,
                source, timestampMillis, packetID
        );
        //获取未读消息数
        int num = DBManager.countUnreadChatGroupMessages(contentResolver, roomJid);
        CircleTableModel circle = DBManager.getCircleByRoomId(contentResolver, roomJid);
        // 写入联系人表
        DBManager.upsertMessageMain(contentResolver, circle.getCid(), roomJid, circle.getCname(), circle.getCavatar(), 1, type, content, timestampMillis, num);
        return _id;
    }

    /**
     * Stores a circle or activity notice in the notification table; the timestamp arrives already
     * turned into a string of milliseconds.
     */
    final void saveCircleMessage(String packetID, String jid, String nichAvatar, String nickname, String content, int type, int pid, String circleId, String timestamp) {
        DBManager.insertNotification(contentResolver, packetID, jid, nichAvatar, nickname, content, type, pid, circleId, timestamp);
    }

    /**
     * One-shot wake-up alarm. Setting it again with the same PendingIntent replaces the earlier
     * alarm, so only the latest timeout is armed, and the label becomes the expected pong ID.
     */
    private void schedulePongTimeout(long delay, String pingID) {
        pendingPingId = pingID;
        pingSentTime = System.currentTimeMillis();
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pongTimeoutIntent);
    }

    @Override
    public void sendPing() {
        if ((connection != null) && connection.isAuthenticated()) {
            // While a ping is still unanswered, later alarms send nothing, so at most one ping is
            // in flight.
            if (pendingPingId == null) {  // No ping already in-flight, send a new one
                if (streamHandler.isSmEnabled()) {
                    L.logTaggedInfo(LOG_TAG, "Ping: sending SM request");
                    pendingPingId = "" + streamHandler.requestAck();
                } else {
                    Ping ping = new Ping();
                    ping.setType(IQ.Type.GET);
                    ping.setTo("api.chat-host.example");
                    pendingPingId = ping.getPacketID();
                    L.logTaggedInfo(LOG_TAG, "Ping: sending ping " + pendingPingId);

                    connection.sendPacket(ping);
                }

                schedulePongTimeout(22000 + 1000, pendingPingId);
            }
        } else {
            // From CONNECTING or ONLINE this request is ignored, and from OFFLINE or a reconnect
            // state it starts a connect; from DISCONNECTING or DISCONNECTED it only updates
            // requestedState.
            requestConnState(ConnectionState.ONLINE);  // Go online if not connected and online not requested
        }
    }

    /**
     * Any pong clears the pending ping and cancels the timeout, even one whose ID does not match.
     * A mismatch is logged as an estimated latency; for example, sent at 10.000 s and answered at
     * 10.250 s logs 0.250s.
     */
    final void onPongReceived(String responseId) {
        long now = System.currentTimeMillis();
        Log.i("funcarPing", "gotServerPong" + responseId);
        if ((responseId != null) && responseId.equals(pendingPingId)) {
            Log.i(LOG_TAG, String.format("Ping: server latency %1.3fs", (now - pingSentTime) / 1000.));
        } else {
            Log.i(LOG_TAG, String.format("Ping: server latency %1.3fs (estimated)", (now - pingSentTime) / 1000.));
        }
        pendingPingId = null;
        alarmManager.cancel(pongTimeoutIntent);
    }

    /**
     * Fires on each repeating ping alarm; delivered only while registered by registerCallback.
     */
    private class PingAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendPing();
        }
    }

    /**
     * Fires when no pong arrived in time, or when a connect or disconnect outlived its watchdog.
     */
    private class PongTimeoutAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setDisconnected("Ping timeout");
        }
    }

    /**
     * Stores the callback and registers both alarm receivers with the service; until then alarms
     * reach no receiver here and state changes reach no callback.
     */
    @Override
    public void registerCallback(XMPPServiceCallback callBack) {
        this.callback = callBack;
        service.registerReceiver(pingAlarmReceiver, new IntentFilter(PING_ALARM_ACTION));
        service.registerReceiver(pongTimeoutAlarmReceiver, new IntentFilter(PONG_TIMEOUT_ALARM_ACTION));
    }

    /**
     * Sends unsubscribed presence, detaches the message and pong listeners and cancels alarms,
     * then requests OFFLINE. Failures in the first part are printed and do not stop the rest. The
     * receivers registered in registerCallback are then removed and the callback cleared.
     */
    @Override
    public void shutdown() {
        // 取消消息监听
        try {
            connection.sendPacket(new Presence(Presence.Type.unsubscribed));
            connection.removePacketListener(messageListener);
            connection.removePacketListener(pongListener);
            cancelPingAlarms();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 取消连接
        requestConnState(ConnectionState.OFFLINE);

        // These calls require the receivers to have been registered by registerCallback; Android
        // throws IllegalArgumentException for a receiver that is not registered.
        service.unregisterReceiver(pingAlarmReceiver);
        service.unregisterReceiver(pongTimeoutAlarmReceiver);
        this.callback = null;
    }

    @Override
    public String echoString(String s) {
        return s;
    }

    /**
     * For types 1 and 2, messageContent must be "localPath@payload". The path is stored locally
     * and the payload is sent; for example, "v1.amr@QUJD" stores "v1.amr" and sends "QUJD". Input
     * without "@" returns silently. Rows are stored with status 0 when connected and 2 when
     * offline, and type 5 is sent but never stored.
     */
    @Override
    public void sendChatMessage(String jid, int type, String messageContent, String objectId, String nickname, String nichAvatar) {
        String content = null;
        String pathName = null;

        if (type == 1) {
            if (!messageContent.contains("@")) {
                return;
            }
            String[] strs = messageContent.split("@");
            pathName = strs[0];
            content = strs[1];

        } else if (type == 2) {
            if (!messageContent.contains("@")) {
                return;
            }
            String[] strs = messageContent.split("@");
            pathName = strs[0];
            content = strs[1];

        } else {
            content = messageContent;
        }
        JSONObject json_obj = new JSONObject();

        SharePreferenceUserInfoUtil util = new SharePreferenceUserInfoUtil(service);
        String userNickname = util.getNickName();
        String userAvatar = util.getAvatar();
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = "";
        }
        try {
            json_obj.put("type", type);
            json_obj.put("avatar", userAvatar);
            json_obj.put("nickName", userNickname);
            json_obj.put("message", content);
            json_obj.put("addition", objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The packet ID of this message is saved with the row, so a later error stanza can find
        // and mark it through updateMessageStatus.
        Message message = new Message(jid, Message.Type.chat);
        message.setBody(json_obj.toString());
        if (isConnectedAndAuthenticated()) {
            if (type != 5) {
                if (type == 1) {
                    saveChatMessageRecord(1, jid,
                            pathName, type, 0, objectId, 1001, System.currentTimeMillis(), message.getPacketID(), nickname, nichAvatar);
                } else if (type == 2) {
                    saveChatMessageRecord(1, jid,
                            pathName, type, 0, objectId, 1001, System.currentTimeMillis(), message.getPacketID(), nickname, nichAvatar);
                } else {
                    saveChatMessageRecord(1, jid,
                            content, type, 0, objectId, 1001, System.currentTimeMillis(), message.getPacketID(), nickname, nichAvatar);
                }

            }
            // Sent only when authenticated; offline messages are stored as failed and never queued
            // for later.
            connection.sendPacket(message);
        } else {
            if (type != 5) {
                if (type == 1) {
                    saveChatMessageRecord(1, jid,
                            pathName, type, 2, objectId, 1001, System.currentTimeMillis(), message.getPacketID(), nickname, nichAvatar);
                } else if (type == 2) {
                    saveChatMessageRecord(1, jid,
                            pathName, type, 2, objectId, 1001, System.currentTimeMillis(), message.getPacketID(), nickname, nichAvatar);
                } else {
                    saveChatMessageRecord(1, jid,
                            content, type, 2, objectId, 1001, System.currentTimeMillis(), message.getPacketID(), nickname, nichAvatar);
                }


            }
        }
    }

    /**
     * Group version of sendChatMessage with the same "path@payload" rule for types 1 and 2. It
     * returns the packet ID only when the message was actually sent, and null when offline or when
     * "@" is missing.
     */
    @Override
    public String sendGroupMessage(String jid, String sender, String messageContent, int type, String objectId) {

        SharePreferenceUserInfoUtil shareUtil = new SharePreferenceUserInfoUtil(service);
        // 构建 消息内容
        JSONObject json_obj = new JSONObject();
        String content = null;
        String pathName = null;
        String packetID = null;

        if (type == 1) {
            if (!messageContent.contains("@")) {
                return packetID;
            }
            String[] strs = messageContent.split("@");
            pathName = strs[0];
            content = strs[1];

        } else if (type == 2) {
            if (!messageContent.contains("@")) {
                return packetID;
            }
            String[] strs = messageContent.split("@");
            pathName = strs[0];
            content = strs[1];

        } else {
            content = messageContent;
        }
        String userNickname = shareUtil.getNickName();
        String userAvatar = shareUtil.getAvatar();
        if (TextUtils.isEmpty(userAvatar)) {
            userAvatar = "";
        }
        try {
            json_obj.put("type", type);
            json_obj.put("nickName", userNickname);
            json_obj.put("message", content);
            json_obj.put("avatar", userAvatar);
            json_obj.put("addition", objectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Message message = new Message(jid, Message.Type.groupchat);
        message.setBody(json_obj.toString());
        if (isConnectedAndAuthenticated()) {

            if (type == 1) {
                saveGroupMessageRecord(1, sender, jid, pathName, type, 0, objectId,
                        1001, System.currentTimeMillis(), message.getPacketID()
                );
            } else if (type == 2) {
                saveGroupMessageRecord(1, sender, jid, pathName, type, 0, objectId,
                        1001, System.currentTimeMillis(), message.getPacketID()
                );

            } else {
                saveGroupMessageRecord(1, sender, jid, content, type, 0, objectId,
                        1001, System.currentTimeMillis(), message.getPacketID()
                );
            }

            connection.sendPacket(message);
            // The packet ID is read after sending; it is the same ID that was stored with the
            // local row.
            packetID = message.getPacketID();
        } else {
            if (type == 1) {
                saveGroupMessageRecord(1, sender, jid, pathName, type, 2, objectId,
                        1001, System.currentTimeMillis(), message.getPacketID()
                );
            } else if (type == 2) {
                saveGroupMessageRecord(1, sender, jid, pathName, type, 2, objectId,
                        1001, System.currentTimeMillis(), message.getPacketID()
                );
            } else {
                saveGroupMessageRecord(1, sender, jid, content, type, 2, objectId,
                        1001, System.currentTimeMillis(), message.getPacketID()
                );
            }

        }
        return packetID;
    }

}
