/*
 * Exposes the views of a future-ride panel: a title, date and time text views, and a button. All
 * four are public final fields filled once by FutureRideBindingImpl's constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomTextView;

public abstract class FutureRideBinding extends ViewDataBinding {
  public final CustomButton btnSetPickWindow;

  public final CustomTextView tvFutureRideDate;

  public final CustomTextView tvFutureRideTime;

  public final CustomTextView tvTitle;

  /**
   * The argument order here must match the casts in the subclass, since each view is assigned by
   * position.
   */
  protected FutureRideBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnSetPickWindow, CustomTextView tvFutureRideDate, CustomTextView tvFutureRideTime,
      CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetPickWindow = btnSetPickWindow;
    this.tvFutureRideDate = tvFutureRideDate;
    this.tvFutureRideTime = tvFutureRideTime;
    this.tvTitle = tvTitle;
  }
}
