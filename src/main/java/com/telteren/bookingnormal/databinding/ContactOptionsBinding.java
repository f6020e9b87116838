/*
 * Holds the views of a layout with a title and two options, "me" and "other". Each option has a
 * frame, a text and a check image. The views are kept as public final fields so callers can reach
 * them directly. A subclass finds the views and passes them in, and this class only stores them
 * once ViewDataBinding is set up with the root.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class ContactOptionsBinding extends ViewDataBinding {
    public final FrameLayout meLayout;
    public final FrameLayout otherLayout;
    public final ImageView meCheck;
    public final ImageView otherCheck;
    public final CustomTextView meText;
    public final CustomTextView otherContactText;
    public final CustomTextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; ContactOptionsBindingImpl passes 0. The
     * views are assigned after the super call, and each stays fixed for the binding's life.
     */
    protected ContactOptionsBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
            FrameLayout meLayout, FrameLayout otherLayout, ImageView meCheck, ImageView otherCheck,
            CustomTextView meText, CustomTextView otherContactText, CustomTextView titleText) {
        super(bindingComponent, root_, localFieldCount);
        this.meLayout = meLayout;
        this.otherLayout = otherLayout;
        this.meCheck = meCheck;
        this.otherCheck = otherCheck;
        this.meText = meText;
        this.otherContactText = otherContactText;
        this.titleText = titleText;
    }
}
