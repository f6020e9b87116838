/*
 * Holds final references to the views of a home layout, among them a DiscreteScrollView carousel,
 * two progress bars, footer, luggage and promo sections, and one included binding typed
 * ToolbarBindingBase. The constructor only stores what a subclass passes in and registers
 * includeSheet as a child binding. There is no dirty tracking or binding logic here, so the
 * abstract ViewDataBinding methods are left for a subclass to implement.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

/**
 * Abstract, so only a subclass that has mapped the layout can create it. localFieldCount is
 * forwarded unchanged to ViewDataBinding.
 */
public abstract class HomeBinding extends ViewDataBinding {
  public final CustomButton btnRequestCab;
  public final CustomButton btnScheduleCab;
  public final CardView cardView;
  public final DiscreteScrollView carousel;
  /**
   * The only member that is a binding rather than a view, and the only one registered through
   * setContainedBinding.
   */
  public final ToolbarBindingBase includeSheet;
  public final RelativeLayout headerLayout;
  public final FloatingActionButton ivCurrentLoc;
  public final ImageView ivIcon;
  public final AppCompatImageView ivPickup;
  public final ImageView ivScheduleRide;
  public final LinearLayout linAddLuggage;
  public final LinearLayout linFooter;
  public final LinearLayout linNotes;
  public final LinearLayout linPayment;
  public final ProgressBar progressBar;
  public final ProgressBar progressBarForAddress;
  public final RelativeLayout relFooter;
  public final RelativeLayout relLuggage;
  public final RelativeLayout relPromo;
  public final SwitchCompat switchTrip;
  public final CustomTextView tvAddPaymentMethod;
  public final CustomTextView tvBookingFee;
  public final CustomTextView tvCancellationMessage;
  public final CustomTextView tvCapacity;
  public final CustomTextView tvDestinationLocation;
  public final CustomTextView tvLuggage;
  public final CustomTextView tvPromoCode;
  public final CustomTextView tvPromoCodeSuccess;
  public final CustomTextView tvSourceLocation;
  public final CustomTextView tvTime;
  public final CustomTextView tvTripType;
  /**
   * Typed as a plain View, so only generic View methods are reachable through it without a cast.
   */
  public final View viewPickupLine;
  /**
   * Parameters follow the field declaration order, which a subclass must match when casting its
   * slots. Many adjacent parameters share CustomTextView or LinearLayout types, so swapping two of
   * them compiles and silently stores the wrong view.
   */
  protected HomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        CustomButton btnRequestCab, CustomButton btnScheduleCab, CardView cardView,
        DiscreteScrollView carousel, ToolbarBindingBase includeSheet, RelativeLayout headerLayout,
        FloatingActionButton ivCurrentLoc, ImageView ivIcon, AppCompatImageView ivPickup,
        ImageView ivScheduleRide, LinearLayout linAddLuggage, LinearLayout linFooter,
        LinearLayout linNotes, LinearLayout linPayment, ProgressBar progressBar,
        ProgressBar progressBarForAddress, RelativeLayout relFooter, RelativeLayout relLuggage,
        RelativeLayout relPromo, SwitchCompat switchTrip, CustomTextView tvAddPaymentMethod,
        CustomTextView tvBookingFee, CustomTextView tvCancellationMessage, CustomTextView tvCapacity,
        CustomTextView tvDestinationLocation, CustomTextView tvLuggage, CustomTextView tvPromoCode,
        CustomTextView tvPromoCodeSuccess, CustomTextView tvSourceLocation, CustomTextView tvTime,
        CustomTextView tvTripType, View viewPickupLine) {
    super(bindingComponent, root, localFieldCount);
    this.btnRequestCab = btnRequestCab;
    this.btnScheduleCab = btnScheduleCab;
    this.cardView = cardView;
    this.carousel = carousel;
    this.includeSheet = includeSheet;
    // Must come after the field assignment because it passes the field. It ties rebinding of the
    // included sheet to this binding.
    setContainedBinding(this.includeSheet);
    this.headerLayout = headerLayout;
    this.ivCurrentLoc = ivCurrentLoc;
    this.ivIcon = ivIcon;
    this.ivPickup = ivPickup;
    this.ivScheduleRide = ivScheduleRide;
    this.linAddLuggage = linAddLuggage;
    this.linFooter = linFooter;
    this.linNotes = linNotes;
    this.linPayment = linPayment;
    this.progressBar = progressBar;
    this.progressBarForAddress = progressBarForAddress;
    this.relFooter = relFooter;
    this.relLuggage = relLuggage;
    this.relPromo = relPromo;
    this.switchTrip = switchTrip;
    this.tvAddPaymentMethod = tvAddPaymentMethod;
    this.tvBookingFee = tvBookingFee;
    this.tvCancellationMessage = tvCancellationMessage;
    this.tvCapacity = tvCapacity;
    this.tvDestinationLocation = tvDestinationLocation;
    this.tvLuggage = tvLuggage;
    this.tvPromoCode = tvPromoCode;
    this.tvPromoCodeSuccess = tvPromoCodeSuccess;
    this.tvSourceLocation = tvSourceLocation;
    this.tvTime = tvTime;
    this.tvTripType = tvTripType;
    // The constructor makes no null checks, so each field holds exactly what the subclass passed.
    this.viewPickupLine = viewPickupLine;
  }
}
