/*
 * Holds public final references to a layout's views: a continue button, a package row with its
 * text, a pick-up label, a progress bar, a RecyclerView and an included toolbar binding. A
 * subclass locates the views and passes them in this constructor's fixed parameter order. The base
 * stores them once and never reassigns them.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class CabListBinding extends ViewDataBinding {


    // views
    public final CustomButton btnContinue;
    public final LinearLayout llPackage;
    public final ProgressBar progressBar;
    public final RecyclerView rvCabs;
    public final ToolbarBaseBinding layoutToolbar;
    public final CustomTextView tvPickup;
    public final CustomTextView tvRentalPackage;

    protected CabListBinding(
            DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , CustomButton btnContinue
            , LinearLayout llPackage
            , ProgressBar progressBar
            , RecyclerView rvCabs
            , ToolbarBaseBinding layoutToolbar
            , CustomTextView tvPickup
            , CustomTextView tvRentalPackage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnContinue = btnContinue;
        this.llPackage = llPackage;
        this.progressBar = progressBar;
        this.rvCabs = rvCabs;
        this.layoutToolbar = layoutToolbar;
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests follow this binding's schedule.
        setContainedBinding(this.layoutToolbar);
        this.tvPickup = tvPickup;
        this.tvRentalPackage = tvRentalPackage;
    }

}
