/*
 * Base for a payment-list layout that keeps a continue button, a loading bar, a RecyclerView,
 * pickup and drop-off labels and an included toolbar binding. The constructor stores each
 * reference once and registers the included binding as a child of this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class PaymentListBinding extends ViewDataBinding {
  public final CustomButton btnContinue;
  public final ProgressBar pbLoading;
  public final RecyclerView rvList;
  /**
   * The same ToolbarBaseBinding type as in BookingSummaryBinding, reached here as a nested binding
   * rather than a view.
   */
  public final ToolbarBaseBinding includePayment;
  public final CustomTextView tvDropOffLocation;
  public final CustomTextView tvPickup;
  protected PaymentListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        CustomButton btnContinue, ProgressBar pbLoading, RecyclerView rvList,
        ToolbarBaseBinding includePayment, CustomTextView tvDropOffLocation, CustomTextView tvPickup) {
    super(bindingComponent, root, localFieldCount);
    this.btnContinue = btnContinue;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.includePayment = includePayment;
    setContainedBinding(this.includePayment);
    this.tvDropOffLocation = tvDropOffLocation;
    this.tvPickup = tvPickup;
  }
}
