/*
 * Holds a user image and four text views as public final fields, each assigned once in the
 * constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class UserCardBindingBase extends ViewDataBinding {
    // views
    public final android.widget.ImageView userImage;
    public final com.telteren.core.widget.CustomTextView amount;
    public final com.telteren.core.widget.CustomTextView date;
    public final com.telteren.core.widget.CustomTextView mobileNumber;
    public final com.telteren.core.widget.CustomTextView name;

    /**
     * Parameter order is userImage, amount, date, mobileNumber, name. A subclass must cast each
     * slot to match it, since the fields are final and cannot be corrected later.
     */
    protected UserCardBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView userImage
        , com.telteren.core.widget.CustomTextView amount
        , com.telteren.core.widget.CustomTextView date
        , com.telteren.core.widget.CustomTextView mobileNumber
        , com.telteren.core.widget.CustomTextView name
        ) {
        super(bindingComponent, root, localFieldCount);
        this.userImage = userImage;
        this.amount = amount;
        this.date = date;
        this.mobileNumber = mobileNumber;
        this.name = name;
    }
}
