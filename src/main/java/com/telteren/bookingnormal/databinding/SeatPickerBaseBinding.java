/*
 * Holds the seat picker's views, a proceed container, a close icon, a seat list and an amount
 * label, as public final fields. A subclass supplies them in this constructor's parameter order
 * after finding them in the inflated layout.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class SeatPickerBaseBinding extends ViewDataBinding {
    public final FrameLayout proceedLayout;
    public final AppCompatImageView closeIcon;
    public final RecyclerView seatsRecycler;
    public final CustomTextView amountText;
    /**
     * The parameter order here fixes the order of the subclass's casts, so changing one requires
     * changing the other.
     */
    protected SeatPickerBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout proceedLayout
        , AppCompatImageView closeIcon
        , RecyclerView seatsRecycler
        , CustomTextView amountText
        ) {
        // The subclass passes a local field count of 0 because no variables are bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.proceedLayout = proceedLayout;
        this.closeIcon = closeIcon;
        this.seatsRecycler = seatsRecycler;
        this.amountText = amountText;
    }

}
