/*
 * Base binding exposing a single title text view, tvTitle, as a public final field set once in the
 * constructor; localFieldCount passes straight to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class TitleTextBaseBinding extends ViewDataBinding {
    // views
    public final CustomTextView tvTitle;

    protected TitleTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
    }

}
