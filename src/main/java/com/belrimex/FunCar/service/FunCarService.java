/*
 * Keeps one XMPP connection for the logged-in user alive in a long-running service and lends it to
 * screens over two binders. onCreate builds the SmackImp and hooks smackCallback into it.
 * onStartCommand, the helper binder and the stop-connect broadcast move it online or offline.
 * Smack events come back through smackCallback: incoming messages become per-chat notifications,
 * and state changes go out to every IXMPPHelperCallback held in helperCallbacks. Every binder
 * method uses smackable, so it relies on onCreate having run first, which the service lifecycle
 * guarantees before any binder is handed out.
 */
package com.belrimex.FunCar.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.smack.Smack;
import com.belrimex.FunCar.smack.SmackImp;
import com.belrimex.FunCar.util.ConnectionState;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;

/**
 * 长连服务: holds the XMPP connection (SmackImp) of the logged-in user, stores what arrives
 * through the provider, and notifies of new messages. Started by the main screen, stopped on
 * logout. Binding answers the chat binder (IXMPPChatService) for an intent whose data is a chat's
 * JID, the helper binder (IXMPPHelperService) otherwise.
 */
public class FunCarService extends Service {
    private static final String TAG = "FunCar.FunCarService";
    private static final String CHANNEL_ID = "chat";
    /** Sent by LoginConflictReceiver when the account is used elsewhere. */
    private static final String ACTION_STOP_CONNECT = "STOP_CONNECT";

    /**
     * Created in onCreate and shut down in onDestroy; every binder, callback and receiver call
     * goes through it.
     */
    private Smack smackable;
    private NotificationManager notificationManager;
    /**
     * Screens registered for connection-state changes. RemoteCallbackList drops a callback by
     * itself when that screen's process dies, and kill() in onDestroy empties it.
     */
    private final RemoteCallbackList<IXMPPHelperCallback> helperCallbacks = new RemoteCallbackList<IXMPPHelperCallback>();

    private final IXMPPHelperService.Stub helperBinder = new IXMPPHelperService.Stub() {
        @Override
        public void connect() throws RemoteException {
            smackable.requestConnState(ConnectionState.ONLINE);
        }

        @Override
        public void disconnect() throws RemoteException {
            smackable.requestConnState(ConnectionState.OFFLINE);
        }

        @Override
        public void registerCallback(IXMPPHelperCallback callback) throws RemoteException {
            helperCallbacks.register(callback);
        }

        @Override
        public void unregisterCallback(IXMPPHelperCallback callback) throws RemoteException {
            helperCallbacks.unregister(callback);
        }

        /** Joins the room with JID user under the nickname password (a circle's room). */
        @Override
        public boolean login(String user, String password) throws RemoteException {
            return smackable.joinRoom(user, password);
        }

        @Override
        public int getState() throws RemoteException {
            // Sends the enum ordinal, so the order of ConnectionState's constants is part of the
            // contract with the screens that map it back.
            return smackable.getConnectionState().ordinal();
        }

        @Override
        public String getCurrentJid() throws RemoteException {
            // Rebuilt from the stored user id on each call rather than read from the connection,
            // so it answers even while offline.
            return StringUtil.toUbuntuJid(new SharePreferenceUserInfoUtil(FunCarService.this).getUserId());
        }
    };

    private final IXMPPChatService.Stub chatBinder = new IXMPPChatService.Stub() {
        @Override
        public void sendMessage(String jid, String message, int type, String addition, String nickName, String avatar) throws RemoteException {
            smackable.sendChatMessage(jid, type, message, addition, nickName, avatar);
        }

        @Override
        public String sendGroupMessage(String roomJid, String sender, String message, int type, String addition) throws RemoteException {
            return smackable.sendGroupMessage(roomJid, sender, message, type, addition);
        }

        @Override
        public boolean isAuthenticated() throws RemoteException {
            return smackable.isConnectedAndAuthenticated();
        }

        @Override
        public void clearNotifications(String jid) throws RemoteException {
            // Tag jid with id 0 matches the notify(from, 0, ...) in notifyClient, so only that
            // chat's notification is removed.
            notificationManager.cancel(jid, 0);
        }
    };

    private final XMPPServiceCallback smackCallback = new XMPPServiceCallback() {
        @Override
        public void onMessageReceived(String from, String message, int kind, int type, boolean silent) {
            // Silent messages raise no notification; per XMPPServiceCallback, they are copies of
            // messages sent or read elsewhere.
            if (!silent) {
                notifyClient(from, message, type);
            }
        }

        @Override
        public void onPresenceChanged(String jid, String error, boolean silent) {
            // Only logged: a failed send is not passed on to the bound screens here.
            Log.w(TAG, "message to " + jid + " failed: " + error);
        }

        @Override
        public void onConnected() {
            // Reads the state from smackable when this runs instead of receiving it in the
            // callback, so screens get the state current at that moment.
            broadcastConnectionState(smackable.getConnectionState());
        }
    };

    private final BroadcastReceiver stopConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes offline but leaves the service running, so a later connect() or start command
            // can bring it back online.
            smackable.requestConnState(ConnectionState.OFFLINE);
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; on those levels a notification posted to a
        // channel that was never created is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Must come before the receiver registration below, whose onReceive uses smackable.
        smackable = new SmackImp(new Bundle(), getContentResolver(), this);
        smackable.registerCallback(smackCallback);
        // Registered last, once smackable exists, and unregistered first in onDestroy.
        registerReceiver(stopConnectReceiver, new IntentFilter(ACTION_STOP_CONNECT));
    }

    /** Goes online for a logged-in user, unless logout switched the start-up connection off. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both flags must hold: a logged-out user, or one whose start-up connection is off, stays
        // offline until a screen calls connect().
        if (new SharePreferenceAppInfoUtil(this).isConnStartup() && new SharePreferenceUserInfoUtil(this).isLogin()) {
            smackable.requestConnState(ConnectionState.ONLINE);
        }
        // START_STICKY has the system recreate a killed service and call this again with a null
        // intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Example: an intent whose data is a room's JID gets chatBinder; a plain intent with no
        // data gets helperBinder.
        if (intent.getData() != null) {
            return chatBinder;
        }
        return helperBinder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopConnectReceiver);
        // Drops all registered callbacks so that no state broadcast reaches them after shutdown.
        helperCallbacks.kill();
        smackable.shutdown();
        notificationManager.cancelAll();
        super.onDestroy();
    }

    /** Tells each bound screen the new state (SmackImp reports from its connecting threads). */
    private synchronized void broadcastConnectionState(ConnectionState state) {
        // RemoteCallbackList allows one broadcast at a time, and SmackImp can report from more
        // than one thread, hence the synchronized method.
        int n = helperCallbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                helperCallbacks.getBroadcastItem(i).onStateChanged(state.ordinal());
            } catch (RemoteException e) {
                Log.e(TAG, "state callback failed: " + e);
            }
        }
        // Must pair with beginBroadcast, or the next beginBroadcast would be refused.
        helperCallbacks.finishBroadcast();
    }

    /** One notification per chat (tagged with its JID, so opening the chat clears it). */
    @SuppressLint("NewApi")
    private void notifyClient(String from, String message, int type) {
        // Voice (1) and image (2) bodies show a placeholder label instead of their content; any
        // other type shows the message text itself.
        String text = type == 1 ? "[语音]" : type == 2 ? "[图片]" : message;
        // Null when the package has no launcher activity; the notification then opens nothing when
        // tapped.
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_app_logo)
                .setContentTitle(from)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (open != null) {
            // FLAG_IMMUTABLE is required from API 31. With request code 0 and the same intent,
            // every chat shares one PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        // Tagging by sender with a fixed id 0 replaces that chat's earlier notification instead of
        // stacking: three messages from one JID leave one notification showing the last.
        notificationManager.notify(from, 0, builder.build());
    }
}
