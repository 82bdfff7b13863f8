package com.belrimex.FunCar.service;

/**
 * What SmackImp reports back to FunCarService.
 */
public interface XMPPServiceCallback {
    /**
     * A message or notice arrived. kind: 0 chat, 1 group chat, 2 circle notice, 3 activity
     * notice; type is the message body's type (0 text, 1 voice, 2 image, ...); silent is true
     * for a carbon copy of a message sent or read elsewhere.
     */
    void onMessageReceived(String from, String message, int kind, int type, boolean silent);

    /** A message to jid failed with the given error; its row was marked failed. */
    void onPresenceChanged(String jid, String error, boolean silent);

    /** The connection state changed; read it from the Smack. */
    void onConnected();
}
