/*
 * Parcelable creator that rebuilds a BinderWrapper from a parcel and allocates BinderWrapper
 * arrays whose slots start null.
 */
package app.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;

public final class BinderWrapperCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel source) {
        return new BinderWrapper(source);
    }

    public final Object[] newArray(int size) {
        return new BinderWrapper[size];
    }
}
