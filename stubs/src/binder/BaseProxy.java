package binder;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the sign-in client's binder plumbing: a proxy to a remote binder and its interface. */
public class BaseProxy implements IInterface {
    protected final IBinder remote;
    protected final String descriptor;

    protected BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
