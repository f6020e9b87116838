/*
 * Gives each screen, in onCreate, its own AppPreferences and MessageDisplay, and keeps a single
 * progress dialog that showProgress replaces and hideProgress dismisses. Subclasses must call
 * super.onCreate before using preferences, prefs or messageHelper, which are null until then.
 */
package com.telteren.core.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.telteren.core.geocode.MessageDisplay;
import com.telteren.core.utils.AppPreferences;

/**
 * Base of the app's screens: the preference store (also reached as prefs), the message helper
 * and one progress dialog.
 */
public class BaseActivity extends AppCompatActivity {
    protected AppPreferences preferences, prefs;
    protected MessageDisplay messageHelper;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both names point to one instance.
        preferences = prefs = new AppPreferences(this);
        messageHelper = new MessageDisplay(this);
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // Dismissing first keeps at most one dialog on screen; the new one is indeterminate and
        // not cancelable.
        hideProgress();
        progressDialog = ProgressDialog.show(this, null, message, true, false);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false, as does one not yet connected.
        return info != null && info.isConnected();
    }

    public void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }
}
