/*
 * Base for a location-entry layout that keeps a submit button, a text field, a back icon, a
 * loading bar, an input wrapper and one included binding. The constructor registers that included
 * binding as a child, so its rebinds pass through this one.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telteren.core.widget.CustomButton;
import com.telteren.core.widget.CustomEditText;

public abstract class LocationInputBinding extends ViewDataBinding {
  public final CustomButton btnSubmit;
  public final CustomEditText etInput;
  /**
   * A nested binding, not a view; LocationSearchBinding fills it from the include listed in its
   * own static table.
   */
  public final PlacesResultsBinding includeToolbar;
  public final ImageView ivBack;
  public final ProgressBar pbLoading;
  public final TextInputLayout tilInput;
  protected LocationInputBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        CustomButton btnSubmit, CustomEditText etInput, PlacesResultsBinding includeToolbar,
        ImageView ivBack, ProgressBar pbLoading, TextInputLayout tilInput) {
    super(bindingComponent, root, localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etInput = etInput;
    this.includeToolbar = includeToolbar;
    setContainedBinding(this.includeToolbar);
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.tilInput = tilInput;
  }
}
