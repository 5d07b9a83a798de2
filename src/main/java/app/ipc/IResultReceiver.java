/*
 * Binder interface that passes an int result code and an optional Bundle to a receiver that may be
 * in another process. ResultReceiverStub is the receiving side and unpacks call transactions into
 * onReceiveResult. asInterface returns the stub itself when it is in the same process, and
 * otherwise a proxy that writes the parcel layout the stub reads. Both sides depend on a matching
 * DESCRIPTOR and on the order: code, presence flag, Bundle.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {

    /**
     * Each dollar sign becomes a dot, giving a dotted interface name. Sender and receiver must
     * build the same string, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;

    class ParcelUtils {

        /**
         * Reads the presence flag that the proxy writes. 0 means null; any other value means a
         * parcelable follows for creator to read.
         */
        private static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
        }
    }

    abstract class ResultReceiverStub extends Binder implements IResultReceiver {

        public ResultReceiverStub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it, and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // Non-null only when the binder is a local object attached under this descriptor.
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                return iInterface != null && iInterface instanceof IResultReceiver ?
                        (IResultReceiver) iInterface : new ResultReceiverProxy(iBinder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Throws if the incoming token is not DESCRIPTOR. Codes outside the call range,
                // such as INTERFACE_TRANSACTION, skip this check.
                data.enforceInterface(DESCRIPTOR);
            }

            // INTERFACE_TRANSACTION asks for the descriptor.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                if (code == IBinder.FIRST_CALL_TRANSACTION) {
                    int result = data.readInt();
                    // The reading order must mirror the proxy: result code first, then the
                    // presence flag and the Bundle.
                    Bundle bundle = ParcelUtils.readNullableParcelable(data, Bundle.CREATOR);
                    this.onReceiveResult(result, bundle);
                } else {
                    // Other codes fall to Binder's default handling, and its result is returned.
                    return super.onTransact(code, data, reply, flags);
                }
                return true;
            }
        }

        private static class ResultReceiverProxy implements IResultReceiver {

            private IBinder remote;

            ResultReceiverProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            // Sends the result as a one-way transaction in the layout read by onTransact
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way with no reply parcel, so transact returns without waiting for the
                    // receiver to run.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when writing or transact throws.
                    data.recycle();
                }
            }
        }


    }
}
