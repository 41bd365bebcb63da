/*
 * Rebuilds a FIDO U2F ErrorCode from a Parcel by reading one int and converting it with
 * ErrorCode.toErrorCode. It also supplies typed ErrorCode arrays for Parcelable array handling.
 */
package app.u2f;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorCode;

public final class ErrorCodeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ErrorCode.toErrorCode(parcel.readInt());
    }

    @Override
    public final Object[] newArray(int size) {
        return new ErrorCode[size];
    }
}
