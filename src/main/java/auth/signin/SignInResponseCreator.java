package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    int version = 0;
    Intent data = null;
    int resultCode = 0;

    int fieldId;
    int header;
    while (in.dataPosition() < end) {
      header = in.readInt();
      fieldId = (char) header;
      if (fieldId != '\u0001') {
        if (fieldId != '\u0002') {
          if (fieldId != '\u0003') {
            SafeParcelReader.skipUnknownField(in, header);
          } else {
            data = SafeParcelReader.createParcelable(in, header, Intent.CREATOR);
          }
        } else {
          resultCode = SafeParcelReader.readInt(in, header);
        }
      } else {
        version = SafeParcelReader.readInt(in, header);
      }
    }

    SafeParcelReader.ensureAtEnd(in, end);
    return new SignInResponse(version, resultCode, data);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignInResponse[size];
  }
}
