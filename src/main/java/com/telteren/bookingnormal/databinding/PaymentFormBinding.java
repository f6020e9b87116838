/*
 * Holds the views of a password form as public final fields: three edit texts with their
 * TextInputLayouts, a notice text, a submit button, and a nested ToolbarTitleBaseBinding. A
 * subclass finds the views and passes them in. Unlike the plain view fields, the nested binding is
 * also registered with this one, so the two are driven together after construction.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class PaymentFormBinding extends ViewDataBinding {
    public final CustomButton submitButton;
    public final CustomEditText etConfirmPassword;
    public final CustomEditText etNewPassword;
    public final CustomEditText etOldPassword;
    /**
     * This is a binding, not a view, so it carries its own views and rebind state.
     */
    public final ToolbarTitleBaseBinding cardView;
    public final TextInputLayout tilConfirmPassword;
    public final TextInputLayout tilNewPassword;
    public final TextInputLayout tilOldPassword;
    public final CustomTextView tvPasswordNotice;

    protected PaymentFormBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
            CustomButton submitButton, CustomEditText etConfirmPassword, CustomEditText etNewPassword,
            CustomEditText etOldPassword, ToolbarTitleBaseBinding cardView, TextInputLayout tilConfirmPassword,
            TextInputLayout tilNewPassword, TextInputLayout tilOldPassword, CustomTextView tvPasswordNotice) {
        super(bindingComponent, root_, localFieldCount);
        this.submitButton = submitButton;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.cardView = cardView;
        // setContainedBinding makes this binding the container of cardView, so rebinds that
        // cardView requests are routed through this binding. This call must follow the assignment
        // above, because it reads the field.
        setContainedBinding(this.cardView);
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilNewPassword = tilNewPassword;
        this.tilOldPassword = tilOldPassword;
        this.tvPasswordNotice = tvPasswordNotice;
    }
}
