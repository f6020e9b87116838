/*
 * Stores a text view and an image view, passed in by a subclass, as final public fields after
 * handing the component, root and field count to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class IssueBinding extends ViewDataBinding {

    public final CustomTextView title;
    public final ImageView check;

    protected IssueBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView title
            , ImageView check
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.check = check;
    }
}
