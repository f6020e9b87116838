/*
 * Holds typed references to the views of a trip payment summary layout, so a data-binding subclass
 * can expose them as public final fields. A subclass maps the inflated views, casts each one to
 * its declared type and calls the protected constructor. That constructor forwards the binding
 * plumbing to ViewDataBinding and then stores every view. The root LinearLayout is kept as a field
 * alongside its children, so callers can reach it without calling getRoot() and casting.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class PaymentInfoBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final CustomButton btnDone;
    public final AppCompatImageView ivDriverImage;
    public final ImageView ivPickup;
    public final AppCompatRatingBar ratingBar;
    public final CustomTextView tvVehicleName;
    public final CustomTextView tvCorporateFare;
    public final CustomTextView tvDate;
    public final CustomTextView tvDistance;
    public final CustomTextView tvDriverName;
    public final CustomTextView tvDropAddress;
    public final CustomTextView tvDuration;
    public final CustomTextView tvFare;
    public final CustomTextView tvPaymentType;
    public final CustomTextView tvPickupAddress;
    public final CustomTextView tvRatings;
    public final CustomTextView tvEndTime;
    public final CustomTextView tvStartTime;
    /**
     * Declared as plain View, so only View methods are available on it without a cast.
     */
    public final View viewPickupLine;

    /**
     * Thirteen parameters are CustomTextView, so swapping two of them still compiles. For example,
     * swapping tvStartTime and tvEndTime would show each time in the other's view, so callers must
     * keep this order.
     */
    protected PaymentInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , CustomButton btnDone
            , AppCompatImageView ivDriverImage
            , ImageView ivPickup
            , AppCompatRatingBar ratingBar
            , CustomTextView tvVehicleName
            , CustomTextView tvCorporateFare
            , CustomTextView tvDate
            , CustomTextView tvDistance
            , CustomTextView tvDriverName
            , CustomTextView tvDropAddress
            , CustomTextView tvDuration
            , CustomTextView tvFare
            , CustomTextView tvPaymentType
            , CustomTextView tvPickupAddress
            , CustomTextView tvRatings
            , CustomTextView tvEndTime
            , CustomTextView tvStartTime
            , View viewPickupLine
    ) {
        // ViewDataBinding is set up before any field is assigned; localFieldCount is the number of
        // observable fields it will track for this layout.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.btnDone = btnDone;
        this.ivDriverImage = ivDriverImage;
        this.ivPickup = ivPickup;
        this.ratingBar = ratingBar;
        this.tvVehicleName = tvVehicleName;
        this.tvCorporateFare = tvCorporateFare;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDriverName = tvDriverName;
        this.tvDropAddress = tvDropAddress;
        this.tvDuration = tvDuration;
        this.tvFare = tvFare;
        this.tvPaymentType = tvPaymentType;
        this.tvPickupAddress = tvPickupAddress;
        this.tvRatings = tvRatings;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.viewPickupLine = viewPickupLine;
    }
}
