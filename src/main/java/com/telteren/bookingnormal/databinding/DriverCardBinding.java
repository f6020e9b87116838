/*
 * Holds direct references to the views of a driver card: a photo, a tag icon, a rating frame and
 * six text fields. This abstract class only stores the views. DriverCardBindingImpl finds them in
 * the inflated tree and passes them in, and RideStatusBinding uses this type for its included
 * driver section.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class DriverCardBinding extends ViewDataBinding {
  public final ImageView ivDriverImage;

  public final ImageView ivTag;

  public final FrameLayout relRating;

  public final CustomTextView tvCabType;

  public final CustomTextView tvCarNo;

  public final CustomTextView tvCashID;

  public final CustomTextView tvDriverName;

  public final CustomTextView tvNotes;

  public final CustomTextView tvRatings;

  /**
   * Each view argument is stored once in a public final field, so callers read the views directly
   * and can never swap them out.
   */
  protected DriverCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDriverImage, ImageView ivTag, FrameLayout relRating, CustomTextView tvCabType,
      CustomTextView tvCarNo, CustomTextView tvCashID, CustomTextView tvDriverName,
      CustomTextView tvNotes, CustomTextView tvRatings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDriverImage = ivDriverImage;
    this.ivTag = ivTag;
    this.relRating = relRating;
    this.tvCabType = tvCabType;
    this.tvCarNo = tvCarNo;
    this.tvCashID = tvCashID;
    this.tvDriverName = tvDriverName;
    this.tvNotes = tvNotes;
    this.tvRatings = tvRatings;
  }
}
