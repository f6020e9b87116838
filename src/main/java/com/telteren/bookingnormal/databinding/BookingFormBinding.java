/*
 * Holds typed references to a layout's views (an EditText, an ImageView, a RelativeLayout, a
 * RecyclerView and a root LinearLayout) plus a nested ToolbarBaseBinding, so callers reach them
 * through fields instead of view lookups.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class BookingFormBinding extends ViewDataBinding {
    // views
    public final EditText etInput;
    public final ImageView ivImage;
    public final RelativeLayout rlContainer;
    public final RecyclerView rvItems;
    public final ToolbarBaseBinding viewModel;
    public final LinearLayout llRoot;

    protected BookingFormBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , EditText etInput
            , ImageView ivImage
            , RelativeLayout rlContainer
            , RecyclerView rvItems
            , ToolbarBaseBinding viewModel
            , LinearLayout llRoot
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etInput = etInput;
        this.ivImage = ivImage;
        this.rlContainer = rlContainer;
        this.rvItems = rvItems;
        this.viewModel = viewModel;
        // Registers the nested toolbar binding as contained in this one, so its rebind requests go
        // through this binding. It must come after viewModel is assigned because it reads that
        // field.
        setContainedBinding(this.viewModel);
        this.llRoot = llRoot;
    }

}
