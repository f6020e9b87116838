/*
 * Exposes the cancel and OK buttons, the review edit text with its TextInputLayout, and the rating
 * text view as public final fields. Each is assigned once from constructor arguments supplied by
 * ReviewDialogBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextView;

public abstract class ReviewDialogBindingBase extends ViewDataBinding {

    public final CustomButton btnCancel;

    public final CustomButton btnOk;

    public final CustomEditText etReview;

    public final TextInputLayout tilReview;

    public final CustomTextView tvRate;

    protected ReviewDialogBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , CustomButton btnCancel, CustomButton btnOk, CustomEditText etReview, TextInputLayout tilReview
        , CustomTextView tvRate) {
        // ViewDataBinding takes the root view and the local field count; ReviewDialogBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etReview = etReview;
        this.tilReview = tilReview;
        this.tvRate = tvRate;
    }

}
