/*
 * Declares the connection operations FunCarService drives: moving between connection states,
 * reading the state, joining rooms, sending chat and group messages, pinging and shutting down.
 * Events come back through the XMPPServiceCallback given to registerCallback, which FunCarService
 * registers right after creating the connection.
 */
package com.belrimex.FunCar.smack;

import com.belrimex.FunCar.exception.FunCarException;
import com.belrimex.FunCar.service.XMPPServiceCallback;
import com.belrimex.FunCar.util.ConnectionState;

/**
 * The XMPP connection that FunCarService drives; SmackImp is the Smack 3 implementation.
 */
public interface Smack {
    boolean connect() throws FunCarException;

    void requestConnState(ConnectionState newState);

    ConnectionState getConnectionState();

    boolean isConnectedAndAuthenticated();

    String getDisconnectReason();

    boolean joinRoom(String room, String uname);

    void sendPing();

    void registerCallback(XMPPServiceCallback callBack);

    void shutdown();

    String echoString(String s);

    void sendChatMessage(String jid, int type, String messageContent, String objectId, String nickname, String nichAvatar);

    String sendGroupMessage(String jid, String sender, String messageContent, int type, String objectId);
}
