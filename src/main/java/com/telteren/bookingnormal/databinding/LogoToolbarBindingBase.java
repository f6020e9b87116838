/*
 * Holds a logo image and the Toolbar that contains it as public final fields, set once in the
 * constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class LogoToolbarBindingBase extends ViewDataBinding {
    // views
    public final android.support.v7.widget.AppCompatImageView logo;
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * A subclass passes the logo first and then the toolbar; the fields are final, so they cannot
     * be replaced later.
     */
    protected LogoToolbarBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatImageView logo
        , android.support.v7.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root, localFieldCount);
        this.logo = logo;
        this.toolbar = toolbar;
    }
}
