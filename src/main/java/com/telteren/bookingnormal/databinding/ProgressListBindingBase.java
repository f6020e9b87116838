/*
 * Holds primary and secondary buttons, a progress bar and a recycler view as public final fields.
 * Each is assigned once from the constructor's arguments, after the root view and local field
 * count go to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomButton;

public abstract class ProgressListBindingBase extends ViewDataBinding {

    public final CustomButton primaryButton;

    public final CustomButton secondaryButton;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerView;

    protected ProgressListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomButton primaryButton, CustomButton secondaryButton, ProgressBar progressBar
        , RecyclerView recyclerView) {
        // No contained binding is registered, as none of the four fields is an included layout's
        // binding.
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

}
