/*
 * Exposes the views of a price bottom sheet as public final fields. These are a done button, a car
 * icon, texts for type, description, capacity and fare, and the layouts around the fare and
 * capacity. A subclass finds the views and passes them in. The constructor stores them once
 * ViewDataBinding is set up with the root.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class LayoutBottomSheetForChartPriceBinding extends ViewDataBinding {
    public final CustomButton doneButton;
    public final LinearLayout fareLayout;
    public final ImageView carIcon;
    public final LinearLayout capacityLayout;
    public final CustomTextView carType;
    public final CustomTextView description;
    public final CustomTextView capacity;
    public final CustomTextView fare;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged. The views are assigned after the
     * super call and stay fixed for the binding's life.
     */
    protected LayoutBottomSheetForChartPriceBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
            CustomButton doneButton, LinearLayout fareLayout, ImageView carIcon, LinearLayout capacityLayout,
            CustomTextView carType, CustomTextView description, CustomTextView capacity, CustomTextView fare) {
        super(bindingComponent, root_, localFieldCount);
        this.doneButton = doneButton;
        this.fareLayout = fareLayout;
        this.carIcon = carIcon;
        this.capacityLayout = capacityLayout;
        this.carType = carType;
        this.description = description;
        this.capacity = capacity;
        this.fare = fare;
    }
}
