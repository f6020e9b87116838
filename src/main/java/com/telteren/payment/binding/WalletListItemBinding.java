/*
 * Holds typed references to a wallet list row's image and its amount, description and title
 * labels. The row has no included layout, so the constructor only stores the four views and
 * registers no contained binding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class WalletListItemBinding extends ViewDataBinding {
  public final ImageView walletImage;

  public final CustomTextView amountText;

  public final CustomTextView descriptionText;

  public final CustomTextView titleText;

  protected WalletListItemBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageView walletImage, CustomTextView amountText,
        CustomTextView descriptionText, CustomTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walletImage = walletImage;
    this.amountText = amountText;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }
}
