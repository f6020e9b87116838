/*
 * Declares the outstation payment info screen's fifteen public view fields, which a subclass fills
 * once through the protected constructor in parameter order. Unlike the bindings here that include
 * a toolbar, it holds no nested binding and so calls no setContainedBinding.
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

public abstract class ActivityOutstationPaymentInfoBinding extends ViewDataBinding {

    /**
     * Unlike the Impl classes here, which keep the root LinearLayout private, this class exposes
     * it as a public field.
     */
    public final LinearLayout rootLayout;
    public final CustomButton btnDone;
    public final AppCompatImageView ivDriver;
    public final AppCompatImageView ivPickup;
    public final AppCompatRatingBar ratingBar;
    public final CustomTextView tvVehicle;
    public final CustomTextView tvDate;
    public final CustomTextView tvDistance;
    public final CustomTextView tvDriverName;
    public final CustomTextView tvDuration;
    public final CustomTextView tvFare;
    public final CustomTextView tvPaymentType;
    public final CustomTextView tvPickUpLocation;
    public final CustomTextView tvRatings;
    public final CustomTextView tvTime;

    /**
     * Each argument is stored unchanged. The fields are final, so the views given at construction
     * stay for the binding's life.
     */
    protected ActivityOutstationPaymentInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , CustomButton btnDone
            , AppCompatImageView ivDriver
            , AppCompatImageView ivPickup
            , AppCompatRatingBar ratingBar
            , CustomTextView tvVehicle
            , CustomTextView tvDate
            , CustomTextView tvDistance
            , CustomTextView tvDriverName
            , CustomTextView tvDuration
            , CustomTextView tvFare
            , CustomTextView tvPaymentType
            , CustomTextView tvPickUpLocation
            , CustomTextView tvRatings
            , CustomTextView tvTime
    ) {
        // localFieldCount is passed straight through to ViewDataBinding, which sizes its
        // observed-field tracking from it.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.btnDone = btnDone;
        this.ivDriver = ivDriver;
        this.ivPickup = ivPickup;
        this.ratingBar = ratingBar;
        this.tvVehicle = tvVehicle;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDriverName = tvDriverName;
        this.tvDuration = tvDuration;
        this.tvFare = tvFare;
        this.tvPaymentType = tvPaymentType;
        this.tvPickUpLocation = tvPickUpLocation;
        this.tvRatings = tvRatings;
        this.tvTime = tvTime;
    }
}
