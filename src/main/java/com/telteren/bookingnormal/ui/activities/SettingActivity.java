/*
 * Settings screen that links to other screens and web pages and can change the app language.
 * onCreate binds the layout, sets up the toolbar, attaches click listeners, fills labels from
 * preferences, and then puts the home/work rows into their "add" state. onClick opens the matching
 * screen by view id. An OK result under request code 136 sends its "language" extra to the server
 * through updateLanguage; the reply is cached in preferences, shown, and restarts the app when a
 * code was sent.
 */
package com.telteren.bookingnormal.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.databinding.SettingsBinding;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.network.ApiClient;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.web.WebPageOpener;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private SettingsBinding binding;

    /**
     * Starts the screen with no result expected.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        setupToolbar();
        setupListeners();
        updateVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(R.string.settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void setupListeners() {
        binding.tvSavedPlaces.setOnClickListener(this);
        binding.tvNotifications.setOnClickListener(this);
        binding.tvAboutUs.setOnClickListener(this);
        binding.tvChangePassword.setOnClickListener(this);
        binding.tvTerms.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
        binding.tvEmergencyContact.setOnClickListener(this);
        binding.tvDeleteHome.setOnClickListener(this);
        binding.tvDeleteWork.setOnClickListener(this);
        binding.linLocHomeSelected.setOnClickListener(this);
        binding.linLocWorkSelected.setOnClickListener(this);
        binding.tvAddHome.setOnClickListener(this);
        binding.tvAddWork.setOnClickListener(this);
        binding.relCurrency.setOnClickListener(this);
        binding.relLanguage.setOnClickListener(this);

        // The language row is shown only when the stored flag is true; it is hidden by default.
        binding.relLanguage.setVisibility(preferences.getBoolean("is_language_enabled", false) ? View.VISIBLE : View.GONE);
        binding.tvCurrency.setText(preferences.getString("company_currency_symbol", ""));
        // When no language has been stored, the label falls back to the English string resource.
        binding.tvLanguage.setText(preferences.getString("language", getString(R.string.english)));
        // Change password is shown only when login_type equals "P" ignoring case; a missing value
        // defaults to "O", which hides it.
        binding.tvChangePassword.setVisibility("P".equalsIgnoreCase(preferences.getString("login_type", "O"))
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the home/work rows and their delete views and shows the add rows; nothing in this
     * activity later shows the home/work rows.
     */
    private void updateVisibility() {
        binding.linLocHomeSelected.setVisibility(View.GONE);
        binding.linLocWorkSelected.setVisibility(View.GONE);
        binding.tvDeleteHome.setVisibility(View.GONE);
        binding.tvDeleteWork.setVisibility(View.GONE);
        binding.tvAddHome.setVisibility(View.VISIBLE);
        binding.tvAddWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ids with no branch here, such as the home/work and currency views, do nothing when
        // clicked.
        if (id == R.id.tvNotifications) {
            ActivityNotification.start(SettingActivity.this);
        } else if (id == R.id.tvSavedPlaces) {
            // Passing true lets SavedPlacesActivity show its delete controls.
            SavedPlacesActivity.start(SettingActivity.this, true);
        } else if (id == R.id.tvAboutUs) {
            WebPageOpener.open(this, ApiClient.aboutUsUrl);
        } else if (id == R.id.tvTerms) {
            WebPageOpener.open(this, ApiClient.termsOfUseUrl);
        } else if (id == R.id.tvPrivacyPolicy) {
            WebPageOpener.open(this, ApiClient.privacyPolicyUrl);
        } else if (id == R.id.tvEmergencyContact) {
            EmergencyContactActivity.start(this);
        } else if (id == R.id.tvChangePassword) {
            ChangePasswordActivity.start(this);
        } else if (id == R.id.relLanguage) {
            ChangeLanguageActivity.start(this, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result under request code 136 is handled; its "language" extra is passed on
        // as the code.
        if (requestCode == 136 && resultCode == AppCompatActivity.RESULT_OK) {
            updateLanguage(data.getStringExtra("language"));
        }
    }

    /**
     * With an empty or null code, no "language" field is sent and the app is not restarted, but
     * the reply still refreshes the cached language id and name.
     */
    public void updateLanguage(String languageCode) {
        ApiRequest request = new ApiRequest(SettingActivity.this, "user/editprofile");
        request.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject responseObj) {
                hideProgress();
                // Reads the user from the reply and caches the language id and name before
                // updating the label.
                LoginResponse user = new GsonBuilder().create().fromJson(responseObj.toString(), LoginResponse.class);
                preferences.putString("language_id", user.getUser().getLanguageId());
                preferences.putString("language", user.getUser().getLanguage());

                binding.tvLanguage.setText(user.getUser().getLanguage());
                // The restart runs only when a code was sent.
                if (!TextUtils.isEmpty(languageCode)) AppUtils.restartApp(SettingActivity.this);
            }

            @Override
            public void onFailure(int responseCode, String message) {
                hideProgress();
                // The server's failure message is shown to the user as a toast.
                messageHelper.showToast(message);
            }
        });

        HashMap<String, String> data = new HashMap<>();
        if (!TextUtils.isEmpty(languageCode)) data.put("language", languageCode);

        HashMap<String, String> header = new HashMap<>();
        // Same header format as elsewhere: the stored "token_token" value, a space, then "token".
        header.put("Authorization", preferences.getValue("token_token", "") + " " + preferences.getValue("token", ""));
        request.setHeaders(header);
        request.execute(data);
    }
}
