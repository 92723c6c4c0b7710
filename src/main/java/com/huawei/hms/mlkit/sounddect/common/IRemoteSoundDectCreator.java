/*
 * Binder plumbing for a factory that hands out detection delegates across processes. A caller
 * wraps the service binder with asInterface and calls newRemoteSoundDectDelegate. Through a Proxy,
 * this sends code 1 with only the interface token. The receiving Stub builds a delegate and writes
 * back its binder, and the caller wraps that binder with
 * IRemoteSoundDectDelegate.Stub.asInterface. A static default implementation can answer calls that
 * the remote binder does not handle.
 */
package com.huawei.hms.mlkit.sounddect.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteSoundDectCreator extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCreator";

    IRemoteSoundDectDelegate newRemoteSoundDectDelegate() throws RemoteException;

    public abstract class Stub extends Binder implements IRemoteSoundDectCreator {
        /**
         * The single call code; the Proxy and onTransact both use the literal 1, so all three must
         * stay in step.
         */
        static final int TRANSACTION_newRemoteSoundDectDelegate = 1;

        public Stub() {
            attachInterface(this, IRemoteSoundDectCreator.DESCRIPTOR);
        }

        /**
         * A local object is returned as is, while a foreign binder is wrapped in a Proxy; a null
         * binder gives null.
         */
        public static IRemoteSoundDectCreator asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteSoundDectCreator.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteSoundDectCreator)) {
                return new Proxy(iBinder);
            }
            return (IRemoteSoundDectCreator) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteSoundDectCreator.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(IRemoteSoundDectCreator.DESCRIPTOR);
                IRemoteSoundDectDelegate newRemoteSoundDectDelegate = newRemoteSoundDectDelegate();
                reply.writeNoException();
                // A null delegate is sent as a null binder, which the caller's asInterface turns
                // back into null, so a failed creation surfaces as null rather than an exception.
                reply.writeStrongBinder(newRemoteSoundDectDelegate != null ? newRemoteSoundDectDelegate.asBinder() : null);
                return true;
            }
        }

        private static class Proxy implements IRemoteSoundDectCreator {
            public static IRemoteSoundDectCreator sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IRemoteSoundDectCreator.DESCRIPTOR;
            }

            public IRemoteSoundDectDelegate newRemoteSoundDectDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectCreator.DESCRIPTOR);
                    // Reads the exception header before the binder, in the same order the Stub
                    // wrote them.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return IRemoteSoundDectDelegate.Stub.asInterface(reply.readStrongBinder());
                    }
                    // Reached only when the remote did not handle the call and a default
                    // implementation is set; the default's result is returned directly.
                    return Stub.getDefaultImpl().newRemoteSoundDectDelegate();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Throws if a default is already set; a null argument is refused with false and changes
         * nothing.
         */
        public static boolean setDefaultImpl(IRemoteSoundDectCreator iRemoteSoundDectCreator) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRemoteSoundDectCreator == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iRemoteSoundDectCreator;
                return true;
            }
        }

        public static IRemoteSoundDectCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Placeholder whose factory method always returns null and which has no binder.
     */
    class Default implements IRemoteSoundDectCreator {
        public IBinder asBinder() {
            return null;
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCreator
        public IRemoteSoundDectDelegate newRemoteSoundDectDelegate() throws RemoteException {
            return null;
        }
    }
}
