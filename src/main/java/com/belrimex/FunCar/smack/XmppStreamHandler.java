/*
 * Wraps an ExtXMPPConnection with the stream-management calls SmackImp expects, while reporting
 * that resumption and acks are unavailable. The constructor hooks a send listener into the
 * connection that counts every outgoing stanza. notifyInitialLogin and close reset that count, and
 * requestAck returns it. quickShutdown goes straight to the connection's shutdown with an
 * unavailable presence, which keeps the login, so a later connect logs in again.
 */
package com.belrimex.FunCar.smack;

import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * Stream management (XEP-0198) for an ExtXMPPConnection: whether the session can be resumed,
 * and acks. Smack 3.2.1's reader drops every stream element it does not know (the {@code <sm/>}
 * feature, {@code <enabled/>}, {@code <r/>}, {@code <a/>}), so stream management is never
 * negotiated over it: isSmEnabled() stays false, no session is resumable, and SmackImp keeps the
 * connection alive with XEP-0199 pings instead. What it does do: count the stanzas sent in the
 * session (the count an ack would confirm) and shut the connection down quickly.
 */
public class XmppStreamHandler {
    private static final String TAG = "funCar.XmppStreamHandler";

    /** Told when the server acknowledged handled of total stanzas sent. */
    public interface AckReceivedListener {
        void onAckReceived(long handled, long total);
    }

    private final ExtXMPPConnection connection;
    private final boolean debug;
    private AckReceivedListener ackReceivedListener;
    /**
     * Guarded by this object's lock, which the send listener and the synchronized methods share.
     */
    private long outgoingStanzaCount;

    public XmppStreamHandler(ExtXMPPConnection connection, boolean debug) {
        this.connection = connection;
        this.debug = debug;
        connection.addPacketSendingListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                synchronized (XmppStreamHandler.this) {
                    outgoingStanzaCount++;
                }
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                // Accepts every packet, so presences and IQs count as well as messages. For
                // example, after notifyInitialLogin, one presence and two messages sent make
                // requestAck return 3.
                return true;
            }
        });
    }

    public void setAckReceivedListener(AckReceivedListener listener) {
        this.ackReceivedListener = listener;
    }

    /**
     * Whether a session survives to be resumed, so that no new resource binding is needed: never
     * over Smack 3.2.1 (see the class comment).
     */
    public boolean isResumePossible() {
        return false;
    }

    /** Whether acks can be requested on this session: never over Smack 3.2.1 (see the class comment). */
    public boolean isSmEnabled() {
        return false;
    }

    /** A fresh login: a new session, counted from its first stanza. */
    public synchronized void notifyInitialLogin() {
        outgoingStanzaCount = 0;
        if (debug) {
            Log.d(TAG, "new session on " + connection.getHost() + "; no stream management");
        }
    }

    /** Asks for an ack; answers the stanza count that the ack will confirm. */
    public synchronized long requestAck() {
        // Nothing goes to the server; the current count is only returned.
        return outgoingStanzaCount;
    }

    /** Drops the connection at once (no wait for the server). */
    public void quickShutdown() {
        connection.quickShutdown();
    }

    /** Forgets the session after a deliberate disconnect: there is nothing to resume. */
    public synchronized void close() {
        outgoingStanzaCount = 0;
    }

    /** XMPPConnection with the two steps stream management adds. */
    public static class ExtXMPPConnection extends XMPPConnection {
        public ExtXMPPConnection(ConnectionConfiguration config) {
            super(config);
        }

        /**
         * Connects. needBind false would resume the old session without binding a resource
         * again; without resumption it always connects afresh, and Smack logs in again by itself
         * if this connection was logged in before.
         */
        public void connect(boolean needBind) throws XMPPException {
            connect();
        }

        /**
         * Also before connect(): SmackImp sets its listener up before connecting, which Smack
         * 3.2.1's own method refuses while not connected.
         */
        @Override
        public void addConnectionListener(ConnectionListener listener) {
            // Skips null and duplicates, so a listener added twice still gets each event once.
            if (listener != null && !connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }

        /** Closes the socket and stops the reader and writer, keeping the login for reconnecting. */
        void quickShutdown() {
            // The unavailable presence is sent with the shutdown, telling the server the user went
            // offline.
            shutdown(new Presence(Presence.Type.unavailable));
        }
    }
}
