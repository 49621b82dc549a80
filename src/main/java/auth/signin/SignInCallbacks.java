package auth.signin;

import android.os.IInterface;

/** The callbacks that the sign-in service calls back on, over a binder. */
public interface SignInCallbacks extends IInterface {
}
