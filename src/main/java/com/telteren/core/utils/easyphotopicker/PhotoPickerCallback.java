/*
 * Receives the outcome of a PhotoPicker request; every method gets the source and the type the
 * caller passed when opening it.
 */
package com.telteren.core.utils.easyphotopicker;

import java.io.File;
import java.util.List;

public interface PhotoPickerCallback {

    void onImagePickerError(Exception e, PhotoPicker.ImageSource source, int type);

    void onImagesPicked(List<File> imageFiles, PhotoPicker.ImageSource source, int type);

    void onCanceled(PhotoPicker.ImageSource source, int type);
}
