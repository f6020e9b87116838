/*
 * Handles a refreshed Firebase messaging token. It saves the token in app preferences, marks it as
 * not yet sent, then builds a request to user/updatedevice carrying the token and an authorization
 * header taken from stored login values. The request is sent only when a login token is stored and
 * phone_verified is Y; the sent flag becomes true only in the success callback, so a skipped or
 * failed request leaves it false.
 */
package com.telteren.bookingnormal.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppPreferences;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("FirebaseIIDService", "Refreshed token received");

        AppPreferences appPreferences = new AppPreferences(getApplicationContext());
        appPreferences.saveFcmToken(refreshedToken);
        // Cleared before the request so any outcome other than success leaves the token marked
        // unsent.
        appPreferences.saveTokenSentToServer(false);
        registerTokenWithServer(refreshedToken, appPreferences);
    }

    private void registerTokenWithServer(String token, final AppPreferences appPreferences) {
        ApiRequest apiRequest = new ApiRequest(this, "user/updatedevice");
        apiRequest.setShowProgress(false);
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onSuccess(int code, JSONObject response) {
                appPreferences.saveTokenSentToServer(true);
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onFinish() {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("device_type", "A");
        params.put("device_id", token);
        HashMap<String, String> headers = new HashMap<>();
        // Header value is the stored token_token, one space, then the stored token; each falls
        // back to an empty string when absent.
        headers.put("Authorization", appPreferences.getAppString("token_token", "") + " " + appPreferences.getAppString("token", ""));
        apiRequest.setHeaders(headers);
        // Without a stored login token or with phone_verified other than Y, case-insensitive and
        // defaulting to N, no request is made.
        if (!appPreferences.getAppString("token", "").isEmpty() && appPreferences.getAppStringOrDefault("phone_verified", "N").equalsIgnoreCase("Y")) {
            apiRequest.execute(params);
        }
    }
}
