// Stand-in for Google Sign-In (Play services auth, a sign-in service): signs in the Google account the device
// holds (set with setDeviceAccount by the start or a test). The sign-in intent carries that account, as
// Google's sign-in screen would answer it; the host hands the intent back as the activity's result. With no
// account on the device, or no result data, the sign-in is cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static GoogleSignInAccount deviceAccount;

    public static void setDeviceAccount(GoogleSignInAccount account) {
        deviceAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        GoogleSignInOptions options = (GoogleSignInOptions) client.getOptions(Auth.GOOGLE_SIGN_IN_API);
        if (deviceAccount != null) {
            intent.putExtra("id", deviceAccount.getId())
                    .putExtra("email", options != null && options.email ? deviceAccount.getEmail() : null)
                    .putExtra("displayName", deviceAccount.getDisplayName())
                    .putExtra("photoUrl", deviceAccount.getPhotoUrl() == null ? null : deviceAccount.getPhotoUrl().toString());
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("displayName"), data.getStringExtra("photoUrl")), Status.RESULT_SUCCESS);
    }
}
