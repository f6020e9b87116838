/*
 * Declares the views of one review row, an image, name, rating bar, date and review text, as
 * public final fields that a subclass fills through the protected constructor in that order.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class DriverReviewBinding extends ViewDataBinding {

    public final ImageView userImage;
    public final CustomTextView userName;
    public final AppCompatRatingBar ratingBar;
    public final CustomTextView date;
    public final CustomTextView review;

    /**
     * Each parameter has a fixed type, so the subclass's casts must line up: an ImageView first
     * and an AppCompatRatingBar third, with text views in the other places.
     */
    protected DriverReviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView userImage
            , CustomTextView userName
            , AppCompatRatingBar ratingBar
            , CustomTextView date
            , CustomTextView review
    ) {
        super(bindingComponent, root, localFieldCount);
        this.userImage = userImage;
        this.userName = userName;
        this.ratingBar = ratingBar;
        this.date = date;
        this.review = review;
    }
}
