/*
 * Binder plumbing for getting a translation delegate, from another process or from this one. A
 * client passes the module's binder to Stub.asInterface and calls newRemoteTranslateDelegate. The
 * Proxy sends transaction 1 carrying only the interface token. On the serving side, onTransact
 * checks the token, calls the implementation and writes back the delegate's binder, which the
 * Proxy wraps with IRemoteTranslateDelegate.Stub.asInterface. A null delegate travels as a null
 * binder and comes back as null.
 */
package com.huawei.hms.ml.language.common.translate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the translation module hands out its delegate.
 */
public interface IRemoteTranslateCreator extends IInterface {
    /**
     * The Proxy writes this token on every call and onTransact checks it with enforceInterface, so
     * both sides must use the same string or the call is rejected.
     */
    public static final String DESCRIPTOR = "com.huawei.hms.ml.language.common.translate.IRemoteTranslateCreator";

    IRemoteTranslateDelegate newRemoteTranslateDelegate() throws RemoteException;

    public abstract class Stub extends Binder implements IRemoteTranslateCreator {
        static final int TRANSACTION_newRemoteTranslateDelegate = 1;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this object to
            // callers in the same process, so they call it directly without marshalling.
            attachInterface(this, IRemoteTranslateCreator.DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, otherwise a Proxy; null for null.
         */
        public static IRemoteTranslateCreator asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteTranslateCreator.DESCRIPTOR);
            // A binder from another process, or a local one registered for a different interface,
            // is wrapped in a Proxy that marshals each call.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteTranslateCreator)) {
                return new Proxy(iBinder);
            }
            return (IRemoteTranslateCreator) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the binder's descriptor query and is answered without
            // checking the token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteTranslateCreator.DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_newRemoteTranslateDelegate) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(IRemoteTranslateCreator.DESCRIPTOR);
                IRemoteTranslateDelegate delegate = newRemoteTranslateDelegate();
                // Reply order is the no-exception marker and then the binder; the Proxy reads them
                // in that same order.
                reply.writeNoException();
                reply.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                return true;
            }
        }

        private static class Proxy implements IRemoteTranslateCreator {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public IRemoteTranslateDelegate newRemoteTranslateDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteTranslateCreator.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_newRemoteTranslateDelegate, data, reply, 0);
                    // Rethrows an exception that the server wrote into the reply, before any
                    // binder is read.
                    reply.readException();
                    return IRemoteTranslateDelegate.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Both parcels come from the pool and are returned in finally, also when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
