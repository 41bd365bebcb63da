/*
 * Provides a client builder whose buildClient never returns a client: it casts the options to zac
 * and then throws, so every attempt to build this client ends in an exception.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.zac;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public Api.Client buildClient(
        Context context,
        Looper looper,
        ClientSettings clientSettings,
        Object options,
        GoogleApiClient.ConnectionCallbacks callbacks,
        GoogleApiClient.OnConnectionFailedListener failedListener) {
        // A non-null options object that is not a zac fails here with ClassCastException before
        // the throw is reached, while null passes the cast.
        zac signInOptions = (zac) options;
        // Client creation is not supported here; always throws.
        throw null;
    }
}
