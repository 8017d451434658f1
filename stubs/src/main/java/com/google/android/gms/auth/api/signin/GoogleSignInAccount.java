// Stand-in for Google Sign-In's account: read from the extras of the picker's result (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public class GoogleSignInAccount {
    private final Bundle extras;

    GoogleSignInAccount(Bundle extras) {
        this.extras = extras;
    }

    public String getDisplayName() {
        return extras.getString("name");
    }

    public String getGivenName() {
        return extras.getString("givenName");
    }

    public String getFamilyName() {
        return extras.getString("familyName");
    }

    public String getEmail() {
        return extras.getString("email");
    }

    public String getId() {
        return extras.getString("id");
    }

    public Uri getPhotoUrl() {
        return extras.getParcelable("photoUrl");
    }

    /**
     * Gives the idToken extra even when no token was requested; Google Sign-In returns null then.
     */
    public String getIdToken() {
        return extras.getString("idToken");
    }
}
