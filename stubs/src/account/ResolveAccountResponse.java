package account;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the sign-in client's ResolveAccountResponse (not served under a usable name): one account name. */
public final class ResolveAccountResponse implements Parcelable {
    public static final Creator<ResolveAccountResponse> CREATOR = new Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel in) {
            return new ResolveAccountResponse(in.readString());
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    public final String accountName;

    public ResolveAccountResponse(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
    }
}
