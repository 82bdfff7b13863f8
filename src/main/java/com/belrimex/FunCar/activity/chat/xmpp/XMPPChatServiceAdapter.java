/*
 * Thin wrapper over an IXMPPChatService binder. Every method forwards one call and catches
 * RemoteException, prints its stack trace and returns null or false instead, so a null or false
 * result can also mean the remote call failed. The jabberID given to the constructor is only
 * logged; each method takes its own jid.
 */
package com.belrimex.FunCar.activity.chat.xmpp;

import android.os.RemoteException;
import android.util.Log;

import com.belrimex.FunCar.service.IXMPPChatService;

/**
 * Wraps the remote IXMPPChatService of one chat (a person's JID or a room's JID) so callers never
 * see RemoteException. A failed call is logged and returns a default.
 */
public class XMPPChatServiceAdapter {
    private static final String TAG = "FunCar.XMPPCSAdapter";

    /**
     * Set once in the constructor, and every call goes through it.
     */
    private IXMPPChatService service;

    public XMPPChatServiceAdapter(IXMPPChatService service, String jabberID) {
        Log.i(TAG, "New XMPPChatServiceAdapter construced for " + jabberID);
        this.service = service;
    }

    /** The chat with jid is on screen: its notification goes. */
    public void openChat(String jid) {
        try {
            service.clearNotifications(jid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The room with roomJid is on screen: its notification goes. */
    public void bindRoom(String roomJid) {
        // Rooms use the same notification clearing as one-to-one chats.
        openChat(roomJid);
    }

    /** One-to-one message (type as in the message body: 0 text, 1 voice, 2 image, 5 notice). */
    public void sendMessage(String jid, String message, int type, String addition, String nickName, String avatar) {
        try {
            service.sendMessage(jid, message, type, addition, nickName, avatar);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Group message to roomJid from sender; answers the packet id, or null if not sent. */
    public String sendMessage(String roomJid, String sender, String message, int type, String addition) {
        // Stays null when the remote call throws.
        String result = null;
        try {
            result = service.sendGroupMessage(roomJid, sender, message, type, addition);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isServiceAuthenticated() {
        boolean result = false;
        try {
            result = service.isAuthenticated();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Whether a message sent now goes out (else it is stored as failed). */
    public boolean isConnected() {
        // Gives the same answer as isServiceAuthenticated; there is no separate connection check.
        return isServiceAuthenticated();
    }
}
