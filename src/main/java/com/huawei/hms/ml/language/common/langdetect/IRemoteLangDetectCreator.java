/*
 * Marshals one call, newRemoteLangDetectDelegate, across Binder. A client wraps the binder with
 * Stub.asInterface and calls the method, and the Proxy writes the interface token and transaction
 * 1. The service's Stub subclass answers in onTransact by writing the delegate's binder, which the
 * client turns into an IRemoteLangDetectDelegate through that interface's own asInterface.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the language detection module hands out its delegate.
 */
public interface IRemoteLangDetectCreator extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.hms.ml.language.common.langdetect.IRemoteLangDetectCreator";

    IRemoteLangDetectDelegate newRemoteLangDetectDelegate() throws RemoteException;

    public abstract class Stub extends Binder implements IRemoteLangDetectCreator {
        static final int TRANSACTION_newRemoteLangDetectDelegate = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process returns
            // it directly with no marshalling.
            attachInterface(this, IRemoteLangDetectCreator.DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, otherwise a Proxy; null for null.
         */
        public static IRemoteLangDetectCreator asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteLangDetectCreator.DESCRIPTOR);
            // A binder from another process has no local interface, so calls on it go through a
            // Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteLangDetectCreator)) {
                return new Proxy(iBinder);
            }
            return (IRemoteLangDetectCreator) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor; any unknown code goes to Binder's
            // default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteLangDetectCreator.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_newRemoteLangDetectDelegate) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Throws when the parcel's interface token is not DESCRIPTOR, so only callers that
                // wrote this interface's token reach the method.
                data.enforceInterface(IRemoteLangDetectCreator.DESCRIPTOR);
                IRemoteLangDetectDelegate delegate = newRemoteLangDetectDelegate();
                reply.writeNoException();
                // A null delegate travels as a null binder, which Stub.asInterface on the Proxy
                // side turns back into null.
                reply.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                return true;
            }
        }

        private static class Proxy implements IRemoteLangDetectCreator {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public IRemoteLangDetectDelegate newRemoteLangDetectDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteLangDetectCreator.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_newRemoteLangDetectDelegate, data, reply, 0);
                    reply.readException();
                    // The reply is fully read before finally recycles both parcels, so the
                    // returned object depends only on the binder, not on the parcel.
                    return IRemoteLangDetectDelegate.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
