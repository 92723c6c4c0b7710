/*
 * Carries three calls across Binder: initial takes a wrapped object and options, detect sends a
 * bundle, a text frame and options and gets back LangDetectParcel results, and destroy returns a
 * status. The Proxy writes the interface token, the arguments in declared order and the
 * transaction code. The Stub's onTransact reads them back in the same order, calls the service's
 * implementation, then writes no-exception and the result. Both sides must keep the argument order
 * and the codes in step.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Binder interface of the language detection module: load the models, detect the languages of a
 * text, release the models. initial and destroy return an int status.
 */
public interface IRemoteLangDetectDelegate extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectDelegate";

    int initial(IObjectWrapper iObjectWrapper, LangDetectOptionsParcel langDetectOptionsParcel) throws RemoteException;

    List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel langDetectFrameParcel,
            LangDetectOptionsParcel langDetectOptionsParcel) throws RemoteException;

    int destroy() throws RemoteException;

    /**
     * Transaction codes 1 to 3 are shared by onTransact and the Proxy. A parcel argument is written
     * as a presence int (0 for null) followed by the parcel.
     */
    public abstract class Stub extends Binder implements IRemoteLangDetectDelegate {
        static final int TRANSACTION_initial = 1;
        static final int TRANSACTION_detect = 2;
        static final int TRANSACTION_destroy = 3;

        /**
         * Registering under DESCRIPTOR lets callers in the same process get this object back from
         * asInterface.
         */
        public Stub() {
            attachInterface(this, IRemoteLangDetectDelegate.DESCRIPTOR);
        }

        public static IRemoteLangDetectDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteLangDetectDelegate.DESCRIPTOR);
            // Any binder without a local implementation of this interface is wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteLangDetectDelegate)) {
                return new Proxy(iBinder);
            }
            return (IRemoteLangDetectDelegate) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteLangDetectDelegate.DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_initial) {
                data.enforceInterface(IRemoteLangDetectDelegate.DESCRIPTOR);
                // The wrapper arrives as a strong binder and is read first, matching the Proxy's
                // write order.
                IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                // The presence int decides whether the options are built from the parcel or passed
                // as null, so initial may receive null options.
                int result = initial(wrapper, data.readInt() != 0 ? LangDetectOptionsParcel.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            } else if (code == TRANSACTION_detect) {
                data.enforceInterface(IRemoteLangDetectDelegate.DESCRIPTOR);
                // Reads bundle, frame and options in exactly the order the Proxy writes them;
                // reading them out of order would misparse every field after the first.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                LangDetectFrameParcel frame = data.readInt() != 0 ? LangDetectFrameParcel.CREATOR.createFromParcel(data) : null;
                LangDetectOptionsParcel options = data.readInt() != 0 ? LangDetectOptionsParcel.CREATOR.createFromParcel(data) : null;
                List<LangDetectParcel> result = detect(bundle, frame, options);
                reply.writeNoException();
                // writeTypedList writes a length of -1 for a null list, which createTypedArrayList
                // on the Proxy side reads back as null.
                reply.writeTypedList(result);
                return true;
            } else if (code == TRANSACTION_destroy) {
                data.enforceInterface(IRemoteLangDetectDelegate.DESCRIPTOR);
                int result = destroy();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Codes outside 1 to 3, other than the descriptor query, fall to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteLangDetectDelegate {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Flag 0 makes the transaction two-way, so the call blocks until the remote initial
             * returns, and readException rethrows any exception the service wrote.
             */
            public int initial(IObjectWrapper iObjectWrapper, LangDetectOptionsParcel langDetectOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteLangDetectDelegate.DESCRIPTOR);
                    // A null wrapper is sent as a null binder.
                    data.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                    writeParcelable(data, langDetectOptionsParcel);
                    this.mRemote.transact(TRANSACTION_initial, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public List<LangDetectParcel> detect(Bundle bundle, LangDetectFrameParcel langDetectFrameParcel,
                    LangDetectOptionsParcel langDetectOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteLangDetectDelegate.DESCRIPTOR);
                    writeParcelable(data, bundle);
                    writeParcelable(data, langDetectFrameParcel);
                    writeParcelable(data, langDetectOptionsParcel);
                    this.mRemote.transact(TRANSACTION_detect, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(LangDetectParcel.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the service's int status; if the service process has died, transact throws a
             * RemoteException instead.
             */
            public int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteLangDetectDelegate.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_destroy, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the presence int 1 followed by the object, or 0 alone for null; the readInt()
             * != 0 checks in onTransact mirror this. For example, detect with a null bundle writes
             * 0, then 1 and the frame.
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
