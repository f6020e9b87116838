/*
 * Holds the views of a wallet screen: an included toolbar binding, a balance line, a
 * withdraw-money text, a low-balance group with its message, a RecyclerView, an empty-state group
 * with its image and text, and a ProgressBar. A subclass resolves the views and passes them in,
 * and the constructor stores each one as a public final field. The toolbar is registered as a
 * contained binding, so its rebind requests go through this parent.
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

public abstract class WalletBalanceBaseBinding extends ViewDataBinding {

    public final ToolbarBaseBinding toolbarBinding;
    public final ImageView ivNoTrips;
    public final LinearLayout linLowBalance;
    public final ProgressBar pbProgress;
    public final RecyclerView recycler;
    public final RelativeLayout rlNoTrips;
    public final CustomTextView tvLowBalanceMessage;
    public final CustomTextView tvNoItemsFound;
    public final CustomTextView tvWalletBalance;
    public final CustomTextView tvWithdrawMoney;

    protected WalletBalanceBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       ToolbarBaseBinding toolbarBinding, ImageView ivNoTrips, LinearLayout linLowBalance, ProgressBar pbProgress, RecyclerView recycler, RelativeLayout rlNoTrips, CustomTextView tvLowBalanceMessage, CustomTextView tvNoItemsFound, CustomTextView tvWalletBalance, CustomTextView tvWithdrawMoney
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // This runs after the field has been assigned, so the toolbar binding that is registered
        // is the same one that callers reach through toolbarBinding.
        setContainedBinding(toolbarBinding);
        this.ivNoTrips = ivNoTrips;
        this.linLowBalance = linLowBalance;
        this.pbProgress = pbProgress;
        this.recycler = recycler;
        this.rlNoTrips = rlNoTrips;
        this.tvLowBalanceMessage = tvLowBalanceMessage;
        this.tvNoItemsFound = tvNoItemsFound;
        this.tvWalletBalance = tvWalletBalance;
        this.tvWithdrawMoney = tvWithdrawMoney;
    }
}
