package auth.signin;

import binder.BaseStub;

/**
 * Base class for Stubs of SignInCallbacks.
 */
public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {

}
