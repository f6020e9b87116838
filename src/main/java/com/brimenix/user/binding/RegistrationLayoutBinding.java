/*
 * Declares the view fields of the registration form. These are name, email, date of birth,
 * password, phone and referral inputs with their wrapping input layouts, a country code picker,
 * notices and an included toolbar binding. The protected constructor stores each view a subclass
 * passes in and registers the toolbar binding as a contained binding of this one.
 */
package com.brimenix.user.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextInputLayout;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class RegistrationLayoutBinding extends ViewDataBinding {

    public final CustomTextView btnGo;
    public final CountryCodePicker countryCodePicker;
    public final CustomEditText etConfirmPassword;
    public final CustomEditText etDob;
    /**
     * Edit texts and their TextInputLayout wrappers are separate fields. A TextInputLayout shows
     * hints and errors on the wrapper, while the entered text is read from the edit text.
     */
    public final CustomEditText emailEdit;
    public final CustomEditText etFirstName;
    public final CustomEditText etLastName;
    public final CustomEditText etNewPassword;
    /**
     * etPhone and etPhoneNo are separate inputs with separate wrappers, tilPhone and tilPhoneNo.
     */
    public final CustomEditText etPhone;
    public final CustomEditText etPhoneNo;
    public final CustomEditText etReferCode;
    /**
     * A nested binding, not a view, of the same type that PasswordLayoutBinding uses for its
     * toolbar.
     */
    public final ToolbarTitleBaseBinding toolbarLayout;
    public final ImageView ivFlag;
    public final CustomTextView lblHint;
    public final LinearLayout linNormalMobileNo;
    public final LinearLayout linSocial;
    public final TextInputLayout tilConfirmPassword;
    /**
     * tilDob is a CustomTextInputLayout, while every other input wrapper is a plain
     * TextInputLayout. Code that needs the custom type must use this field.
     */
    public final CustomTextInputLayout tilDob;
    public final TextInputLayout emailLayout;
    public final TextInputLayout tilFirstName;
    public final TextInputLayout tilLastName;
    public final TextInputLayout tilNewPassword;
    public final TextInputLayout tilPhone;
    public final TextInputLayout tilPhoneNo;
    public final TextInputLayout tilReferCode;
    public final TextView tvCode;
    public final CustomTextView tvPasswordNotice;
    /**
     * tvTerms is held as its own field, separate from the error slots of the TextInputLayout
     * wrappers.
     */
    public final CustomTextView tvTerms;

    /**
     * Takes twenty-seven views plus the toolbar binding in a fixed order, and a subclass must
     * match it argument by argument. Swapping two arguments of the same type, such as two
     * CustomEditText slots, still compiles but stores the views in the wrong fields.
     */
    protected RegistrationLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CustomTextView btnGo, CountryCodePicker countryCodePicker, CustomEditText etConfirmPassword, CustomEditText etDob, CustomEditText emailEdit, CustomEditText etFirstName, CustomEditText etLastName, CustomEditText etNewPassword, CustomEditText etPhone, CustomEditText etPhoneNo, CustomEditText etReferCode, ToolbarTitleBaseBinding toolbarLayout, ImageView ivFlag, CustomTextView lblHint, LinearLayout linNormalMobileNo, LinearLayout linSocial, TextInputLayout tilConfirmPassword, CustomTextInputLayout tilDob, TextInputLayout emailLayout, TextInputLayout tilFirstName, TextInputLayout tilLastName, TextInputLayout tilNewPassword, TextInputLayout tilPhone, TextInputLayout tilPhoneNo, TextInputLayout tilReferCode, TextView tvCode, CustomTextView tvPasswordNotice, CustomTextView tvTerms) {
        super(bindingComponent, root, localFieldCount);
        this.btnGo = btnGo;
        this.countryCodePicker = countryCodePicker;
        this.etConfirmPassword = etConfirmPassword;
        this.etDob = etDob;
        this.emailEdit = emailEdit;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etNewPassword = etNewPassword;
        this.etPhone = etPhone;
        this.etPhoneNo = etPhoneNo;
        this.etReferCode = etReferCode;
        this.toolbarLayout = toolbarLayout;
        // As in the other bindings with an included toolbar, setContainedBinding() receives the nested binding right
        // after the field is set, before the remaining views are assigned.
        setContainedBinding(this.toolbarLayout);
        this.ivFlag = ivFlag;
        this.lblHint = lblHint;
        this.linNormalMobileNo = linNormalMobileNo;
        this.linSocial = linSocial;
        this.tilConfirmPassword = tilConfirmPassword;
        this.tilDob = tilDob;
        this.emailLayout = emailLayout;
        this.tilFirstName = tilFirstName;
        this.tilLastName = tilLastName;
        this.tilNewPassword = tilNewPassword;
        this.tilPhone = tilPhone;
        this.tilPhoneNo = tilPhoneNo;
        this.tilReferCode = tilReferCode;
        this.tvCode = tvCode;
        this.tvPasswordNotice = tvPasswordNotice;
        this.tvTerms = tvTerms;
    }

}
