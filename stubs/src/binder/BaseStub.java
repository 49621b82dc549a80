package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the sign-in client's binder plumbing: a local binder that is its own interface. */
public class BaseStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
