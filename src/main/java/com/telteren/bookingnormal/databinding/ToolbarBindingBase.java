/*
 * Holds a Toolbar as a public final field, assigned once in the constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ToolbarBindingBase extends ViewDataBinding {
    // views
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * The toolbar arrives already cast by the subclass and cannot be replaced afterwards.
     */
    protected ToolbarBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
