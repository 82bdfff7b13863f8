/*
 * Carries chat calls across processes as a Binder interface. A caller passes the IBinder from
 * bindService to Stub.asInterface and gets the Stub itself when in the same process, or a Proxy
 * otherwise. Each Proxy method writes the interface token and arguments into a Parcel, transacts
 * with a numbered code, then reads an exception marker and any result. Stub.onTransact reads the
 * same fields in the same order and calls FunCarService's implementation, so Proxy and Stub must
 * agree exactly on codes, argument order and types.
 */
package com.belrimex.FunCar.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Written in the form aidl generates: FunCarService's chat binder, answered for a bind intent
 * that carries the chat's JID (a person or a room) as its data.
 * <pre>
 * interface IXMPPChatService {
 *     void sendMessage(String jid, String message, int type, String addition, String nickName, String avatar);
 *     String sendGroupMessage(String roomJid, String sender, String message, int type, String addition);
 *     boolean isAuthenticated();
 *     void clearNotifications(String jid);
 * }</pre>
 */
public interface IXMPPChatService extends IInterface {
    void sendMessage(String jid, String message, int type, String addition, String nickName, String avatar) throws RemoteException;

    String sendGroupMessage(String roomJid, String sender, String message, int type, String addition) throws RemoteException;

    boolean isAuthenticated() throws RemoteException;

    void clearNotifications(String jid) throws RemoteException;

    abstract class Stub extends Binder implements IXMPPChatService {
        /**
         * Written as the first field of every transaction and checked by enforceInterface, so a
         * Parcel meant for another interface is rejected.
         */
        private static final String DESCRIPTOR = "com.belrimex.FunCar.service.IXMPPChatService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION; each method's offset must be the same in Proxy
         * and Stub, or calls land on the wrong method.
         */
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendGroupMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isAuthenticated = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_clearNotifications = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this Stub under DESCRIPTOR so that queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IXMPPChatService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder is this Stub itself, so calls go straight to it
            // without parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXMPPChatService) {
                return (IXMPPChatService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the Proxy writes them: jid, message, type,
                    // addition, nickName, avatar.
                    sendMessage(data.readString(), data.readString(), data.readInt(), data.readString(),
                            data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendGroupMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // The returned packet id is written after the no-exception marker, which is
                    // where the Proxy reads it.
                    String packetId = sendGroupMessage(data.readString(), data.readString(), data.readString(),
                            data.readInt(), data.readString());
                    reply.writeNoException();
                    reply.writeString(packetId);
                    return true;
                case TRANSACTION_isAuthenticated:
                    data.enforceInterface(DESCRIPTOR);
                    boolean authenticated = isAuthenticated();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 or 0.
                    reply.writeInt(authenticated ? 1 : 0);
                    return true;
                case TRANSACTION_clearNotifications:
                    data.enforceInterface(DESCRIPTOR);
                    clearNotifications(data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling, which answers interface queries and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXMPPChatService {
            /**
             * The binder from the service's process; every call goes through it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendMessage(String jid, String message, int type, String addition, String nickName, String avatar) throws RemoteException {
                // Parcels come from a pool and are returned in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(jid);
                    data.writeString(message);
                    data.writeInt(type);
                    data.writeString(addition);
                    data.writeString(nickName);
                    data.writeString(avatar);
                    // Flags 0 makes the call synchronous: it blocks until the service has run the
                    // method and filled the reply.
                    remote.transact(TRANSACTION_sendMessage, data, reply, 0);
                    // Rethrows here any exception the Stub wrote in place of the no-exception
                    // marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String sendGroupMessage(String roomJid, String sender, String message, int type, String addition) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(roomJid);
                    data.writeString(sender);
                    data.writeString(message);
                    data.writeInt(type);
                    data.writeString(addition);
                    remote.transact(TRANSACTION_sendGroupMessage, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAuthenticated() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isAuthenticated, data, reply, 0);
                    reply.readException();
                    // Any non-zero int reads as true, which matches the 1 the Stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearNotifications(String jid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(jid);
                    remote.transact(TRANSACTION_clearNotifications, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
