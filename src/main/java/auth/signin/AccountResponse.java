/*
 * Holds a version number and a ResolveAccountRequest and writes them to a parcel as a
 * SafeParcelable object; AccountResponseCreator reads the same field numbers back.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<AccountResponse> CREATOR = new AccountResponseCreator();
  public final int version;
  public final ResolveAccountRequest account;

  public AccountResponse(int version, ResolveAccountRequest account) {
    this.version = version;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Field numbers 1 and 2 must match the cases in AccountResponseCreator, and the offset
    // returned here lets finishObjectHeader fill in the object's length.
    int begin = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.version);
    SafeParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, begin);
  }
}
