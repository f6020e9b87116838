// Stand-in for Firebase Cloud Messaging (a push service): the app's service that receives messages. The host
// hands a message to onMessageReceived, as Google Play services would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
