/*
 * Holds typed references to the views of a rental payment summary layout, so a data-binding
 * subclass can expose them as public final fields. A subclass maps the inflated views and passes
 * them to the protected constructor. That constructor sets up ViewDataBinding first and then
 * assigns each field once. The root LinearLayout is kept as a field of its own next to its
 * children.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class RentalPaymentInfoBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final CustomButton btnDone;
    public final AppCompatImageView ivDriverImage;
    /**
     * Typed as AppCompatImageView, so the view inflated for it must be one, or the subclass's cast
     * fails with ClassCastException.
     */
    public final AppCompatImageView ivPickup;
    public final AppCompatRatingBar ratingBarDriver;
    public final CustomTextView tvCabType;
    public final CustomTextView tvDateTime;
    public final CustomTextView tvDistance;
    public final CustomTextView tvDriverName;
    public final CustomTextView tvDuration;
    public final CustomTextView tvFare;
    public final CustomTextView tvPayment;
    public final CustomTextView tvPickUpLocation;
    public final CustomTextView tvRatings;
    public final CustomTextView tvTimePickUpLocation;

    /**
     * Ten parameters are CustomTextView, so callers must pass them in exactly this order;
     * swapping, say, tvDuration and tvDistance still compiles.
     */
    protected RentalPaymentInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , CustomButton btnDone
            , AppCompatImageView ivDriverImage
            , AppCompatImageView ivPickup
            , AppCompatRatingBar ratingBarDriver
            , CustomTextView tvCabType
            , CustomTextView tvDateTime
            , CustomTextView tvDistance
            , CustomTextView tvDriverName
            , CustomTextView tvDuration
            , CustomTextView tvFare
            , CustomTextView tvPayment
            , CustomTextView tvPickUpLocation
            , CustomTextView tvRatings
            , CustomTextView tvTimePickUpLocation
    ) {
        // localFieldCount is the number of observable fields ViewDataBinding tracks for this
        // layout.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.btnDone = btnDone;
        this.ivDriverImage = ivDriverImage;
        this.ivPickup = ivPickup;
        this.ratingBarDriver = ratingBarDriver;
        this.tvCabType = tvCabType;
        this.tvDateTime = tvDateTime;
        this.tvDistance = tvDistance;
        this.tvDriverName = tvDriverName;
        this.tvDuration = tvDuration;
        this.tvFare = tvFare;
        this.tvPayment = tvPayment;
        this.tvPickUpLocation = tvPickUpLocation;
        this.tvRatings = tvRatings;
        this.tvTimePickUpLocation = tvTimePickUpLocation;
    }
}
