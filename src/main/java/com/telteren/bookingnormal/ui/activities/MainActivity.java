/*
 * Runs the signed-in home screen: a navigation drawer around a fragment container that starts with
 * HomeFragment, a header showing the stored user profile, and drawer rows that open other screens.
 * On creation it binds the layout, wires the drawer rows to the single onClick handler, keeps the
 * background socket service running and asks the update library whether a newer Play Store build
 * exists. Stored preferences drive which rows are visible and what the header shows. Sign-out
 * calls the logout endpoint and then, whatever the server answers, clears the session flags, stops
 * the socket service and opens the login screen.
 */
package com.telteren.bookingnormal.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.telteren.bookingnormal.R;
import com.telteren.bookingnormal.bus.EventBusManager;
import com.telteren.bookingnormal.bus.Wrappers;
import com.telteren.bookingnormal.databinding.DrawerBaseBinding;
import com.telteren.bookingnormal.databinding.UpdateDialogBaseBinding;
import com.telteren.bookingnormal.service.SocketService;
import com.telteren.bookingnormal.ui.home.HomeFragment;
import com.telteren.core.base.BaseActivity;
import com.telteren.core.network.ApiClient;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.AppUtils;
import com.telteren.core.utils.ImageLoader;
import com.telteren.core.utils.Logger;
import com.telteren.core.web.WebPageOpener;
import com.telteren.payment.ui.activities.PaymentActivity;
import com.telteren.payment.ui.activities.WalletListActivity;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public so hosted fragments can reach the drawer; it is assigned in setupViews, so it is null
     * until onCreate has run.
     */
    public DrawerLayout drawerLayout;

    private DrawerBaseBinding binding;

    /**
     * Set by the first back press on the last screen and cleared 2000 ms later, so a second press
     * inside that window closes the activity.
     */
    boolean exitPressed = false;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP means an instance already in the task is brought forward and the
     * activities above it are closed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding has to exist before setupViews and the later helpers run, because they all
        // reach the views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setupViews();
        ensureSocketServiceRunning();
    }

    private void setupViews() {
        drawerLayout = binding.drawerLayout;
        HomeFragment homeFragment = new HomeFragment();
        // The launching intent's extras go unchanged to the first fragment, so callers of start
        // can hand data straight to HomeFragment.
        homeFragment.setArguments(getIntent().getExtras());
        addFragment(homeFragment);
        updateDrawerRows();

        binding.menuBinding.tvHome.setOnClickListener(this);
        binding.menuBinding.tvAboutUs.setOnClickListener(this);
        binding.menuBinding.tvWallet.setOnClickListener(this);
        binding.menuBinding.tvRewards.setOnClickListener(this);
        binding.menuBinding.tvPayment.setOnClickListener(this);
        binding.menuBinding.tvReferAFriend.setOnClickListener(this);
        binding.menuBinding.tvSignOut.setOnClickListener(this);
        binding.menuBinding.tvYourTrips.setOnClickListener(this);
        binding.menuBinding.rlMyProfile.setOnClickListener(this);
        binding.menuBinding.tvHelp.setOnClickListener(this);
        binding.menuBinding.tvNotifications.setOnClickListener(this);
        binding.menuBinding.tvSettings.setOnClickListener(this);

        int appVersionCode = 1;
        String appVersionName = "1.0";
        // The label joins the v string, the space string, the version code and the version name
        // with a dot, so code 1 and name "1.0" give the two strings followed by "1.1.0".
        binding.menuBinding.tvVersion.setText(MessageFormat.format("{0}{1}{2}.{3}", getString(R.string.v), getString(R.string.space), String.valueOf(appVersionCode), appVersionName));

        initAppUpdater();
    }

    /** The drawer rows that the company's flags enable; set again each time the homepage answer stores the flags. */
    public void updateDrawerRows() {
        // The boolean preference is mapped to "Y" or "N" so it can use the same check as the
        // config flags.
        String isPaymentEnable = prefs.getBoolean("is_payment_enable", false) ? "Y" : "N";
        if ("Y".equalsIgnoreCase(isPaymentEnable)) {
            binding.menuBinding.tvPayment.setVisibility(View.VISIBLE);
        } else {
            binding.menuBinding.tvPayment.setVisibility(View.GONE);
        }

        // The config flags default to "N", so a flag that was never stored keeps its row hidden;
        // the match ignores case, so "y" also shows the row.
        String isReferAFriendEnabled = prefs.getConfig("is_refer_a_friend_enable", "N");
        binding.menuBinding.tvReferAFriend.setVisibility("Y".equalsIgnoreCase(isReferAFriendEnabled) ? View.VISIBLE : View.GONE);

        String isWalletEnabled = prefs.getConfig("is_wallet_enable", "N");
        binding.menuBinding.tvWallet.setVisibility("Y".equalsIgnoreCase(isWalletEnabled) ? View.VISIBLE : View.GONE);

        String isRewardEnabled = prefs.getConfig("is_reward_enable", "N");
        binding.menuBinding.tvRewards.setVisibility("Y".equalsIgnoreCase(isRewardEnabled) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is filled on each resume rather than once, so profile values stored while
        // another screen was on top appear when the user returns.
        binding.menuBinding.tvUserName.setText(MessageFormat.format("{0}{1}{2}", prefs.getString("first_name", ""), getString(R.string.space), prefs.getString("last_name", "")));
        binding.menuBinding.tvEmail.setText(prefs.getString("email", ""));

        String profileImage = prefs.getString("user_image", "");
        // An empty image path is still passed to the loader, which decides what an empty path
        // shows.
        ImageLoader.load(Glide.with(this), TextUtils.isEmpty(profileImage) ? "" : profileImage, binding.menuBinding.ivUserImage);

        // The activity closes itself whenever the stored session is expired or logged out, so it
        // cannot be resumed with stale credentials.
        if (prefs.isSessionExpired() || prefs.isLoggedOut()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so the press never reaches the fragment stack
        // or the exit check.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            try {
                int stackItemCount = getSupportFragmentManager().getBackStackEntryCount();
                // The home fragment is itself on the back stack, so a count of one means only home
                // is left; popping it would empty the container, so the two-press exit runs
                // instead.
                if (stackItemCount <= 1) {
                    if (exitPressed) {
                        finish();
                    } else {
                        exitPressed = true;
                        messageHelper.showSnackbar(binding.contentFrame, getString(R.string.msg_exit));
                        // The Handler is made on the main thread, so the reset runs there and
                        // cannot race the next back press.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exitPressed = false;
                            }
                        }, 2000L);
                    }
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                Logger.error(e.toString());
                super.onBackPressed();
            }
        }
    }

    public void addFragment(Fragment fragment) {
        // The class name serves as both the fragment tag and the back-stack entry name, so each
        // fragment class is kept at most once.
        final String tag = fragment.getClass().getName();
        FragmentManager supportFM = getSupportFragmentManager();
        // With flags 0 the pop is not inclusive: if an entry with this name is on the back stack,
        // everything above it is popped and that fragment is shown again, and no new transaction
        // is made.
        if (!supportFM.popBackStackImmediate(tag, 0)) {
            // if fragment is not created
            if (supportFM.findFragmentByTag(tag) == null) {
                FragmentTransaction ft = supportFM.beginTransaction();
                // Replace, not add, so the container only ever holds one visible fragment; a
                // fragment found by tag but absent from the back stack is left as it is.
                ft.replace(R.id.container, fragment, tag);
                ft.addToBackStack(tag);
                ft.commit();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The home row opens nothing here; like every row, it still reaches the drawer-closing
        // check at the end.
        if (viewId == R.id.tvHome) {
            // do nothing
        } else if (viewId == R.id.tvSignOut) {
            doSignOut();
        } else if (viewId == R.id.tvYourTrips) {
            final String isRental = prefs.getConfig("is_rental", "N");
            final String isOutstation = prefs.getConfig("is_outstation", "N");
            final String isRideLater = prefs.getConfig("is_ride_later", "N");
            final String isEmployee = prefs.getConfig("is_employee", "N");
            // If any one of the four booking features is enabled, the newer trips screen opens;
            // only when all four flags are "N" or missing does the past-trips screen open.
            final boolean newTripsActivity = "Y".equalsIgnoreCase(isRental) || "Y".equalsIgnoreCase(isOutstation) || "Y".equalsIgnoreCase(isRideLater) || "Y".equalsIgnoreCase(isEmployee);

            if (newTripsActivity) {
                YourTripsNewActivity.start(this);
            } else {
                YourTripPastActivity.start(this);
            }
        } else if (viewId == R.id.tvWallet) {
            WalletListActivity.start(this);
        } else if (viewId == R.id.tvRewards) {
            RewardsActivity.start(this);
        } else if (viewId == R.id.tvPayment) {
            PaymentActivity.start(this);
        } else if (viewId == R.id.tvReferAFriend) {
            ReferFriendActivity.start(this);
        } else if (viewId == R.id.tvNewsFeed) {
            // do nothing
        } else if (viewId == R.id.rlMyProfile) {
            EditProfileActivity.start(this);
        } else if (viewId == R.id.tvSettings) {
            SettingActivity.start(this);
        } else if (viewId == R.id.tvHelp) {
            IssueActivity.start(this, false);
        } else if (viewId == R.id.tvNotifications) {
            ActivityNotification.start(this);
        } else if (viewId == R.id.tvAboutUs) {
            WebPageOpener.open(this, ApiClient.aboutUsUrl);
        }
        // Runs after every row, including the rows that open nothing, so the drawer is closed
        // whatever was tapped.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void doSignOut() {
        // Cancel only dismisses the dialog; only OK reaches logout.
        new AlertDialog.Builder(MainActivity.this).setTitle(R.string.sign_out).setMessage(R.string.signout_message).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                logout();
            }
        }).create().show();
    }

    private void logout() {

        ApiRequest apiRequest = new ApiRequest(this, "driver/logout");
        // The request type and the view for request feedback are passed as they are; the meaning
        // of the number stays inside ApiRequest.
        apiRequest.setRequestType(1, binding.drawerLayout);
        apiRequest.setCallback(new ApiCallback() {
            @Override
            public void onStart() {
                showProgress(getString(R.string.logging_out));
            }

            @Override
            public void onSuccess(int code, JSONObject data) {
                hideProgress();
                // The success and failure callbacks do the same local sign-out, so the user is
                // signed out on the device even when the server call fails.
                new AppPreferences(MainActivity.this).resetSessionFlags();
                stopSocketService();

                Intent intent = new Intent(MainActivity.this, ApiRequest.loginActivityClass);
                startActivity(intent);
                // Finishing after the login screen has been started removes this activity from the
                // task, so back from login does not return here.
                finish();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                hideProgress();
                new AppPreferences(MainActivity.this).resetSessionFlags();
                stopSocketService();

                Intent intent = new Intent(MainActivity.this, ApiRequest.loginActivityClass);
                startActivity(intent);
                finish();
            }
        });

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // The header value is the stored token_token value, a space, then the stored token;
        // missing values become empty strings, leaving just the space.
        headers.put("Authorization", prefs.getString("token_token", "") + " " + prefs.getString("token", ""));
        apiRequest.setHeaders(headers);

        // The request body is empty; the user is identified only by the Authorization header.
        apiRequest.execute(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to whichever fragment is now in the container, so a fragment that
        // started the request can handle it; if the container is empty nothing is forwarded.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        Logger.debug("Main Act onActivityResult");
    }

    public void ensureSocketServiceRunning() {
        // Runs on each onCreate, so recreating the activity never starts a second copy of the
        // service while one is already running.
        boolean isServiceRunning = AppUtils.isServiceRunning(MainActivity.this, SocketService.class);
        Logger.debug("Service Running : " + isServiceRunning);
        // A running service is not restarted; it gets a CheckServiceConnection event with an empty
        // string on the bus instead.
        if (isServiceRunning) {
            Wrappers.CheckServiceConnection event = new Wrappers.CheckServiceConnection("");
            EventBusManager.getInstance().post(event);
        } else {
            startService(new Intent(this, SocketService.class));
        }
    }

    public void stopSocketService() {
        // Called by both logout callbacks, so the socket connection ends together with the
        // session.
        stopService(new Intent(this, SocketService.class));
    }

//*************************************************************************************
//                              AppUpdater
//*************************************************************************************

    /**
     * initAppUpdater, checkForAppUpdate and show App Update Dialog
     */
    private void initAppUpdater() {
        // Called once at the end of setupViews, so the update check runs on each creation of the
        // activity.
        checkForAppUpdate();
    }

    private void checkForAppUpdate() {
        // The library compares the installed build with the Google Play listing and reports back
        // through the listener; nothing is shown until start is called below.
        com.github.javiersantos.appupdater.AppUpdaterUtils appUpdater = new com.github.javiersantos.appupdater.AppUpdaterUtils(this)
                .setUpdateFrom(com.github.javiersantos.appupdater.enums.UpdateFrom.GOOGLE_PLAY)
                .withListener(new com.github.javiersantos.appupdater.AppUpdaterUtils.UpdateListener() {
                    @Override
                    public void onSuccess(final com.github.javiersantos.appupdater.objects.Update update, Boolean isUpdateAvailable) {

                        // When no update is available, nothing is shown.
                        if (isUpdateAvailable) {
                            final UpdateDialogBaseBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_update_app, null, false);
                            final Dialog dialog = new Dialog(MainActivity.this);
                            dialog.setContentView(dialogBinding.getRoot());

                            // The dialog is stretched over the whole window with a transparent
                            // background, so the layout's own background is what the user sees.
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            dialogBinding.updateMessage.setText(getString(R.string.update_available_msg, getString(R.string.app_name)));
                            // With the later button hidden and the dialog not cancelable, the only
                            // exit is the now button, so an available update blocks the screen.
                            dialogBinding.laterButton.setVisibility(View.GONE);

                            dialogBinding.nowButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The market URI asks the installed store app for this
                                    // package's own listing.
                                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + getPackageName()));

                                    // If no app can handle the market URI, the dialog is dismissed
                                    // and the user carries on; when the store opens, the dialog
                                    // stays up and is still there on return.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialogBinding.laterButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            // Back presses and outside taps do not close the dialog.
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                    }

                    @Override
                    public void onFailed(com.github.javiersantos.appupdater.enums.AppUpdaterError error) {
                        // A failed check is only logged, and the screen keeps working without an
                        // update prompt.
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                });
        appUpdater.start();
    }

}
