/*
 * Base binding exposing one radio button, rbItem, as a public final field set once in the
 * constructor; localFieldCount is handed unchanged to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomRadioButton;

public abstract class RadioItemBaseBinding extends ViewDataBinding {
    // views
    public final CustomRadioButton rbItem;

    protected RadioItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomRadioButton rbItem
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rbItem = rbItem;
    }

}
