/*
 * Holds the reason list item's single CheckBox, set once through the protected constructor. The
 * item has no nested binding, so nothing is registered as contained.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;

public abstract class CancelReasonItemBinding extends ViewDataBinding {

    public final CheckBox reasonCheckBox;

    protected CancelReasonItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CheckBox reasonCheckBox
    ) {
        super(bindingComponent, root, localFieldCount);
        this.reasonCheckBox = reasonCheckBox;
    }
}
