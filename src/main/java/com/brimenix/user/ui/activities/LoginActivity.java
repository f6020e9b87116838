/*
 * Shows a phone-number row preset with a country flag and dial code. Tapping any part of that row
 * opens LoginWithPhone with the code and flag, animating five shared views across on API 21 and
 * above. onCreate applies the locale before inflating, then sets transitions, sizes the layout,
 * wires clicks, asks for phone-state permission and fills the country defaults. A local
 * loginUpdate broadcast closes the screen. onResume also closes it when a token is stored and
 * phone_verified is not "N".
 */
package com.brimenix.user.ui.activities;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.country.picker.Country;
import com.brimenix.user.AppController;
import com.brimenix.user.R;
import com.brimenix.user.binding.LoginLayoutBinding;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.utils.Logger;

import java.util.List;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener {
    private LoginLayoutBinding binding;
    /**
     * Empty until loadCountryDefaults runs at the end of onCreate. openLoginWithPhone sends it as
     * the dialCode extra.
     */
    private String dialCode = "";
    /**
     * Drawable id of the preset flag, shown in flagImage and sent under the extra key
     * flagResourceID.
     */
    private int flagResourceId;
    /**
     * LoginPhoneWithPasswordActivity sends loginUpdate after a successful login, and this screen
     * simply closes on receiving it.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppController) getApplication()).updateLocale();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        setupTransitions();
        setupLayout();
        setupListeners();
        requestPermissions();
        // Runs last in onCreate; until it does, the flag and code views show whatever the layout
        // declares.
        loadCountryDefaults();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        // All four views of the phone row route to onClick, which only reacts to the ids listed in
        // its switch.
        binding.phoneLayout.setOnClickListener(this);
        binding.flagImage.setOnClickListener(this);
        binding.codeText.setOnClickListener(this);
        binding.phoneNumberText.setOnClickListener(this);
        // Turns on automatic formatting of the number as it is typed in the picker.
        binding.codePicker.setNumberAutoFormattingEnabled(true);
    }

    private void requestPermissions() {
        // The permission result is ignored, since onPermissionsChecked is empty, so denial does
        // not block anything here. The rationale case continues the request without showing any
        // explanation.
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

    private void setupLayout() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1920 px tall display gives a logo frame 1920 * 0.65 = 1248 px high; the
        // int cast truncates any fraction.
        int height = metrics.heightPixels;
        binding.uberLogoFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (height * 0.65)));

        // On API 21 and above the back image is made fully transparent while still taking space,
        // and it is still passed as shared element p1. Below 21 it stays visible.
        if (Build.VERSION.SDK_INT >= 21)
            binding.backImage.setImageAlpha(0);
    }

    private void setupTransitions() {
        // Window shared-element transitions need API 21. Below that nothing is configured, and
        // openLoginWithPhone starts the next screen without options.
        if (Build.VERSION.SDK_INT >= 21) {
            ChangeBounds exitTransition = new ChangeBounds();
            // A 1000 ms bounds animation for shared views when leaving. Its listener callbacks are
            // all empty.
            exitTransition.setDuration(1000);
            exitTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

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
            });
            getWindow().setSharedElementExitTransition(
                    exitTransition
            );
            // On returning, movingText fades from 0 to 1 over 800 ms when the 1000 ms bounds
            // change starts. If the transition is paused and resumed, the text is set straight to
            // fully opaque.
            ChangeBounds reenterTransition = new ChangeBounds();
            reenterTransition.setDuration(1000);
            reenterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(
                            ObjectAnimator.ofFloat(binding.movingText, "alpha", 0f, 1f));
                    set.setDuration(800);
                    set.start();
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
                    binding.movingText.setAlpha(1);

                }
            });
            // A factor of 4 makes the motion slow sharply toward its end.
            reenterTransition.setInterpolator(
                    new DecelerateInterpolator(4)
            );
            getWindow().setSharedElementReenterTransition(
                    reenterTransition
            );
        }
    }

    void openLoginWithPhone() {
        Intent intent = new Intent(this, LoginWithPhone.class);
        // Extras are matched by exact, case-sensitive key, so the receiving screen must read
        // "dialCode" and "flagResourceID" as spelled here.
        intent.putExtra("dialCode", dialCode);
        intent.putExtra("flagResourceID", flagResourceId);
        // Each pair links a view here to a transition name from string resources; the target
        // screen's views need the same names for the shared animation to connect.
        Pair<View, String> p1 = Pair.create(binding.backImage, getString(R.string.transition_arrow));
        Pair<View, String> p2 = Pair.create(binding.flagImage, getString(R.string.transition_ivFlag));
        Pair<View, String> p3 = Pair.create(binding.codeText, getString(R.string.transition_tvCode));
        Pair<View, String> p4 = Pair.create(binding.phoneNumberText, getString(R.string.transition_tvPhoneNo));
        Pair<View, String> p5 = Pair.create(binding.phoneLayout,
                getString(R.string.transition_llPhone));

        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    p1, p2, p3, p4, p5);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);

        }
    }

    @Override
    public void onClick(View v) {
        // The switch uses layout ids (ivFlag, llphone, tvPhoneNo, tvCode). A wired view whose id
        // is not listed does nothing on click.
        switch (v.getId()) {
            case R.id.ivFlag:
            case R.id.llphone:
            case R.id.tvPhoneNo:
            case R.id.tvCode:
                openLoginWithPhone();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,
                new IntentFilter("loginUpdate"));

        // Close this screen once a verified session exists
        if (!preferences.getString("token", "").isEmpty()) {

            // An empty token keeps the screen open. With a token, a phone_verified of "N" in any
            // case, or a missing value that defaults to "N", also keeps it open; only a verified
            // session finishes it.
            if (preferences.getValue("phone_verified", "N").equalsIgnoreCase("N"))
                return;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onResume so no broadcast reaches a destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    private void loadCountryDefaults() {
        // The country is looked up by the name Mexico, and its dial code and flag become the
        // preset shown in the row.
        Country country = Country.getCountryByName("Mexico");
        dialCode = country.getDialCode();
        flagResourceId = country.getFlag();
        binding.flagImage.setImageResource(flagResourceId);
        binding.codeText.setText(dialCode);
    }
}
