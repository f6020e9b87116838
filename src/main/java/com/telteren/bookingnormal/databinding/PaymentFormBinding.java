package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

/**
 * Holds the card entry form's views plus a nested toolbar binding. All of them are fixed at
 * construction.
 */
public abstract class PaymentFormBinding extends ViewDataBinding {
    public final CustomButton submitButton;
    public final CustomEditText cardNumberInput;
    public final CustomEditText expiryInput;
    public final CustomEditText cvvInput;
    public final ToolbarTitleBaseBinding cardView;
    public final TextInputLayout cardNumberLayout;
    public final TextInputLayout expiryLayout;
    public final TextInputLayout cvvLayout;
    public final CustomTextView errorText;

    /**
     * localFieldCount is the number of observable fields tracked. The remaining parameters are
     * assigned to the fields in the order given.
     */
    protected PaymentFormBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
            CustomButton submitButton, CustomEditText cardNumberInput, CustomEditText expiryInput,
            CustomEditText cvvInput, ToolbarTitleBaseBinding cardView, TextInputLayout cardNumberLayout,
            TextInputLayout expiryLayout, TextInputLayout cvvLayout, CustomTextView errorText) {
        super(bindingComponent, root_, localFieldCount);
        this.submitButton = submitButton;
        this.cardNumberInput = cardNumberInput;
        this.expiryInput = expiryInput;
        this.cvvInput = cvvInput;
        this.cardView = cardView;
        // Registers the nested binding as a child, so its pending bindings are executed along with
        // this one. It must follow the assignment above because it passes the field.
        setContainedBinding(this.cardView);
        this.cardNumberLayout = cardNumberLayout;
        this.expiryLayout = expiryLayout;
        this.cvvLayout = cvvLayout;
        this.errorText = errorText;
    }
}
