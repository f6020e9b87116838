/*
 * Holds typed references to the due payment screen's widgets: a pay now button, a car image, a
 * main layout and a card layout, a payment list, five text labels and an included toolbar binding.
 * Each field is assigned once in the constructor from the arguments DuePaymentBindingImpl casts
 * out of its mapped views.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class DuePaymentBinding extends ViewDataBinding {
  public final CustomButton payNowButton;

  public final ToolbarTitleBaseBinding toolbar;

  public final ImageView carImage;

  public final LinearLayout mainLayout;

  public final RelativeLayout cardLayout;

  public final RecyclerView paymentList;

  public final CustomTextView addPaymentMethodText;

  public final CustomTextView bottomText;

  public final CustomTextView destinationText;

  public final CustomTextView dueMessageText;

  public final CustomTextView vehicleTypeText;

  /**
   * The five CustomTextView parameters share one type, so a mix-up of their order compiles and
   * runs unnoticed. The two layouts have distinct types, so a mix-up there fails at a cast
   * instead.
   */
  protected DuePaymentBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, CustomButton payNowButton,
        ToolbarTitleBaseBinding toolbar, ImageView carImage, LinearLayout mainLayout,
        RelativeLayout cardLayout, RecyclerView paymentList,
        CustomTextView addPaymentMethodText, CustomTextView bottomText,
        CustomTextView destinationText, CustomTextView dueMessageText,
        CustomTextView vehicleTypeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payNowButton = payNowButton;
    this.toolbar = toolbar;
    // Registering the toolbar as contained passes its rebind requests up to this binding.
    setContainedBinding(this.toolbar);
    this.carImage = carImage;
    this.mainLayout = mainLayout;
    this.cardLayout = cardLayout;
    this.paymentList = paymentList;
    this.addPaymentMethodText = addPaymentMethodText;
    this.bottomText = bottomText;
    this.destinationText = destinationText;
    this.dueMessageText = dueMessageText;
    this.vehicleTypeText = vehicleTypeText;
  }
}
