/*
 * Gives code holding the binding direct access to fifteen views that a subclass passes to the
 * protected constructor. ViewDataBinding receives the component, root and field count first, then
 * each view is stored in its same-named final field, which never changes later.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

/**
 * Abstract, so it is created only through a subclass that supplies the views.
 */
public abstract class LayoutBottomSheetBinding extends ViewDataBinding {

    public final CustomButton btnClose;
    /**
     * rootLayout is set from its own argument, not from the root given to super; this class does
     * not link the two.
     */
    public final LinearLayout rootLayout;
    public final ImageView ivCab;
    public final LinearLayout btnFareBreakdown;
    public final CustomTextView tvBaseFare;
    public final CustomTextView tvSeats;
    public final CustomTextView tvTitle;
    public final CustomTextView tvDescription;
    public final CustomTextView tvTotalFare;
    public final CustomTextView tvMinFare;
    public final CustomTextView tvMinimumFareDollar;
    public final CustomTextView tvDistanceFare;
    public final CustomTextView tvPerKmFareDollar;
    public final CustomTextView tvTimeFare;
    public final CustomTextView tvPerMinuteFareDollar;

    /**
     * Parameter order sets which view lands in which field; the eleven CustomTextView parameters
     * can be swapped, for example tvMinFare with tvMinimumFareDollar, without any compile error.
     */
    protected LayoutBottomSheetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnClose
            , LinearLayout rootLayout
            , ImageView ivCab
            , LinearLayout btnFareBreakdown
            , CustomTextView tvBaseFare
            , CustomTextView tvSeats
            , CustomTextView tvTitle
            , CustomTextView tvDescription
            , CustomTextView tvTotalFare
            , CustomTextView tvMinFare
            , CustomTextView tvMinimumFareDollar
            , CustomTextView tvDistanceFare
            , CustomTextView tvPerKmFareDollar
            , CustomTextView tvTimeFare
            , CustomTextView tvPerMinuteFareDollar
    ) {
        super(bindingComponent, root, localFieldCount);
        // No null check is done; a null argument leaves that field null for the binding's life.
        this.btnClose = btnClose;
        this.rootLayout = rootLayout;
        this.ivCab = ivCab;
        this.btnFareBreakdown = btnFareBreakdown;
        this.tvBaseFare = tvBaseFare;
        this.tvSeats = tvSeats;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvTotalFare = tvTotalFare;
        this.tvMinFare = tvMinFare;
        this.tvMinimumFareDollar = tvMinimumFareDollar;
        this.tvDistanceFare = tvDistanceFare;
        this.tvPerKmFareDollar = tvPerKmFareDollar;
        this.tvTimeFare = tvTimeFare;
        this.tvPerMinuteFareDollar = tvPerMinuteFareDollar;
    }
}
