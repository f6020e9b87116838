/*
 * Exposes the views of a bottom sheet that breaks down an outstation fare: package fare, distance,
 * time, driver allowance per day, per-night charges and total fare, under a root LinearLayout. The
 * fields are public and final, and they are set once by the subclass constructor from the views it
 * finds in the inflated layout.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class LayoutBottomSheetOutstationFareBreakdownBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final CustomTextView tvDistance;

  public final CustomTextView tvDriverAllowancePerDay;

  public final CustomTextView tvPackageFare;

  public final CustomTextView tvPerNightCharges;

  public final CustomTextView tvTime;

  public final CustomTextView tvTotalFare;

  /**
   * The parameters come in alphabetical order of field name, not in layout order, so the subclass
   * has to cast slots out of sequence to match them.
   */
  protected LayoutBottomSheetOutstationFareBreakdownBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, CustomTextView tvDistance, CustomTextView tvDriverAllowancePerDay,
      CustomTextView tvPackageFare, CustomTextView tvPerNightCharges, CustomTextView tvTime,
      CustomTextView tvTotalFare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvDistance = tvDistance;
    this.tvDriverAllowancePerDay = tvDriverAllowancePerDay;
    this.tvPackageFare = tvPackageFare;
    this.tvPerNightCharges = tvPerNightCharges;
    this.tvTime = tvTime;
    this.tvTotalFare = tvTotalFare;
  }
}
