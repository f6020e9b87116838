/*
 * Collects a new user's name, email and either a password or a phone number, checks the input, and
 * posts it to a registration endpoint. The static launchers put values into Intent extras, and
 * readExtras copies them into fields. initViews then uses those fields to decide which inputs to
 * show, so readExtras must run first. An "fname" extra switches the screen to the social flow,
 * which posts to a social endpoint and may offer a merge dialog that posts to a merge endpoint. A
 * successful response is parsed with Gson, saved to preferences, and opens OTP verification before
 * this screen finishes.
 */
package com.brimenix.user.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.country.picker.CountryPicker;
import com.country.picker.CountryPickerListener;
import com.brimenix.user.R;
import com.brimenix.user.binding.RegistrationLayoutBinding;
import com.google.gson.GsonBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.network.ApiClient;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.span.LinkClickListener;
import com.telteren.core.span.LinkSpannable;
import com.telteren.core.span.MatchType;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sign-up screen for two flows, phone-first and social login. etPhoneNo carries the phone number in
 * the social flow, and etDob shows the picked birth date.
 */
public class RegistrationActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private RegistrationLayoutBinding binding;
    /**
     * dialCode and phoneNo come from the launch extras. In the social flow the country picker can
     * replace dialCode. The name and email fields only prefill the form, while socialType,
     * socialToken and socialImage are sent unchanged to the social endpoints.
     */
    private String phoneNo, dialCode, firstName, lastName, email, socialType, socialToken, socialImage;
    /**
     * Drawable id of the country flag, read from "flagResourceID" with a default of 0 when the
     * extra is absent.
     */
    private int flagResId;
    /**
     * Created in initViews at the current time. It sets where the date picker opens and holds the
     * last picked birth date.
     */
    private Calendar dobCalendar;
    /**
     * isSocial becomes true only when readExtras finds the "fname" key. acceptPassword comes from
     * "isAcceptPassword", defaults to false, and is honoured only outside the social flow.
     */
    private boolean isSocial = false, isMale = true, acceptPassword;
    /**
     * Created only in the social branch of initViews.
     */
    private CountryPicker countryPicker;

    /**
     * Always puts "fname" and "token", even when their values are null, because putExtra stores
     * the key either way. readExtras therefore always treats this launch as social and prefills
     * the form. The clear-task flags make this screen the root of a new task, so Back cannot
     * return to the caller.
     */
    public static void startWithSocialLogin(Activity activity,
                                            String countryCode,
                                            int flag,
                                            String firstName,
                                            String lastName,
                                            String email,
                                            String token,
                                            String socialType,
                                            String image) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("dialCode", countryCode);
        intent.putExtra("flagResourceID", flag);
        intent.putExtra("fname", firstName);
        intent.putExtra("lname", lastName);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        intent.putExtra("socialType", socialType);
        intent.putExtra("image", image);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Starts the phone flow with request code 292, the same code onActivityResult checks. No
     * "fname" extra is sent, so isSocial stays false, and acceptPassword defaults to false, so the
     * password fields stay hidden.
     */
    public static void startForPhoneResult(Activity activity,
                                           String countryCode,
                                           String phoneNo,
                                           int flag) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("dialCode", countryCode);
        intent.putExtra("phoneNo", phoneNo);
        intent.putExtra("flagResourceID", flag);
        activity.startActivityForResult(intent, 292);
    }

    /**
     * Same phone-flow launch as startForPhoneResult, plus the "isAcceptPassword" flag. When true,
     * initViews shows the two password fields and validateForm requires them to match.
     */
    public static void startForPhoneResultWithPassword(Activity activity,
                                                       String countryCode,
                                                       String phoneNo,
                                                       int flag,
                                                       boolean passwordAccepted) {
        Intent intent = new Intent(activity, RegistrationActivity.class);
        intent.putExtra("dialCode", countryCode);
        intent.putExtra("phoneNo", phoneNo);
        intent.putExtra("flagResourceID", flag);
        intent.putExtra("isAcceptPassword", passwordAccepted);
        activity.startActivityForResult(intent, 292);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before readExtras runs, because populateFields writes straight
        // into the bound EditTexts.
        binding = DataBindingUtil.setContentView(RegistrationActivity.this, R.layout.activity_registration);
        // Must run before initViews, which reads isSocial, acceptPassword, dialCode, phoneNo and
        // flagResId to build the layout.
        readExtras();
        initViews();
        setupToolbar();
        setupTerms();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        // The title is drawn in the layout's own TextView, so the action bar's default title is
        // turned off below. The navigation icon then acts as a Back press.
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.tvTitle.setText(R.string.registration_title);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        binding.toolbarLayout.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * If there are no extras at all, every field keeps its default: null strings, a flag of 0, and
     * false for both isSocial and acceptPassword.
     */
    public void readExtras() {
        if (getIntent().getExtras() != null) {
            dialCode = getIntent().getExtras().getString("dialCode");
            phoneNo = getIntent().getExtras().getString("phoneNo");
            flagResId = getIntent().getExtras().getInt("flagResourceID", 0);
            acceptPassword = getIntent().getExtras().getBoolean("isAcceptPassword", false);
            // Social mode depends on whether the key is present, not on its value. A launch that
            // sends "fname" with a null value still counts as social.
            if (getIntent().getExtras().containsKey("fname")) {
                isSocial = true;
                firstName = getIntent().getExtras().getString("fname");
            }
            if (getIntent().getExtras().containsKey("lname")) {
                lastName = getIntent().getExtras().getString("lname");
            }
            if (getIntent().getExtras().containsKey("email")) {
                email = getIntent().getExtras().getString("email");
            }
            if (getIntent().getExtras().containsKey("socialType")) {
                socialType = getIntent().getExtras().getString("socialType");
            }
            if (getIntent().getExtras().containsKey("image")) {
                socialImage = getIntent().getExtras().getString("image");
            }

            // This check comes last so that the name and email fields are already read when
            // populateFields copies them into the form.
            if (getIntent().getExtras().containsKey("token")) {
                socialToken = getIntent().getExtras().getString("token");
                populateFields();
            }
        }
    }

    /**
     * Copies the three prefill fields into the form. TextView.setText treats null as empty text,
     * so missing values leave the inputs blank.
     */
    public void populateFields() {
        binding.etFirstName.setText(firstName);
        binding.etLastName.setText(lastName);
        binding.emailEdit.setText(email);
    }

    private void initViews() {
        // The refer-a-friend field is shown only when the stored preference equals "Y", ignoring
        // case. With the default "N" it stays hidden, and registerUser uses the same check to
        // decide whether to send referral_code.
        if ("Y".equalsIgnoreCase(preferences.getPreference("is_refer_a_friend_enable", "N"))) {
            binding.tilReferCode.setVisibility(View.VISIBLE);
        }
        // Starts at today, so the first date picker opens on the current date.
        dobCalendar = Calendar.getInstance();
        // Shows the launch number as, for example, "+91 9876543210". String concatenation turns a
        // missing extra into the literal text null.
        binding.etPhone.setText(dialCode + " " + phoneNo);
        // All the click listeners below point to onClick(View), which dispatches on the view id.
        binding.ivFlag.setOnClickListener(this);
        binding.countryCodePicker.setOnClickListener(this);
        binding.tvCode.setOnClickListener(this);
        binding.etDob.setOnClickListener(this);
        binding.btnGo.setOnClickListener(this);

        // Removes special characters from typed or pasted name text
        InputFilter filter = new InputFilter() {
            // Any character in this string, including the space, is removed from name input.
            String blockedChars = "`~!@#$%^&*()_-+={[}]|\\;:'\",<.>/?\u20b9 ";

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder filteredStringBuilder = new StringBuilder(end - start);
                boolean keepOriginal = true;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!blockedChars.contains(String.valueOf(c))) {
                        filteredStringBuilder.append(c);
                    } else {
                        keepOriginal = false;
                    }
                }
                // Returning null when nothing was removed leaves the original text and its spans
                // untouched.
                if (keepOriginal) {
                    return null;
                } else {
                    // For styled input, spans are copied from the source onto the shorter filtered
                    // text, starting at start, so formatting survives the filter.
                    if (source instanceof Spanned) {
                        SpannableString filteredSpannableString = new SpannableString(filteredStringBuilder);
                        TextUtils.copySpansFrom((Spanned) source, start, filteredStringBuilder.length(), null, filteredSpannableString, 0);
                        return filteredSpannableString;
                    } else {
                        return filteredStringBuilder;
                    }
                }
            }
        };
        // setFilters replaces the field's whole filter array, so any filter set in the layout is
        // no longer applied to these two fields.
        binding.etFirstName.setFilters(new InputFilter[]{filter});
        binding.etLastName.setFilters(new InputFilter[]{filter});

        // Errors set by validateForm disappear as soon as the user edits the matching field.
        addErrorClearer(binding.etFirstName, binding.tilFirstName);
        addErrorClearer(binding.etLastName, binding.tilLastName);
        addErrorClearer(binding.emailEdit, binding.emailLayout);

        // In the social flow, the read-only phone row is hidden and an editable number with a
        // country code and flag is shown instead, seeded from the launch extras.
        if (isSocial) {
            binding.linNormalMobileNo.setVisibility(View.GONE);
            binding.linSocial.setVisibility(View.VISIBLE);

            binding.tvCode.setText(dialCode);
            binding.ivFlag.setImageResource(flagResId);

            // The picker exists only in this flow. A selection updates the fields that
            // registerSocialUser and mergeSocialAccount later send.
            countryPicker = CountryPicker.newInstance(getString(R.string.select_country));
            countryPicker.setListener(new CountryPickerListener() {
                @Override
                public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                    // The listener's dialCode parameter hides the field of the same name, so the
                    // qualified this is needed to store the picked code.
                    RegistrationActivity.this.dialCode = dialCode;
                    RegistrationActivity.this.flagResId = flagDrawableResID;
                    binding.ivFlag.setImageResource(flagResId);
                    binding.tvCode.setText(dialCode);
                    countryPicker.dismiss();
                }
            });
        }

        // The password inputs appear only in the phone flow when the launch asked for a password.
        // Otherwise they are hidden and validateForm skips them.
        if (acceptPassword && !isSocial) {
            binding.tvPasswordNotice.setVisibility(View.VISIBLE);
            binding.tilNewPassword.setVisibility(View.VISIBLE);
            binding.tilConfirmPassword.setVisibility(View.VISIBLE);
            addErrorClearer(binding.etNewPassword, binding.tilNewPassword);
            addErrorClearer(binding.etConfirmPassword, binding.tilConfirmPassword);
        } else {
            binding.tilNewPassword.setVisibility(View.GONE);
            binding.tilConfirmPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches a watcher that clears the layout's error on any text change, so an error stays
     * visible only until the next edit.
     */
    private void addErrorClearer(EditText editText, TextInputLayout til) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks fields top to bottom and stops at the first failure: it sets that field's error or
     * shows a toast, then moves focus there. For example, an empty last name together with a bad
     * email reports only the last name. A request is sent only when every applicable check passes.
     */
    private void validateForm() {

        if (binding.etFirstName.getText().toString().trim().isEmpty()) {
            binding.tilFirstName.setError(getString(R.string.validation_firstname));
            binding.etFirstName.requestFocus();
        } else if (binding.etLastName.getText().toString().trim().isEmpty()) {
            binding.tilLastName.setError(getString(R.string.validation_lastname));
            binding.etLastName.requestFocus();
        } else if (binding.emailEdit.getText().toString().trim().isEmpty()) {
            binding.emailLayout.setError(getString(R.string.validation_email));
            binding.emailEdit.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailEdit.getText().toString().trim()).matches()) {
            binding.emailLayout.setError(getString(R.string.validation_invalid_email));
            binding.emailEdit.requestFocus();
        } else if (acceptPassword && !isSocial) {
            if (binding.etNewPassword.getText().toString().trim().isEmpty()) {
                binding.tilNewPassword.setError(getString(R.string.validation_new_password));
                binding.etNewPassword.requestFocus();
            } else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
                binding.tilConfirmPassword.setError(getString(R.string.validation_confirm_password));
                binding.etConfirmPassword.requestFocus();
            } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())) {
                binding.tilConfirmPassword.setError(getString(R.string.validation_con_password_not_match));
                binding.etConfirmPassword.requestFocus();
            } else {
                if (isSocial) {
                    registerSocialUser();
                } else {
                    registerUser();
                }
            }
        } else if (isSocial && binding.etPhoneNo.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, getString(R.string.validation_phone), Toast.LENGTH_SHORT).show();
            binding.etPhoneNo.requestFocus();
        } else if (isSocial && binding.etPhoneNo.getText().toString().trim().length() < 8) {
            Toast.makeText(this, getString(R.string.validation_invalid_phone), Toast.LENGTH_SHORT).show();
            binding.etPhoneNo.requestFocus();
        } else if (isSocial) {
            registerSocialUser();
        } else {
            registerUser();
        }

    }


    /**
     * Builds the phone-flow request. dial_code and phone_no come from the launch extras, not from
     * the visible etPhone text.
     */
    private void registerUser() {

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("first_name", binding.etFirstName.getText().toString().trim());
        parameters.put("last_name", binding.etLastName.getText().toString().trim());
        parameters.put("gender", isMale ? "M" : "F");
        parameters.put("email", binding.emailEdit.getText().toString().trim());
        parameters.put("dial_code", dialCode);
        parameters.put("phone_no", phoneNo);
        parameters.put("language", preferences.getString("language_id", "1"));
        // The Firebase messaging token is sent as device_id so the server can reach this device.
        parameters.put("device_id", FirebaseInstanceId.getInstance().getToken());
        parameters.put("device_type", "A");

        if ("Y".equalsIgnoreCase(preferences.getPreference("is_refer_a_friend_enable", "N"))) {
            parameters.put("referral_code", binding.etReferCode.getText().toString().trim());
        }

        // "password" is sent only when the launch asked for one. The value is the trimmed text of
        // etNewPassword.
        if (acceptPassword) {
            parameters.put("password", binding.etNewPassword.getText().toString().trim());
        }

        // The device-detail fields are added only when READ_PHONE_STATE is already granted. This
        // screen never requests the permission, so without it the whole group is left out.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            parameters.put("device_info", AppUtils.getDeviceInfo(RegistrationActivity.this));
            parameters.put("imei_number", AppUtils.getImeiNumber(RegistrationActivity.this));
            parameters.put("app_version", "1.0.3");
            parameters.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            parameters.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        }

        ApiRequest request = new ApiRequest(RegistrationActivity.this, "user/phoneregister");
        // onStart shows the progress indicator, and both the success and failure callbacks hide it
        // before doing anything else.
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                // The whole JSON response is mapped onto LoginResponse with a default Gson
                // instance.
                LoginResponse loginResponse = new GsonBuilder()
                        .create()
                        .fromJson(response.toString(), LoginResponse.class);
                // Stores the session, then opens OTP verification for the number sent and closes
                // this screen, so Back does not return to the form.
                saveUserSession(loginResponse);
                OtpVerificationActivity.start(RegistrationActivity.this, dialCode, phoneNo);
                messageHelper.showSnackbar(binding.btnGo, loginResponse.getMessage());
                finish();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                hideProgress();
                messageHelper.showSnackbar(binding.btnGo, errorMessage);
            }
        });
        request.execute(parameters);
    }


    /**
     * Flattens the response's user, company and auth data into string preferences. String.valueOf
     * turns a null object into the text "null", while the plain getters pass nulls through as they
     * are. The "token" and "phone_verified" keys written here are the ones onResume checks.
     */
    private void saveUserSession(LoginResponse loginResponse) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("first_name", loginResponse.getUser().getFirstName());
        parameters.put("last_name", loginResponse.getUser().getLastName());
        parameters.put("email", loginResponse.getUser().getEmail());
        parameters.put("average_ratings", String.valueOf(loginResponse.getUser().getAverageRatings()));
        parameters.put("points", String.valueOf(loginResponse.getUser().getPoints()));
        parameters.put("dob", loginResponse.getUser().getDob());
        parameters.put("gender", loginResponse.getUser().getGender());
        parameters.put("id", String.valueOf(loginResponse.getUser().getId()));
        parameters.put("user_image", loginResponse.getUser().getUserImage());
        parameters.put("city", loginResponse.getUser().getCity());
        parameters.put("phone_verified", loginResponse.getUser().getPhoneVerified());
        parameters.put("company_id", String.valueOf(loginResponse.getUser().getCompany().getId()));
        parameters.put("company_name", String.valueOf(loginResponse.getUser().getCompany().getName()));
        parameters.put("company_country", String.valueOf(loginResponse.getUser().getCompany().getCountry()));
        parameters.put("company_currency", String.valueOf(loginResponse.getUser().getCompany().getCurrency()));
        parameters.put("company_currency_symbol", String.valueOf(loginResponse.getUser().getCompany().getCurrencySymbol()));
        parameters.put("token", String.valueOf(loginResponse.getAuth().getToken()));
        parameters.put("token_token", String.valueOf(loginResponse.getAuth().getTokenToken()));
        parameters.put("language", String.valueOf(loginResponse.getUser().getLanguage()));
        parameters.put("language_id", String.valueOf(loginResponse.getUser().getLanguageId()));
        // The flow type is stored as its own boolean, apart from the string map written after it.
        preferences.putBoolean("is_social", isSocial);
        preferences.putAll(parameters);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen when a session token is stored and the phone is verified. For
        // example, token "abc" with phone_verified "y" finishes, while an empty token or the
        // default "N" keeps the form open.
        if (!preferences.getString("token", "").isEmpty()) {
            if (preferences.getPreference("phone_verified", "N").equalsIgnoreCase("Y")) {
                finish();
            }
        }
    }

    private void setupTerms() {
        // Builds the consent sentence from five strings joined by single spaces. It then finds the
        // terms and privacy phrases, colours them, and attaches a URL to each as link data. The
        // click listener receives that data and shows it in a toast.
        LinkSpannable publicPolicyGroup = LinkSpannable.create(RegistrationActivity.this,
                getString(R.string.term_by_continue) + " " +
                        getString(R.string.term_to) + " " +
                        getString(R.string.term_terms_and_condition) + " " +
                        getString(R.string.term_and) + " " +
                        getString(R.string.term_privacy))
                .setClickListener(binding.tvTerms, new LinkClickListener() {
                    @Override
                    public void onLinkClick(CharSequence hashtag, MatchType matchType, Object hashTagData) {
                        Toast.makeText(RegistrationActivity.this, hashTagData.toString(), Toast.LENGTH_SHORT).show();
                    }
                })
                .find(getString(R.string.term_terms_and_condition))
                .span().color(R.color.colorTextPrimary)
                .data(ApiClient.termsOfUseUrl)
                .find(getString(R.string.term_privacy))
                .span().color(R.color.colorTextPrimary)
                .data(ApiClient.privacyPolicyUrl);

        binding.tvTerms.setText(publicPolicyGroup);
    }

    @Override
    public void onClick(View v) {
        // tvCode and ivFlag both open the country picker, etDob opens the date picker, and btnGo
        // runs validation.
        switch (v.getId()) {
            case R.id.tvCode:
            case R.id.ivFlag:
                showCountryPicker();
                break;
            case R.id.etDob:
                showDatePicker();
                break;
            case R.id.btnGo:
                validateForm();
                break;
        }
    }

    /**
     * Opens on the date held in dobCalendar, and the maximum date is set to now so a future birth
     * date cannot be chosen. Calendar months and DatePicker months are both zero-based, so no
     * conversion is needed.
     */
    private void showDatePicker() {
        Calendar maxCalendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(RegistrationActivity.this,
                R.style.datepicker,
                RegistrationActivity.this,
                dobCalendar.get(Calendar.YEAR),
                dobCalendar.get(Calendar.MONTH),
                dobCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The new calendar starts from the current time and only its year, month and day are
        // overwritten, so the time of day is the moment of picking.
        Calendar newCal = Calendar.getInstance();
        newCal.set(Calendar.YEAR, year);
        newCal.set(Calendar.MONTH, monthOfYear);
        newCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Storing the date in dobCalendar makes the next picker open on it. For example, year
        // 1990, month 4, day 21 is shown as "1990-05-21".
        dobCalendar.setTimeInMillis(newCal.getTimeInMillis());
        binding.etDob.setText(DateFormatter.format(dobCalendar.getTimeInMillis(),
                "yyyy-MM-dd"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 292
                && resultCode == Activity.RESULT_OK) {
            final String mobileNumber = data.getStringExtra("mobileNumber");
            Intent result = new Intent();
            result.putExtra("mobileNumber", mobileNumber);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    /**
     * Posts the social sign-up. The number comes from etPhoneNo and the dial code from the picker
     * state. On success, an "email_exist" value of "Y" takes precedence over "phone_exist", and
     * either one opens the merge dialog instead of logging in.
     */
    private void registerSocialUser() {

        ApiRequest request = new ApiRequest(RegistrationActivity.this, "user/socialregister");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();

                if (response.has("email_exist") && "Y".equalsIgnoreCase(response.optString("email_exist"))) {
                    showMergeDialog(true);
                } else if (response.has("phone_exist") && "Y".equalsIgnoreCase(response.optString("phone_exist"))) {
                    showMergeDialog(false);
                } else {
                    LoginResponse loginResponse = new GsonBuilder()
                            .create()
                            .fromJson(response.toString(), LoginResponse.class);

                    saveUserSession(loginResponse);
                    // The OTP screen gets the dial code and number from the server's user record,
                    // not from the form.
                    OtpVerificationActivity.start(RegistrationActivity.this,
                            loginResponse.getUser().getDialCode(),
                            loginResponse.getUser().getPhoneNumber());
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                hideProgress();
                messageHelper.showSnackbar(binding.btnGo, errorMessage);
            }
        });

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("first_name", binding.etFirstName.getText().toString().trim());
        parameters.put("last_name", binding.etLastName.getText().toString().trim());
        parameters.put("email", binding.emailEdit.getText().toString().trim());
        parameters.put("social_type", socialType);
        parameters.put("dial_code", dialCode);
        parameters.put("phone_number", binding.etPhoneNo.getText().toString().trim());
        parameters.put("social_id", socialToken);
        parameters.put("social_image", socialImage);
        parameters.put("language", preferences.getPreference("language_id", "1"));
        parameters.put("device_id", FirebaseInstanceId.getInstance().getToken());
        parameters.put("device_type", "A");
        parameters.put("city", "Ahmadabad");

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            parameters.put("device_info", AppUtils.getDeviceInfo(RegistrationActivity.this));
            parameters.put("imei_number", AppUtils.getImeiNumber(RegistrationActivity.this));
            parameters.put("app_version", "1.0.3");
            parameters.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            parameters.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        }

        request.execute(parameters);
    }

    /**
     * Sends the same parameters as registerSocialUser to the merge endpoint and handles the
     * response the same way. A response that still carries an exists flag therefore opens the
     * merge dialog again.
     */
    private void mergeSocialAccount() {

        ApiRequest request = new ApiRequest(RegistrationActivity.this, "user/socialmerge");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();

                if (response.has("email_exist") && "Y".equalsIgnoreCase(response.optString("email_exist"))) {
                    showMergeDialog(true);
                } else if (response.has("phone_exist") && "Y".equalsIgnoreCase(response.optString("phone_exist"))) {
                    showMergeDialog(false);
                } else {
                    LoginResponse loginResponse = new GsonBuilder()
                            .create()
                            .fromJson(response.toString(), LoginResponse.class);

                    saveUserSession(loginResponse);
                    OtpVerificationActivity.start(RegistrationActivity.this,
                            loginResponse.getUser().getDialCode(),
                            loginResponse.getUser().getPhoneNumber());
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                hideProgress();
                messageHelper.showSnackbar(binding.btnGo, errorMessage);
            }
        });

        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("first_name", binding.etFirstName.getText().toString().trim());
        parameters.put("last_name", binding.etLastName.getText().toString().trim());
        parameters.put("email", binding.emailEdit.getText().toString().trim());
        parameters.put("social_type", socialType);
        parameters.put("dial_code", dialCode);
        parameters.put("phone_number", binding.etPhoneNo.getText().toString().trim());
        parameters.put("social_id", socialToken);
        parameters.put("social_image", socialImage);
        parameters.put("language", preferences.getPreference("language_id", "1"));
        parameters.put("device_id", FirebaseInstanceId.getInstance().getToken());
        parameters.put("device_type", "A");
        parameters.put("city", "Ahmadabad");

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            parameters.put("device_info", AppUtils.getDeviceInfo(RegistrationActivity.this));
            parameters.put("imei_number", AppUtils.getImeiNumber(RegistrationActivity.this));
            parameters.put("app_version", "1.0.3");
            parameters.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            parameters.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        }

        request.execute(parameters);
    }

    private void showCountryPicker() {
        try {
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            // The picker is shown only when no fragment with either tag is attached, so quick
            // repeated taps cannot stack duplicate dialogs.
            if (supportFragmentManager.findFragmentByTag("COUNTRY_PICKER") == null && supportFragmentManager.findFragmentByTag("COUNTRY_PICKER_CODE") == null) {
                countryPicker.show(supportFragmentManager, "COUNTRY_PICKER");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag chooses between the email message and the phone message. Cancel only dismisses the
     * dialog and keeps the form, while OK sends a merge request with the current form values.
     */
    private void showMergeDialog(boolean isEmailExist) {
        String message = getString(isEmailExist ? R.string.merge_email_msg : R.string.merge_phone_msg);
        new AlertDialog.Builder(this)
                .setTitle(R.string.merge_title)
                .setMessage(message)
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mergeSocialAccount();
                    }
                })
                .create()
                .show();
    }
}
