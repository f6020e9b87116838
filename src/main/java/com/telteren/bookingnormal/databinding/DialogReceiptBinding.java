/*
 * Declares the 22 views of a fare receipt dialog as public final fields. These are text views for
 * each fare part with their titles, LinearLayout rows for distance, time, tip, cancellation and
 * the whole fare section, and a close button. Callers reach both the amounts and whole rows
 * through these fields without findViewById. A subclass maps the inflated layout and passes each
 * view into the protected constructor, which only stores them and forwards localFieldCount to
 * ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class DialogReceiptBinding extends ViewDataBinding {

    /**
     * Each field is assigned once in the constructor and never changed, so a binding always refers
     * to the views of the one layout it was built from.
     */
    public final LinearLayout layoutFareDetails;
    public final CustomTextView tvMinimumFareTitle;
    public final CustomTextView tvMinimumFare;
    public final CustomTextView tvBaseFareTitle;
    public final CustomTextView tvBaseFare;
    public final LinearLayout layoutDistance;
    public final CustomTextView tvDistanceTitle;
    public final CustomTextView tvDistanceFare;
    public final LinearLayout layoutTime;
    public final CustomTextView tvTimeTitle;
    public final CustomTextView tvTimeFare;
    public final CustomTextView tvWaitingCharge;
    public final CustomTextView tvTollCharge;
    public final CustomTextView tvTax;
    public final LinearLayout layoutTip;
    public final CustomTextView tvTip;
    public final CustomTextView tvDiscount;
    public final CustomTextView tvSurge;
    public final CustomTextView tvTotal;
    public final CustomButton btnClose;
    public final LinearLayout layoutCancellation;
    public final CustomTextView tvCancellationCharge;

    /**
     * The parameters mix LinearLayout, CustomTextView and CustomButton in a fixed order. A
     * subclass that passes two text views in swapped positions still compiles, so this order and
     * the subclass's casts must be kept in step.
     */
    protected DialogReceiptBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layoutFareDetails
            , CustomTextView tvMinimumFareTitle
            , CustomTextView tvMinimumFare
            , CustomTextView tvBaseFareTitle
            , CustomTextView tvBaseFare
            , LinearLayout layoutDistance
            , CustomTextView tvDistanceTitle
            , CustomTextView tvDistanceFare
            , LinearLayout layoutTime
            , CustomTextView tvTimeTitle
            , CustomTextView tvTimeFare
            , CustomTextView tvWaitingCharge
            , CustomTextView tvTollCharge
            , CustomTextView tvTax
            , LinearLayout layoutTip
            , CustomTextView tvTip
            , CustomTextView tvDiscount
            , CustomTextView tvSurge
            , CustomTextView tvTotal
            , CustomButton btnClose
            , LinearLayout layoutCancellation
            , CustomTextView tvCancellationCharge
    ) {
        // localFieldCount is passed through unchanged; DialogReceiptBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.layoutFareDetails = layoutFareDetails;
        this.tvMinimumFareTitle = tvMinimumFareTitle;
        this.tvMinimumFare = tvMinimumFare;
        this.tvBaseFareTitle = tvBaseFareTitle;
        this.tvBaseFare = tvBaseFare;
        this.layoutDistance = layoutDistance;
        this.tvDistanceTitle = tvDistanceTitle;
        this.tvDistanceFare = tvDistanceFare;
        this.layoutTime = layoutTime;
        this.tvTimeTitle = tvTimeTitle;
        this.tvTimeFare = tvTimeFare;
        this.tvWaitingCharge = tvWaitingCharge;
        this.tvTollCharge = tvTollCharge;
        this.tvTax = tvTax;
        this.layoutTip = layoutTip;
        this.tvTip = tvTip;
        this.tvDiscount = tvDiscount;
        this.tvSurge = tvSurge;
        this.tvTotal = tvTotal;
        this.btnClose = btnClose;
        this.layoutCancellation = layoutCancellation;
        this.tvCancellationCharge = tvCancellationCharge;
    }
}
