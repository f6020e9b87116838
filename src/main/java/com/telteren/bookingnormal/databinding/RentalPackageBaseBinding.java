/*
 * Holds typed, final references to the rental package screen's views: a progress bar, a list, two
 * text views and a nested toolbar binding from the payment module. The subclass passes them to the
 * constructor once. The toolbar binding is registered as contained so that it is driven along with
 * this one.
 */
package com.telteren.bookingnormal.databinding;

public abstract class RentalPackageBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    @android.support.annotation.NonNull
    public final com.telteren.payment.binding.ToolbarBaseBinding pickerView;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView errorText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView pickupText;

    protected RentalPackageBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.ProgressBar progressBar, android.support.v7.widget.RecyclerView recyclerView, com.telteren.payment.binding.ToolbarBaseBinding pickerView, com.telteren.core.widget.CustomTextView errorText, com.telteren.core.widget.CustomTextView pickupText) {
        super(bindingComponent, root_, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.pickerView = pickerView;
        // pickerView is the only binding among the arguments, so it is the only one registered. It
        // is assigned first because the call reads the field.
        setContainedBinding(this.pickerView);
        this.errorText = errorText;
        this.pickupText = pickupText;
    }
}
