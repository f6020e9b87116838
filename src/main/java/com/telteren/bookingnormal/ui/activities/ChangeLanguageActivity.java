/*
 * Lets the user choose a language from the list loaded from "user/masterdata", then either returns
 * the choice to the caller or saves it and opens the login screen. onCreate builds the list before
 * loading so the callback has an adapter to fill. Both the adapter's selection callback and
 * loadLanguages write selectedLanguage, which onClick reads when the continue button is pressed.
 * If loading fails, a single English entry with id "1" is offered instead.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telteren.bookingnormal.AppResources.DrawableRes;
import com.telteren.bookingnormal.AppResources.LayoutIds;
import com.telteren.bookingnormal.AppResources.MenuRes;
import com.telteren.bookingnormal.AppResources.StringRes;
import com.telteren.bookingnormal.AppResources.ViewIds;
import com.telteren.bookingnormal.databinding.ListWithButtonBinding;
import com.telteren.bookingnormal.ui.adapter.SelectableListAdapter;
import com.telteren.bookingnormal.ui.model.ConfigResponse;
import com.telteren.bookingnormal.ui.model.ConfigResponse.Language;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangeLanguageActivity extends BaseActivity implements View.OnClickListener {
    private ListWithButtonBinding binding;
    private Language selectedLanguage;
    private ConfigResponse languageList;
    private SelectableListAdapter adapter;
    /**
     * Read from the intent in setupList; true sends the choice back via setResult instead of into
     * preferences.
     */
    private boolean startForResult;

    /**
     * Always launched for a result with request code 136; the boolean extra chooses which of
     * onClick's two paths runs.
     */
    public static void start(AppCompatActivity context, boolean startForResult) {
        Intent intent = new Intent(context, ChangeLanguageActivity.class);
        intent.putExtra("startForResult", startForResult);
        context.startActivityForResult(intent, 136);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_change_language);
        setupList();
        setupToolbar();
        loadLanguages();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(StringRes.language);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupList() {
        startForResult = getIntent().getBooleanExtra("startForResult", false);
        adapter = new SelectableListAdapter(new ArrayList<>(), LayoutIds.row_item_change_language) {
            @Override
            public void onItemSelected(Language object) {
                // Replaces the default that loadLanguages chose, so the last row tapped wins.
                selectedLanguage = object;
            }
        };
        binding.rvItems.setLayoutManager(new LinearLayoutManager(this));
        binding.rvItems.setAdapter(adapter);
        binding.actionButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.btnContinue) {
            Intent loginIntent = new Intent(this, ApiRequest.loginActivityClass);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Result path: with no selection the id "1" is returned, the same id the fallback
            // English entry uses.
            if (startForResult) {
                Intent intent = new Intent();
                if (selectedLanguage == null) {
                    intent.putExtra("language", "1");
                } else {
                    intent.putExtra("language", String.valueOf(selectedLanguage.getId()));
                }
                setResult(Activity.RESULT_OK, intent);
            } else {
                // Without a selection the name "English" and id "1" are stored; otherwise the
                // chosen language's name and id, both as strings.
                if (selectedLanguage == null) {
                    preferences.putString("language", "English");
                    preferences.putString("language_id", "1");
                } else {
                    preferences.putString("language", String.valueOf(selectedLanguage.getName()));
                    preferences.putString("language_id", String.valueOf(selectedLanguage.getId()));
                }
                startActivity(loginIntent);
            }

            // Both paths close this screen; on the result path the caller receives RESULT_OK with
            // the language extra.
            finish();
        }
    }



    public void loadLanguages() {
        ApiRequest apiRequest = new ApiRequest(this, "user/masterdata");

        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                hideProgress();
                Gson gson = new GsonBuilder().create();
                languageList = gson.fromJson(response.toString(), ConfigResponse.class);
                // Stores true only when the reply's is_social_login_enabled is "Y" in any case;
                // any other value, or none, stores false.
                preferences.putBoolean("is_social_login_enabled", "Y".equalsIgnoreCase(response.optString("is_social_login_enabled")));
                // The first language is the default; when the stored language_id is anything but
                // "1" and at least two languages came back, the second row is marked and chosen
                // instead, e.g. stored "2" with three languages picks index 1.
                selectedLanguage = languageList.getLanguages().get(0);
                if (!"1".equalsIgnoreCase(preferences.getValue("language_id", "1"))) {
                    if (null != languageList && languageList.getLanguages().size() > 1) {
                        // The selected position is set before addItems fills the list.
                        adapter.setSelectedPosition(1);
                        selectedLanguage = languageList.getLanguages().get(1);
                    }
                }
                adapter.addItems(languageList.getLanguages());
            }

            @Override
            public void onError(int errorCode, String err) {
                hideProgress();
                // Builds a one-entry ConfigResponse by hand so the list and onClick still have a
                // language with id "1"; the error text then goes to a snackbar.
                languageList = new ConfigResponse();
                ArrayList<ConfigResponse.Language> languages = new ArrayList<>();
                Language lang = languageList.new Language();
                lang.setId("1");
                lang.setName(getString(StringRes.english));
                languages.add(lang);
                languageList.setLanguages(languages);
                adapter.addItems(languageList.getLanguages());
                selectedLanguage = languageList.getLanguages().get(0);
                messageHelper.showSnackbar(binding.actionButton, err);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        // Sends the stored language_id, or "1" when none is stored.
        params.put("language", preferences.getValue("language_id", "1"));
        apiRequest.execute(params);
    }
}
