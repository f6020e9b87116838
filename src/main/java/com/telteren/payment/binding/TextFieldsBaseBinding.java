/*
 * Holds six CustomTextView labels, named first through sixth, as public final fields that callers
 * set directly. A subclass resolves the six views from its layout and passes them in order, along
 * with the observed-field count that is forwarded to ViewDataBinding; each label argument is
 * stored in the field that has the same name.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class TextFieldsBaseBinding extends ViewDataBinding {

    public final CustomTextView firstLabel;
    public final CustomTextView secondLabel;
    public final CustomTextView thirdLabel;
    public final CustomTextView fourthLabel;
    public final CustomTextView fifthLabel;
    public final CustomTextView sixthLabel;

    protected TextFieldsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView firstLabel, CustomTextView secondLabel, CustomTextView thirdLabel, CustomTextView fourthLabel, CustomTextView fifthLabel, CustomTextView sixthLabel) {
        super(bindingComponent, root, localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
    }
}
