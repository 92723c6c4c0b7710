/*
 * Binder plumbing for a remote sound-detection session. asInterface gives callers either the local
 * object or a Proxy. The Proxy parcels each call with the interface token and its arguments and
 * sends it with a numeric code. The Stub's onTransact checks the token, unpacks the arguments in
 * the same order and dispatches to the matching method. initialize takes an object wrapper and
 * options and returns an int. addCallback registers an IRemoteSoundDectCallback, itself passed as
 * a binder. detect carries one audio frame parcel, and destroy returns an int. When a code is not
 * handled remotely, a static default implementation, if one is set, receives the call instead.
 */
package com.huawei.hms.mlkit.sounddect.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

public interface IRemoteSoundDectDelegate extends IInterface {
    public static final String DESCRIPTOR = "com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate";

    void addCallback(IRemoteSoundDectCallback iRemoteSoundDectCallback) throws RemoteException;

    int destroy() throws RemoteException;

    void detect(SoundDectFrameParcel soundDectFrameParcel) throws RemoteException;

    int initialize(IObjectWrapper iObjectWrapper, SoundDectOptionsParcel soundDectOptionsParcel) throws RemoteException;

    void startDetection() throws RemoteException;

    void stopDetection() throws RemoteException;

    /**
     * Codes 1 to 6 are repeated as literals in both Proxy and onTransact; all three places must
     * agree or calls reach the wrong method.
     */
    public abstract class Stub extends Binder implements IRemoteSoundDectDelegate {
        static final int TRANSACTION_addCallback = 2;
        static final int TRANSACTION_destroy = 6;
        static final int TRANSACTION_detect = 4;
        static final int TRANSACTION_initialize = 1;
        static final int TRANSACTION_startDetection = 3;
        static final int TRANSACTION_stopDetection = 5;

        public Stub() {
            attachInterface(this, IRemoteSoundDectDelegate.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder in this process that carries this descriptor is
         * used directly; anything else is wrapped in a Proxy.
         */
        public static IRemoteSoundDectDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteSoundDectDelegate)) {
                return new Proxy(iBinder);
            }
            return (IRemoteSoundDectDelegate) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Stays null unless the incoming presence flag for detect is non-zero.
            SoundDectFrameParcel soundDectFrameParcel = null;
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteSoundDectDelegate.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                data.enforceInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
                // Reads the wrapper binder first, then the presence flag, then the options only if
                // the flag is non-zero. This mirrors Proxy.initialize, so a null options object
                // arrives as null.
                int initialize = initialize(IObjectWrapper.Stub.asInterface(data.readStrongBinder()), data.readInt() != 0 ? SoundDectOptionsParcel.CREATOR.createFromParcel(data) : null);
                // The exception header must come before the int result, because Proxy reads them
                // in that order.
                reply.writeNoException();
                reply.writeInt(initialize);
                return true;
            } else if (code == 2) {
                data.enforceInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
                // The callback binder is wrapped for this process, so results the delegate reports
                // later travel back through the callback's Proxy.
                addCallback(IRemoteSoundDectCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
                startDetection();
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                data.enforceInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
                // A flag of 0 means the sender passed no frame, so detect receives null and
                // nothing more is read.
                if (data.readInt() != 0) {
                    soundDectFrameParcel = SoundDectFrameParcel.CREATOR.createFromParcel(data);
                }
                detect(soundDectFrameParcel);
                reply.writeNoException();
                return true;
            } else if (code == 5) {
                data.enforceInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
                stopDetection();
                reply.writeNoException();
                return true;
            } else if (code != 6) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(IRemoteSoundDectDelegate.DESCRIPTOR);
                int destroy = destroy();
                reply.writeNoException();
                // The int from destroy is written after the no-exception header, which is where
                // Proxy.destroy expects it.
                reply.writeInt(destroy);
                return true;
            }
        }

        private static class Proxy implements IRemoteSoundDectDelegate {
            /**
             * Static, shared by all Proxy instances in the process.
             */
            public static IRemoteSoundDectDelegate sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IRemoteSoundDectDelegate.DESCRIPTOR;
            }

            /**
             * Parcels the token, the wrapper binder (null if the wrapper is null) and a flagged
             * options object. It returns the int the receiver wrote, or the default
             * implementation's result if the call was not handled.
             */
            public int initialize(IObjectWrapper iObjectWrapper, SoundDectOptionsParcel soundDectOptionsParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectDelegate.DESCRIPTOR);
                    data.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                    if (soundDectOptionsParcel != null) {
                        // The flag tells the receiver whether options data follows. For example,
                        // null options write just 0, and onTransact then passes null to
                        // initialize.
                        data.writeInt(1);
                        soundDectOptionsParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // readException rethrows any exception the receiver recorded before the result
                    // int is read.
                    if (this.mRemote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    // Fallback path, taken only when transact returns false and a default
                    // implementation exists; it is given the original arguments.
                    return Stub.getDefaultImpl().initialize(iObjectWrapper, soundDectOptionsParcel);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void addCallback(IRemoteSoundDectCallback iRemoteSoundDectCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectDelegate.DESCRIPTOR);
                    // The callback travels as a binder, so the receiver calls back into this
                    // process through it.
                    data.writeStrongBinder(iRemoteSoundDectCallback != null ? iRemoteSoundDectCallback.asBinder() : null);
                    if (this.mRemote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().addCallback(iRemoteSoundDectCallback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void startDetection() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectDelegate.DESCRIPTOR);
                    // Carries no arguments, only the token; the reply holds just the exception
                    // header.
                    if (this.mRemote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().startDetection();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void detect(SoundDectFrameParcel soundDectFrameParcel) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectDelegate.DESCRIPTOR);
                    // Uses the same 1/0 presence flag as initialize, so a null frame reaches the
                    // receiver as null.
                    if (soundDectFrameParcel != null) {
                        data.writeInt(1);
                        soundDectFrameParcel.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().detect(soundDectFrameParcel);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same shape as startDetection but with code 5.
             */
            public void stopDetection() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectDelegate.DESCRIPTOR);
                    if (this.mRemote.transact(5, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().stopDetection();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the int written by the receiver's destroy, or the default implementation's
             * result when the call was not handled.
             */
            public int destroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteSoundDectDelegate.DESCRIPTOR);
                    if (this.mRemote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().destroy();
                } finally {
                    // Both parcels are recycled in finally even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Allows one default implementation per process. A second non-null attempt throws, and
         * null returns false without setting anything.
         */
        public static boolean setDefaultImpl(IRemoteSoundDectDelegate iRemoteSoundDectDelegate) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (iRemoteSoundDectDelegate == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = iRemoteSoundDectDelegate;
                return true;
            }
        }

        public static IRemoteSoundDectDelegate getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Does nothing: the int methods return 0 and asBinder returns null.
     */
    class Default implements IRemoteSoundDectDelegate {
        public IBinder asBinder() {
            return null;
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate
        public void addCallback(IRemoteSoundDectCallback iRemoteSoundDectCallback) throws RemoteException {
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate
        public int destroy() throws RemoteException {
            return 0;
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate
        public void detect(SoundDectFrameParcel soundDectFrameParcel) throws RemoteException {
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate
        public int initialize(IObjectWrapper iObjectWrapper, SoundDectOptionsParcel soundDectOptionsParcel) throws RemoteException {
            return 0;
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate
        public void startDetection() throws RemoteException {
        }

        @Override // com.huawei.hms.mlkit.sounddect.common.IRemoteSoundDectDelegate
        public void stopDetection() throws RemoteException {
        }
    }
}
