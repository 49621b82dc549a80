/*
 * Client-side binder proxy that sends a sign-in call to a remote service: it writes the interface
 * token, the request and a callback binder into a parcel and sends them as transaction code 12.
 */
package auth.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.BaseStub;

public final class SignInServiceProxy extends BaseProxy {
  public final void signIn(AccountResponse request, SignInCallbacks callbacks) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();

    try {
      data.writeInterfaceToken(descriptor);
      // The 1 marks a present request ahead of its body; request is dereferenced directly, so a
      // null request throws before any transaction.
      data.writeInt(1);
      request.writeToParcel(data, 0);
      BaseStub callbacksBinder;
      if (callbacks == null) {
        callbacksBinder = null;
      } else {
        callbacksBinder = (BaseStub) callbacks;
      }

      data.writeStrongBinder(callbacksBinder);
      remote.transact(12, data, reply, 0);
      // readException rethrows any exception the remote side reported, and the finally block
      // recycles both parcels whether or not it throws.
      reply.readException();
    } finally {
      data.recycle();
      reply.recycle();
    }

  }

  public SignInServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
  }
}
