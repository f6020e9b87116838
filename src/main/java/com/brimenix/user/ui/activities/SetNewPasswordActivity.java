/*
 * Lets a user choose a new password using a token handed over in the launching intent, then signs
 * them in with the server's reply. start() puts the token in the intent, onCreate builds the form
 * and reads the token back, and the Go button runs validateAndSubmit, which calls
 * submitNewPassword only once both fields are non-empty and match. The token goes out as the
 * Authorization header. A successful reply is saved as the login session, a "loginUpdate" local
 * broadcast is sent, and MainActivity replaces this screen.
 */
package com.brimenix.user.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.brimenix.user.R;
import com.brimenix.user.binding.PasswordFormBinding;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password using the token passed in the intent, then logs the user in.
 */

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private PasswordFormBinding binding;
    /**
     * Read from the "token" extra in initListeners and sent unchanged as the Authorization header
     * of the request.
     */
    private String token;

    /**
     * The only place that writes the "token" extra, so callers must pass the token here for the
     * request to carry it.
     */
    public static void start(Activity startingActivity, String token) {
        Intent intent = new Intent(startingActivity, SetNewPasswordActivity.class);
        intent.putExtra("token", token);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_new_password);
        setupToolbar();
        initListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show in the toolbar.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void initListeners() {
        // The token is read here rather than in submitNewPassword, so it is set before any
        // listener can fire.
        token = getIntent().getStringExtra("token");
        binding.etNewPassword.setOnFocusChangeListener(this);
        binding.etConfirmPassword.setOnFocusChangeListener(this);
        binding.btnGo.setOnClickListener(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.tvTitle.setText(R.string.set_new_password);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow acts the same as the system back button.
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Errors are cleared first so a message from an earlier attempt never stays once that field is
     * fixed. Only the first failing check is shown and focused. Both fields are trimmed before
     * comparing, so "abc " and " abc" count as a match.
     */
    private void validateAndSubmit() {
        binding.tilNewPassword.setError(null);
        binding.tilConfirmPassword.setError(null);

        if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
            binding.tilNewPassword.setError(getString(R.string.validation_new_password));
            binding.etNewPassword.requestFocus();
        } else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            binding.tilConfirmPassword.setError(getString(R.string.validation_confirm_password));
            binding.etConfirmPassword.requestFocus();
        } else if (!binding.etConfirmPassword.getText().toString().trim().
                equals(binding.etNewPassword.getText().toString().trim())) {
            binding.tilConfirmPassword.setError(getString(R.string.validation_con_password_not_match));
            binding.etConfirmPassword.requestFocus();
        } else {
            submitNewPassword();
        }
    }

    /**
     * The trimmed new password is sent, so leading and trailing spaces are never part of it.
     */
    private void submitNewPassword() {
        ApiRequest apiRequest = new ApiRequest(this,
                "user/setnewpassword");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    // The toast appears before the response is parsed, so it still shows if
                    // parsing later fails and the user stays here.
                    messageHelper.showToast(getString(R.string.set_password_message));
                    LoginResponse loginResponse = new GsonBuilder().create().fromJson(response.toString(), LoginResponse.class);
                    preferences.saveLoginResponse(loginResponse);
                    try {
                        // This has its own catch so a reply without a User.Location array still
                        // finishes the login and navigation.
                        preferences.putString("array_location", response.getJSONObject("User").getJSONArray("Location").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LocalBroadcastManager.getInstance(SetNewPasswordActivity.this).sendBroadcast(new Intent("loginUpdate"));
                    MainActivity.start(SetNewPasswordActivity.this);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                Logger.log("onLocationError : " + message);
                // The server's message is shown as a snackbar on the form. The fields keep their
                // values, so the user can retry.
                messageHelper.showSnackbar(binding.getRoot(), message);
            }
        });
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("newpass", binding.etNewPassword.getText().toString().trim());
        nameValuePairs.put("device_id", FirebaseInstanceId.getInstance().getToken());
        nameValuePairs.put("device_type", "A");
        // Falls back to language "1" when no language has been stored.
        nameValuePairs.put("language", preferences.getValue("language_id", "1"));

        // The device details below are added only when phone-state permission is granted.
        // Otherwise the request carries just the password, device and language fields.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            nameValuePairs.put("device_info", AppUtils.getDeviceInfo(this));
            nameValuePairs.put("imei_number", AppUtils.getImeiNumber(this));
            nameValuePairs.put("app_version", "1.0.3");
            nameValuePairs.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            nameValuePairs.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        apiRequest.setHeaders(headers);

        apiRequest.execute(nameValuePairs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnGo:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {


            case R.id.etNewPassword:
                if (!hasFocus) {
                    binding.tilNewPassword.setError(null);
                    if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
                        binding.tilNewPassword.setError(getString(R.string.validation_new_password));
                    }
                }
                break;

            case R.id.etConfirmPassword:
                if (!hasFocus) {
                    binding.tilConfirmPassword.setError(null);
                    if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
                        binding.tilConfirmPassword.setError(getString(R.string.validation_confirm_password));
                    } else if (!binding.etConfirmPassword.getText().toString().trim().
                            equals(binding.etNewPassword.getText().toString().trim())) {
                        binding.tilConfirmPassword.setError(getString(R.string.validation_con_password_not_match));
                    }
                }
                break;
        }
    }
}
