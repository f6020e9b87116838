/*
 * Declares the views of a contact row as public final fields: a SwipeLayout, call and delete
 * buttons, and name and phone text views, all set once by a subclass through the protected
 * constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class EmergencyContactBinding extends ViewDataBinding {

    public final SwipeLayout swipeLayout;
    public final CustomButton callButton;
    public final CustomButton deleteButton;
    public final CustomTextView name;
    public final CustomTextView phone;

    /**
     * A subclass must pass its cast views in this order: the SwipeLayout first, then the two
     * buttons, then the two text views.
     */
    protected EmergencyContactBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SwipeLayout swipeLayout
            , CustomButton callButton
            , CustomButton deleteButton
            , CustomTextView name
            , CustomTextView phone
    ) {
        super(bindingComponent, root, localFieldCount);
        this.swipeLayout = swipeLayout;
        this.callButton = callButton;
        this.deleteButton = deleteButton;
        this.name = name;
        this.phone = phone;
    }
}
