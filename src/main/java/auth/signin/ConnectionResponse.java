/*
 * Carries a version, a ConnectionResult and a ResolveAccountResponse through a parcel as
 * SafeParcelable fields 1, 2 and 3; ConnectionResponseCreator reads them back.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.ResolveAccountResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ConnectionResponse> CREATOR = new ConnectionResponseCreator();
  public final int version;
  public final ConnectionResult connectionResult;
  public final ResolveAccountResponse resolution;

  public ConnectionResponse(int version, ConnectionResult connectionResult, ResolveAccountResponse resolution) {
    this.version = version;
    this.connectionResult = connectionResult;
    this.resolution = resolution;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Fields are written in number order, but the reader dispatches on each field number, so the
    // order on the wire does not matter to ConnectionResponseCreator.
    int begin = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.version);
    // With false as the last argument, a null value is left out of the parcel, and the creator
    // then keeps its null default for that field.
    SafeParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 3, this.resolution, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, begin);
  }
}
