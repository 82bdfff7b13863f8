/*
 * Binder interface for controlling the connection: connect and disconnect, reading its state and
 * the user's JID, joining a room via login, and registering IXMPPHelperCallback listeners. It uses
 * the same Stub and Proxy scheme as the chat interface, with two differences. The Proxy routes
 * every method through one call helper that returns the reply Parcel for the caller to read and
 * recycle. The Stub checks the code range once, then enforces the token and dispatches. A callback
 * travels as a strong binder, so the service gets a Proxy to the screen's Stub.
 */
package com.belrimex.FunCar.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Written in the form aidl generates: FunCarService's helper binder (the connection, its state,
 * the state callbacks, and joining a circle's room).
 * <pre>
 * interface IXMPPHelperService {
 *     void connect(); void disconnect();
 *     void registerCallback(IXMPPHelperCallback callback);
 *     void unregisterCallback(IXMPPHelperCallback callback);
 *     boolean login(String user, String password);   // joins room "user" with nickname "password"
 *     int getState();                                  // a ConnectionState ordinal
 *     String getCurrentJid();
 * }</pre>
 */
public interface IXMPPHelperService extends IInterface {
    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    void registerCallback(IXMPPHelperCallback callback) throws RemoteException;

    void unregisterCallback(IXMPPHelperCallback callback) throws RemoteException;

    boolean login(String user, String password) throws RemoteException;

    int getState() throws RemoteException;

    String getCurrentJid() throws RemoteException;

    abstract class Stub extends Binder implements IXMPPHelperService {
        private static final String DESCRIPTOR = "com.belrimex.FunCar.service.IXMPPHelperService";
        /**
         * Seven consecutive codes; onTransact's range check and its default branch rely on
         * getCurrentJid being the last.
         */
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getCurrentJid = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXMPPHelperService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXMPPHelperService) {
                return (IXMPPHelperService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside connect..getCurrentJid are passed on before the token is checked, so
            // Binder's own codes still work.
            if (code < TRANSACTION_connect || code > TRANSACTION_getCurrentJid) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_connect:
                    connect();
                    reply.writeNoException();
                    break;
                case TRANSACTION_disconnect:
                    disconnect();
                    reply.writeNoException();
                    break;
                case TRANSACTION_registerCallback:
                    // The screen's binder is wrapped by asInterface; a null binder yields a null
                    // callback.
                    registerCallback(IXMPPHelperCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(IXMPPHelperCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                case TRANSACTION_login:
                    // Reads user, then password, the order in which the Proxy's call writes them.
                    boolean joined = login(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(joined ? 1 : 0);
                    break;
                case TRANSACTION_getState:
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    break;
                default:
                    // Only getCurrentJid can reach here, since the range check left just that
                    // code.
                    String jid = getCurrentJid();
                    reply.writeNoException();
                    reply.writeString(jid);
            }
            // Every code in range has been handled, so all of them return true.
            return true;
        }

        private static class Proxy implements IXMPPHelperService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends code with the given Strings, and returns the reply to read. */
            private Parcel call(int code, String... args) throws RemoteException {
                // No callback is written for these calls; with no args, only the token is sent.
                return call(code, false, null, args);
            }

            /** Sends code with the callback (if withCallback) and the given Strings. */
            private Parcel call(int code, boolean withCallback, IXMPPHelperCallback callback, String... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withCallback) {
                        // The callback goes before any strings because the Stub reads the binder
                        // first; a null callback is sent as a null binder.
                        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    }
                    for (String arg : args) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    // On success the reply goes to the caller, which must read it and then recycle
                    // it.
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the caller never gets the reply, so it is recycled here before
                    // the exception is rethrown.
                    reply.recycle();
                    throw e;
                } finally {
                    // The request Parcel is recycled whether the call returned or threw.
                    data.recycle();
                }
            }

            @Override
            public void connect() throws RemoteException {
                // Nothing is returned, so the reply is recycled unread.
                call(TRANSACTION_connect).recycle();
            }

            @Override
            public void disconnect() throws RemoteException {
                call(TRANSACTION_disconnect).recycle();
            }

            @Override
            public void registerCallback(IXMPPHelperCallback callback) throws RemoteException {
                call(TRANSACTION_registerCallback, true, callback).recycle();
            }

            @Override
            public void unregisterCallback(IXMPPHelperCallback callback) throws RemoteException {
                call(TRANSACTION_unregisterCallback, true, callback).recycle();
            }

            @Override
            public boolean login(String user, String password) throws RemoteException {
                Parcel reply = call(TRANSACTION_login, user, password);
                // Non-zero means the room was joined, matching the 1 the Stub writes.
                boolean joined = reply.readInt() != 0;
                reply.recycle();
                return joined;
            }

            @Override
            public int getState() throws RemoteException {
                Parcel reply = call(TRANSACTION_getState);
                // The reply holds a ConnectionState ordinal, which the caller maps back to the
                // enum.
                int state = reply.readInt();
                reply.recycle();
                return state;
            }

            @Override
            public String getCurrentJid() throws RemoteException {
                Parcel reply = call(TRANSACTION_getCurrentJid);
                String jid = reply.readString();
                reply.recycle();
                return jid;
            }
        }
    }
}
