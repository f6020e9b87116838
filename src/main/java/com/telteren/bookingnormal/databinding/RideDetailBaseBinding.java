/*
 * Holds typed references to the buttons, icons and text views of a ride detail layout, for a
 * data-binding subclass to fill in. The subclass maps the inflated layout and calls the protected
 * constructor. That constructor initialises ViewDataBinding and then stores each view in a public
 * final field for callers to use directly.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class RideDetailBaseBinding extends ViewDataBinding {

    public final CustomButton btnCancelRide;
    public final CustomButton btnEditTime;
    public final ImageView ivDropOff;
    public final ImageView ivPickup;
    public final LinearLayout linRight;
    public final CustomTextView fareText;
    public final CustomTextView tvAmountDollar;
    public final CustomTextView vehicleType;
    public final CustomTextView scheduleText;
    public final CustomTextView dropOffText;
    public final CustomTextView pickupText;
    /**
     * Typed as plain View, so any view class inflated for this ID passes the subclass's cast.
     */
    public final View viewPickupLine;

    /**
     * Six CustomTextView parameters sit in a row, so argument order, not type, decides which text
     * view each field gets.
     */
    protected RideDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnCancelRide
            , CustomButton btnEditTime
            , ImageView ivDropOff
            , ImageView ivPickup
            , LinearLayout linRight
            , CustomTextView fareText
            , CustomTextView tvAmountDollar
            , CustomTextView vehicleType
            , CustomTextView scheduleText
            , CustomTextView dropOffText
            , CustomTextView pickupText
            , View viewPickupLine
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancelRide = btnCancelRide;
        this.btnEditTime = btnEditTime;
        this.ivDropOff = ivDropOff;
        this.ivPickup = ivPickup;
        this.linRight = linRight;
        this.fareText = fareText;
        this.tvAmountDollar = tvAmountDollar;
        this.vehicleType = vehicleType;
        this.scheduleText = scheduleText;
        this.dropOffText = dropOffText;
        this.pickupText = pickupText;
        this.viewPickupLine = viewPickupLine;
    }
}
