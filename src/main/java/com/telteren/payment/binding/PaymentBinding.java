/*
 * Holds typed references to a payment screen's widgets: an included toolbar binding, two images,
 * four linear layouts, two progress bars, a relative layout, two lists and two text labels. The
 * constructor stores each argument once in a public final field and registers the toolbar as a
 * contained binding, so the toolbar's rebind requests go to this binding.
 */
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

public abstract class PaymentBinding extends ViewDataBinding {
  public final ToolbarTitleBaseBinding toolbar;

  public final ImageView ivDone;

  public final ImageView ivDoneCard;

  public final LinearLayout llCards;

  public final LinearLayout llCash;

  public final LinearLayout llCreditCard;

  public final LinearLayout llMain;

  public final ProgressBar pbCreditCardProgress;

  public final ProgressBar pbWalletProgress;

  public final RelativeLayout relWallet;

  public final RecyclerView rvPayment;

  public final RecyclerView rvWallet;

  public final CustomTextView tvAddPaymentMethod;

  public final CustomTextView tvBottom;

  /**
   * Fourteen view arguments follow the local field count. The same type appears in runs (four
   * LinearLayouts, two ProgressBars, two RecyclerViews, two CustomTextViews), so swapping two of
   * one type compiles and runs without any error.
   */
  protected PaymentBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ToolbarTitleBaseBinding toolbar,
        ImageView ivDone, ImageView ivDoneCard, LinearLayout llCards,
        LinearLayout llCash, LinearLayout llCreditCard,
        LinearLayout llMain, ProgressBar pbCreditCardProgress,
        ProgressBar pbWalletProgress, RelativeLayout relWallet,
        RecyclerView rvPayment, RecyclerView rvWallet, CustomTextView tvAddPaymentMethod,
        CustomTextView tvBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.ivDone = ivDone;
    this.ivDoneCard = ivDoneCard;
    this.llCards = llCards;
    this.llCash = llCash;
    this.llCreditCard = llCreditCard;
    this.llMain = llMain;
    this.pbCreditCardProgress = pbCreditCardProgress;
    this.pbWalletProgress = pbWalletProgress;
    this.relWallet = relWallet;
    this.rvPayment = rvPayment;
    this.rvWallet = rvWallet;
    this.tvAddPaymentMethod = tvAddPaymentMethod;
    this.tvBottom = tvBottom;
  }
}
