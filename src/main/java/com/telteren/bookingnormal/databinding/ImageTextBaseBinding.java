/*
 * Base binding that holds a delete ImageView and a secondary-location CustomTextView as public
 * final fields, assigned once from the views a subclass finds. localFieldCount is forwarded
 * unchanged to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class ImageTextBaseBinding extends ViewDataBinding {
    // views
    public final ImageView ivItemDelete;
    public final CustomTextView tvSecondaryLocation;

    protected ImageTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivItemDelete
            , CustomTextView tvSecondaryLocation
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivItemDelete = ivItemDelete;
        this.tvSecondaryLocation = tvSecondaryLocation;
    }

}
