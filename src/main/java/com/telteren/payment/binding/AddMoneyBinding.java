/*
 * Holds typed references to the add money screen's widgets: a submit button, the amount input and
 * its layout, a currency label, a list, an add payment method label and an included toolbar
 * binding. AddMoneyBindingImpl fills every public final field once through the constructor.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;
import com.telteren.core.widget.CustomTextInputLayout;
import com.telteren.core.widget.CustomTextView;

public abstract class AddMoneyBinding extends ViewDataBinding {
  public final CustomButton submitButton;

  public final CustomEditText amountInput;

  public final ToolbarTitleBaseBinding toolbar;

  public final RecyclerView recyclerView;

  public final CustomTextInputLayout amountLayout;

  public final CustomTextView addPaymentMethodText;

  public final CustomTextView currencyText;

  protected AddMoneyBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, CustomButton submitButton, CustomEditText amountInput,
        ToolbarTitleBaseBinding toolbar, RecyclerView recyclerView,
        CustomTextInputLayout amountLayout, CustomTextView addPaymentMethodText,
        CustomTextView currencyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.amountInput = amountInput;
    this.toolbar = toolbar;
    // Marking the toolbar as contained sends its rebind requests to this binding rather than
    // scheduling them separately.
    setContainedBinding(this.toolbar);
    this.recyclerView = recyclerView;
    this.amountLayout = amountLayout;
    this.addPaymentMethodText = addPaymentMethodText;
    this.currencyText = currencyText;
  }
}
