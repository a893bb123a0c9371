/*
 * Result callback that can travel between processes as a Parcelable. When isLocal is set, send
 * delivers to this object's own onReceiveResult, posted to the Handler if there is one. Writing to
 * a Parcel stores a ReceiverStub binder. A copy rebuilt from a Parcel forwards send through that
 * binder back to the instance that was written.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    /**
     * Either created lazily on the first writeToParcel or taken from the parcel for a rebuilt
     * copy; null means send has nowhere to forward.
     */
    IResultReceiver receiver;

    final boolean isLocal;
    final Handler handler;
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    /**
     * Does nothing by default; subclasses override it to consume results.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * Local instances deliver in-process, posted to the Handler or called directly. Other
     * instances forward through the binder, and send does nothing if there is none.
     */
    public void send(int resultCode, Bundle resultData) {
        if (isLocal) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
            return;
        }
        if (receiver != null) {
            try {
                receiver.onReceiveResult(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Synchronized so that concurrent writes create at most one stub and every parcel carries
        // the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    ResultReceiver(Parcel in) {
        isLocal = false;
        handler = null;
        // asInterface returns the local Stub itself when the binder lives in this process, and a
        // Proxy otherwise.
        receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Invoked on the incoming binder call; if a Handler is set, delivery moves to that Handler's
     * thread.
     */
    class ReceiverStub extends IResultReceiver.Stub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }
}
