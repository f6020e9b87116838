/*
 * Holds a car icon, a radio button and four text views of a selectable row as public final fields,
 * each assigned once in the constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class RadioCabItemBindingBase extends ViewDataBinding {
    // views
    public final android.support.v7.widget.AppCompatImageView carIcon;
    public final com.telteren.core.widget.CustomRadioButton radioButton;
    public final com.telteren.core.widget.CustomTextView cabInfo;
    public final com.telteren.core.widget.CustomTextView carType;
    public final com.telteren.core.widget.CustomTextView fare;
    public final com.telteren.core.widget.CustomTextView itemRemainingTime;

    /**
     * Parameter order is fixed: carIcon, radioButton, cabInfo, carType, fare, itemRemainingTime. A
     * subclass must cast each slot to the matching type, or the cast throws a ClassCastException
     * at construction.
     */
    protected RadioCabItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatImageView carIcon
        , com.telteren.core.widget.CustomRadioButton radioButton
        , com.telteren.core.widget.CustomTextView cabInfo
        , com.telteren.core.widget.CustomTextView carType
        , com.telteren.core.widget.CustomTextView fare
        , com.telteren.core.widget.CustomTextView itemRemainingTime
        ) {
        super(bindingComponent, root, localFieldCount);
        this.carIcon = carIcon;
        this.radioButton = radioButton;
        this.cabInfo = cabInfo;
        this.carType = carType;
        this.fare = fare;
        this.itemRemainingTime = itemRemainingTime;
    }
}
