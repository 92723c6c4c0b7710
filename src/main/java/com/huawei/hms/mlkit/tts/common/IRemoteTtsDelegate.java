/*
 * Defines the Binder contract through which a caller drives a text-to-speech module in another
 * process, together with the Stub and Proxy classes that carry it. Stub.asInterface turns an
 * IBinder into a delegate: the object itself when it lives in the same process, otherwise a Proxy.
 * The Proxy writes the interface token, the arguments and a transaction code into a Parcel. On the
 * other side, Stub.onTransact checks the token, reads the arguments in the same order and calls
 * the real implementation. Parcelable arguments travel behind a 1/0 presence int, so a null
 * argument arrives as null. Nothing here enforces an order of calls.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

/**
 * The TTS module's delegate over IPC: set up with options, register the caller's callback, start
 * and stop the synthesis of a text.
 */
public interface IRemoteTtsDelegate extends IInterface {
    /**
     * The token written at the head of every request and checked by enforceInterface, and also the
     * key that queryLocalInterface looks up. Both sides must use the same string, or every
     * transaction is rejected.
     */
    String DESCRIPTOR = "com.huawei.hms.mlkit.tts.common.IRemoteTtsDelegate";

    /**
     * The int the implementation returns reaches the caller unchanged, written into the reply
     * after the no-exception header.
     */
    int initialize(IObjectWrapper iObjectWrapper, TtsOptionsParcel ttsOptionsParcel) throws RemoteException;

    void addCallback(IRemoteTtsCallback iRemoteTtsCallback) throws RemoteException;

    void startSynthesis(TtsTextParcel ttsTextParcel) throws RemoteException;

    void stopSynthesis(TtsCancelParcel ttsCancelParcel) throws RemoteException;

    void updateConfig(TtsOptionsParcel ttsOptionsParcel) throws RemoteException;

    int getModelLevel() throws RemoteException;

    int destroy() throws RemoteException;

    /**
     * Base class for the implementing side. A subclass supplies the seven methods, and onTransact
     * dispatches incoming calls to them.
     */
    abstract class Stub extends Binder implements IRemoteTtsDelegate {
        /**
         * Proxy and onTransact must agree on these codes. Renumbering one side alone sends calls
         * to the wrong method or to the default branch.
         */
        static final int TRANSACTION_initialize = 1;
        static final int TRANSACTION_addCallback = 2;
        static final int TRANSACTION_startSynthesis = 3;
        static final int TRANSACTION_stopSynthesis = 4;
        static final int TRANSACTION_updateConfig = 5;
        static final int TRANSACTION_getModelLevel = 6;
        static final int TRANSACTION_destroy = 7;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it and asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A local object that implements the interface is returned as is.
         * Anything else is wrapped in a new Proxy on every call.
         */
        public static IRemoteTtsDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteTtsDelegate)) {
                return new Proxy(iBinder);
            }
            return (IRemoteTtsDelegate) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Mirror of Proxy.writeParcelable. A presence int of 0 yields null and consumes nothing
         * more; any other value lets the creator read the fields that follow.
         */
        private static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, so the other side can ask which interface
            // this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_initialize:
                    // Reads the token that Proxy.start wrote first and throws SecurityException on
                    // a mismatch. It must run before any argument is read, because the token sits
                    // at the start of the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in exactly the order Proxy.initialize wrote them: first
                    // the wrapper's binder, then the flagged options parcel.
                    int initialize = initialize(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                            readParcelable(data, TtsOptionsParcel.CREATOR));
                    // The header must precede the result int, because Proxy.call consumes it with
                    // readException before it calls readInt.
                    reply.writeNoException();
                    reply.writeInt(initialize);
                    return true;
                case TRANSACTION_addCallback:
                    data.enforceInterface(DESCRIPTOR);
                    addCallback(IRemoteTtsCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startSynthesis:
                    data.enforceInterface(DESCRIPTOR);
                    startSynthesis(readParcelable(data, TtsTextParcel.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopSynthesis:
                    data.enforceInterface(DESCRIPTOR);
                    stopSynthesis(readParcelable(data, TtsCancelParcel.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateConfig:
                    data.enforceInterface(DESCRIPTOR);
                    updateConfig(readParcelable(data, TtsOptionsParcel.CREATOR));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getModelLevel:
                    data.enforceInterface(DESCRIPTOR);
                    int modelLevel = getModelLevel();
                    reply.writeNoException();
                    reply.writeInt(modelLevel);
                    return true;
                case TRANSACTION_destroy:
                    data.enforceInterface(DESCRIPTOR);
                    int destroy = destroy();
                    reply.writeNoException();
                    reply.writeInt(destroy);
                    return true;
                default:
                    // Codes not listed here fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteTtsDelegate {
            /**
             * The remote binder that every transaction goes to. asBinder returns it, so a Proxy
             * passed on through Binder sends the original remote reference.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Writes 1 followed by the object's fields, or a lone 0 for null; Stub.readParcelable
             * undoes this.
             */
            private static void writeParcelable(Parcel data, Parcelable parcelable) {
                if (parcelable != null) {
                    data.writeInt(1);
                    parcelable.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            /**
             * Sends one call; the reply's result int is returned when withResult, else 0.
             */
            private int call(int code, Parcel data, boolean withResult) throws RemoteException {
                // Flags of 0 make this a two-way call: transact blocks until the other side has
                // filled the reply.
                Parcel reply = Parcel.obtain();
                try {
                    this.mRemote.transact(code, data, reply, 0);
                    // Rethrows here any exception the remote side recorded in the reply. On
                    // success it only consumes the header that writeNoException wrote.
                    reply.readException();
                    // Void methods pass false: their reply holds nothing after the header, so 0 is
                    // returned without reading.
                    return withResult ? reply.readInt() : 0;
                } finally {
                    // Both parcels are recycled here, so a caller must not touch data after call
                    // returns. Each proxy method takes a fresh parcel from start().
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                // The token has to come first, because enforceInterface reads it before any
                // argument.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public int initialize(IObjectWrapper iObjectWrapper, TtsOptionsParcel ttsOptionsParcel) throws RemoteException {
                Parcel data = start();
                // A null wrapper is sent as a null binder, which keeps the argument slot in the
                // position the Stub reads.
                data.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                writeParcelable(data, ttsOptionsParcel);
                return call(TRANSACTION_initialize, data, true);
            }

            @Override
            public void addCallback(IRemoteTtsCallback iRemoteTtsCallback) throws RemoteException {
                Parcel data = start();
                // The callback travels as its binder, so the module can call it back across
                // processes.
                data.writeStrongBinder(iRemoteTtsCallback != null ? iRemoteTtsCallback.asBinder() : null);
                call(TRANSACTION_addCallback, data, false);
            }

            @Override
            public void startSynthesis(TtsTextParcel ttsTextParcel) throws RemoteException {
                Parcel data = start();
                writeParcelable(data, ttsTextParcel);
                call(TRANSACTION_startSynthesis, data, false);
            }

            @Override
            public void stopSynthesis(TtsCancelParcel ttsCancelParcel) throws RemoteException {
                Parcel data = start();
                writeParcelable(data, ttsCancelParcel);
                call(TRANSACTION_stopSynthesis, data, false);
            }

            @Override
            public void updateConfig(TtsOptionsParcel ttsOptionsParcel) throws RemoteException {
                Parcel data = start();
                writeParcelable(data, ttsOptionsParcel);
                call(TRANSACTION_updateConfig, data, false);
            }

            @Override
            public int getModelLevel() throws RemoteException {
                // The request carries only the token; the reply carries the header and one int.
                return call(TRANSACTION_getModelLevel, start(), true);
            }

            @Override
            public int destroy() throws RemoteException {
                return call(TRANSACTION_destroy, start(), true);
            }
        }
    }
}
