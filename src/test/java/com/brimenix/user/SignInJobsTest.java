/*
 * Drives the sign-in screens end to end under Robolectric against the backend that AppHost starts,
 * checking screen intents, toasts, dialogs, field errors and stored preferences. Each test walks
 * from the launcher through phoneScreen, then submits numbers, codes or social results and follows
 * each queued screen. started skips the intents that Dexter's permission screens queue, and follow
 * calls it first, so host.follow opens the app's own next screen. Several tests switch the
 * server's authentication type, which the @After method sets back to password.
 */
package com.brimenix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimenix.user.ui.activities.LoginActivity;
import com.brimenix.user.ui.activities.LoginPhoneWithPasswordActivity;
import com.brimenix.user.ui.activities.OtpVerificationActivity;
import com.brimenix.user.ui.activities.RegistrationActivity;
import com.brimenix.user.ui.activities.SetNewPasswordActivity;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.telteren.bookingnormal.ui.activities.ChangeLanguageActivity;
import com.telteren.bookingnormal.ui.activities.MainActivity;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in jobs from the start: login entry, phone login, password, forgot password, OTP, registration, social. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInJobsTest {
    /**
     * JUnit builds a new instance per test, so the AppHost constructor resets the backend, event
     * bus, tracked activities and services before each test.
     */
    private final AppHost host = new AppHost();

    @After
    public void serverSettingBack() {
        // Puts back "P" after tests that switch the server to OTP login.
        host.backend.authenticationType("P");
    }

    private AppPreferences prefs() {
        // A new instance each time, so reads see what the app last stored.
        return new AppPreferences(host.app());
    }

    private String text(int id) {
        return host.app().getString(id);
    }

    /** From the start (on a new install the language screen: continue), the login screen and its phone row. */
    private Activity phoneScreen() throws Exception {
        // getNextStartedActivity consumes an intent, so the empty loop drains the queue and only
        // screens started from this launch are followed.
        while (shadowOf(host.app()).getNextStartedActivity() != null) {
            // screens started before, not followed
        }
        host.launch();
        host.idle(Duration.ofSeconds(3));
        // follow opens the screen the launcher routed to, and the rows must be loaded before
        // Continue is pressed.
        if (follow() instanceof ChangeLanguageActivity) {
            RecyclerView languages = host.current.findViewById(R.id.rvItems);
            host.until(() -> languages.getAdapter().getItemCount() > 0);
            host.click(R.id.btnContinue);
            follow();
        }
        // The phone row on the login screen starts the phone-number screen.
        host.click(R.id.llphone);
        return follow();
    }

    /** The screen started next, past Dexter's permission screen (these screens ignore its answer). */
    private String started() {
        // Only intents for Dexter classes are taken off the queue, and the loop stops at the first
        // other intent without consuming it. For a queue of a Dexter screen then the OTP screen,
        // the Dexter one is dropped and the OTP class name is returned.
        for (Intent next; (next = shadowOf(host.app()).peekNextStartedActivity()) != null
                && next.getComponent().getClassName().startsWith("com.karumi.dexter"); ) {
            shadowOf(host.app()).getNextStartedActivity();
        }
        return host.started();
    }

    private Activity follow() throws ClassNotFoundException {
        // Clears the Dexter intents first, or host.follow would open Dexter's screen.
        started();
        return host.follow();
    }

    /** Submits a phone number on the phone screen and waits for the screen it opens. */
    private String submitPhone(String phone) throws InterruptedException {
        host.type(R.id.etPhoneNo, phone);
        host.click(R.id.btnGo);
        // Polls while idling the main looper; the final call still only peeks, so follow can open
        // that screen.
        host.until(() -> started() != null);
        return started();
    }

    /** Enters the code sent to phone on the OTP screen and waits for the next screen. */
    private String verify(String phone) throws InterruptedException {
        // The backend holds the code it sent to that number, so the test types the real one.
        host.type(R.id.otp_view, host.backend.lastOtp(phone));
        host.click(R.id.btn_next);
        host.until(() -> started() != null);
        return started();
    }

    /** Answers the dialog the screen shows with one of its buttons; the dialog's message. */
    private String dialog(int button) throws InterruptedException {
        host.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read before the click, while the dialog is still up.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        // Runs the work the button's handler posted to the main looper.
        host.idle(Duration.ZERO);
        return message;
    }

    private CharSequence error(int id) {
        // The error set on a TextInputLayout, or null when it has none.
        return ((TextInputLayout) host.current.findViewById(id)).getError();
    }

    @Test
    public void loginEntryOpensThePhoneScreenWithTheCountrysDialCode() throws Exception {
        Activity phone = phoneScreen();
        assertEquals("+52", phone.getIntent().getStringExtra("dialCode"));
        assertEquals("+52", ((TextView) phone.findViewById(R.id.tvCode)).getText().toString());
        assertTrue(phone.getIntent().getIntExtra("flagResourceID", 0) != 0);
    }

    @Test
    public void phoneLoginFollowsTheServersAuthenticationSetting() throws Exception {
        host.backend.addUser("+52", "5511112222", "Ana", "Lopez", "ana.p@example.com", "secret1");
        host.backend.addUser("+52", "5511113333", "Luis", "Perez", "luis.p@example.com", null);
        Activity phone = phoneScreen();
        host.click(R.id.btnGo);
        // An empty number gives validation_phone and a six-digit one gives
        // validation_invalid_phone, and neither starts a screen.
        assertEquals(text(R.string.validation_phone), ShadowToast.getTextOfLatestToast());
        host.type(R.id.etPhoneNo, "551111");
        host.click(R.id.btnGo);
        assertEquals(text(R.string.validation_invalid_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(started() == null);
        // Columns are the server's authentication type, the number, the screen expected and the
        // stored login_type. Under "O" a user with a password still gets OTP, and under "P" a user
        // added without one does too.
        Object[][] cases = {
                {"P", "5511112222", LoginPhoneWithPasswordActivity.class, "P"},
                {"P", "5511113333", OtpVerificationActivity.class, "P"},
                {"O", "5511112222", OtpVerificationActivity.class, "O"},
                {"P", "5599990001", RegistrationActivity.class, "P"},
                {"O", "5599990001", RegistrationActivity.class, "O"}};
        for (Object[] c : cases) {
            host.backend.authenticationType((String) c[0]);
            assertEquals(((Class<?>) c[2]).getName(), submitPhone((String) c[1]));
            // Consumes the intent so the next case's submitPhone sees only its own screen, and
            // keeps it for reading its extras.
            Intent next = shadowOf(phone).getNextStartedActivity();
            assertEquals(c[3], prefs().getString("login_type", ""));
            if (c[2] == OtpVerificationActivity.class) {
                // The OTP screen is told to go on to setting a password only under "P".
                assertEquals("P".equals(c[0]), next.getBooleanExtra("isForSetNewPassword", false));
                assertNotNull(host.backend.lastOtp((String) c[1]));
            }
            if (c[2] == RegistrationActivity.class) {
                // Registration asks for a password only under "P".
                assertEquals("P".equals(c[0]), next.getBooleanExtra("isAcceptPassword", false));
            }
        }
    }

    @Test
    public void passwordLoginOpensHomeOrShowsTheServersError() throws Exception {
        host.backend.addUser("+52", "5511114444", "Eva", "Ruiz", "eva.p@example.com", "secret1");
        phoneScreen();
        submitPhone("5511114444");
        // Opens the password screen that the submitted number led to.
        follow();
        host.click(R.id.btnGo);
        // An empty password sets a field error, with no request made.
        assertEquals(text(R.string.validation_password), error(R.id.tilNewPassword));
        host.type(R.id.etNewPassword, "wrong1");
        host.click(R.id.btnGo);
        // The wrong-password text comes from the server's answer.
        host.until(() -> host.shows("Incorrect password"));
        host.type(R.id.etNewPassword, "secret1");
        host.click(R.id.btnGo);
        host.until(() -> MainActivity.class.getName().equals(started()));
        assertEquals("Y", prefs().getString("phone_verified", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void forgotPasswordSetsANewOneAndSignsIn() throws Exception {
        // The JSON kept here supplies the original token and credentials for the checks at the
        // end.
        String login = host.backend.addUser("+52", "5511115555", "Ivan", "Soto", "ivan.p@example.com", "secret1");
        phoneScreen();
        submitPhone("5511115555");
        follow();
        host.type(R.id.etPhone, "5511116666");
        host.click(R.id.tvForgotPassword);
        dialog(DialogInterface.BUTTON_POSITIVE);
        host.until(() -> started() != null);
        // the code goes to the number the dialog confirmed, whose session the OTP screen verifies
        assertEquals(null, host.backend.lastOtp("5511116666"));
        follow();
        assertEquals(SetNewPasswordActivity.class.getName(), verify("5511115555"));
        follow();
        host.type(R.id.etNewPassword, "newpass1");
        host.type(R.id.etConfirmPassword, "newpass2");
        host.click(R.id.btnGo);
        // Mismatched passwords set the error on the confirm field, and the screen stays.
        assertEquals(text(R.string.validation_con_password_not_match), error(R.id.tilConfirmPassword));
        host.type(R.id.etConfirmPassword, "newpass1");
        host.click(R.id.btnGo);
        host.until(() -> MainActivity.class.getName().equals(started()));
        assertEquals("Y", prefs().getString("phone_verified", ""));
        String token = new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("Auth").get("token").getAsString();
        // Setting the new password stored a token different from the one the account had before.
        assertFalse(prefs().getString("token", "").equals(token));
        // The server now accepts the new password for the original number.
        assertTrue(host.post(new Gson().fromJson(login, LoginResponse.class),
                "user/login", "dial_code", "+52", "phone_no", "5511115555", "password", "newpass1").contains("Welcome back"));
    }

    @Test
    public void otpVerifiesResendsAndEditsTheNumber() throws Exception {
        host.backend.addUser("+52", "5511117777", "Rosa", "Diaz", "rosa.p@example.com", "secret1");
        host.backend.authenticationType("O");
        Activity phone = phoneScreen();
        submitPhone("5511117777");
        follow();
        // An empty code shows an inline error.
        host.click(R.id.btn_next);
        assertTrue(host.shows(text(R.string.error_please_enter_otp)));
        String code = host.backend.lastOtp("5511117777");
        // Types a code that is sure to differ from the real one: "0000", or "1111" when the real
        // code is "0000".
        host.type(R.id.otp_view, code.equals("0000") ? "1111" : "0000");
        host.click(R.id.btn_next);
        host.until(() -> host.shows("Invalid code"));
        // Resend stays hidden while the countdown runs; idling advances the looper clock 51 s so
        // the click can reach it.
        assertFalse(host.current.findViewById(R.id.tvResend).isShown());
        host.idle(Duration.ofSeconds(51));
        host.click(R.id.tvResend);
        host.until(() -> host.shows(text(R.string.otp_sent)));
        assertTrue(host.current.findViewById(R.id.tvTimer).isShown());
        // edit the number: back on the phone screen with it
        host.click(R.id.ivEdit);
        // back hands the OTP screen's result to the phone screen and brings it to the front;
        // resume then stops and restarts it, so the typed number is checked across a restart.
        host.back(phone);
        host.resume(phone);
        assertFalse(phone.isFinishing());
        assertEquals("5511117777", ((TextView) phone.findViewById(R.id.etPhoneNo)).getText().toString());
        // back from the OTP screen keeps what the device holds (the language chosen); no code, no session
        submitPhone("5511117777");
        // The system back press on the OTP screen, which finishes it.
        follow().onBackPressed();
        host.back(phone);
        assertEquals("1", prefs().getString("language_id", ""));
        // A relaunch routes to LoginActivity rather than to home.
        host.launch();
        host.idle(Duration.ofSeconds(3));
        assertTrue(follow() instanceof LoginActivity);
        // Brings the earlier phone screen back to the front after the relaunch opened another one.
        host.resume(phone);
        submitPhone("5511117777");
        follow();
        assertEquals(MainActivity.class.getName(), verify("5511117777"));
        assertEquals("Y", prefs().getString("phone_verified", ""));
    }

    @Test
    public void phoneRegistrationChecksItsFieldsThenVerifiesAndOpensHome() throws Exception {
        String login = host.backend.addUser("+52", "5511118888", "Omar", "Vega", "omar.p@example.com", "secret1");
        // The existing user's referral code, used below to check that the referral is recorded.
        String referrer = new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("User").get("referral_code").getAsString();
        Activity phone = phoneScreen();
        submitPhone("5599990002");
        follow();
        // Each row gives the layout expected to show the error, the message, and the field to fill
        // next. Each Go press reveals the next missing or invalid field: the third press flags the
        // empty email, "nora" is typed, and the fourth flags it as invalid.
        int[][] steps = {{R.id.tilFirstName, R.string.validation_firstname, R.id.etFirstName},
                {R.id.tilLastName, R.string.validation_lastname, R.id.etLastName},
                {R.id.tilEmail, R.string.validation_email, R.id.etEmail},
                {R.id.tilEmail, R.string.validation_invalid_email, R.id.etEmail},
                {R.id.tilNewPassword, R.string.validation_new_password, R.id.etNewPassword},
                {R.id.tilConfirmPassword, R.string.validation_confirm_password, R.id.etConfirmPassword},
                {R.id.tilConfirmPassword, R.string.validation_con_password_not_match, R.id.etConfirmPassword}};
        // Matched to the rows above; "secret8" in the confirm field causes the mismatch error,
        // then "secret9" fixes it.
        String[] inputs = {"Nora", "Gil", "nora", "nora.p@example.com", "secret9", "secret8", "secret9"};
        for (int i = 0; i < steps.length; i++) {
            host.click(R.id.btnGo);
            assertEquals(text(steps[i][1]), error(steps[i][0]));
            host.type(steps[i][2], inputs[i]);
        }
        assertTrue(host.current.findViewById(R.id.tilReferCode).isShown());
        host.type(R.id.etReferCode, referrer);
        host.click(R.id.btnGo);
        host.until(() -> started() != null);
        follow();
        // The OTP screen shows the dial code and the number separated by a space.
        assertEquals("+52 5599990002", ((TextView) host.current.findViewById(R.id.tvMobileNumber)).getText().toString());
        assertEquals(MainActivity.class.getName(), verify("5599990002"));
        assertEquals("Nora", prefs().getString("first_name", ""));
        assertEquals("Y", prefs().getString("phone_verified", ""));
        // The referrer's history, fetched with their own session, lists the new user.
        assertTrue(host.post(new Gson().fromJson(login, LoginResponse.class), "user/referralhistory").contains("Nora"));
    }

    /** Signs in with the device's Google or Facebook account from the start, signed out; the screen that follows. */
    private String social(int icon) throws Exception {
        // An empty token makes the device count as signed out.
        prefs().putString("token", "");
        Activity phone = phoneScreen();
        assertTrue(phone.findViewById(R.id.relSocialLogin).getVisibility() == View.VISIBLE);
        host.click(icon);
        // The sign-in SDK's intent is answered as successful, with the same intent as its data.
        Intent signIn = shadowOf(phone).getNextStartedActivity();
        shadowOf(phone).receiveResult(signIn, Activity.RESULT_OK, signIn);
        host.until(() -> started() != null);
        return started();
    }

    @Test
    public void socialSignInRegistersMergesAndSignsIn() throws Exception {
        // the Facebook login cancelled: nothing opens
        Activity phone = phoneScreen();
        host.click(R.id.ivFacebook);
        Intent login = shadowOf(phone).getNextStartedActivity();
        // A cancelled Facebook result queues no screen.
        shadowOf(phone).receiveResult(login, Activity.RESULT_CANCELED, login);
        assertEquals(null, started());
        GoogleSignInApi.setDeviceAccount(new GoogleSignInAccount("g-501", "maria.s@example.com", "Maria Cruz", null));
        assertEquals(RegistrationActivity.class.getName(), social(R.id.ivGoogle));
        follow();
        // The first name comes from the first word of the Google display name.
        assertEquals("Maria", ((TextView) host.current.findViewById(R.id.etFirstName)).getText().toString());
        host.type(R.id.etPhoneNo, "5522220001");
        host.click(R.id.btnGo);
        host.until(() -> started() != null);
        follow();
        assertEquals(MainActivity.class.getName(), verify("5522220001"));
        // The same Google account a second time goes straight to home.
        assertEquals(MainActivity.class.getName(), social(R.id.ivGoogle));
        assertEquals("Y", prefs().getString("phone_verified", ""));
        // Facebook with the email of an account made by phone: merge, verify, then a known account
        host.backend.addUser("+52", "5522220002", "Tere", "Leon", "tere.s@example.com", "secret1");
        LoginManager.setDeviceAccount("f-77", "Tere Leon", "tere.s@example.com", null);
        assertEquals(RegistrationActivity.class.getName(), social(R.id.ivFacebook));
        follow();
        host.type(R.id.etPhoneNo, "5522220003");
        host.click(R.id.btnGo);
        // A phone-made account already has this email, so the merge is offered and accepted.
        assertEquals(text(R.string.merge_email_msg), dialog(DialogInterface.BUTTON_POSITIVE));
        host.until(() -> started() != null);
        follow();
        // The code goes to the existing account's number, not to the one typed.
        assertEquals("+52 5522220002", ((TextView) host.current.findViewById(R.id.tvMobileNumber)).getText().toString());
        assertEquals(MainActivity.class.getName(), verify("5522220002"));
        assertEquals(MainActivity.class.getName(), social(R.id.ivFacebook));
        // After the merge the stored profile is the existing account's.
        assertEquals("Tere", prefs().getString("first_name", ""));
        // a new account with a phone registered already: the merge is offered, cancel sends nothing
        GoogleSignInApi.setDeviceAccount(new GoogleSignInAccount("g-502", "nuevo.s@example.com", "Nuevo Rey", null));
        assertEquals(RegistrationActivity.class.getName(), social(R.id.ivGoogle));
        follow();
        host.type(R.id.etPhoneNo, "5522220001");
        host.click(R.id.btnGo);
        // Declining the phone merge sends nothing, and no screen opens.
        assertEquals(text(R.string.merge_phone_msg), dialog(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(null, started());
    }
}
