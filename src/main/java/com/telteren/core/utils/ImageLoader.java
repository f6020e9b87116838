/*
 * Thin wrappers over Glide that load an image source into an ImageView, either as it is or cropped
 * to a circle.
 */
package com.telteren.core.utils;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * Loads a URL or a File into the view.
     */
    public static void load(RequestManager manager, Object source, ImageView view) {
        manager.load(source).into(view);
    }

    /**
     * Same as load, except the image is cropped to a circle before it is shown.
     */
    public static void loadCircle(RequestManager manager, Object source, ImageView view) {
        manager.load(source).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
