/*
 * Base binding holding an icon and five text views as public final fields. The constructor takes
 * them in icon, then first to fifth order, which differs from the order the fields are declared
 * in. A subclass must pass views in that parameter order, and localFieldCount goes to
 * ViewDataBinding unchanged.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class RideStatusBaseBinding extends ViewDataBinding {
    // views
    public final ImageView ivIcon;
    public final CustomTextView tvFifth;
    public final CustomTextView tvFirst;
    public final CustomTextView tvFourth;
    public final CustomTextView tvSecond;
    public final CustomTextView tvThird;

    protected RideStatusBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivIcon
            , CustomTextView tvFirst
            , CustomTextView tvSecond
            , CustomTextView tvThird
            , CustomTextView tvFourth
            , CustomTextView tvFifth
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
    }

}
