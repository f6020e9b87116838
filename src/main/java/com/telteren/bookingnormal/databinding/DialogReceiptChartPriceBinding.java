/*
 * Declares the ten views of a receipt dialog that has a single fixed-fare view, as public final
 * fields. These are a fare section container, text views for the fixed fare, the distance and time
 * titles, waiting, toll, tax, discount and total, and a close button. A subclass passes the views,
 * cast to these types, into the protected constructor in parameter order; nothing else is set up
 * here.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class DialogReceiptChartPriceBinding extends ViewDataBinding {

    public final LinearLayout layoutFareDetails;
    public final CustomTextView tvFixedFare;
    public final CustomTextView tvDistanceTitle;
    public final CustomTextView tvTimeTitle;
    public final CustomTextView tvWaitingCharge;
    public final CustomTextView tvTollCharge;
    public final CustomTextView tvTax;
    public final CustomTextView tvDiscount;
    public final CustomTextView tvTotal;
    public final CustomButton btnClose;

    /**
     * Parameter order must match the subclass's slot casts: the container comes first, the button
     * last, and the eight text views lie between them.
     */
    protected DialogReceiptChartPriceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout layoutFareDetails
            , CustomTextView tvFixedFare
            , CustomTextView tvDistanceTitle
            , CustomTextView tvTimeTitle
            , CustomTextView tvWaitingCharge
            , CustomTextView tvTollCharge
            , CustomTextView tvTax
            , CustomTextView tvDiscount
            , CustomTextView tvTotal
            , CustomButton btnClose
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutFareDetails = layoutFareDetails;
        this.tvFixedFare = tvFixedFare;
        this.tvDistanceTitle = tvDistanceTitle;
        this.tvTimeTitle = tvTimeTitle;
        this.tvWaitingCharge = tvWaitingCharge;
        this.tvTollCharge = tvTollCharge;
        this.tvTax = tvTax;
        this.tvDiscount = tvDiscount;
        this.tvTotal = tvTotal;
        this.btnClose = btnClose;
    }
}
