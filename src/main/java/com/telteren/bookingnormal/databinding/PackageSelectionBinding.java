/*
 * Holds public final references to 23 views of one layout: 14 CustomTextViews, a continue button,
 * a card, two image views, two LinearLayouts, a RelativeLayout, a switch and an included toolbar
 * binding. The constructor is the only place these fields are set. Subclasses decide which view
 * goes to which field purely by argument position, and callers then use the fields directly.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class PackageSelectionBinding extends ViewDataBinding {


    // views
    public final CustomButton btnContinue;
    public final CardView cvPackage;
    /**
     * Typed as AppCompatImageView, while ivIcon below is a plain ImageView. Callers see only the
     * methods of the declared type.
     */
    public final AppCompatImageView ivCarIcon;
    public final ImageView ivIcon;
    public final LinearLayout linNotes;
    public final LinearLayout linPayment;
    public final RelativeLayout relPromo;
    public final SwitchCompat switchTripType;
    public final ToolbarBaseBinding layoutToolbar;
    public final CustomTextView tvAddPaymentMethod;
    public final CustomTextView tvCabInfo;
    public final CustomTextView tvCarType;
    public final CustomTextView tvChange;
    public final CustomTextView tvChargeExceed;
    public final CustomTextView tvChargeExceedKm;
    public final CustomTextView tvChargeExceedMinutes;
    public final CustomTextView tvFare;
    public final CustomTextView tvItemRemainingTime;
    public final CustomTextView tvPickup;
    public final CustomTextView tvPromoCode;
    public final CustomTextView tvPromoCodeSuccess;
    public final CustomTextView tvRentalPackage;
    public final CustomTextView tvTripType;

    /**
     * Arguments are matched to fields purely by position. Fourteen of them share the
     * CustomTextView type, so passing two in swapped order compiles and casts without error. It
     * still points, for example, tvFare at the view meant for tvCabInfo. Any change to this list
     * must be mirrored in every subclass call.
     */
    protected PackageSelectionBinding(
            DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , CustomButton btnContinue
            , CardView cvPackage
            , AppCompatImageView ivCarIcon
            , ImageView ivIcon
            , LinearLayout linNotes
            , LinearLayout linPayment
            , RelativeLayout relPromo
            , SwitchCompat switchTripType
            , ToolbarBaseBinding layoutToolbar
            , CustomTextView tvAddPaymentMethod
            , CustomTextView tvCabInfo
            , CustomTextView tvCarType
            , CustomTextView tvChange
            , CustomTextView tvChargeExceed
            , CustomTextView tvChargeExceedKm
            , CustomTextView tvChargeExceedMinutes
            , CustomTextView tvFare
            , CustomTextView tvItemRemainingTime
            , CustomTextView tvPickup
            , CustomTextView tvPromoCode
            , CustomTextView tvPromoCodeSuccess
            , CustomTextView tvRentalPackage
            , CustomTextView tvTripType
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.cvPackage = cvPackage;
        this.ivCarIcon = ivCarIcon;
        this.ivIcon = ivIcon;
        this.linNotes = linNotes;
        this.linPayment = linPayment;
        this.relPromo = relPromo;
        this.switchTripType = switchTripType;
        this.layoutToolbar = layoutToolbar;
        // Right after the toolbar binding is stored, this binding is marked as its container. The
        // toolbar's later rebind requests are then scheduled through this binding rather than on
        // their own.
        setContainedBinding(this.layoutToolbar);
        this.tvAddPaymentMethod = tvAddPaymentMethod;
        this.tvCabInfo = tvCabInfo;
        this.tvCarType = tvCarType;
        this.tvChange = tvChange;
        this.tvChargeExceed = tvChargeExceed;
        this.tvChargeExceedKm = tvChargeExceedKm;
        this.tvChargeExceedMinutes = tvChargeExceedMinutes;
        this.tvFare = tvFare;
        this.tvItemRemainingTime = tvItemRemainingTime;
        this.tvPickup = tvPickup;
        this.tvPromoCode = tvPromoCode;
        this.tvPromoCodeSuccess = tvPromoCodeSuccess;
        this.tvRentalPackage = tvRentalPackage;
        this.tvTripType = tvTripType;
    }

}
