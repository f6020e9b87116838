/*
 * Holds the single splash image view passed in by a subclass after it maps its layout, exposing it
 * as a public final field.
 */
package com.brimenix.user.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class SplashBindingBase extends ViewDataBinding {

    protected SplashBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivSplash
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivSplash = ivSplash;
    }
    public final ImageView ivSplash;
}
