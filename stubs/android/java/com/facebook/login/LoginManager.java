// Stand-in for the Facebook SDK (a sign-in service): logs in the Facebook account the device holds (set with
// setDeviceAccount by the start or a test). The login intent carries that account's profile, as Facebook's login
// screen would answer it; the host hands the intent back as the activity's result (request code REQUEST_CODE),
// which the app passes to its CallbackManager. With no account, or no OK result, the login is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();
    private static JSONObject deviceAccount;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The Facebook account on the device, or none (null id). */
    public static void setDeviceAccount(String id, String name, String email, String pictureUrl) {
        try {
            deviceAccount = id == null ? null : new JSONObject().put("id", id).put("name", name).putOpt("email", email)
                    .putOpt("picture", pictureUrl == null ? null : new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        if (deviceAccount != null) {
            String[] fields = permissions.contains("email") ? new String[]{"id", "name", "picture", "email"} : new String[]{"id", "name", "picture"};
            try {
                intent.putExtra("profile", new JSONObject(deviceAccount, fields).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    /** No token is kept between logins, so there is nothing to forget. */
    public void logOut() {
    }

    public void onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String profile = data == null ? null : data.getStringExtra("profile");
        if (resultCode != Activity.RESULT_OK || profile == null) {
            callback.onCancel();
            return;
        }
        try {
            JSONObject account = new JSONObject(profile);
            callback.onSuccess(new LoginResult(new AccessToken("fb-" + account.getString("id"), account)));
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
        }
    }
}
