/*
 * Runs a three-field form: validateInputs checks the old, new and confirm fields in order and
 * calls submitPassword only when all pass. A successful change opens a dialog that cannot be
 * cancelled, whose single button calls logout. logout posts to "driver/logout" and, once that
 * succeeds, wipes preferences, stops SocketService and opens the login screen as a fresh task.
 * onFocusChange repeats the per-field checks as each field loses focus, so errors show before
 * submit.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.telteren.bookingnormal.AppResources.DrawableRes;
import com.telteren.bookingnormal.AppResources.LayoutIds;
import com.telteren.bookingnormal.AppResources.MenuRes;
import com.telteren.bookingnormal.AppResources.StringRes;
import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.bookingnormal.databinding.PaymentFormBinding;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Changes the password through "user/changepassword". On success the user must log out and return
 * to the launcher.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Bound to the change-password layout; the toolbar sits under cardView and each field has an
     * EditText plus a wrapping layout that shows its error.
     */
    private PaymentFormBinding binding;

    public static void start(Activity context) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_change_password);
        setupToolbar();
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_dummy, menu);
        return true;
    }

    //setting click and focus listeners to the views
    private void setupListeners() {
        // onClick acts only on a view whose id is btnGo; any other click is ignored.
        binding.submitButton.setOnClickListener(this);
        binding.etOldPassword.setOnFocusChangeListener(this);
        binding.etNewPassword.setOnFocusChangeListener(this);
        binding.etConfirmPassword.setOnFocusChangeListener(this);
    }

    //setting toolbar with navigation button and title.
    private void setupToolbar() {
        setSupportActionBar(binding.cardView.toolbar);
        binding.cardView.tvTitle.setText(StringRes.change_password);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.cardView.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //validating the inputs
    private void validateInputs() {
        // Checks stop at the first failure: that field's layout gets the error and the field gets
        // focus, e.g. old filled and new blank sets only tilNewPassword's error. Values are
        // trimmed, so a field of spaces counts as empty.
        if (binding.etOldPassword.getText().toString().trim().isEmpty()) {
            binding.etOldPassword.requestFocus();
            binding.tilOldPassword.setError(getString(StringRes.validation_old_password));
        } else if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
            binding.tilNewPassword.setError(getString(StringRes.validation_new_password));
            binding.etNewPassword.requestFocus();
        } else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            binding.tilConfirmPassword.setError(getString(StringRes.validation_confirm_password));
            binding.etConfirmPassword.requestFocus();
        } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
            binding.tilConfirmPassword.setError(getString(StringRes.validation_con_password_not_match));
            binding.etConfirmPassword.requestFocus();

        } else {
            // Reached only when all three fields are filled and new equals confirm.
            submitPassword();
        }
    }

    // request to change the password
    private void submitPassword() {
        ApiRequest apiRequest = new ApiRequest(this, "user/changepassword");

        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                // Any code delivered to onSuccess opens the dialog; if showing it throws, the
                // trace is printed and the user stays on the form.
                try {
                    showLoginAgainDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String err) {
                hideProgress();
                // The form keeps its input, so the user can correct it and submit again.
                Logger.log("onLocationError : " + err);
                messageHelper.showSnackbar(binding.getRoot(), err);
            }

        });
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));

        apiRequest.setHeaders(header);

        HashMap<String, String> params = new HashMap<>();
        // Both passwords are sent trimmed, matching what validation compared.
        params.put("newpass", binding.etNewPassword.getText().toString().trim());
        params.put("oldpass", binding.etOldPassword.getText().toString().trim());

        apiRequest.execute(params);
    }

    //validating the inputs on submit button click
    @Override
    public void onClick(View v) {

        if (v.getId() == ViewIds.btnGo) {
            validateInputs();
        }
    }

    //show dialog to login after success of password change request
    private void showLoginAgainDialog() {
        String alertMessage = getString(StringRes.change_password_message);
        // Back presses and outside taps don't close it; the only way on is the button, which
        // starts logout.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(StringRes.login_again)
                .setMessage(alertMessage)
                .setPositiveButton(StringRes.login_again, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int whichButton) {
                        logout();
                    }
                }).create().show();
    }

    // method to do logout
    private void logout() {
        ApiRequest apiRequest = new ApiRequest(this, "driver/logout");
        apiRequest.setRequestType(1, binding.getRoot());
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress(getString(StringRes.logging_out));
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                // Preferences are wiped only after the logout call succeeds, so a failed call
                // leaves the stored session in place.
                preferences.clearAll();
                stopSocketService();
                Intent loginIntent = new Intent(ChangePasswordActivity.this, ApiRequest.loginActivityClass);
                // NEW_TASK with CLEAR_TASK opens login in a fresh task with this app's earlier
                // screens removed, so back cannot return here.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();

            }

            @Override
            public void onError(int errorCode, String err) {
                // On failure the user stays signed in on this screen, and the dialog is already
                // closed by its button press.
                messageHelper.showSnackbar(binding.getRoot(), err);
                hideProgress();
            }
        });
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        apiRequest.setHeaders(header);
        HashMap<String, String> params = new HashMap<>();
        // No params are sent with the logout call; only the Authorization header goes with it.
        apiRequest.execute(params);
    }

    public void stopSocketService() {
        // Called from logout's success path after preferences are cleared and before login opens.
        stopService(new Intent(ChangePasswordActivity.this, SocketService.class));
    }

    //change password on focus change listener to validating the inputs
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        final int viewId = v.getId();
        if (viewId == ViewIds.etOldPassword) {
            // Only losing focus triggers a check; on gaining focus the old error stays until the
            // field is left again.
            if (!hasFocus) {
                // Clearing first means a field fixed since the last check loses its error.
                binding.tilOldPassword.setError(null);
                if (binding.etOldPassword.getText().toString().trim().isEmpty()) {
                    binding.tilOldPassword.setError(getString(StringRes.validation_old_password));
                }
            }
        } else if (viewId == ViewIds.etNewPassword) {
            if (!hasFocus) {
                binding.tilNewPassword.setError(null);
                if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
                    binding.tilNewPassword.setError(getString(StringRes.validation_new_password));
                }
            }
        } else if (viewId == ViewIds.etConfirmPassword) {
            if (!hasFocus) {
                binding.tilConfirmPassword.setError(null);
                if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
                    binding.tilConfirmPassword.setError(getString(StringRes.validation_confirm_password));
                } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
                    binding.tilConfirmPassword.setError(getString(StringRes.validation_con_password_not_match));

                }
            }
        }
    }
}
