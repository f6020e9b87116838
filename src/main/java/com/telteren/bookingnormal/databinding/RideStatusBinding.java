/*
 * Exposes the views of a ride status panel: time, OTP and status text, a destination row, a
 * progress bar, payment and fare fields, and a promo code. It also holds an included driver card
 * as a nested DriverCardBinding. The nested binding is linked to this one in the constructor, so
 * the subclass can invalidate it, check it for pending work and run it together with this panel.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomTextView;

public abstract class RideStatusBinding extends ViewDataBinding {
  /**
   * This field holds a binding, not a view; its own views are reached through its fields, for
   * example driverInfo.tvDriverName.
   */
  public final DriverCardBinding driverInfo;

  public final ImageView ivAddress;

  public final ImageView ivPaymentType;

  public final LinearLayout linDestination;

  public final ProgressBar progressBarForTime;

  public final CustomTextView tvDestinationLocation;

  public final CustomTextView tvEstFareLabel;

  public final CustomTextView tvFare;

  public final CustomTextView tvFareDollar;

  public final CustomTextView tvOTP;

  public final CustomTextView tvPaymentMode;

  public final CustomTextView tvPromoCode;

  public final CustomTextView tvRideStatus;

  public final CustomTextView tvTime;

  protected RideStatusBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      DriverCardBinding driverInfo, ImageView ivAddress, ImageView ivPaymentType,
      LinearLayout linDestination, ProgressBar progressBarForTime,
      CustomTextView tvDestinationLocation, CustomTextView tvEstFareLabel, CustomTextView tvFare,
      CustomTextView tvFareDollar, CustomTextView tvOTP, CustomTextView tvPaymentMode,
      CustomTextView tvPromoCode, CustomTextView tvRideStatus, CustomTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverInfo = driverInfo;
    // Links the included binding to this one as its container, so rebind requests from the driver
    // card go through this parent.
    setContainedBinding(this.driverInfo);
    this.ivAddress = ivAddress;
    this.ivPaymentType = ivPaymentType;
    this.linDestination = linDestination;
    this.progressBarForTime = progressBarForTime;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvEstFareLabel = tvEstFareLabel;
    this.tvFare = tvFare;
    this.tvFareDollar = tvFareDollar;
    this.tvOTP = tvOTP;
    this.tvPaymentMode = tvPaymentMode;
    this.tvPromoCode = tvPromoCode;
    this.tvRideStatus = tvRideStatus;
    this.tvTime = tvTime;
  }
}
