/*
 * Declares the views of a points-entry dialog, one editable text field and two buttons, as public
 * final fields that a subclass sets through the protected constructor in that order.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class DialogRedeemPointsBinding extends ViewDataBinding {

    public final CustomEditText etPoints;
    public final CustomButton btnRedeem;
    public final CustomButton btnCancel;

    /**
     * Only the three views are stored here, and localFieldCount goes to ViewDataBinding unchanged.
     */
    protected DialogRedeemPointsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomEditText etPoints
            , CustomButton btnRedeem
            , CustomButton btnCancel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.etPoints = etPoints;
        this.btnRedeem = btnRedeem;
        this.btnCancel = btnCancel;
    }
}
