/*
 * Sets up process-wide state when the app process starts. configureApp writes static settings into
 * shared core classes and seeds the language preferences. Crash reporting, Firebase and Facebook
 * app-event logging then start, and updateLocale applies the saved language to the app's
 * resources. updateLocale is public, so it can be run again after the language preference changes.
 */
package com.brimenix.user;

import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import io.fabric.sdk.android.Fabric;

import com.crashlytics.android.Crashlytics;
import com.brimenix.user.ui.activities.LoginActivity;
import com.telteren.core.network.ApiClient;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.AppUtils;

import java.util.Locale;

public class AppController extends MultiDexApplication {

    /**
     * Holds this application object once onCreate reaches the assignment, which comes after
     * configureApp and the SDK setup; before that it is null.
     */
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        configureApp();
        Fabric.with(this, new Crashlytics());
        com.google.firebase.FirebaseApp.initializeApp(this);
        instance = this;
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        updateLocale();
    }

    public void updateLocale() {
        AppPreferences appPreferences = new AppPreferences(this);
        // A language_id of "1" (also the default when unset) selects "en". Any other id uses
        // language_keyword, which configureApp has just stored as "es", so an id of "2" gives the
        // "es" locale.
        String selectedLanguage = appPreferences.getString("language_id","1").equalsIgnoreCase("1") ? "en" : appPreferences.readString("language_keyword","en");
        Locale locale = new Locale(selectedLanguage);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    private void configureApp() {
        ApiRequest.loginActivityClass = LoginActivity.class;
        // Must be set before the three URLs below, which append it as company_id, e.g.
        // "...&company_id=34". Each URL is concatenated once here, so a later change to baseUrl or
        // appTypeId does not reach them.
        AppUtils.appTypeId = "34";
        AppUtils.appFlavor = "VAAYI";
        ApiClient.aboutUsUrl = ApiClient.baseUrl+"cmspage?page_name=about_us&company_id="+AppUtils.appTypeId;
        ApiClient.termsOfUseUrl = ApiClient.baseUrl+"cmspage?page_name=terms_of_use&company_id="+AppUtils.appTypeId;
        ApiClient.privacyPolicyUrl = ApiClient.baseUrl+"cmspage?page_name=privacy_policy&company_id="+AppUtils.appTypeId;

        AppPreferences appPreferences = new AppPreferences(this);
        //Enabled multi language
        appPreferences.putBoolean("is_language_enabled",true);
        appPreferences.putString("language_keyword","es");
    }
}
