package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;

/**
 * Base binding for a layout with a toolbar and paired images, layouts, progress bars, lists and
 * text views.
 */
public abstract class PaymentBinding extends ViewDataBinding {
  public final ToolbarTitleBaseBinding toolbar;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final LinearLayout fourthLayout;

  public final ProgressBar firstProgress;

  public final ProgressBar secondProgress;

  public final RelativeLayout contentLayout;

  public final RecyclerView firstList;

  public final RecyclerView secondList;

  public final CustomTextView titleText;

  public final CustomTextView subtitleText;

  /**
   * Each pair of views shares a type, and there are four LinearLayouts. Swapping two arguments of
   * the same type compiles and silently exchanges the fields.
   */
  protected PaymentBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ToolbarTitleBaseBinding toolbar,
        ImageView firstImage, ImageView secondImage, LinearLayout firstLayout,
        LinearLayout secondLayout, LinearLayout thirdLayout,
        LinearLayout fourthLayout, ProgressBar firstProgress,
        ProgressBar secondProgress, RelativeLayout contentLayout,
        RecyclerView firstList, RecyclerView secondList, CustomTextView titleText,
        CustomTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    // Registers the toolbar as a contained binding. It must follow the assignment just above.
    setContainedBinding(this.toolbar);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.firstProgress = firstProgress;
    this.secondProgress = secondProgress;
    this.contentLayout = contentLayout;
    this.firstList = firstList;
    this.secondList = secondList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
