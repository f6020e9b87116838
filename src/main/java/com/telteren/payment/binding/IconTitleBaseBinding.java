/*
 * Holds the icon, tick and title views of an icon-and-title layout as public final fields for
 * callers to use directly; a subclass looks the views up and passes them in, along with the
 * observed-field count that is forwarded to ViewDataBinding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class IconTitleBaseBinding extends ViewDataBinding {

    public final ImageView ivIcon;
    public final ImageView ivTick;
    public final CustomTextView tvTitle;

    protected IconTitleBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivIcon, ImageView ivTick, CustomTextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.ivTick = ivTick;
        this.tvTitle = tvTitle;
    }
}
