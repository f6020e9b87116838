/*
 * Exposes the three views of an error list layout, its root LinearLayout, a RecyclerView and an
 * error text view, as public final fields set once by the subclass constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class ErrorListBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final RecyclerView recycler;

  public final CustomTextView tvError;

  protected ErrorListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, RecyclerView recycler, CustomTextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.tvError = tvError;
  }
}
