/*
 * Rebuilds an AccountResponse from a parcel by reading field headers up to the object's end
 * offset, decoding fields 1 and 2 and skipping any other field number.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int r = SafeParcelReader.validateObjectHeader(in);
    // A field absent from the parcel keeps its default, so a missing field 1 gives version 0 and a
    // missing field 2 gives a null account.
    int versionCode = 0;
    ResolveAccountRequest account = null;
    while (in.dataPosition() < r) {
      int z = in.readInt();
      switch ((char) z) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, z);
          break;
        case 2:
          account = SafeParcelReader.createParcelable(in, z, ResolveAccountRequest.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, z);
      }
    }
    SafeParcelReader.ensureAtEnd(in, r);
    return new AccountResponse(versionCode, account);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AccountResponse[size];
  }
}
