/*
 * Runs the account screens under Robolectric. A signed-in user opens the profile from the drawer,
 * edits fields and supplies a photo from the camera or the gallery, and the tests check the stored
 * preferences, the toasts and the drawer header. A third test takes change-password through a
 * local mismatch, a server refusal and a confirmed change that signs the user out. The helpers
 * share the host field, so each test must assign it first, through profile() or directly. login()
 * probes the same backend to see which password it accepts.
 */
package com.telteren.bookingnormal.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brimenix.user.AppHost;
import com.brimenix.user.ui.activities.LoginActivity;
import com.telteren.bookingnormal.R;
import com.telteren.core.utils.AppPreferences;
import com.telteren.core.utils.easyphotopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.io.IOException;

/** Edit profile with a photo from the camera or the gallery, and change password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTest {
    /**
     * Assigned at the start of each test; photo() and login() read it and do not create one.
     */
    private AppHost host;

    /**
     * Derives the email from the phone, so each distinct phone gives a separate user. Camera and
     * storage permissions are granted before the profile opens, so the photo flow runs without a
     * permission prompt.
     */
    private Activity profile(String phone) throws Exception {
        host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", phone, "Leo", "Paz", phone + "@example.com");
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return host.drawer(R.id.rlMyProfile);
    }

    /** Taps the photo, picks camera (0) or gallery (1), and answers the picker as the device would: a JPEG file. */
    private void photo(Activity profile, int source) throws Exception {
        // One data folder per test here (one per process on a device): forget the paths FileProvider cached for another.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The click on the user image opens the source chooser. Its items run camera, then
        // gallery, so source serves as both position and id in the item click below.
        AlertDialog dialog = (AlertDialog) host.dialog(profile.findViewById(R.id.ivUserImage)::performClick);
        dialog.getListView().performItemClick(null, source, source);
        // Takes the picker the profile launched for a result, so the test can answer it like the
        // device would.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, picker.getAction());
        // The camera writes into the file its output address stands for; the gallery answers with a file of its own.
        File picked = source == 0 ? PhotoPicker.getCanceledPhotoFile(profile) : File.createTempFile("gallery", ".jpg");
        // Writes a real 40x40 JPEG, so the profile gets a decodable image instead of an empty
        // file.
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera answer carries no data, so the profile must read the file behind its own
        // output address. The gallery answer carries the file Uri in its data.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, source == 0 ? null : new Intent().setData(Uri.fromFile(picked)));
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editProfileWithCameraPhotoIsSavedAndShownInTheDrawer() throws Exception {
        // Each test uses its own phone number, which keeps the users apart in the shared backend.
        Activity profile = profile("5512000001");
        type(profile, R.id.etFirstName, "Leonor");
        type(profile, R.id.etLastName, "Ortiz");
        type(profile, R.id.etEmail, "leonor@example.com");
        photo(profile, 0);
        profile.findViewById(R.id.btnDone).performClick();
        host.until(() -> profile.getString(R.string.msg_profile_updated).equals(ShadowToast.getTextOfLatestToast()));
        AppPreferences prefs = new AppPreferences(profile);
        assertEquals("Leonor", prefs.getString("first_name", ""));
        // After upload, user_image holds the server's uploads URL of a jpg, not the local file
        // path.
        assertTrue(prefs.getString("user_image", "").matches("http.*/uploads/.*\\.jpg"));
        profile.onBackPressed();
        // Called directly to make the home screen read the stored name again after the profile
        // closes.
        ReflectionHelpers.callInstanceMethod(host.home, "onResume");
        assertEquals("Leonor Ortiz", ((TextView) host.home.findViewById(R.id.tvUsername)).getText().toString());
    }

    @Test
    public void profileRulesGalleryPhotoAndServerRefusal() throws Exception {
        Activity profile = profile("5512000002");
        // A second account owns 5512000099, so moving the profile to that number must be refused.
        host.backend.addUser("+52", "5512000099", "Other", "User", "other@example.com", "secret1");
        // A last name of only a space counts as blank and is rejected on the form before any
        // request.
        type(profile, R.id.etLastName, " ");
        profile.findViewById(R.id.btnDone).performClick();
        assertEquals(profile.getString(R.string.validation_lastname),
                String.valueOf(((TextInputLayout) profile.findViewById(R.id.tilLastName)).getError()));
        type(profile, R.id.etLastName, "Paz");
        type(profile, R.id.etPhone, "5512000099");
        photo(profile, 1);
        profile.findViewById(R.id.btnDone).performClick();
        host.until(() -> "This phone number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // The refused update leaves the stored phone at the signed-in value.
        assertEquals("5512000002", new AppPreferences(profile).getString("phone_number", ""));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordThenSignsOut() throws Exception {
        // Builds the host here instead of through profile(), because this test goes through
        // settings.
        host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5512000003", "Leo", "Paz", "leo3@example.com");
        // The device signed in with a password.
        new AppPreferences(host.app()).putString("login_type", "P");
        Activity settings = host.drawer(R.id.tvSettings);
        settings.findViewById(R.id.tvChangePassword).performClick();
        Activity change = host.follow();
        type(change, R.id.etOldPassword, "wrong1");
        type(change, R.id.etNewPassword, "newpass1");
        type(change, R.id.etConfirmPassword, "newpass2");
        // "newpass1" against "newpass2" fails the local match check, so nothing reaches the
        // server.
        change.findViewById(R.id.btnGo).performClick();
        assertEquals(change.getString(R.string.validation_con_password_not_match),
                String.valueOf(((TextInputLayout) change.findViewById(R.id.tilConfirmPassword)).getError()));
        type(change, R.id.etConfirmPassword, "newpass1");
        change.findViewById(R.id.btnGo).performClick();
        // The server's refusal comes back as a snackbar, and the screen stays open for another
        // try.
        host.until(() -> change.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Your current password is incorrect",
                ((TextView) change.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertFalse(change.isFinishing());
        // The new password still fails to log in, which shows the refused request changed nothing.
        assertFalse(login("newpass1"));
        // With the right old password, Go opens a confirmation dialog. Button -1 is the positive
        // button, and confirming finishes the screen, starts the login screen and marks the user
        // logged out.
        type(change, R.id.etOldPassword, "secret1");
        ((AlertDialog) host.dialog(change.findViewById(R.id.btnGo)::performClick)).getButton(-1).performClick();
        host.until(change::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new AppPreferences(change).isLoggedOut());
        // The backend now accepts the new password for this user.
        assertTrue(login("newpass1"));
    }

    /**
     * Posts the login for user 5512000003. Any IOException from the post counts as a refused
     * login, and a post that returns normally counts as accepted.
     */
    private boolean login(String password) {
        try {
            host.post(null, "user/login", "dial_code", "+52", "phone_no", "5512000003", "password", password);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
