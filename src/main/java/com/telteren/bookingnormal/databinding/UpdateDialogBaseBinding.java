/*
 * Holds the update dialog's four text views, a later button, a message, a now button and a title,
 * as public final fields. A subclass supplies them in this constructor's parameter order.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class UpdateDialogBaseBinding extends ViewDataBinding {
    public final CustomTextView laterButton;
    public final CustomTextView updateMessage;
    public final CustomTextView nowButton;
    public final CustomTextView updateTitle;
    /**
     * All four parameters share one type, so a swapped argument in the subclass still compiles but
     * points a field at the wrong view.
     */
    protected UpdateDialogBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , CustomTextView laterButton
        , CustomTextView updateMessage
        , CustomTextView nowButton
        , CustomTextView updateTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.laterButton = laterButton;
        this.updateMessage = updateMessage;
        this.nowButton = nowButton;
        this.updateTitle = updateTitle;
    }

}
