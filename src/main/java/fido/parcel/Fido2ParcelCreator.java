/*
 * Rebuilds a zzay from a parcel by reading one string and passing it to zzay.zza, rethrowing a
 * zzax as an unchecked RuntimeException. newArray supplies typed zzay arrays.
 */
package fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzax;
import com.google.android.gms.fido.fido2.api.common.zzay;

public final class Fido2ParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzay supportedAlgorithm = null;
        try {
            supportedAlgorithm = zzay.zza(parcel.readString());
        } catch (zzax e) {
            throw new RuntimeException(e);
        }
        return supportedAlgorithm;
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzay[size];
    }

}
