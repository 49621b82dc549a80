/*
 * Carries a version, an integer result code and an optional Intent as SafeParcelable fields 1 to
 * 3, which SignInResponseCreator reads back. It also acts as a Result whose status comes from the
 * result code.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable implements Result {
  public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
  public final int version;
  /**
   * resultCode and data are not final, unlike version, so the outcome can change after
   * construction; getStatus reads resultCode on every call.
   */
  public int resultCode;
  public Intent data;

  public SignInResponse() {
    // Defaults give version 2, result code 0 and no Intent, so a new instance reports Status.RESULT_SUCCESS.
    this.version = 2;
    this.resultCode = 0;
    this.data = null;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.version);
    SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
    // With false, a null Intent is left out of the parcel and comes back as null on the reading
    // side.
    SafeParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, begin);
  }

  /**
   * Stores all three values as given, with no range check; this constructor does not force the
   * version to 2 as the no-argument one does.
   */
  public SignInResponse(int version, int resultCode, Intent data) {
    this.version = version;
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public final Status getStatus() {
    Status status;
    // Only a result code of exactly 0 yields Status.RESULT_SUCCESS; every other code yields Status.RESULT_INTERNAL_ERROR.
    if (this.resultCode == 0) {
      status = Status.RESULT_SUCCESS;
    } else {
      status = Status.RESULT_INTERNAL_ERROR;
    }
    return status;
  }
}
