package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import api.Result;
import parcel.SafeParcelWriter;
import safeparcel.AbstractSafeParcelable;

public final class ScopeListResponse extends AbstractSafeParcelable implements Result {
  public static final Parcelable.Creator<ScopeListResponse> CREATOR = new ScopeListResponseCreator();
  public final List<String> scopes;
  public final String accountName;

  /**
   * Either argument may be null; the creator passes null for any field absent from the parcel.
   */
  public ScopeListResponse(List<String> scopes, String accountName) {
    this.scopes = scopes;
    this.accountName = accountName;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int begin = SafeParcelWriter.beginObjectHeader(parcel, 20293);
    // Ids 1 and 2 must stay in step with the cases in ScopeListResponseCreator.
    SafeParcelWriter.writeStringList(parcel, 1, this.scopes);
    SafeParcelWriter.writeString(parcel, 2, this.accountName);
    SafeParcelWriter.finishObjectHeader(parcel, begin);
  }

  /** Returns {@link Status#o} when an account name is present, {@link Status#q} otherwise. */
  @Override
  public final Status getStatus() {
    Status so;
    if (this.accountName != null) {
      so = Status.o;
    } else {
      so = Status.q;
    }
    return so;
  }
}
