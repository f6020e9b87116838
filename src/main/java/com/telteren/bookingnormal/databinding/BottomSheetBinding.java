/*
 * Base for a bottom-sheet binding that keeps a current-location button, a call button and two
 * included bindings. The constructor registers both included bindings as children, so their
 * rebinds go through this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.telteren.core.widget.CustomButton;

public abstract class BottomSheetBinding extends ViewDataBinding {
  public final RideStatusBinding includeToolbar;
  public final FloatingActionButton ivCurrentLoc;
  public final CustomButton linCall;
  /**
   * Declared after linCall and set last in the constructor. OnRideSheetBinding fills it from slot
   * 2, and fills includeToolbar from slot 3.
   */
  public final ToolbarBindingBase includeSheet;
  protected BottomSheetBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        RideStatusBinding includeToolbar, FloatingActionButton ivCurrentLoc, CustomButton linCall,
        ToolbarBindingBase includeSheet) {
    super(bindingComponent, root, localFieldCount);
    this.includeToolbar = includeToolbar;
    setContainedBinding(this.includeToolbar);
    this.ivCurrentLoc = ivCurrentLoc;
    this.linCall = linCall;
    this.includeSheet = includeSheet;
    setContainedBinding(this.includeSheet);
  }
}
