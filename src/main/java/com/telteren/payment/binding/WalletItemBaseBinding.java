/*
 * Holds the views of a wallet row, a wallet icon, a title, an amount and a done tick, as public
 * final fields that callers fill in directly. A subclass resolves them from its layout and passes
 * them in, along with the observed-field count that is forwarded to ViewDataBinding.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class WalletItemBaseBinding extends ViewDataBinding {

    public final ImageView ivDone;
    public final ImageView ivWallet;
    public final CustomTextView tvAmount;
    public final CustomTextView tvTitle;

    protected WalletItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivDone, ImageView ivWallet, CustomTextView tvAmount, CustomTextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivDone = ivDone;
        this.ivWallet = ivWallet;
        this.tvAmount = tvAmount;
        this.tvTitle = tvTitle;
    }
}
