package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Holds a car icon, a radio button and four text views for a selectable row, each assigned once in
 * the constructor.
 */
public abstract class SelectableItemBindingBase extends ViewDataBinding {
    // views
    public final android.support.v7.widget.AppCompatImageView ivCarIcon;
    public final com.telteren.core.widget.CustomRadioButton radioButton;
    public final com.telteren.core.widget.CustomTextView tvCabInfo;
    public final com.telteren.core.widget.CustomTextView tvCarType;
    public final com.telteren.core.widget.CustomTextView tvFare;
    public final com.telteren.core.widget.CustomTextView tvItemRemainingTime;

    protected SelectableItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatImageView ivCarIcon
        , com.telteren.core.widget.CustomRadioButton radioButton
        , com.telteren.core.widget.CustomTextView tvCabInfo
        , com.telteren.core.widget.CustomTextView tvCarType
        , com.telteren.core.widget.CustomTextView tvFare
        , com.telteren.core.widget.CustomTextView tvItemRemainingTime
        ) {
        // Views arrive in this parameter order: ivCarIcon, radioButton, then tvCabInfo to
        // tvItemRemainingTime. A subclass must cast each slot to the matching type.
        super(bindingComponent, root, localFieldCount);
        this.ivCarIcon = ivCarIcon;
        this.radioButton = radioButton;
        this.tvCabInfo = tvCabInfo;
        this.tvCarType = tvCarType;
        this.tvFare = tvFare;
        this.tvItemRemainingTime = tvItemRemainingTime;
    }
}
