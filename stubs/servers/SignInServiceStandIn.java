package servers;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import auth.signin.AccountResponse;

/**
 * Stand-in for the sign-in service, which is not rebuilt: it receives the sign-in transaction (12)
 * and reads the request and the callbacks' binder back, so that a proxy's call runs.
 */
public final class SignInServiceStandIn extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInService";

    public AccountResponse request;
    public IBinder callbacks;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 12) return false;
        data.enforceInterface(DESCRIPTOR);
        request = data.readInt() != 0 ? AccountResponse.CREATOR.createFromParcel(data) : null;
        callbacks = data.readStrongBinder();
        reply.writeNoException();
        return true;
    }
}
