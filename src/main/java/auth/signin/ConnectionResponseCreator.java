/*
 * Reads a ConnectionResponse from a parcel. It checks the object header to get the end offset,
 * loops over field headers decoding fields 1 to 3 and skipping other numbers, then checks that
 * reading stopped exactly at that end.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.ResolveAccountResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // r is the parcel position just past this object; the loop stops there and ensureAtEnd checks
    // that it was not overrun.
    int r = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    ConnectionResult connectionResult = null;
    ResolveAccountResponse resolution = null;
    while (in.dataPosition() < r) {
      int z = in.readInt();
      // The cast to char keeps the low 16 bits of the header, which hold the field number; the
      // whole header is passed to the readers so they can find the field length.
      switch ((char) z) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, z);
          break;
        case 2:
          connectionResult = SafeParcelReader.createParcelable(in, z, ConnectionResult.CREATOR);
          break;
        case 3:
          resolution = SafeParcelReader.createParcelable(in, z, ResolveAccountResponse.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, z);
      }
    }
    SafeParcelReader.ensureAtEnd(in, r);
    return new ConnectionResponse(versionCode, connectionResult, resolution);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionResponse[size];
  }
}
