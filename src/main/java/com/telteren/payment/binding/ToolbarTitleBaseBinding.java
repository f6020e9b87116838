/*
 * Holds a Toolbar and its title CustomTextView as public final fields. It has the same shape as
 * ToolbarBaseBinding but is a separate type, so a binding of one cannot be cast to the other.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class ToolbarTitleBaseBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final CustomTextView tvTitle;

    protected ToolbarTitleBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Toolbar toolbar, CustomTextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
