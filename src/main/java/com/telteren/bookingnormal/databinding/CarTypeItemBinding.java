/*
 * Holds a car type list item's image, three text views and a selectedIndicator, each set once
 * through the protected constructor with no nested binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class CarTypeItemBinding extends ViewDataBinding {

    public final ImageView image;
    public final CustomTextView name;
    public final CustomTextView fareLabel;
    public final CustomTextView fare;
    /**
     * Typed as a plain View, so a subclass may pass any view type for it.
     */
    public final View selectedIndicator;

    protected CarTypeItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView image
            , CustomTextView name
            , CustomTextView fareLabel
            , CustomTextView fare
            , View selectedIndicator
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.name = name;
        this.fareLabel = fareLabel;
        this.fare = fare;
        this.selectedIndicator = selectedIndicator;
    }
}
