// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInClient, which the
// served play-services-auth no longer has: the client that gives the intent of the Google sign-in screen
// for a set of sign-in options. Its caller (MultiActionClickListener2 mode 2) starts that intent for a
// result; a host without Play services has nothing to answer it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The sign-in request for Play services: the options and the asking app's package. */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage("com.google.android.gms");
        intent.putExtra("config", this.options);
        intent.putExtra("calling_package", this.activity.getPackageName());
        return intent;
    }
}
