/*
 * Holds typed references to the close icon and thirteen text views of a ride details layout, for a
 * data-binding subclass to fill in. The subclass maps the inflated layout and passes the views to
 * the protected constructor. That constructor first initialises ViewDataBinding and then assigns
 * each public final field once. No variables or rebind logic live here; callers read the fields
 * directly.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class RideDetailsBinding extends ViewDataBinding {

    /**
     * The only non-text view here; typed as AppCompatImageView, so the inflated view must be one
     * for the subclass's cast to succeed.
     */
    public final AppCompatImageView ivClose;
    public final CustomTextView tvAmount;
    public final CustomTextView tvBookingNo;
    public final CustomTextView tvCabName;
    public final CustomTextView tvCabNo;
    public final CustomTextView tvDestinationLocation;
    public final CustomTextView tvDistanceSource;
    public final CustomTextView tvNextRideTime;
    public final CustomTextView tvPaymentType;
    public final CustomTextView tvReachBy;
    public final CustomTextView tvSeats;
    public final CustomTextView tvSourceLocation;
    public final CustomTextView tvTime;
    public final CustomTextView tvTimeAMPM;

    /**
     * All thirteen text parameters share one type, so swapping, for example, tvTime and tvTimeAMPM
     * compiles yet shows each value in the other's view.
     */
    protected RideDetailsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatImageView ivClose
            , CustomTextView tvAmount
            , CustomTextView tvBookingNo
            , CustomTextView tvCabName
            , CustomTextView tvCabNo
            , CustomTextView tvDestinationLocation
            , CustomTextView tvDistanceSource
            , CustomTextView tvNextRideTime
            , CustomTextView tvPaymentType
            , CustomTextView tvReachBy
            , CustomTextView tvSeats
            , CustomTextView tvSourceLocation
            , CustomTextView tvTime
            , CustomTextView tvTimeAMPM
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.tvAmount = tvAmount;
        this.tvBookingNo = tvBookingNo;
        this.tvCabName = tvCabName;
        this.tvCabNo = tvCabNo;
        this.tvDestinationLocation = tvDestinationLocation;
        this.tvDistanceSource = tvDistanceSource;
        this.tvNextRideTime = tvNextRideTime;
        this.tvPaymentType = tvPaymentType;
        this.tvReachBy = tvReachBy;
        this.tvSeats = tvSeats;
        this.tvSourceLocation = tvSourceLocation;
        this.tvTime = tvTime;
        this.tvTimeAMPM = tvTimeAMPM;
    }
}
