// Stand-in for Firebase instance ids (a device registration service): the app's service told of a new token.
// The host calls onTokenRefresh, as Google Play services would.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
