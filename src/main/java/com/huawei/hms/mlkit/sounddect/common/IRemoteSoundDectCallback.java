/*
 * Binder plumbing that carries detection results back across processes as a single int, either as
 * a success or as a failure. A result handler extends Stub and is handed out as a binder. The
 * other side wraps that binder with asInterface, which gives back the local object in-process or a
 * Proxy otherwise. Each Proxy call writes the interface token and the int, then sends it with a
 * transaction code. Stub.onTransact checks the token, reads the int and dispatches to the matching
 * method. An optional process-wide default implementation receives calls that the remote binder
 * does not handle.
 */
package com.huawei.hms.mlkit.sounddect.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteSoundDectCallback extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCallback";

    void onSoundFailResult(int i) throws RemoteException;

    void onSoundSuccessResult(int i) throws RemoteException;

    public abstract class Stub extends Binder implements IRemoteSoundDectCallback {
        /**
         * These codes must match the literal codes used in Proxy.transact and in onTransact;
         * changing one side alone would route a success to the failure handler or drop it.
         */
        static final int TRANSACTION_onSoundFailResult = 2;
        static final int TRANSACTION_onSoundSuccessResult = 1;

        public Stub() {
            attachInterface(this, IRemoteSoundDectCallback.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process and carries this descriptor, so no parceling happens. Otherwise it wraps
         * the binder in a new Proxy.
         */
        public static IRemoteSoundDectCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteSoundDectCallback.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteSoundDectCallback)) {
                return new Proxy(iBinder);
            }
            return (IRemoteSoundDectCallback) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the receiving side. For code 1 or 2 the descriptor check happens before the int
         * is read, because the Proxy writes the token first. For example, onSoundSuccessResult(5)
         * on a proxy arrives here as code 1 and the value 5.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteSoundDectCallback.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                data.enforceInterface(IRemoteSoundDectCallback.DESCRIPTOR);
                onSoundSuccessResult(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(IRemoteSoundDectCallback.DESCRIPTOR);
                onSoundFailResult(data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IRemoteSoundDectCallback {
            /**
             * Static, so one default implementation is shared by every Proxy of this interface in
             * the process.
             */
            public static IRemoteSoundDectCallback sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IRemoteSoundDectCallback.DESCRIPTOR;
            }

            public void onSoundSuccessResult(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectCallback.DESCRIPTOR);
                    data.writeInt(i);
                    // Falls back to the default implementation only when transact returns false,
                    // meaning the call was not handled, and a default is set. Otherwise
                    // readException rethrows any exception the receiver wrote into the reply.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSoundSuccessResult(i);
                    }
                } finally {
                    // Both parcels are returned to the pool in finally, so they are released even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onSoundFailResult(int i) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectCallback.DESCRIPTOR);
                    data.writeInt(i);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSoundFailResult(i);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * May be set only once. A second non-null attempt throws, and passing null leaves the
         * default unset and returns false.
         */
        public static boolean setDefaultImpl(IRemoteSoundDectCallback iRemoteSoundDectCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRemoteSoundDectCallback == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iRemoteSoundDectCallback;
                return true;
            }
        }

        public static IRemoteSoundDectCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation with no binder, usable as a default or as a stand-alone placeholder.
     */
    class Default implements IRemoteSoundDectCallback {
        public IBinder asBinder() {
            return null;
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCallback
        public void onSoundFailResult(int i) throws RemoteException {
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectCallback
        public void onSoundSuccessResult(int i) throws RemoteException {
        }
    }
}
