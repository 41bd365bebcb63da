/*
 * Builds the Google Sign-In client for the Play services API registry. buildClient narrows the
 * nullable options to GoogleSignInOptions and passes them, with the context, looper, settings and
 * both callbacks, to a new zbe client.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbe;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, @Nullable Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Casting null yields null and does not fail, while any non-GoogleSignInOptions value
        // throws ClassCastException.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) options;
        return new zbe(context, looper, clientSettings, googleSignInOptions, connectionCallbacks, onConnectionFailedListener);
    }
}
