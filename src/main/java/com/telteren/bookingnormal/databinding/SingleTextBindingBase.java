/*
 * Holds a single text view as a public final field, assigned once in the constructor and shared by
 * bindings that show one line of text.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class SingleTextBindingBase extends ViewDataBinding {
    // views
    public final com.telteren.core.widget.CustomTextView primaryLocation;

    /**
     * The text view arrives already cast by the subclass; localFieldCount is passed straight to
     * ViewDataBinding.
     */
    protected SingleTextBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , com.telteren.core.widget.CustomTextView primaryLocation
        ) {
        super(bindingComponent, root, localFieldCount);
        this.primaryLocation = primaryLocation;
    }
}
