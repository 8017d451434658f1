// Stand-in for Google Sign-In. The account picker's result intent carries the account in the
// extras "email", "name", "givenName", "familyName", "id", "photoUrl" (a Uri) and "idToken";
// a result without "email" is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, new ApiException("12501: sign in cancelled"));
        }
        lastAccount = new GoogleSignInAccount(data.getExtras());
        return new Task<>(lastAccount, null);
    }

    /**
     * Kept only in memory, unlike Google Sign-In, which keeps it across restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }
}
