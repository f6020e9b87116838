/*
 * Base for a binding that exposes no views of its own and only forwards the local field count to
 * ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ProgressBindingBase extends ViewDataBinding {
    protected ProgressBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
