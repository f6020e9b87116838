/*
 * Holds public, final references to every view of a booking summary layout and to an included
 * payment toolbar binding. A subclass constructor fills them once by reading the mapped binding
 * array. The class adds no binding logic of its own; dirty tracking and rebinding are left to the
 * subclass, as BookingDetailsBinding shows.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

/**
 * Abstract, so only a subclass that knows the slot layout can build it.
 */
public abstract class BookingSummaryBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned exactly once in the constructor, so what the subclass passes
   * there is what callers see for the life of the binding.
   */
  public final CustomButton btnContinue;
  public final FrameLayout flReturnBy;
  public final AppCompatImageView ivCarIcon;
  public final ImageView ivIcon;
  public final LinearLayout linNotes;
  public final LinearLayout linPayment;
  public final LinearLayout llTimeDistance;
  public final RelativeLayout relPromo;
  /**
   * A framework Switch, unlike switchTripType below, which is the support SwitchCompat.
   * BookingDetailsBinding fills this field from the view registered under the swRoundTrip ID.
   */
  public final Switch switchRoundTrip;
  public final SwitchCompat switchTripType;
  /**
   * A nested binding rather than a view; callers reach the toolbar's own views through it.
   */
  public final ToolbarBaseBinding includePayment;
  public final CustomTextView tvAddPaymentMethod;
  public final CustomTextView tvCabInfo;
  public final CustomTextView tvCarType;
  public final CustomTextView tvChange;
  public final CustomTextView tvDistance;
  public final CustomTextView tvDriverAllowancePerDay;
  public final CustomTextView tvDropOffLocation;
  public final CustomTextView tvExtraChargePerHour;
  public final CustomTextView tvExtraChargePerKM;
  public final CustomTextView tvFare;
  public final CustomTextView tvItemRemainingTime;
  public final CustomTextView tvPerNightCharges;
  public final CustomTextView tvPickup;
  public final CustomTextView tvPromoCode;
  public final CustomTextView tvPromoCodeSuccess;
  public final CustomTextView tvReturnByTime;
  public final CustomTextView tvTime;
  public final CustomTextView tvTripType;
  /**
   * Parameters follow the field declaration order, so a subclass must cast each slot into the
   * matching position. Many neighbouring parameters share the CustomTextView type, so swapping two
   * of them still compiles. localFieldCount is passed straight to ViewDataBinding.
   */
  protected BookingSummaryBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, CustomButton btnContinue, FrameLayout flReturnBy, AppCompatImageView ivCarIcon,
        ImageView ivIcon, LinearLayout linNotes, LinearLayout linPayment, LinearLayout llTimeDistance,
        RelativeLayout relPromo, Switch switchRoundTrip, SwitchCompat switchTripType,
        ToolbarBaseBinding includePayment, CustomTextView tvAddPaymentMethod,
        CustomTextView tvCabInfo, CustomTextView tvCarType, CustomTextView tvChange,
        CustomTextView tvDistance, CustomTextView tvDriverAllowancePerDay,
        CustomTextView tvDropOffLocation, CustomTextView tvExtraChargePerHour,
        CustomTextView tvExtraChargePerKM, CustomTextView tvFare,
        CustomTextView tvItemRemainingTime, CustomTextView tvPerNightCharges,
        CustomTextView tvPickup, CustomTextView tvPromoCode, CustomTextView tvPromoCodeSuccess,
        CustomTextView tvReturnByTime, CustomTextView tvTime, CustomTextView tvTripType) {
    super(bindingComponent, root, localFieldCount);
    this.btnContinue = btnContinue;
    this.flReturnBy = flReturnBy;
    this.ivCarIcon = ivCarIcon;
    this.ivIcon = ivIcon;
    this.linNotes = linNotes;
    this.linPayment = linPayment;
    this.llTimeDistance = llTimeDistance;
    this.relPromo = relPromo;
    this.switchRoundTrip = switchRoundTrip;
    this.switchTripType = switchTripType;
    this.includePayment = includePayment;
    // Registers the included binding as a child of this one, so rebind requests from it are routed
    // through this binding. It must follow the field assignment because it reads the field.
    setContainedBinding(this.includePayment);
    this.tvAddPaymentMethod = tvAddPaymentMethod;
    this.tvCabInfo = tvCabInfo;
    this.tvCarType = tvCarType;
    this.tvChange = tvChange;
    this.tvDistance = tvDistance;
    this.tvDriverAllowancePerDay = tvDriverAllowancePerDay;
    this.tvDropOffLocation = tvDropOffLocation;
    this.tvExtraChargePerHour = tvExtraChargePerHour;
    this.tvExtraChargePerKM = tvExtraChargePerKM;
    this.tvFare = tvFare;
    this.tvItemRemainingTime = tvItemRemainingTime;
    this.tvPerNightCharges = tvPerNightCharges;
    this.tvPickup = tvPickup;
    this.tvPromoCode = tvPromoCode;
    this.tvPromoCodeSuccess = tvPromoCodeSuccess;
    this.tvReturnByTime = tvReturnByTime;
    this.tvTime = tvTime;
    this.tvTripType = tvTripType;
  }
}
