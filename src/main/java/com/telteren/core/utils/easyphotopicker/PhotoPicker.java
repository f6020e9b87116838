/*
 * Starts a camera or gallery request from an activity. When the result arrives,
 * handleActivityResult resolves it to a single file in the app cache and reports it through
 * PhotoPickerCallback. openCamera or openGallery must be called first, and handleActivityResult is
 * called from the activity's onActivityResult. The caller's type passes between these calls
 * through a private preference store, not through the intents.
 */
package com.telteren.core.utils.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Takes a photo with the camera app or picks one from the gallery and hands it back as a file.
 * The camera writes into a file of the app's cache (shared through the FileProvider
 * "PACKAGE.fileprovider"); its path and the caller's type survive the activity being recreated.
 */
public class PhotoPicker {
    public enum ImageSource { GALLERY, CAMERA }

    /**
     * These request codes tell this class's results apart from the activity's own;
     * handleActivityResult ignores every other code.
     */
    private static final int REQUEST_CAMERA = 7457;
    private static final int REQUEST_GALLERY = 7458;
    private static final String KEY_PHOTO = "last_camera_photo";
    private static final String KEY_TYPE = "type";

    public static void openCamera(Activity activity, int type) {
        try {
            File photo = newFile(activity);
            // The path and type are saved before the camera starts, because the result reaches a
            // later call, possibly on a new activity instance.
            store(activity).edit().putString(KEY_PHOTO, photo.getPath()).putInt(KEY_TYPE, type).apply();
            // The FileProvider URI and the write grant let the camera app write into the app's
            // private cache file.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            // If the cache file cannot be made, no camera starts and no callback follows.
            e.printStackTrace();
        }
    }

    public static void openGallery(Activity activity, int type) {
        // The gallery needs no file until its result arrives, so only the type is saved.
        store(activity).edit().putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    /**
     * Answers only the results of openCamera and openGallery; others are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, PhotoPickerCallback callback) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        ImageSource source = requestCode == REQUEST_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        // Read before the result check, so a cancel also reports the caller's type; it is 0 if
        // none was stored.
        int type = store(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, type);
            return;
        }
        try {
            // For the camera, the saved file already holds what the camera wrote; for the gallery,
            // the picked content URI is copied into a new cache file. A gallery result without
            // data throws and goes to onImagePickerError.
            File photo = source == ImageSource.CAMERA ? getCanceledPhotoFile(activity) : copyToCache(activity, data);
            callback.onImagesPicked(Collections.singletonList(photo), source, type);
        } catch (Exception e) {
            callback.onImagePickerError(e, source, type);
        }
    }

    /**
     * The file of the last openCamera, which a cancelled capture leaves behind.
     */
    public static File getCanceledPhotoFile(Context context) {
        String path = store(context).getString(KEY_PHOTO, null);
        // Null when openCamera has never stored a path.
        return path == null ? null : new File(path);
    }

    private static File copyToCache(Activity activity, Intent data) throws IOException {
        File photo = newFile(activity);
        InputStream in = activity.getContentResolver().openInputStream(data.getData());
        try {
            OutputStream out = new FileOutputStream(photo);
            try {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The nested finally blocks close both streams even when a read or write throws,
                // the output first.
                out.close();
            }
        } finally {
            in.close();
        }
        return photo;
    }

    private static File newFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "photos");
        // The result of mkdirs is ignored; an existing directory is fine, and a missing one makes
        // createTempFile throw an IOException.
        dir.mkdirs();
        // Each call gets a new unique name of the form photo<digits>.jpg, so earlier photos are
        // not overwritten.
        return File.createTempFile("photo", ".jpg", dir);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("photo_picker", Context.MODE_PRIVATE);
    }
}
