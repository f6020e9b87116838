/*
 * Holds typed references to the card entry screen's widgets: a save button, five text inputs with
 * their five input layouts, a card type image and an included toolbar binding. The fields are
 * public and final, so the constructor sets each one once and callers read them directly.
 * AddCardBindingImpl supplies every widget from its mapped view array.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class AddCardBinding extends ViewDataBinding {
  public final CustomButton saveButton;

  public final CustomEditText cvvInput;

  public final CustomEditText cardHolderInput;

  public final CustomEditText cardNumberInput;

  public final CustomEditText expiryMonthInput;

  public final CustomEditText expiryYearInput;

  public final ToolbarTitleBaseBinding toolbar;

  public final ImageView cardTypeImage;

  public final TextInputLayout cvvLayout;

  public final TextInputLayout cardHolderLayout;

  public final TextInputLayout cardNumberLayout;

  public final TextInputLayout expiryMonthLayout;

  public final TextInputLayout expiryYearLayout;

  /**
   * Several parameters share a type (five CustomEditText, five TextInputLayout), so a caller that
   * mixes up their order still compiles and runs, with fields pointing at the wrong widgets.
   */
  protected AddCardBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, CustomButton saveButton, CustomEditText cvvInput,
        CustomEditText cardHolderInput, CustomEditText cardNumberInput,
        CustomEditText expiryMonthInput, CustomEditText expiryYearInput,
        ToolbarTitleBaseBinding toolbar, ImageView cardTypeImage,
        TextInputLayout cvvLayout, TextInputLayout cardHolderLayout,
        TextInputLayout cardNumberLayout, TextInputLayout expiryMonthLayout,
        TextInputLayout expiryYearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cvvInput = cvvInput;
    this.cardHolderInput = cardHolderInput;
    this.cardNumberInput = cardNumberInput;
    this.expiryMonthInput = expiryMonthInput;
    this.expiryYearInput = expiryYearInput;
    this.toolbar = toolbar;
    // Registering the toolbar as a contained binding routes the toolbar's rebind requests up to
    // this binding, so both refresh in the same pass.
    setContainedBinding(this.toolbar);
    this.cardTypeImage = cardTypeImage;
    this.cvvLayout = cvvLayout;
    this.cardHolderLayout = cardHolderLayout;
    this.cardNumberLayout = cardNumberLayout;
    this.expiryMonthLayout = expiryMonthLayout;
    this.expiryYearLayout = expiryYearLayout;
  }
}
