/*
 * Lets FunCarService call back into a bound screen. The screen passes its own Stub to
 * registerCallback, the service receives it as a Proxy from asInterface, and
 * broadcastConnectionState calls onStateChanged on it. The state crosses as a ConnectionState
 * ordinal in a single int.
 */
package com.belrimex.FunCar.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Written in the form aidl generates from
 * {@code interface IXMPPHelperCallback { void onStateChanged(int connectionState); }}:
 * FunCarService tells bound screens the connection state (a ConnectionState ordinal).
 */
public interface IXMPPHelperCallback extends IInterface {
    void onStateChanged(int connectionState) throws RemoteException;

    abstract class Stub extends Binder implements IXMPPHelperCallback {
        private static final String DESCRIPTOR = "com.belrimex.FunCar.service.IXMPPHelperCallback";
        /**
         * The only code; anything else falls through to Binder's default handling.
         */
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXMPPHelperCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXMPPHelperCallback) {
                return (IXMPPHelperCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onStateChanged) {
                data.enforceInterface(DESCRIPTOR);
                onStateChanged(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXMPPHelperCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStateChanged(int connectionState) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(connectionState);
                    // Synchronous (flags 0), so the service's broadcast waits for each screen's
                    // onStateChanged to return.
                    remote.transact(TRANSACTION_onStateChanged, data, reply, 0);
                    // Surfaces on the service side any exception the screen's Stub wrote back.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
