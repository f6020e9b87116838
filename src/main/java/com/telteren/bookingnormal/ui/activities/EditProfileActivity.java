/*
 * Screen that lets the signed-in user edit their profile. It fills the form from stored
 * preferences, checks the fields in a fixed order when Done is tapped, then posts them to
 * "user/editprofile", as multipart when a photo has been picked. On success the returned user,
 * company and auth data are written back to preferences. Photo selection runs through a permission
 * check, a camera or gallery chooser and the PhotoPicker result in onActivityResult, which sets
 * imageFile. The birth date field opens a picker capped at today and writes the chosen day as
 * yyyy-MM-dd.
 */
package com.telteren.bookingnormal.ui.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.telteren.bookingnormal.AppResources;
import com.telteren.bookingnormal.databinding.ProfileBinding;
import com.telteren.core.network.ApiRequest;
import com.telteren.core.network.callback.ApiCallback;
import com.telteren.core.base.model.LoginResponse;
import com.telteren.core.utils.DateFormatter;
import com.telteren.core.utils.ErrorClearingTextWatcher;
import com.telteren.core.utils.ImageLoader;
import com.telteren.core.utils.Logger;
import com.telteren.core.utils.easyphotopicker.PhotoPicker;
import com.telteren.core.utils.easyphotopicker.PhotoPickerCallback;
import com.telteren.core.base.BaseActivity;
import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click handler for the photo, Done button and date field, and as the listener for
 * the date picker dialog.
 */
public class EditProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {
    private ProfileBinding binding;
    /**
     * Holds the last date chosen in the picker. It starts at the current time in populateFields,
     * not at the stored birth date, so the first dialog opens on today.
     */
    private Calendar calendar;
    /**
     * Stays null until a photo is picked; submitProfile sends a multipart request only when it is
     * set. It is not cleared after a successful save, so a later save on the same screen uploads
     * it again.
     */
    private File imageFile = null;
    /**
     * Only written into the saved instance state here.
     */
    private ArrayList<File> photoFiles = new ArrayList<>();


    /**
     * Takes no extras; the screen reads everything it shows from preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EditProfileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupToolbar and populateFields, since both reach views
        // through it.
        binding = DataBindingUtil.setContentView(this, AppResources.LayoutIds.activity_edit_profile);
        setupToolbar();
        populateFields();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(AppResources.MenuRes.menu_dummy, menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(binding.layoutToolbar.toolbar);
        binding.layoutToolbar.tvTitle.setText(getString(AppResources.StringRes.title_edit_profile));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar title is hidden because the custom tvTitle view in the toolbar layout
            // shows the title instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(AppResources.DrawableRes.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Up-arrow taps go through onBackPressed, so they behave like the system back button.
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void populateFields() {
        calendar = Calendar.getInstance();
        String firstName = preferences.getString("first_name", "");
        binding.etFirstName.setText(firstName);
        String lastName = preferences.getString("last_name", "");
        binding.etLastName.setText(lastName);
        String dob = preferences.getString("dob", "");
        binding.etDob.setText(dob);
        String email = preferences.getString("email", "");
        binding.etEmail.setText(email);
        // Falls back to "+63" when no dial code is stored. This label is display only, since
        // submitProfile reads the dial code from preferences again.
        String code = preferences.getString("dial_code", "+63");
        binding.tvCode.setText(code);
        String phone = preferences.getString("phone_number", "");
        binding.etPhone.setText(phone);
        // Moves each cursor to the end of the prefilled text so typing continues after the stored
        // value.
        binding.etFirstName.setSelection(binding.etFirstName.getText().length());
        binding.etLastName.setSelection(binding.etLastName.getText().length());
        binding.etEmail.setSelection(binding.etEmail.getText().length());
        binding.etPhone.setSelection(binding.etPhone.getText().length());
        binding.etDob.setOnClickListener(this);
        String userImage = preferences.getString("user_image", "");
        // A null stored image path is turned into an empty string before it is handed to
        // ImageLoader.
        ImageLoader.load(Glide.with(EditProfileActivity.this), TextUtils.isEmpty(userImage) ? "" : userImage, binding.ivUserImage);
        binding.ivUserImage.setOnClickListener(this);
        binding.btnDone.setOnClickListener(this);
        // Only the two name fields get error-clearing watchers here.
        binding.etFirstName.addTextChangedListener(new ErrorClearingTextWatcher(binding.etFirstName, binding.tilFirstName));
        binding.etLastName.addTextChangedListener(new ErrorClearingTextWatcher(binding.etLastName, binding.tilLastName));

        // Strips special characters from the typed name
        InputFilter filter = new InputFilter() {
            // Every character listed here, including the space at the end, is removed from name
            // input.
            String charPattern = "`~!@#$%^&*()_-+={[}]|\\;:'\",<.>/?₹ ";

            // InputFilter contract: returning null accepts source[start, end) unchanged, and any
            // other return value replaces that range. For example, pasting "Ann-Marie" leaves
            // "AnnMarie", because the hyphen is in charPattern.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(end - start);
                boolean keepOriginal = true;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // The char is turned into a one-character String so charPattern.contains can
                    // test it.
                    char c_test = Character.valueOf(c);
                    String testResult = String.valueOf(c_test);
                    if (!charPattern.contains(testResult)) {
                        builder.append(c);

                    } else {
                        keepOriginal = false;
                    }
                }
                // Returning null when nothing was dropped lets the framework keep the original
                // text and its spans as they are.
                if (keepOriginal)
                    return null;
                else {
                    // When the source carries spans, such as composing text from the keyboard,
                    // they are copied onto the filtered text so that styling survives the edit.
                    if (source instanceof Spanned) {
                        SpannableString spannableString = new SpannableString(builder);
                        TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, spannableString, 0);
                        return spannableString;
                    } else {
                        return builder;
                    }
                }
            }
        };

        binding.etFirstName.setFilters(new InputFilter[]{filter});
        binding.etLastName.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // View ids are matched through AppResources constants, so the same handler serves the
        // three views registered in populateFields.
        if (id == AppResources.ViewIds.ivUserImage) {
            pickImage();
        } else if (id == AppResources.ViewIds.btnDone) {
            validateAndSave();
        } else if (id == AppResources.ViewIds.etDob) {
            showDatePicker();
        }
    }

    private void showDatePicker() {
        Calendar maxDate = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, AppResources.StyleRes.datepicker, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be chosen, so a birth date can never lie in the
        // future.
        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picked year, month and day are applied to a fresh Calendar, which keeps the current
        // time of day. The month is 0-based, so year 2000, month 0, day 15 becomes "2000-01-15".
        Calendar temp = Calendar.getInstance();
        temp.set(Calendar.YEAR, year);
        temp.set(Calendar.MONTH, month);
        temp.set(Calendar.DAY_OF_MONTH, day);
        // Copying the result into the calendar field makes the next dialog open on the date the
        // user just picked.
        calendar.setTimeInMillis(temp.getTimeInMillis());
        binding.etDob.setText(DateFormatter.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));

    }


    /**
     * Checks run in order and stop at the first failure, which gets an error and focus. Later
     * fields are not checked until that one passes.
     */
    private void validateAndSave() {
        if (binding.etFirstName.getText().toString().trim().isEmpty()) {
            binding.tilFirstName.setError(getString(AppResources.StringRes.validation_firstname));
            binding.etFirstName.requestFocus();
        } else if (binding.etLastName.getText().toString().trim().isEmpty()) {
            binding.tilLastName.setError(getString(AppResources.StringRes.validation_lastname));
            binding.etLastName.requestFocus();
        } else if (binding.etPhone.getText().toString().trim().isEmpty()) {
            binding.tilPhone.setError(getString(AppResources.StringRes.validation_phone));
            binding.etPhone.requestFocus();
        } else if (binding.etPhone.getText().toString().trim().length() < 8) {
            binding.tilPhone.setError(getString(AppResources.StringRes.validation_invalid_phone));
            binding.etPhone.requestFocus();
        } else if (binding.etEmail.getText().toString().trim().isEmpty()) {
            binding.tilEmail.setError(getString(AppResources.StringRes.validation_email));
            binding.etEmail.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.etEmail.getText().toString().trim()).matches()) {
            binding.tilEmail.setError(getString(AppResources.StringRes.validation_invalid_email));
            binding.etEmail.requestFocus();
        } else {
            submitProfile();
        }
    }

    private void pickImage() {
        // Camera and storage permissions are requested together, and the source chooser opens only
        // if both are granted. A plain denial without a rationale does nothing.
        Dexter.withActivity(EditProfileActivity.this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImageSourceDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                   PermissionToken token) {
                        // The pending request is cancelled, and the user is sent to a dialog whose
                        // positive button opens the app settings.
                        token.cancelPermissionRequest();
                        showPermissionRationale();
                    }
                }).check();
    }

    private void showPermissionRationale() {
        new AlertDialog.Builder(this).setMessage(AppResources.StringRes.go_permission_settings)
                .setPositiveButton(AppResources.StringRes.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                }).setNegativeButton(AppResources.StringRes.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void showImageSourceDialog() {
        CharSequence[] options = {getString(AppResources.StringRes.check_in_detail_option_camera), getString(AppResources.StringRes.check_in_detail_option_gallery)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(AppResources.StringRes.check_option));
        // The index in "which" follows the order of the options array: 0 is camera, 1 is gallery.
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Picking image from Camera
                if (which == 0) {
                    // Both sources pass the same request code, 0, so results are not told apart by
                    // code.
                    PhotoPicker.openCamera(EditProfileActivity.this, 0);
                }

                // Picking image from Gallery
                else if (which == 1) {
                    PhotoPicker.openGallery(EditProfileActivity.this, 0);
                }
            }
        });

        builder.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores photoFiles under the key "easy_image_photos_list".
        outState.putSerializable("easy_image_photos_list", photoFiles);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoPicker decodes the result and reports it through one of the three callbacks below.
        PhotoPicker.handleActivityResult(requestCode, resultCode, data, this, new PhotoPickerCallback() {
            @Override
            public void onImagePickerError(Exception e, PhotoPicker.ImageSource source, int requestCode) {
                e.printStackTrace();
            }

            @Override
            public void onImagesPicked(List<File> imagesFiles, PhotoPicker.ImageSource source, int requestCode) {
                onImagesSelected(imagesFiles);
            }

            @Override
            public void onCanceled(PhotoPicker.ImageSource source, int requestCode) {
                // A cancelled camera capture can leave behind the file PhotoPicker prepared for
                // it. That file is deleted if PhotoPicker still reports one.
                if (source == PhotoPicker.ImageSource.CAMERA) {
                    File photoFile = PhotoPicker.getCanceledPhotoFile(EditProfileActivity.this);
                    if (photoFile != null) //noinspection ResultOfMethodCallIgnored
                        photoFile.delete();
                }
            }
        });
    }

    public void submitProfile() {
        // The callback must be set before execute or executeMultipart, because those calls trigger
        // onStart, onSuccess and onFailure.
        ApiRequest request = new ApiRequest(this, "user/editprofile");
        request.setCallback(new ApiCallback() {


            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(int status, JSONObject object) {
                hideProgress();
                // The whole success body is parsed with Gson into the same LoginResponse shape
                // used at login, and it must contain user, company and auth objects for
                // saveUserData.
                LoginResponse response = new com.google.gson.GsonBuilder().create().fromJson(object.toString(), LoginResponse.class);
                saveUserData(response);
                messageHelper.showToast(getString(AppResources.StringRes.msg_profile_updated));
            }


            @Override
            public void onFailure(int status, String error) {
                hideProgress();
                messageHelper.showToast(error);
            }
        });

        // The dial code is sent from preferences, with "91" as the fallback, not from the tvCode
        // label.
        String dialCode = preferences.getString("dial_code", "91");
        String phone = binding.etPhone.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("email", binding.etEmail.getText().toString().trim());
        // Only the email is trimmed; the names and phone are sent exactly as typed.
        params.put("first_name", binding.etFirstName.getText().toString());
        params.put("last_name", binding.etLastName.getText().toString());
        params.put("dob", binding.etDob.getText().toString());
        params.put("dial_code", dialCode);
        params.put("phone_no", phone);

        HashMap<String, String> headers = new HashMap<>();
        // The Authorization value is the stored token_token and token joined by a single space.
        headers.put("Authorization", preferences.getString("token_token", "") + " " + preferences.getString("token", ""));
        request.setHeaders(headers);

        // With a picked photo, the form fields and the file under the part name "image" go in one
        // multipart request; otherwise only the fields are sent.
        if (imageFile != null) {
            HashMap<String, File> files = new HashMap<>();
            files.put("image", imageFile);
            request.executeMultipart(params, files);
        } else {
            request.execute(params);
        }

    }

    /**
     * Writes the server's copy of the profile, including the refreshed auth token, into
     * preferences in one putAll. These keys are the ones populateFields and the Authorization
     * header read, so later screens and requests use the updated values.
     */
    private void saveUserData(LoginResponse response) {
        HashMap<String, String> params = new HashMap<>();
        params.put("first_name", response.getUser().getFirstName());
        params.put("last_name", response.getUser().getLastName());
        params.put("email", response.getUser().getEmail());
        params.put("average_ratings", String.valueOf(response.getUser().getAverageRatings()));
        params.put("points", String.valueOf(response.getUser().getPoints()));
        params.put("dob", response.getUser().getDob());
        params.put("gender", response.getUser().getGender());
        params.put("id", String.valueOf(response.getUser().getId()));
        params.put("user_image", response.getUser().getUserImage());
        params.put("dial_code", response.getUser().getDialCode());
        params.put("phone_number", response.getUser().getPhoneNumber());
        params.put("city", response.getUser().getCity());
        params.put("phone_verified", response.getUser().getPhoneVerified());
        params.put("company_id", String.valueOf(response.getUser().getCompany().getId()));
        params.put("company_name", String.valueOf(response.getUser().getCompany().getName()));
        params.put("company_country", String.valueOf(response.getUser().getCompany().getCountry()));
        params.put("company_currency", String.valueOf(response.getUser().getCompany().getCurrency()));
        params.put("company_currency_symbol", String.valueOf(response.getUser().getCompany().getCurrencySymbol()));
        params.put("token", String.valueOf(response.getAuth().getToken()));
        params.put("token_token", String.valueOf(response.getAuth().getTokenToken()));
        preferences.putAll(params);
    }

    /**
     * Only the first picked file is used. If the Compressor step throws, imageFile keeps the original
     * picked file and the preview is not updated.
     */
    private void onImagesSelected(List<File> imagesFiles) {

        // Only index 0 is read, so the list is expected to hold at least one file.
        Logger.log("Path : " + imagesFiles.get(0).getAbsolutePath());
        imageFile = imagesFiles.get(0);

        try {
            // Compressor writes a smaller copy and returns it. imageFile then points at that copy,
            // so the upload sends the compressed image and the preview shows it.
            imageFile = new Compressor(this).compressToFile(imageFile);
            ImageLoader.load(Glide.with(EditProfileActivity.this), imageFile, binding.ivUserImage);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
