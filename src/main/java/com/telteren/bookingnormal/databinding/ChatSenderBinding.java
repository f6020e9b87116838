/*
 * Exposes the message and time text views of a chat layout as final public fields, filled by
 * whichever subclass maps the inflated views and passes them in; nothing is bound here.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class ChatSenderBinding extends ViewDataBinding {

    public final CustomTextView message;
    public final CustomTextView time;

    protected ChatSenderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView message
            , CustomTextView time
    ) {
        super(bindingComponent, root, localFieldCount);
        this.message = message;
        this.time = time;
    }
}
