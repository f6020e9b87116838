/*
 * Holds the typed view references for a password form. A subclass maps its layout and passes each
 * view into this constructor, which stores them as public final fields. The toolbar is passed as
 * an included binding rather than a view and is registered as nested in this one.
 */
package com.brimenix.user.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class PasswordFormBinding extends ViewDataBinding {

    protected PasswordFormBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomButton btnGo
        , CustomEditText etConfirmPassword
        , CustomEditText etNewPassword
        , ToolbarTitleBaseBinding toolbar
        , TextInputLayout tilConfirmPassword
        , TextInputLayout tilNewPassword
        , CustomTextView tvPasswordNotice
    ) {
        // localFieldCount is the number of observable variables the subclass tracks;
        // ChangePasswordBinding passes 1.
        super(bindingComponent, root, localFieldCount);
        this.btnGo = btnGo;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.toolbar = toolbar;
        // Called on the field assigned just above, so this line must stay after the toolbar
        // assignment or it would receive null.
        setContainedBinding(this.toolbar);
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilNewPassword = tilNewPassword;
        this.tvPasswordNotice = tvPasswordNotice;
    }
    public final CustomButton btnGo;
    public final CustomEditText etConfirmPassword;
    public final CustomEditText etNewPassword;
    public final ToolbarTitleBaseBinding toolbar;
    public final TextInputLayout tilConfirmPassword;
    public final TextInputLayout tilNewPassword;
    public final CustomTextView tvPasswordNotice;
}
