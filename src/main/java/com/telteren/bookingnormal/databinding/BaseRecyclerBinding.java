/*
 * Base for bindings whose layout has an included toolbar and a RecyclerView, keeping both as
 * public final fields that subclasses fill from their mapped view array.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class BaseRecyclerBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final ToolbarBaseBinding toolbarBinding;
    public final RecyclerView recyclerView;

    protected BaseRecyclerBinding(DataBindingComponent bindingComponent, View root,
                                  int localFieldCount, ToolbarBaseBinding toolbarBinding, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // Registers the toolbar binding as contained, so its rebind requests are routed through
        // this parent binding rather than scheduled on their own.
        setContainedBinding(this.toolbarBinding);
        this.recyclerView = recyclerView;
    }
}
