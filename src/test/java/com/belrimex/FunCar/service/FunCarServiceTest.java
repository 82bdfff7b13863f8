/*
 * Checks one-to-one chat end to end between two FunCarService instances in one Robolectric
 * process. Two new accounts are signed up through the Server, and startServiceAs writes each
 * account into the user preferences, creates a service and polls its helper binder until it
 * reports online. Because it waits for online before returning, the second account is written to
 * the shared preferences only after the first service is connected. The sender's chat binder then
 * sends a message, and the test polls the shared content provider until the receiver-side rows
 * appear.
 */
package com.belrimex.FunCar.service;

import static com.belrimex.FunCar.AppTest.chatClient;
import static com.belrimex.FunCar.AppTest.md5;
import static com.belrimex.FunCar.AppTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPChatServiceAdapter;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.util.ConnectionState;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;


import server.Server;

/**
 * Chat over the real chat server (prosody on 127.0.0.1:8886, started by stubs/prosody-start.sh):
 * two users signed up through the backend stand-in, each with a FunCarService logged in; one
 * sends a one-to-one message through its service's chat binder, and the other's service stores
 * it in the provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FunCarServiceTest {
        /**
         * Started once for the class; signUp goes through this server.
         */
        @BeforeClass
    public static void startServer() {
        Server.start();
    }


    /** Waits as the app's main thread would: its posted work (Volley replies, broadcasts) runs. */
    private static void pause() throws InterruptedException {
        // idle() runs what is queued on the main looper, and the 50 ms sleep gives the chat
        // connection's threads time to post more.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    /** Starts a FunCarService logged in as userId and waits until it is online. */
    private static ServiceController<FunCarService> startServiceAs(String userId, String md5Password) throws Exception {
        // A direct chat-client connection is opened and closed first, so the account has logged in
        // to the chat server once before the service does.
        chatClient(userId, md5Password).disconnect();
        SharePreferenceUserInfoUtil prefs = new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication());
        // The service is built without extras, so these preferences are the only account data it
        // gets and must be written before create().
        prefs.setUserId(userId);
        prefs.setPassWord(md5Password);
        prefs.setNickName("n" + userId);
        prefs.setLogin(true);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<FunCarService> controller = Robolectric.buildService(FunCarService.class).create().startCommand(0, 1);
        XMPPHelperServiceAdapter helper = new XMPPHelperServiceAdapter(
                IXMPPHelperService.Stub.asInterface(controller.get().onBind(new Intent())));
        // Polls for up to 15 s. The account the helper reports must be the user id turned into a
        // JID by StringUtil.toUbuntuJid.
        long end = System.currentTimeMillis() + 15000;
        while (!helper.isOnline() && System.currentTimeMillis() < end) {
            pause();
        }
        assertTrue("FunCarService for " + userId + " got online", helper.isOnline());
        assertEquals(StringUtil.toUbuntuJid(userId), helper.getAccount());
        return controller;
    }

    @Test
    public void oneToOneMessageIsStoredOnTheReceiversSide() throws Exception {
        // The last eight digits of the current time make both phone numbers new on each run: a
        // stamp of 12345678 gives 13912345678 and 13812345678. %08d pads shorter stamps so both
        // numbers keep 11 digits.
        long stamp = System.currentTimeMillis() % 100000000L;
        String passA = md5("pass-a"), passB = md5("pass-b");
        String a = signUp("139" + String.format("%08d", stamp), passA, "alice");
        String b = signUp("138" + String.format("%08d", stamp), passB, "bob");
        String jidA = StringUtil.toUbuntuJid(a), jidB = StringUtil.toUbuntuJid(b);

        // The receiver is started first so it is already online when the message is sent.
        ServiceController<FunCarService> receiver = startServiceAs(b, passB);
        ServiceController<FunCarService> sender = startServiceAs(a, passA);

        // as ChatActivity does: bind with the peer's JID as data, then send through the adapter
        Intent chatIntent = new Intent("org.yaxim.androidclient.XMPPSERVICE").setData(Uri.parse(jidB));
        XMPPChatServiceAdapter chat = new XMPPChatServiceAdapter(
                IXMPPChatService.Stub.asInterface(sender.get().onBind(chatIntent)), jidB);
        assertTrue(chat.isServiceAuthenticated());
        chat.sendMessage(jidB, "hello bob", 0, "-", "bob", "");

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String received = null;
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s for an incoming row (from_me = 0) whose jid is the sender's.
        // try-with-resources closes the cursor on every pass.
        while (received == null && System.currentTimeMillis() < end) {
            try (Cursor c = resolver.query(FunCarContract.ChatConstants.CONTENT_URI, null,
                    "jid = ? AND from_me = 0", new String[]{jidA}, null)) {
                if (c.moveToFirst()) {
                    received = c.getString(c.getColumnIndex("message"));
                }
            }
            pause();
        }
        assertEquals("the receiver's service stored the message from " + jidA, "hello bob", received);
        // Besides the message row, the receiver must have added a conversation entry keyed by the
        // sender's JID, with the message as its content.
        try (Cursor c = resolver.query(FunCarContract.MessageMainConstants.CONTENT_URI, null,
                "sid = ?", new String[]{jidA}, null)) {
            assertTrue("the conversation list has the sender", c.moveToFirst());
            assertEquals("hello bob", c.getString(c.getColumnIndex("content")));
        }

        sender.destroy();
        receiver.destroy();
    }
}
