/*
 * Holds typed, final references to the stops screen: a nested toolbar binding, the stops list and
 * a count text. The toolbar binding is registered as contained in the constructor so that it is
 * driven with this one.
 */
package com.telteren.bookingnormal.databinding;

public abstract class StopsBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final com.telteren.payment.binding.ToolbarTitleBaseBinding pickerView;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView stopsList;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView stopsCountText;

    protected StopsBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.telteren.payment.binding.ToolbarTitleBaseBinding pickerView, android.support.v7.widget.RecyclerView stopsList, com.telteren.core.widget.CustomTextView stopsCountText) {
        super(bindingComponent, root_, localFieldCount);
        this.pickerView = pickerView;
        // pickerView must be assigned before this call, which reads the field.
        setContainedBinding(this.pickerView);
        this.stopsList = stopsList;
        this.stopsCountText = stopsCountText;
    }
}
