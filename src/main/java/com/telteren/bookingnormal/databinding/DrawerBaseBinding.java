/*
 * Base for bindings built on a DrawerLayout with a content FrameLayout and an included navigation
 * menu, exposing all three as public final fields for subclasses to fill.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

public abstract class DrawerBaseBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;
    public final DrawerLayout drawerLayout;
    public final NavDrawerBindingBase menuBinding;

    protected DrawerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout contentFrame, DrawerLayout drawerLayout, NavDrawerBindingBase menuBinding) {
        super(bindingComponent, root, localFieldCount);

        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.menuBinding = menuBinding;
        // Registers the menu binding as contained, so its rebinds run through this parent and
        // executeBindingsOn can drive it.
        setContainedBinding(this.menuBinding);
    }
}
