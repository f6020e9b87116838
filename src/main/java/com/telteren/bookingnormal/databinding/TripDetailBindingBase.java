/*
 * Holds eighteen view references and one included toolbar binding as public final fields, each
 * assigned exactly once in the constructor from the slots TripDetailBinding casts. Callers read
 * these fields directly instead of searching the view tree. The toolbar is also registered as a
 * contained binding, so its rebind work is tied to this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.core.widget.CustomViewPager;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class TripDetailBindingBase extends ViewDataBinding {

    public final ToolbarBaseBinding toolbar;

    public final ImageView ivMap;

    public final ImageView ivUserProfile;

    public final LinearLayout llDriver;

    public final AppCompatRatingBar ratingBarDriver;

    public final TabLayout tabs;

    public final TextInputLayout tilDropOffLocation;

    public final TextInputLayout tilSourceLocation;

    public final CustomTextView tvAmount;

    public final CustomTextView tvCancelled;

    public final CustomTextView tvCarType;

    public final CustomTextView tvDate;

    public final CustomTextView tvDistance;

    /**
     * A CustomEditText, not a CustomTextView; TripDetailBinding casts slot 13 to this type, and
     * tvPickUpLocation likewise takes slot 11 as a CustomEditText.
     */
    public final CustomEditText tvDropOffLocation;

    public final CustomTextView tvDuration;

    public final CustomTextView tvName;

    public final CustomTextView tvPaymentMethod;

    public final CustomEditText tvPickUpLocation;

    public final CustomViewPager viewPager;

    /**
     * Parameters after the toolbar are in alphabetical order, and TripDetailBinding's argument
     * list must keep that same order. Many neighbours share a type, so a swapped pair would still
     * compile.
     */
    protected TripDetailBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ToolbarBaseBinding toolbar, ImageView ivMap, ImageView ivUserProfile, LinearLayout llDriver
        , AppCompatRatingBar ratingBarDriver, TabLayout tabs, TextInputLayout tilDropOffLocation
        , TextInputLayout tilSourceLocation, CustomTextView tvAmount, CustomTextView tvCancelled
        , CustomTextView tvCarType, CustomTextView tvDate, CustomTextView tvDistance
        , CustomEditText tvDropOffLocation, CustomTextView tvDuration, CustomTextView tvName
        , CustomTextView tvPaymentMethod, CustomEditText tvPickUpLocation, CustomViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        // Registers the toolbar as contained in this binding, so a rebind it requests is passed up
        // and run from this binding's pass.
        setContainedBinding(this.toolbar);
        this.ivMap = ivMap;
        this.ivUserProfile = ivUserProfile;
        this.llDriver = llDriver;
        this.ratingBarDriver = ratingBarDriver;
        this.tabs = tabs;
        this.tilDropOffLocation = tilDropOffLocation;
        this.tilSourceLocation = tilSourceLocation;
        this.tvAmount = tvAmount;
        this.tvCancelled = tvCancelled;
        this.tvCarType = tvCarType;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDropOffLocation = tvDropOffLocation;
        this.tvDuration = tvDuration;
        this.tvName = tvName;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvPickUpLocation = tvPickUpLocation;
        this.viewPager = viewPager;
    }

}
