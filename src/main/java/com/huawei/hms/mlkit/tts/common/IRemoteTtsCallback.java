/*
 * Defines the Binder interface through which the TTS service hands TtsParcel results back to the
 * client, with a Stub for the receiving side and a Proxy for the sending side. The Proxy writes
 * the interface token, a presence flag of 1 or 0, then the parcel body; the Stub's onTransact
 * checks the token, reads the flag to decide between unparceling and null, and calls
 * callbackFromAPK. If the remote transact reports the code as unhandled, the Proxy falls back to a
 * statically registered default implementation. Default is a do-nothing implementation with no
 * binder.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * to hold the common interface file IRemoteTtsCallback.aidl which allows the client application to access service.
 *
 * API interface for performing IPC
 *
 */
public interface IRemoteTtsCallback extends IInterface {
    /**
     * Written as the interface token by the Proxy and checked by enforceInterface in onTransact,
     * so both processes must use the same string.
     */
    String DESCRIPTOR = "com.huawei.hms.mlkit.tts.common.IRemoteTtsCallback";

    /**
     * Delivers a TtsParcel from the apk to the client.
     *
     * @param parcels
     * @throws RemoteException
     */
    void callbackFromAPK(TtsParcel parcels) throws RemoteException;

    /**
     * Binder stub for IRemoteTtsCallback.
     */
    abstract class Stub extends Binder implements IRemoteTtsCallback {
        /**
         * Equals IBinder.FIRST_CALL_TRANSACTION; the Proxy and Stub must agree on this code or the
         * call reaches the base onTransact.
         */
        static final int TRANSACTION_callbackFromAPK = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteTtsCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // In the same process the Stub itself is returned and calls skip parceling; across
                // processes the binder is wrapped in a Proxy, so callers get one interface either
                // way.
                return (iin != null && iin instanceof IRemoteTtsCallback) ? (IRemoteTtsCallback) iin : new Proxy(obj);
            }
        }

        /**
         * setDefaultImpl.
         *
         * return the default implementation
         *
         * @param impl
         * @return
         */
        public static boolean setDefaultImpl(IRemoteTtsCallback impl) {
            // The default can be set only once; a second non-null attempt throws, while passing
            // null returns false and leaves nothing registered.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * getDefaultImpl.
         *
         * @return
         */
        public static IRemoteTtsCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * transaction condition.
         *
         * @param code
         * @param data
         * @param reply
         * @param flags
         * @return
         * @throws RemoteException
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor so the other side can learn
            // which interface this binder implements.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_callbackFromAPK:
                        /**
                         * enforceInterface check.
                         */
                        data.enforceInterface(DESCRIPTOR);
                        TtsParcel ttsParcel;
                        // Mirrors the Proxy's presence flag: 0 means the sender passed null, so
                        // null is delivered instead of reading a parcel body.
                        if (data.readInt() != 0) {
                            ttsParcel = TtsParcel.CREATOR.createFromParcel(data);
                        } else {
                            ttsParcel = null;
                        }

                        this.callbackFromAPK(ttsParcel);
                        // Writing no exception lets the Proxy's readException return normally.
                        reply.writeNoException();
                        return true;
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes this interface does not know are left to Binder, which reports them as
            // unhandled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteTtsCallback {
            /**
             * Static, so one default serves every Proxy instance.
             */
            public static IRemoteTtsCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends the TtsParcel to the remote side; its return type is {@code void}.
             *
             * @param param
             * @throws RemoteException
             *
             */
            @Override
            public void callbackFromAPK(TtsParcel param) throws RemoteException {
                /**
                 * set data and parcel using ipc.
                 */
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (param != null) {
                        data.writeInt(1);
                        param.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flags of 0 make this a two-way call that waits for the reply.
                    boolean status = mRemote.transact(Stub.TRANSACTION_callbackFromAPK,
                            data, reply, 0);
                    // A false result means the remote did not handle the code; if a default is
                    // registered it receives the same parcel and the reply is not read.
                    if (!status && IRemoteTtsCallback.Stub.getDefaultImpl() != null) {
                        IRemoteTtsCallback.Stub.getDefaultImpl().callbackFromAPK(param);
                        return;
                    }

                    // Rethrows on this side any exception the remote recorded in the reply.
                    reply.readException();
                } finally {
                    // The finally block recycles both parcels on every path, including the early
                    // return to the default.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Implements the interface with no effect and a null binder, so it is usable only in-process,
     * for example as the registered default.
     */
    class Default implements IRemoteTtsCallback {
        @Override
        public void callbackFromAPK(TtsParcel param) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
