/*
 * Sets up the host, the preferences and the message helper in onAttach, so they are null before
 * the fragment is attached. The progress dialog is shown on the host activity and replaced, not
 * stacked, by each showProgress.
 */
package com.telteren.core.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.telteren.core.geocode.MessageDisplay;
import com.telteren.core.utils.AppPreferences;

/**
 * Base of the app's fragments: the host, the preference store (also reached as SessionStore),
 * the message helper and one progress dialog.
 */
public class BaseFragment extends Fragment {
    protected Context hostContext;
    protected Activity activity;
    protected AppPreferences sessionStore, SessionStore;
    protected MessageDisplay messageHelper;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        activity = getActivity();
        // Both names point to one instance built from the attach context.
        sessionStore = SessionStore = new AppPreferences(context);
        messageHelper = new MessageDisplay(activity);
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        hideProgress();
        progressDialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void openAppSettings() {
        // Opens the system settings page of the package named by the attach context.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", hostContext.getPackageName(), null)));
    }
}
