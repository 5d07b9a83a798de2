/*
 * Parcelable wrapper that lets a result be sent back across processes. Writing it to a parcel
 * stores a binder, created lazily on the first write. Reading it back gives an IResultReceiver
 * through asInterface, which is either the local stub or a proxy. Results that reach that binder
 * end in onReceiveResult, which does nothing unless a subclass overrides it.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {

        @Override
        public ResultReceiver createFromParcel(Parcel source) {
            return new ResultReceiver(source);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final boolean local = false;
    final Handler handler = null;
    IResultReceiver receiver;

    ResultReceiver(Parcel source) {
        // A null binder in the parcel leaves receiver null, so a later write creates a fresh
        // binder.
        this.receiver = IResultReceiver.ResultReceiverStub.asInterface(source.readStrongBinder());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds a binder but no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The lock makes concurrent writes share one binder instead of each creating its own.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultReceiverBinder();
            }

            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }

    class ResultReceiverBinder extends IResultReceiver.ResultReceiverStub {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // With no handler, the result is delivered on whichever thread ran the transaction.
            if (ResultReceiver.this.handler != null) {
                ResultReceiver.this.handler.post(ResultReceiver.this.new ReceiveRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }

        }
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    class ReceiveRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiveRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }
}
