/*
 * Base for bindings whose layout has an included toolbar, a RecyclerView and a text view for
 * errors, keeping all three as public final fields that subclasses fill from their mapped view
 * array.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class RecyclerErrorBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final ToolbarBaseBinding toolbarBinding;
    public final RecyclerView recyclerView;
    public final CustomTextView errorText;

    protected RecyclerErrorBinding(DataBindingComponent bindingComponent, View root,
                                   int localFieldCount, ToolbarBaseBinding toolbarBinding,
                                   RecyclerView recyclerView, CustomTextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // Registers the toolbar binding as contained, so its rebind requests go through this
        // parent binding, which is what lets subclasses drive it with executeBindingsOn.
        setContainedBinding(this.toolbarBinding);
        this.recyclerView = recyclerView;
        this.errorText = errorText;
    }
}
