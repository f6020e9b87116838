/*
 * Keeps three final CustomTextView references given by a subclass after ViewDataBinding gets the
 * component, root and field count.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class ItemDetailBinding extends ViewDataBinding {

    public final CustomTextView date;
    public final CustomTextView message;
    public final CustomTextView title;

    /**
     * All three parameters are CustomTextView, so the compiler cannot catch a call that passes
     * date, message and title in the wrong order.
     */
    protected ItemDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView date
            , CustomTextView message
            , CustomTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.date = date;
        this.message = message;
        this.title = title;
    }
}
