package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Holds a logo, a radio button and four text views for a selectable row, each assigned once in the
 * constructor.
 */
public abstract class SelectableItemBindingBase extends ViewDataBinding {
    // views
    public final android.support.v7.widget.AppCompatImageView logo;
    public final com.telteren.core.widget.CustomRadioButton radioButton;
    public final com.telteren.core.widget.CustomTextView text1;
    public final com.telteren.core.widget.CustomTextView text2;
    public final com.telteren.core.widget.CustomTextView text3;
    public final com.telteren.core.widget.CustomTextView text4;

    protected SelectableItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatImageView logo
        , com.telteren.core.widget.CustomRadioButton radioButton
        , com.telteren.core.widget.CustomTextView text1
        , com.telteren.core.widget.CustomTextView text2
        , com.telteren.core.widget.CustomTextView text3
        , com.telteren.core.widget.CustomTextView text4
        ) {
        // Views arrive in this parameter order: logo, radioButton, then text1 to text4. A subclass
        // must cast each slot to the matching type.
        super(bindingComponent, root, localFieldCount);
        this.logo = logo;
        this.radioButton = radioButton;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }
}
