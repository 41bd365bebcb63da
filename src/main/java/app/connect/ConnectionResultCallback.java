/*
 * Turns a connection outcome code into a failure report for subclasses, which supply
 * onConnectionFailed and isValidState. a() reads the stored code and extras to decide whether to
 * report at all and with what result.
 */
package app.connect;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zzc;

public abstract class ConnectionResultCallback extends zzc {
    public final BaseGmsClient client;
    public final int errorCode;
    @Nullable
    public final Bundle extras;

    @BinderThread
    public ConnectionResultCallback(BaseGmsClient client, int errorCode, Bundle extras) {
        super(client);
        this.client = client;
        this.errorCode = errorCode;
        this.extras = extras;
    }

    @Override
    public final void a() {
        // Code 0 reports nothing when isValidState holds; otherwise the failure is reported with
        // code 8 and no intent.
        if (this.errorCode == 0) {
            if (!isValidState()) {
                this.client.J(1, null);
                onConnectionFailed(new ConnectionResult(8, null, null));
            }
            return;
        }
        this.client.J(1, null);
        Bundle extras = this.extras;
        // A pending intent travels in the extras under the key pendingIntent. For example, code 4
        // with null extras yields ConnectionResult(4, null, null).
        PendingIntent intent = extras != null ? (PendingIntent) extras.getParcelable("pendingIntent") : null;
        onConnectionFailed(new ConnectionResult(this.errorCode, intent, null));
    }

    @Override
    public final void b() {}

    public abstract void onConnectionFailed(ConnectionResult result);

    public abstract boolean isValidState();
}
