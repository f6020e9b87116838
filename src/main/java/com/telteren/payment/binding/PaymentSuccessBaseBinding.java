/*
 * Holds the three views of a payment-success layout, a done button and two text views, as public
 * final fields that callers use directly. A subclass resolves the views and passes them in,
 * together with the observed-field count that is forwarded to ViewDataBinding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class PaymentSuccessBaseBinding extends ViewDataBinding {

    public final CustomButton btnDone;
    public final CustomTextView tvPaymentSuccess;
    public final CustomTextView tvPaymentSuccessMessage;

    protected PaymentSuccessBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomButton btnDone, CustomTextView tvPaymentSuccess, CustomTextView tvPaymentSuccessMessage) {
        super(bindingComponent, root, localFieldCount);
        this.btnDone = btnDone;
        this.tvPaymentSuccess = tvPaymentSuccess;
        this.tvPaymentSuccessMessage = tvPaymentSuccessMessage;
    }
}
