/*
 * Holds typed references to a list screen's button, included toolbar binding, content
 * RelativeLayout and RecyclerView. A subclass constructor assigns each one once from its mapped
 * views.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class ListWithButtonBinding extends ViewDataBinding {
    public final CustomButton actionButton;
    public final ToolbarTitleBaseBinding layoutToolbar;
    public final RelativeLayout relContent;
    public final RecyclerView rvItems;

    protected ListWithButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton actionButton
            , ToolbarTitleBaseBinding layoutToolbar
            , RelativeLayout relContent
            , RecyclerView rvItems
            ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.layoutToolbar = layoutToolbar;
        // Registers the included toolbar binding as contained by this one, so rebinds it requests
        // are routed through this binding. layoutToolbar must be assigned before this call,
        // because the call reads the field.
        setContainedBinding(this.layoutToolbar);
        this.relContent = relContent;
        this.rvItems = rvItems;
    }

}
