package account;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the sign-in client's ResolveAccountRequest (not served under a usable name): one account name. */
public final class ResolveAccountRequest implements Parcelable {
    public static final Creator<ResolveAccountRequest> CREATOR = new Creator<ResolveAccountRequest>() {
        @Override
        public ResolveAccountRequest createFromParcel(Parcel in) {
            return new ResolveAccountRequest(in.readString());
        }

        @Override
        public ResolveAccountRequest[] newArray(int size) {
            return new ResolveAccountRequest[size];
        }
    };

    public final String accountName;

    public ResolveAccountRequest(String accountName) {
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
