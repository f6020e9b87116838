/*
 * Declares the eleven views of a receipt dialog, ten fare text views and a close button, as final
 * public fields, so callers can write amounts and attach a click listener without looking views
 * up. A subclass supplies the views, already cast, through the protected constructor in this
 * parameter order, and localFieldCount goes on to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class DialogOutstationReceiptBinding extends ViewDataBinding {

    public final CustomTextView tvBaseFare;
    public final CustomTextView tvDistanceFare;
    public final CustomTextView tvTimeFare;
    public final CustomTextView tvExtraKmFare;
    public final CustomTextView tvNightCharge;
    public final CustomTextView tvAllowance;
    public final CustomTextView tvTollCharge;
    public final CustomTextView tvParkingCharge;
    public final CustomTextView tvDiscount;
    public final CustomTextView tvTotal;
    public final CustomButton btnClose;

    /**
     * This parameter order fixes the order in which a subclass must pass its casts; swapping two
     * text views of the same type would still compile but would show amounts in the wrong places.
     */
    protected DialogOutstationReceiptBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView tvBaseFare
            , CustomTextView tvDistanceFare
            , CustomTextView tvTimeFare
            , CustomTextView tvExtraKmFare
            , CustomTextView tvNightCharge
            , CustomTextView tvAllowance
            , CustomTextView tvTollCharge
            , CustomTextView tvParkingCharge
            , CustomTextView tvDiscount
            , CustomTextView tvTotal
            , CustomButton btnClose
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvBaseFare = tvBaseFare;
        this.tvDistanceFare = tvDistanceFare;
        this.tvTimeFare = tvTimeFare;
        this.tvExtraKmFare = tvExtraKmFare;
        this.tvNightCharge = tvNightCharge;
        this.tvAllowance = tvAllowance;
        this.tvTollCharge = tvTollCharge;
        this.tvParkingCharge = tvParkingCharge;
        this.tvDiscount = tvDiscount;
        this.tvTotal = tvTotal;
        this.btnClose = btnClose;
    }
}
