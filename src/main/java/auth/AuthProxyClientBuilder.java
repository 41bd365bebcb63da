/*
 * Connects the Play services client-builder hook to the auth proxy API. buildClient narrows the
 * untyped options to AuthProxyOptions and returns a zzbe client built from the same context,
 * looper, settings and both callbacks.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth.zzbe;

public final class AuthProxyClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // Any options object of another type throws ClassCastException here, and null passes
        // through unchanged.
        AuthProxyOptions authProxyOptions = (AuthProxyOptions) options;
        return new zzbe(context, looper, clientSettings, authProxyOptions, connectionCallbacks, onConnectionFailedListener);
    }
}
