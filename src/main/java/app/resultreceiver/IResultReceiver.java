/*
 * Binder interface that delivers a result code and an optional Bundle across processes. Stub is
 * the receiving side: it unpacks transaction 1 and calls onReceiveResult. Proxy is the sending
 * side and packs the same fields into a one-way transaction. ParcelUtils writes a 0 or 1 marker
 * before a nullable Parcelable, so both sides agree on whether a Bundle follows.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends android.os.IInterface {
    /**
     * Dollar signs are turned into dots at runtime. Proxy writes this same descriptor as its
     * interface token and Stub enforces it, so the two must match.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

    class ParcelUtils {
        private static <T> T readParcelableOrNull(Parcel in, Parcelable.Creator<T> c) {
            // Reads the marker written by writeParcelableOrNull; a 0 yields null without reading
            // anything further.
            return in.readInt() != 0 ? c.createFromParcel(in) : null;
        }

        private static <T extends Parcelable> void writeParcelableOrNull(
                Parcel out, T value, int flags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, flags);
            } else {
                out.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IResultReceiver {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the Stub itself is returned and calls skip parceling; for a
            // remote binder a Proxy wraps it instead.
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IResultReceiver) {
                return (IResultReceiver) iin;
            }
            return new IResultReceiver.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The interface token is checked only for user call codes. INTERFACE_TRANSACTION lies
            // outside that range and is answered with the descriptor.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Code 1 is what Proxy sends. Fields are read in the order they were written: the
                // int result code, then the marker and the optional Bundle.
                case 1: {
                    onReceiveResult(data.readInt(),
                            (Bundle) IResultReceiver.ParcelUtils.readParcelableOrNull(data, Bundle.CREATOR)
                    );
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
                    data.writeInt(resultCode);
                    IResultReceiver.ParcelUtils.writeParcelableOrNull(data, resultData, 0);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver, so no reply parcel is needed.
                    this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }
        }
    }
}
