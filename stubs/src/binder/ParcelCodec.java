package binder;

/** Stand-in for the sign-in client's binder plumbing: the marker written before a present parcelable. */
public final class ParcelCodec {
    public static final int initFlag = 1;

    private ParcelCodec() {
    }
}
