/*
 * Rebuilds a ScopeListResponse from a parcel, reading field 1 as a string list and field 2 as a
 * string, and skipping other fields until the object's end offset.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeListResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int r = SafeParcelReader.validateObjectHeader(in);
    // Both stay null when their field is absent, so the rebuilt response reports an internal error
    // status if field 2 is missing.
    ArrayList<String> scopes = null;
    String accountName = null;
    while (in.dataPosition() < r) {
      int z = in.readInt();
      switch ((char) z) {
        case 1:
          scopes = SafeParcelReader.createStringList(in, z);
          break;
        case 2:
          accountName = SafeParcelReader.createString(in, z);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, z);
      }
    }
    SafeParcelReader.ensureAtEnd(in, r);
    return new ScopeListResponse(scopes, accountName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ScopeListResponse[size];
  }
}
