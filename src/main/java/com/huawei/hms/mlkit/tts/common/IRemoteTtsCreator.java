/*
 * Defines the Binder interface a client uses to obtain the TTS delegate from the service, split
 * into a Stub on the service side and a Proxy on the client side. The client's Proxy sends an
 * interface token with no arguments; the Stub checks the token, calls newRemoteTtsDelegate and
 * writes the delegate's binder into the reply, which the Proxy turns back into an
 * IRemoteTtsDelegate through that interface's asInterface. When the remote reports the code as
 * unhandled, the Proxy uses a statically registered default. Default returns null for both the
 * delegate and the binder.
 */
package com.huawei.hms.mlkit.tts.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * to access the service of IRemoteTtsCreator from client applications.
 *
 * creates the remote TTS delegate over IPC.
 *
 */
public interface IRemoteTtsCreator extends IInterface {
    /**
     * Sent as the interface token and enforced by onTransact, so client and service must share
     * this exact string.
     */
    String DESCRIPTOR = "com.huawei.hms.mlkit.tts.common.IRemoteTtsCreator";

    /**
     * Creates a new remote TTS delegate.
     *
     * @return
     * @throws RemoteException
     */
    IRemoteTtsDelegate newRemoteTtsDelegate() throws RemoteException;

    /**
     * Binder stub for IRemoteTtsCreator.
     */
    abstract class Stub extends Binder implements IRemoteTtsCreator {

        /**
         * Transaction condition for {@code IRemoteTtsCreator}.
         */
        static final int TRANSACTION_newRemoteTtsDelegate = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so an in-process asInterface finds it without
            // a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteTtsCreator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A local Stub is returned as is; a remote binder is wrapped in a Proxy, and null
                // input gives null.
                return (iin != null && iin instanceof IRemoteTtsCreator) ? (IRemoteTtsCreator) iin : new Proxy(obj);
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
        public static boolean setDefaultImpl(IRemoteTtsCreator impl) {
            // Registration is one-shot: a second non-null call throws IllegalStateException, and
            // null returns false without registering.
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
        public static IRemoteTtsCreator getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * onTransact function check.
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
            // INTERFACE_TRANSACTION is answered with the descriptor instead of being dispatched.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_newRemoteTtsDelegate:
                        /**
                         * enforceInterface check.
                         */
                        data.enforceInterface(DESCRIPTOR);
                        // With TtsCreator as the implementation this is the shared TtsImpl
                        // singleton, so repeated requests yield the same delegate binder.
                        IRemoteTtsDelegate delegate = this.newRemoteTtsDelegate();
                        reply.writeNoException();
                        // A null delegate is written as a null binder, which the Proxy's
                        // asInterface turns back into null.
                        reply.writeStrongBinder(delegate != null ? delegate.asBinder() : null);
                        return true;
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteTtsCreator {
            /**
             * Static, so the registered default is shared by all proxies.
             */
            public static IRemoteTtsCreator sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Return a descriptor.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Asks the remote side for a new {@link IRemoteTtsDelegate}.
             *
             * @return the remote delegate
             * @throws RemoteException
             */
            @Override
            public IRemoteTtsDelegate newRemoteTtsDelegate() throws RemoteException {
                /**
                 * set data and parcel using ipc.
                 */
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IRemoteTtsDelegate delegate;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 wait for the reply, which carries the delegate's binder.
                    boolean status = mRemote.transact(TRANSACTION_newRemoteTtsDelegate, data, reply, 0);
                    // On an unhandled code with a default registered, the default supplies the
                    // delegate and the reply is never read.
                    if (!status && IRemoteTtsCreator.Stub.getDefaultImpl() != null) {
                        delegate = IRemoteTtsCreator.Stub.getDefaultImpl().newRemoteTtsDelegate();
                        return delegate;
                    } else {
                        // Rethrows any exception the service recorded before reading the binder,
                        // so a failed call never yields a delegate.
                        reply.readException();
                        delegate = IRemoteTtsDelegate.Stub.asInterface(reply.readStrongBinder());
                        return delegate;
                    }
                } finally {
                    // Both parcels are recycled on every path, including the early return through
                    // the default.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation whose delegate and binder are both null, usable only in-process, such
     * as the registered default.
     */
    class Default implements IRemoteTtsCreator {
        @Override
        public IRemoteTtsDelegate newRemoteTtsDelegate() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
