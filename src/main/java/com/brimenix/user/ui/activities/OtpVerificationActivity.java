/*
 * Lets the user enter a one-time code sent to a phone number and posts it to "user/verifyphone".
 * onCreate inflates the binding, and then initViews reads the dial code, number and password-reset
 * flag from the launching intent into fields that later callbacks read. A 50-second countdown
 * hides the resend option until it runs out. A resend re-posts the same number to
 * "user/changephonenumber" and restarts the countdown. A successful verification either opens
 * SetNewPasswordActivity or stores the login response and opens MainActivity; both paths then
 * finish this screen.
 */
package com.brimenix.user.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.brimenix.user.R;
import com.brimenix.user.binding.VerificationLayoutBinding;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.callbacks.BooleanCallback;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Otp Verification Activity Class
 */
public class OtpVerificationActivity extends BaseActivity implements BooleanCallback {
    /**
     * Assigned first in onCreate; every other method reaches the views through it, so none may run
     * before onCreate.
     */
    private VerificationLayoutBinding binding;
    private String dialCode;
    private String mobileNumber;
    /**
     * Chooses the success path in submitOtp; it is false when the intent lacks the extra.
     */
    private boolean forSetNewPassword;
    /**
     * Holds the most recently started timer, which onDestroy cancels.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts this screen for a result to verify the given phone number.
     *
     * @param activity reference to activity
     */
    public static void start(Activity activity, String dialCode, String mobileNumber, boolean isForSetNewPassword) {
        // Request code 292 identifies this screen's result. The caller receives RESULT_OK with a
        // "mobileNumber" extra when the edit icon is tapped, and RESULT_CANCELED on back.
        Intent intent = new Intent(activity, OtpVerificationActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("isForSetNewPassword", isForSetNewPassword);
        activity.startActivityForResult(intent, 292);
    }

    /**
     * Omits the flag, so initViews reads false and a successful code takes the login path.
     */
    public static void start(Activity activity, String dialCode, String mobileNumber) {
        Intent intent = new Intent(activity, OtpVerificationActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        activity.startActivityForResult(intent, 292);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before the three calls below because each of them dereferences binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mobile_verification);
        setupToolbar();
        initViews();
        startCountdown();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores its arguments, so every call applies the slide-right/slide-left pair.
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * used to setup toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Routes the toolbar arrow through onBackPressed so that it also reports RESULT_CANCELED.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * used to verify otp
     */
    private void verifyOtp() {
        // Whitespace-only input counts as empty, and only the trimmed code is submitted.
        if (binding.otpView.getOTP().trim().isEmpty()) {
            messageHelper.showSnackbar(binding.otpView, getString(R.string.error_please_enter_otp));
        } else {
            submitOtp(binding.otpView.getOTP().trim());
        }
    }

    /**
     * used to init view
     */
    private void initViews() {
        dialCode = getIntent().getStringExtra("dial_code");
        mobileNumber = getIntent().getStringExtra("mobile_number");
        forSetNewPassword = getIntent().getBooleanExtra("isForSetNewPassword", false);
        // Joins the dial code and number with the space string resource, e.g. "+44", then the
        // space, then "7700900123".
        binding.mobileNumberText.setText(MessageFormat.format("{0}{1}{2}", dialCode, getString(R.string.space), mobileNumber));
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
        binding.resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending re-posts the unchanged dial code and number, which makes the server
                // issue a new code.
                changePhoneNumber(dialCode, mobileNumber);
            }
        });
        binding.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the number back so the caller can let the user correct it.
                Intent intent = new Intent();
                intent.putExtra("mobileNumber", mobileNumber);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The code view reports through onResult, which enables or disables the next button.
        binding.otpView.setOtpListener(this);
    }

    /**
     * used to start resend timer
     */
    private void startCountdown() {
        // Runs for 50000 ms in total and ticks about every 1000 ms.
        countDownTimer = new CountDownTimer(50000, 1000) {

            @Override
            public void onTick(long millis) {
                // Integer division floors the value. For example, 49400 ms gives 49 seconds and 0
                // minutes, shown as "00:49". With a 50-second total, the minute part stays 0.
                long seconds = millis / 1000;
                long minute = seconds / 60;
                seconds = seconds % 60;
                binding.timerText.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.resend_in),
                        getString(R.string.space), String.format(Locale.ENGLISH, "%02d:%02d", minute, seconds)));
            }

            @Override
            public void onFinish() {
                // Swaps the timer for the resend layout; a successful resend swaps them back.
                binding.timerText.setVisibility(View.GONE);
                binding.resendLayout.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onResult(boolean b) {
        // Receives b from the code view's listener.
        binding.nextButton.setEnabled(b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents ticks from updating binding after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * sending request to api to verify the OTP
     *
     * @param otp to validate
     */
    private void submitOtp(String otp) {
        Map<String, String> parms = new HashMap<>();
        parms.put("otp", otp);
        // Falls back to language id "1" when no preference is stored.
        parms.put("language", preferences.getStringPref("language_id", "1"));
        Map<String, String> headers = new HashMap<>();
        // The header is the token type and the token joined by a space; with nothing stored it is
        // a single space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        ApiRequest apiRequest = new ApiRequest(this, "user/verifyphone");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                hideProgress();
                if (forSetNewPassword) {
                    // Passes the same Authorization string on to the password screen.
                    SetNewPasswordActivity.start(OtpVerificationActivity.this,
                            preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
                } else {
                    // Maps the whole response body onto LoginResponse with default Gson settings.
                    LoginResponse loginResponse = new GsonBuilder().create().fromJson(result.toString(), LoginResponse.class);
                    preferences.saveLoginResponse(loginResponse);
                    try {
                        // Stores the location array separately as a JSON string. If "User" or
                        // "Location" is missing, the JSONException is only printed and login still
                        // completes.
                        preferences.putString("array_location",
                                result.getJSONObject("User").getJSONArray("Location").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Tells local receivers to refresh for the new login before MainActivity
                    // opens.
                    LocalBroadcastManager.getInstance(OtpVerificationActivity.this).sendBroadcast(new Intent("loginUpdate"));
                    MainActivity.start(OtpVerificationActivity.this);
                }
                // Runs on both branches. No result is set here, so the caller gets the default
                // RESULT_CANCELED.
                OtpVerificationActivity.this.finish();
            }

            @Override
            public void onFailure(int statusCode, String error) {
                hideProgress();
                messageHelper.showSnackbar(binding.nextButton, error);
            }
        });
        apiRequest.setHeaders(headers);
        apiRequest.execute(parms);
    }

    /**
     * used to change phone number
     *
     * @param dialCode    dial code
     * @param mobileNumer phone number
     */
    private void changePhoneNumber(String dialCode, String mobileNumer) {
        Map<String, String> parms = new HashMap<>();
        parms.put("dial_code", dialCode);
        // The server expects the number under "phone_no" alongside "dial_code".
        parms.put("phone_no", mobileNumer);
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        ApiRequest apiRequest = new ApiRequest(this, "user/changephonenumber");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                hideProgress();
                messageHelper.showSnackbar(binding.nextButton, getString(R.string.otp_sent));
                // Restarts the 50-second wait and replaces the field with a new timer.
                startCountdown();
                binding.timerText.setVisibility(View.VISIBLE);
                binding.resendLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                hideProgress();
                messageHelper.showSnackbar(binding.nextButton, error);
            }
        });
        apiRequest.setHeaders(headers);
        apiRequest.execute(parms);
    }

    @Override
    public void onBackPressed() {
        // Sets the cancelled result explicitly and finishes instead of calling super.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
