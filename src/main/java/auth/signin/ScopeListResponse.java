/*
 * Holds a list of scope strings and an account name, writes them as SafeParcelable fields 1 and 2
 * for ScopeListResponseCreator, and is also a Result whose status depends only on whether the
 * account name is set.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ScopeListResponse extends AbstractSafeParcelable implements Result {
  public static final Parcelable.Creator<ScopeListResponse> CREATOR = new ScopeListResponseCreator();
  public final List<String> scopes;
  public final String accountName;

  public ScopeListResponse(List<String> scopes, String accountName) {
    this.scopes = scopes;
    this.accountName = accountName;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(parcel);
    // Both fields are written with false, so a null list or name is left out of the parcel and
    // comes back null on the reading side.
    SafeParcelWriter.writeStringList(parcel, 1, this.scopes, false);
    SafeParcelWriter.writeString(parcel, 2, this.accountName, false);
    SafeParcelWriter.finishObjectHeader(parcel, begin);
  }

  /** Returns {@link Status#RESULT_SUCCESS} when an account name is present, {@link Status#RESULT_INTERNAL_ERROR} otherwise. */
  @Override
  public final Status getStatus() {
    Status so;
    // The scopes list plays no part here, so a null or empty list still reports success when a
    // name is set.
    if (this.accountName != null) {
      so = Status.RESULT_SUCCESS;
    } else {
      so = Status.RESULT_INTERNAL_ERROR;
    }
    return so;
  }
}
