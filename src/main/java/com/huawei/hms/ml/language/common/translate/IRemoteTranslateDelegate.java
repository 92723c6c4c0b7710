/*
 * Binder contract for driving a translation engine across processes. A client gets the object
 * through Stub.asInterface. When the engine is in another process, each call becomes a Proxy
 * method that writes the interface token and its arguments in a fixed order, sends one transaction
 * code and reads the reply. onTransact on the serving side reads the arguments in the same order,
 * calls the implementation and writes the result. Any change to the argument order, the codes or
 * the presence convention has to be made on both sides at once.
 */
package com.huawei.hms.ml.language.common.translate;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

/**
 * Binder interface of the translation module: prepare the engine, tell the model level of a
 * language, translate a text, release the engine. initial and destroy return an int status.
 */
public interface IRemoteTranslateDelegate extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.hms.ml.language.common.translate.IRemoteTranslateDelegate";

    /**
     * The options may arrive null; onTransact passes null when their presence int is 0.
     */
    int initial(IObjectWrapper iObjectWrapper, TranslateOptionsParcel translateOptionsParcel) throws RemoteException;

    int getModelLevel(String language) throws RemoteException;

    /**
     * Any of the three arguments may arrive null, and a null result is sent back as a single 0.
     */
    TranslateParcel translate(Bundle bundle, TranslateFrameParcel translateFrameParcel,
            TranslateOptionsParcel translateOptionsParcel) throws RemoteException;

    int destroy() throws RemoteException;

    /**
     * Transaction codes 1 to 4 are shared by onTransact and the Proxy. A parcel argument or result
     * is written as a presence int (0 for null) followed by the parcel.
     */
    public abstract class Stub extends Binder implements IRemoteTranslateDelegate {
        static final int TRANSACTION_initial = 1;
        static final int TRANSACTION_getModelLevel = 2;
        static final int TRANSACTION_translate = 3;
        static final int TRANSACTION_destroy = 4;

        public Stub() {
            attachInterface(this, IRemoteTranslateDelegate.DESCRIPTOR);
        }

        /**
         * Same lookup as in the creator: the local object when the binder lives in this process,
         * otherwise a Proxy, and null for a null binder.
         */
        public static IRemoteTranslateDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteTranslateDelegate.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteTranslateDelegate)) {
                return new Proxy(iBinder);
            }
            return (IRemoteTranslateDelegate) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteTranslateDelegate.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_initial) {
                data.enforceInterface(IRemoteTranslateDelegate.DESCRIPTOR);
                // The wrapper's binder is read before the options because the Proxy writes it
                // first; a null binder becomes a null wrapper.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                int result = initial(wrapper, data.readInt() != 0 ? TranslateOptionsParcel.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code == TRANSACTION_getModelLevel) {
                data.enforceInterface(IRemoteTranslateDelegate.DESCRIPTOR);
                int result = getModelLevel(data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code == TRANSACTION_translate) {
                data.enforceInterface(IRemoteTranslateDelegate.DESCRIPTOR);
                // The presence ints and parcels are read in the order the Proxy writes them:
                // bundle, frame, options. A 0 int leaves that argument null and no parcel is read
                // for it.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                TranslateFrameParcel frame = data.readInt() != 0 ? TranslateFrameParcel.CREATOR.createFromParcel(data) : null;
                TranslateOptionsParcel options = data.readInt() != 0 ? TranslateOptionsParcel.CREATOR.createFromParcel(data) : null;
                TranslateParcel result = translate(bundle, frame, options);
                reply.writeNoException();
                // Uses the Proxy's presence convention, so a null result goes out as one 0 and the
                // Proxy turns it back into null.
                Proxy.writeParcelable(reply, result);
                return true;
            } else if (code == TRANSACTION_destroy) {
                data.enforceInterface(IRemoteTranslateDelegate.DESCRIPTOR);
                int result = destroy();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Unknown codes are passed to Binder, which handles the system's own transactions and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteTranslateDelegate {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public int initial(IObjectWrapper iObjectWrapper, TranslateOptionsParcel translateOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteTranslateDelegate.DESCRIPTOR);
                    // A null wrapper is sent as a null binder.
                    data.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                    writeParcelable(data, translateOptionsParcel);
                    this.mRemote.transact(TRANSACTION_initial, data, reply, 0);
                    reply.readException();
                    // The status int that the server's initial returned, read after readException
                    // has found no error.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int getModelLevel(String language) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteTranslateDelegate.DESCRIPTOR);
                    data.writeString(language);
                    this.mRemote.transact(TRANSACTION_getModelLevel, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public TranslateParcel translate(Bundle bundle, TranslateFrameParcel translateFrameParcel,
                    TranslateOptionsParcel translateOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteTranslateDelegate.DESCRIPTOR);
                    writeParcelable(data, bundle);
                    writeParcelable(data, translateFrameParcel);
                    writeParcelable(data, translateOptionsParcel);
                    this.mRemote.transact(TRANSACTION_translate, data, reply, 0);
                    reply.readException();
                    // Mirrors writeParcelable: 0 means no result; otherwise the TranslateParcel's
                    // fields follow.
                    return reply.readInt() != 0 ? TranslateParcel.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteTranslateDelegate.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_destroy, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Presence convention shared by both sides: 1 followed by the object's own
             * writeToParcel output, or just 0 for null. A Bundle goes through the same path, so
             * onTransact reads it with Bundle.CREATOR after the int.
             */
            private static void writeParcelable(Parcel parcel, Parcelable parcelable) {
                if (parcelable != null) {
                    parcel.writeInt(1);
                    parcelable.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
            }
        }
    }
}
