/*
 * Second login step for a phone number chosen earlier. start() passes the dial code and number as
 * extras, and onCreate copies them into the form. Tapping Go validates the phone and password,
 * then posts to user/login. On success the response and location array are stored, loginUpdate is
 * broadcast so LoginActivity closes, MainActivity opens and this screen finishes. The
 * forgot-password link asks for confirmation, posts user/forgotpassword, and on success moves to
 * OTP verification and finishes. Both requests add device details only when phone-state permission
 * is granted.
 */
package com.brimenix.user.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.brimenix.user.R;
import com.brimenix.user.binding.PasswordLayoutBinding;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPhoneWithPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Set from the intent in populateFields. The forgot-password flow uses these stored values,
     * while login reads whatever is currently in the edit texts.
     */
    private String dialCode, mobileNumber;
    private PasswordLayoutBinding binding;

    /**
     * The keys dial_code and mobile_number are read back in populateFields; both sides must keep
     * the same spelling.
     */
    public static void start(final Activity activity, final String dialCode, final String mobileNumber) {
        Intent intent = new Intent(activity, LoginPhoneWithPasswordActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_phone_with_password);
        populateFields();
        requestPermissions();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void populateFields() {
        dialCode = getIntent().getStringExtra("dial_code");
        mobileNumber = getIntent().getStringExtra("mobile_number");
        binding.countryCodeEdit.setText(dialCode);
        binding.phoneEdit.setText(mobileNumber);
        binding.goButton.setOnClickListener(this);
        binding.forgotPasswordText.setOnClickListener(this);
    }

    private void requestPermissions() {
        // The outcome is ignored here, so callLoginApi checks the permission again at send time
        // before adding device fields.
        Dexter.withActivity(this).withPermissions(Manifest.permission.READ_PHONE_STATE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        Logger.debug("show Rationale");
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void setupToolbar() {
        // The toolbar inside the included binding becomes the support action bar.
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.tvTitle.setText(R.string.login);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The action bar's own title is hidden because tvTitle in the included layout shows it
            // instead.
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow behaves exactly like the back key.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The passed animations are discarded, so every call made on this activity uses
        // slide-in-right and slide-out-left.
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void attemptLogin() {
        // Old errors are cleared first, so only the first failing check below shows an error.
        binding.phoneLayout.setError(null);
        binding.newPasswordLayout.setError(null);

        String phone = binding.phoneEdit.getText().toString().trim();

        if (phone.isEmpty()) {
            binding.phoneLayout.setError(getString(R.string.validation_phone));
            binding.phoneEdit.requestFocus();
        } else if (phone.length() < 8) {
            binding.phoneLayout.setError(getString(R.string.validation_invalid_phone));
            binding.phoneEdit.requestFocus();
        } else if (binding.newPasswordEdit.getText().toString().trim().isEmpty()) {
            binding.newPasswordLayout.setError(getString(R.string.validation_password));
            binding.newPasswordEdit.requestFocus();
        } else {
            callLoginApi();
        }
    }

    private void callLoginApi() {
        ApiRequest request = new ApiRequest(this, "user/login");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress(getString(R.string.str_logging_in));
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                LoginPhoneWithPasswordActivity.this.messageHelper.showSnackbar(binding.goButton, message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                hideProgress();
                // The whole JSON result is mapped onto LoginResponse with a default Gson and saved
                // as the session.
                LoginResponse loginResponse = new GsonBuilder().create().fromJson(result.toString(), LoginResponse.class);
                preferences.saveLoginResponse(loginResponse);
                // The User.Location array is stored as JSON text under array_location. If User or
                // Location is missing, the JSONException is caught and login still completes
                // without it.
                try {
                    preferences.putString("array_location", result.getJSONObject("User").getJSONArray("Location").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent before finishing; LoginActivity's receiver, registered in onResume,
                // finishes that screen when it hears this.
                LocalBroadcastManager.getInstance(LoginPhoneWithPasswordActivity.this).sendBroadcast(new Intent("loginUpdate"));
                MainActivity.start(LoginPhoneWithPasswordActivity.this);
                finish();
            }

        });
        HashMap<String, String> params = new HashMap<>();
        // All three fields are trimmed before sending, so leading and trailing spaces in the
        // password are dropped too.
        params.put("phone_no", binding.phoneEdit.getText().toString().trim());
        params.put("dial_code", binding.countryCodeEdit.getText().toString().trim());
        params.put("password", binding.newPasswordEdit.getText().toString().trim());
        // Falls back to "1" when no language_id is saved.
        params.put("language", preferences.getValue("language_id", "1"));

        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, all five device fields
        // are left out of the request rather than sent empty.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == 0) {
            params.put("device_info", AppUtils.getDeviceInfo(this));
            params.put("imei_number", AppUtils.getImeiNumber(this));
            params.put("app_version", "1.0.3");
            params.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
            // A null Build.MANUFACTURER is sent as an empty string.
            params.put("manufacturer", (Build.MANUFACTURER != null) ? Build.MANUFACTURER : "");
        }

        // Fetch and store the Firebase instance value when none is saved yet
        if (TextUtils.isEmpty(preferences.getDeviceId())) {
            // Once stored, the saved value is reused on later logins instead of asking Firebase
            // again.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            preferences.setDeviceId(refreshedToken);
        }

        params.put("device_id", preferences.getDeviceId());
        params.put("device_type", "A");

        request.execute(params);
    }

    @Override
    public void onClick(View v) {
        // Matches layout ids; tvForgotPassword and btnGo are the ids of the views wired in
        // populateFields.
        switch (v.getId()) {
            case R.id.tvForgotPassword:
                showForgotPasswordDialog();
                break;
            case R.id.btnGo:
                attemptLogin();
                break;
        }
    }

    private void showForgotPasswordDialog() {
        // The message is the resource prefix, then the dial code, a space resource and the number,
        // for example prefix + "+52" + " " + "5512345678".
        String message = getString(R.string.forgot_password_message) + dialCode + getString(R.string.space) + mobileNumber;
        // Cancelable by tapping outside. The negative button only dismisses; the positive button
        // dismisses, then sends the reset request.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.confirm)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.send_otp, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        callForgotPasswordApi();
                    }
                }).create().show();
    }

    private void callForgotPasswordApi() {
        ApiRequest apiRequest = new ApiRequest(this, "user/forgotpassword");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // Shows progress without a message, unlike the login request.
                showProgress();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                Logger.error("onLocationError : " + message);
                LoginPhoneWithPasswordActivity.this.messageHelper.showSnackbar(binding.goButton, message);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                hideProgress();
                try {
                    // Any exception while starting the OTP screen is printed and this activity
                    // stays open, because finish is skipped.
                    OtpVerificationActivity.start(LoginPhoneWithPasswordActivity.this, dialCode, mobileNumber, true);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        HashMap<String, String> map = new HashMap<>();
        // Uses the values from the intent, not the edited fields, so changes typed into the form
        // do not reach this request.
        map.put("phone_no", mobileNumber);
        map.put("dial_code", dialCode);
        // Takes the token straight from Firebase, whereas callLoginApi sends the value saved in
        // preferences.
        map.put("device_id", FirebaseInstanceId.getInstance().getToken());
        map.put("device_type", "A");
        // The same permission gate as login: the device fields are added only when phone-state
        // access is granted.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == 0) {
            map.put("device_info", AppUtils.getDeviceInfo(this));
            map.put("imei_number", AppUtils.getImeiNumber(this));
            map.put("app_version", "1.0.3");
            map.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
            map.put("manufacturer", (Build.MANUFACTURER != null) ? Build.MANUFACTURER : "");
        }
        apiRequest.execute(map);
    }

}
