/*
 * Phone-number sign-in screen with optional Google and Facebook sign-in, all leading to one
 * backend login call. A typed number is validated by submitPhone, sent to "user/phonelogin" by
 * requestPhoneLogin, and the reply picks the password, OTP or registration screen and stores
 * "login_type". For social sign-in, the Google chooser result or the Facebook callback fills the
 * shared profile fields (email, names, photo), then requestSocialLogin posts to "user/sociallogin"
 * and opens registration, OTP or the main screen. dialCode and flagResourceId come from the
 * launching intent, may be changed by the country picker, and are sent with every request. The
 * screen closes on a "loginUpdate" local broadcast, or on resume once a token and a verified phone
 * are stored.
 */
package com.brimenix.user.ui.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.country.picker.CountryPicker;
import com.country.picker.CountryPickerListener;
import com.brimenix.user.R;
import com.brimenix.user.binding.PhoneLayoutBinding;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the Google API client's connection callbacks, so all five
 * button ids and the client's status reports arrive at methods of this class.
 */
public class LoginWithPhone extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Dial code sent with the phone login and passed to registration; replaced by the intent extra
     * in initViews and by each country picker selection.
     */
    private String dialCode = "";
    private PhoneLayoutBinding binding;
    private CountryPicker countryPicker;
    /**
     * Drawable id of the chosen country flag; 0 when the intent carries none, and forwarded to
     * registration so that screen can show the same flag.
     */
    private int flagResourceId;
    /**
     * Created anew on each Facebook attempt in loginWithFacebook; onActivityResult hands it
     * Facebook results.
     */
    private CallbackManager callbackManager;
    private GoogleApiClient googleApiClient;
    /**
     * Profile fields filled by the Google or Facebook handlers and read by requestSocialLogin when
     * it opens registration; that path resets them to "" afterwards.
     */
    private String email = "";
    private String photoUrl = "";
    private String firstName = "";
    private String lastName = "";
    private String socialId = "";
    /**
     * Request code for the Google chooser intent; onActivityResult matches on it to route the
     * result to handleGoogleSignIn.
     */
    private final int googleSignInRequestCode = 100;


    /**
     * Builds the client for Google sign-in with email scope; enableAutoManage ties its connect and
     * disconnect to this activity's lifecycle and reports unresolved failures to
     * onConnectionFailed.
     */
    protected synchronized void buildGoogleApiClient() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding is set before anything else because initViews and every transition listener
        // reach views only through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_with_phone);
        buildGoogleApiClient();
        // The Facebook SDK is initialised before initViews, so it is ready before any Facebook
        // button can call LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        initViews();
        setupTransitions();
    }


    private void initViews() {
        // The social buttons are made visible and get click handling only when this flag is true;
        // with the default false the layout's own visibility is kept and taps are not handled.
        if (preferences.getBoolean("is_social_login_enabled", false)) {
            binding.socialLoginLayout.setVisibility(View.VISIBLE);
            binding.googleIcon.setOnClickListener(this);
            binding.facebookIcon.setOnClickListener(this);
        }

        // getStringExtra returns null when the extra is absent, which replaces the "" default; the
        // flag falls back to 0, and setImageResource(0) leaves the flag view empty.
        dialCode = getIntent().getStringExtra("dialCode");
        flagResourceId = getIntent().getIntExtra("flagResourceID", 0);
        binding.codeText.setText(dialCode);
        binding.flagIcon.setImageResource(flagResourceId);

        countryPicker = CountryPicker.newInstance(getString(R.string.select_country));
        // A country selection updates both the fields and the shown code and flag, so the next
        // phone or social request uses the latest choice; the picker closes itself afterwards.
        countryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                LoginWithPhone.this.dialCode = dialCode;
                flagResourceId = flagDrawableResID;
                binding.flagIcon.setImageResource(flagDrawableResID);
                binding.codeText.setText(dialCode);
                countryPicker.dismiss();
            }
        });

        binding.flagIcon.setOnClickListener(this);
        binding.countryCodePicker.setOnClickListener(this);
        binding.codeText.setOnClickListener(this);
        binding.backIcon.setOnClickListener(this);
        binding.goButton.setOnClickListener(this);
        binding.countryCodePicker.setNumberAutoFormattingEnabled(true);
    }

    private void setupTransitions() {
        // Window transitions exist only from Lollipop on; older devices skip this whole block and
        // get no shared-element or slide animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition.TransitionListener enterTransitionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // The back arrow is hidden while shared elements move in, then shown and slid
                    // in from the right once the enter transition ends.
                    binding.backIcon.setImageAlpha(0);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    binding.backIcon.setImageAlpha(255);
                    Animation animation = AnimationUtils.loadAnimation(LoginWithPhone.this, R.anim.slide_right);
                    binding.backIcon.startAnimation(animation);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            };

            Transition.TransitionListener returnTransitionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // On return, the keyboard is hidden and the input shrinks back to a bare hint:
                    // text cleared, code faded out, edit field gone, cursor off and background
                    // removed, while the back arrow slides out left.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(binding.phoneEdit.getWindowToken(), 0);
                    }
                    binding.movingText.setText(null);
                    binding.movingText.setHint(getString(R.string.phone_hint));
                    binding.codeText.setAlpha(0f);
                    binding.phoneEdit.setVisibility(View.GONE);
                    binding.phoneEdit.setCursorVisible(false);
                    binding.phoneEdit.setBackground(null);
                    Animation animation = AnimationUtils.loadAnimation(LoginWithPhone.this, R.anim.slide_left);
                    binding.backIcon.startAnimation(animation);
                }

                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            };

            Transition.TransitionListener exitTransactionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // When another screen opens over this one, the root is set fully opaque and
                    // the phone row gets a fixed background color for the slide-out.
                    binding.rootLayout.setAlpha(1);
                    binding.phoneLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
                }

                @Override
                public void onTransitionEnd(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            };

            Transition.TransitionListener reenterTransactionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {

                    // When coming back from a later screen, the phone row's white background and
                    // the cursor are restored and the soft keyboard is toggled back on.
                    binding.phoneLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    binding.phoneEdit.setCursorVisible(true);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(2, 0);
                    }

                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }


            };

            // One-second shared-element enter with a strong deceleration factor of 4, so most of
            // the movement happens early; the return uses the same duration with the default
            // interpolator.
            ChangeBounds changeBoundsEnter = new ChangeBounds();
            changeBoundsEnter.setDuration(1000);
            changeBoundsEnter.setInterpolator(new DecelerateInterpolator(4f));
            changeBoundsEnter.addListener(enterTransitionListener);
            getWindow().setSharedElementEnterTransition(changeBoundsEnter);

            ChangeBounds changeBoundsReturn = new ChangeBounds();
            changeBoundsReturn.setDuration(1000);
            changeBoundsReturn.addListener(returnTransitionListener);
            getWindow().setSharedElementReturnTransition(changeBoundsReturn);

            // Exit and reenter both slide only the view with id llphone toward the left over 700
            // ms; other views are not targets of these slides.
            Slide slide = new Slide(Gravity.LEFT);
            slide.setDuration(700);
            slide.addListener(exitTransactionListener);
            slide.addTarget(R.id.llphone);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);

            Slide slideReenter = new Slide(Gravity.LEFT);
            slideReenter.setDuration(700);
            slideReenter.addListener(reenterTransactionListener);
            slideReenter.setInterpolator(new DecelerateInterpolator(2f));
            slideReenter.addTarget(R.id.llphone);
            getWindow().setReenterTransition(slideReenter);
        }

    }

    /**
     * Uses the default back handling, which on Lollipop and later plays the shared-element return
     * transition set above before finishing.
     */
    void goBack() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Routes taps by view id: back, Google, Facebook, flag or code (which share the picker)
        // and the go button.
        switch (view.getId()) {
            case R.id.ivback:
                goBack();
                break;
            case R.id.ivGoogle:
                // Firebase is signed out before the Google chooser opens; the chooser's result
                // comes back through onActivityResult under googleSignInRequestCode.
                FirebaseAuth.getInstance().signOut();
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), googleSignInRequestCode);
                break;
            case R.id.ivFacebook:
                // Logging out of Facebook first drops the cached access token, so
                // loginWithFacebook starts a fresh login instead of reusing an old session.
                LoginManager.getInstance().logOut();
                loginWithFacebook();
                break;
            case R.id.ivFlag:
            case R.id.tvCode:
                showCountryPicker();
                break;
            case R.id.btnGo:
                submitPhone();
                break;
        }
    }

    private void showCountryPicker() {
        try {
            final FragmentManager fm = getSupportFragmentManager();
            // The picker is shown only if no fragment with either tag is attached, so repeated
            // taps do not stack dialogs; any exception from showing is printed and ignored.
            if (fm.findFragmentByTag("COUNTRY_PICKER") == null && fm.findFragmentByTag("COUNTRY_PICKER_CODE") == null)
                countryPicker.show(fm, "COUNTRY_PICKER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitPhone() {
        // Input is trimmed before checks, so "  12345678 " passes as 8 characters while "1234567"
        // fails the length rule.
        String phoneNumber = binding.phoneEdit.getText().toString().trim();
        // Empty input and input under 8 characters get separate messages and focus goes back to
        // the field; only longer input reaches the server.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, getString(R.string.validation_phone), Toast.LENGTH_SHORT).show();
            binding.phoneEdit.requestFocus();
        } else if (phoneNumber.length() < 8) {
            Toast.makeText(this, getString(R.string.validation_invalid_phone), Toast.LENGTH_SHORT).show();
            binding.phoneEdit.requestFocus();
        } else {
            requestPhoneLogin(dialCode, phoneNumber);
        }
    }

    /**
     * Builds the form for "user/phonelogin", runs it, and turns the reply into a choice of next
     * screen.
     */
    private void requestPhoneLogin(final String countryCode, final String phoneNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dial_code", countryCode);
        params.put("phone_no", phoneNumber);
        // device_id is the Firebase instance token; getToken can return null before a token
        // exists, and that null goes into the map.
        params.put("device_id", FirebaseInstanceId.getInstance().getToken());
        params.put("device_type", "A");
        // Language id from preferences, "1" when none is stored.
        params.put("language", preferences.getPreference("language_id", "1"));
        // Device details, including the IMEI, are added only when READ_PHONE_STATE is granted;
        // without it the request carries just the core fields.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            params.put("device_info", AppUtils.getDeviceInfo(this));
            params.put("imei_number", AppUtils.getImeiNumber(this));
            params.put("app_version", "1.0.3");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");

        }
        ApiRequest apiRequest = new ApiRequest(this, "user/phonelogin");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                try {
                    // The referral flag is copied only when the reply has the key, so an absent
                    // key keeps the earlier stored value.
                    if (response.has("is_referral_enabled")) {
                        preferences.putString("is_refer_a_friend_enable", response.optString("is_referral_enabled"));
                    }
                    // getString throws when "is_exist" is missing; the catch below only prints it,
                    // so the progress is hidden but no screen opens.
                    if (response.getString("is_exist").equalsIgnoreCase("Y")) {
                        Gson gson = new GsonBuilder().create();
                        LoginResponse user = gson.fromJson(response.toString(), LoginResponse.class);
                        preferences.saveUser(user);
                        // For known users, type "P" with is_password "Y" opens the password
                        // screen, type "P" without a password opens OTP with the extra true flag,
                        // and any other type opens plain OTP; for example type "P" with
                        // is_password "N" gives OTP plus login_type "P".
                        if ("P".equalsIgnoreCase(response.optString("authentication_type"))) {
                            if ("Y".equalsIgnoreCase(response.optString("is_password"))) {
                                LoginPhoneWithPasswordActivity.start(LoginWithPhone.this, countryCode, phoneNumber);
                                preferences.putString("login_type", "P");
                            } else {
                                OtpVerificationActivity.start(LoginWithPhone.this, countryCode, phoneNumber, true);
                                preferences.putString("login_type", "P");
                            }
                        } else {
                            OtpVerificationActivity.start(LoginWithPhone.this, countryCode, phoneNumber);
                            preferences.putString("login_type", "O");
                        }
                    } else {
                        // For new users, type "P" opens registration in password mode and anything
                        // else plain phone registration; both get the dial code, number and flag
                        // id.
                        if ("P".equalsIgnoreCase(response.optString("authentication_type"))) {
                            RegistrationActivity.startForPhoneResultWithPassword(LoginWithPhone.this, countryCode, phoneNumber, flagResourceId, true);
                            preferences.putString("login_type", "P");
                        } else {
                            RegistrationActivity.startForPhoneResult(LoginWithPhone.this, countryCode, phoneNumber, flagResourceId);
                            preferences.putString("login_type", "O");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                hideProgress();
                // Server or network failures hide the progress and show the message in a snackbar
                // anchored to the go button.
                messageHelper.showSnackbar(binding.goButton, message);
            }
        });
        apiRequest.execute(params);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for "loginUpdate" so a later screen in the flow can close this one.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("loginUpdate"));
        // Closes at once if a token is stored and phone_verified is anything other than "N"; e.g.
        // token "abc" with "Y" finishes, while an empty token or the default "N" keeps the screen.
        if (!preferences.getString("token", "").isEmpty() && !preferences.getPreference("phone_verified", "N").equalsIgnoreCase("N")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in onResume is removed here, after the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 292 with RESULT_OK puts the "mobileNumber" extra into the phone field;
        // other result codes for 292 are ignored.
        if (requestCode == 292 && resultCode == RESULT_OK) {
            String phoneNumber = data.getStringExtra("mobileNumber");
            binding.phoneEdit.setText(phoneNumber);
        } else if (requestCode == googleSignInRequestCode) {
            // The Google result is read from the returned intent; on success the account goes to
            // handleGoogleSignIn, otherwise the status message is logged and shown as a toast.
            com.google.android.gms.auth.api.signin.GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                handleGoogleSignIn(result);
            } else {
                Log.e("signInWithCredential", "failure" + result.getStatus().getStatusMessage());
                messageHelper.showToast(result.getStatus().getStatusMessage());
            }
        } else if (requestCode != 292) {
            // Any other result belongs to the Facebook login flow
            if (data != null) {
                // The CallbackManager passes the result to the FacebookCallback registered in
                // loginWithFacebook.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } else {
                // A result with no data clears every stored preference, not just the login keys.
                preferences.clear();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The connection callbacks only log; sign-in is driven by the chooser intent and its
        // result, not by the connection state.
        Logger.debug("Google API client connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.debug("Google API client suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.debug("onConnectionFailed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    private void handleGoogleSignIn(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
        // A null account ends the flow silently with no server call.
        GoogleSignInAccount account = result.getSignInAccount();
        if (account != null) {
            Log.e("TOKENG+1", account.getId() + ">>");
            email = account.getEmail();
            if (account.getPhotoUrl() != null) {
                Logger.verbose("GOOGLE IMAGE" + account.getPhotoUrl().toString());
                photoUrl = account.getPhotoUrl().toString();
            }
            if (!TextUtils.isEmpty(account.getDisplayName())) {
                // The display name is split on single spaces: the first token becomes firstName
                // and the rest rejoined become lastName, so "first middle last" gives "first" and
                // "middle last", while a one-word name gives an empty lastName.
                String[] splited = account.getDisplayName().split(" ");
                if (splited.length > 0) {
                    firstName = splited[0];
                    lastName = splited.length > 1 ? TextUtils.join(" ", Arrays.copyOfRange(splited, 1, splited.length)) : "";
                }
            }
            Logger.info("Google ID" + account.getId());
            // For Google the account id is both stored as socialId and sent as social_id with type
            // "G".
            socialId = account.getId();
            requestSocialLogin("G", socialId);

        }
    }

    private void loginWithFacebook() {
        // The CallbackManager must exist before the login result arrives in onActivityResult,
        // which forwards Facebook results to it.
        callbackManager = CallbackManager.Factory.create();
        // The login asks for email, photos and public profile read permissions; its outcome
        // arrives later through onActivityResult and the callback registered next.
        LoginManager.getInstance().logInWithReadPermissions(LoginWithPhone.this, Arrays.asList("email", "user_photos", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // For Facebook the access token string, not a user id, is what requestSocialLogin
                // sends as social_id with type "F".
                String token = loginResult.getAccessToken().getToken();
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(final JSONObject object, GraphResponse response) {
                        // A Graph error shows a toast and stops; no backend login is tried.
                        if (response.getError() != null) {
                            Toast.makeText(LoginWithPhone.this, "Unable to login", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("RESULT", object.toString());
                            // optString gives "" for a missing key, so email and name are never
                            // null here.
                            email = "" + object.optString("email");

                            String name = "" + object.optString("name");
                            // An empty name splits into one empty token, so firstName and lastName
                            // both become "" and the picture is still read.
                            String[] splited = name.split(" ");
                            if (splited.length > 0) {
                                firstName = splited[0];
                                lastName = splited.length > 1 ? TextUtils.join(" ", Arrays.copyOfRange(splited, 1, splited.length)) : "";

                                if (object.has("picture")) {
                                    try {
                                        // The photo comes from the nested picture.data.url path;
                                        // if any level is missing the exception is printed and
                                        // photoUrl keeps its previous value.
                                        photoUrl = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            requestSocialLogin("F", token);
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Only these fields are requested from the Graph "me" call, with the large picture
                // size, and the call runs off the main thread.
                parameters.putString("fields", "id,name,link,email,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error only log, so the user sees no message and no request is made.
                Log.d("TAG", "On cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("TAG", exception.toString());
            }
        });
    }

    /**
     * The socialId parameter shadows the field of the same name, which is why the reset below
     * writes the field through LoginWithPhone.this.
     */
    private void requestSocialLogin(String socialType, final String socialId) {

        ApiRequest apiRequest = new ApiRequest(this, "user/sociallogin");
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                // Shows the progress with a "logging in" message instead of the default one used
                // by the phone login.
                showProgress(getString(R.string.str_logging_in));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideProgress();
                // optString returns "" for a missing key, so only an explicit "N" is treated as a
                // new user; anything else takes the existing-user path.
                if (response.optString("is_exist").equalsIgnoreCase("N")) {
                    // Registration gets the collected profile, and the fields are cleared right
                    // after so a later attempt starts from empty values.
                    RegistrationActivity.startWithSocialLogin(LoginWithPhone.this, dialCode, flagResourceId, firstName, lastName, email, socialId, socialType, photoUrl);
                    firstName = "";
                    lastName = "";
                    email = "";
                    LoginWithPhone.this.socialId = "";
                    photoUrl = "";
                } else {
                    // Known users are parsed and stored with saveLoggedInUser, unlike the phone
                    // flow's saveUser, before their verification status is checked.
                    Gson gson = new GsonBuilder().create();
                    LoginResponse user = gson.fromJson(response.toString(), LoginResponse.class);
                    preferences.saveLoggedInUser(user);
                    try {
                        // The user's Location array is stored as a JSON string; a missing "User"
                        // or "Location" is printed and the login continues.
                        preferences.putString("array_location", response.getJSONObject("User").getJSONArray("Location").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (response.has("is_referral_enabled")) {
                        preferences.putString("is_refer_a_friend_enable", response.optString("is_referral_enabled"));
                    }
                    // A verified phone ("Y") marks phone_verified, opens the main screen and
                    // closes this one; otherwise OTP opens with the dial code and number returned
                    // by the server.
                    if (user.getUser().getPhoneVerified().equalsIgnoreCase("Y")) {
                        preferences.putString("phone_verified", "Y");
                        startActivity(new Intent(LoginWithPhone.this, MainActivity.class));
                        finish();
                    } else {
                        OtpVerificationActivity.start(LoginWithPhone.this, user.getUser().getDialCode(), user.getUser().getPhoneNumber());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                hideProgress();
                messageHelper.showSnackbar(binding.goButton, message);
            }
        });
        // The form is built after the callback is set but before execute; it uses the same device
        // fields and READ_PHONE_STATE condition as the phone login.
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", FirebaseInstanceId.getInstance().getToken());
        params.put("device_type", "A");
        params.put("social_type", socialType);
        params.put("social_id", socialId);
        params.put("language", preferences.getPreference("language_id", "1"));
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            params.put("device_info", AppUtils.getDeviceInfo(this));
            params.put("imei_number", AppUtils.getImeiNumber(this));
            params.put("app_version", "1.0.3");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");

        }
        apiRequest.execute(params);
    }

    /**
     * Closes this screen when a "loginUpdate" broadcast arrives while the receiver is registered.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
