/*
 * Holds typed, final references to the saved-locations screen: a nested toolbar binding, a
 * floating action button, a home group and a work group, a list and an error text. Each group has
 * two LinearLayouts, two CustomTextViews and an ImageView, so the two groups mirror each other. A
 * subclass finds the views and passes them to the constructor once. Only the toolbar binding is
 * registered as contained, so it rebinds together with this one.
 */
package com.telteren.bookingnormal.databinding;

import android.support.design.widget.FloatingActionButton;

public abstract class SavedLocationsBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final com.telteren.payment.binding.ToolbarTitleBaseBinding pickerView;

    @android.support.annotation.NonNull
    public final FloatingActionButton fab;

    @android.support.annotation.NonNull
    public final android.widget.ImageView deleteHomeIcon;

    @android.support.annotation.NonNull
    public final android.widget.ImageView deleteWorkIcon;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout homeLocation;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout homeSelected;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout workLocation;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout workSelected;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recycler;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView addHomeText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView addWorkText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView errorText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView homeText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView workText;

    /**
     * The fourteen arguments are positional, and many share a type. The four LinearLayouts go
     * homeLocation, homeSelected, workLocation, workSelected, and the five CustomTextViews go
     * addHomeText, addWorkText, errorText, homeText, workText. A swap still compiles but wires the
     * wrong widget.
     */
    protected SavedLocationsBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.telteren.payment.binding.ToolbarTitleBaseBinding pickerView, FloatingActionButton fab, android.widget.ImageView deleteHomeIcon, android.widget.ImageView deleteWorkIcon, android.widget.LinearLayout homeLocation, android.widget.LinearLayout homeSelected, android.widget.LinearLayout workLocation, android.widget.LinearLayout workSelected, android.support.v7.widget.RecyclerView recycler, com.telteren.core.widget.CustomTextView addHomeText, com.telteren.core.widget.CustomTextView addWorkText, com.telteren.core.widget.CustomTextView errorText, com.telteren.core.widget.CustomTextView homeText, com.telteren.core.widget.CustomTextView workText) {
        super(bindingComponent, root_, localFieldCount);
        this.pickerView = pickerView;
        // pickerView is the only binding here, so it alone is registered; it must be assigned
        // first because the call reads the field.
        setContainedBinding(this.pickerView);
        this.fab = fab;
        this.deleteHomeIcon = deleteHomeIcon;
        this.deleteWorkIcon = deleteWorkIcon;
        this.homeLocation = homeLocation;
        this.homeSelected = homeSelected;
        this.workLocation = workLocation;
        this.workSelected = workSelected;
        this.recycler = recycler;
        this.addHomeText = addHomeText;
        this.addWorkText = addWorkText;
        this.errorText = errorText;
        this.homeText = homeText;
        this.workText = workText;
    }
}
