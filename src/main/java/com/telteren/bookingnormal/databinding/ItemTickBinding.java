/*
 * Holds an image view and a text view supplied through the protected constructor, stored once in
 * final fields after the superclass call; no methods act on them.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class ItemTickBinding extends ViewDataBinding {

    public final ImageView tick;
    public final CustomTextView text;

    protected ItemTickBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView tick
            , CustomTextView text
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tick = tick;
        this.text = text;
    }
}
