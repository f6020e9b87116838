/*
 * Holds the views of a swipeable card row as public final fields: the SwipeLayout, the front card
 * with its number, date and tick, and the hidden default and delete panels. A subclass resolves
 * the views, passes them in with the observed-field count and reaches them afterwards through
 * these fields.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.telteren.core.widget.CustomTextView;

public abstract class SwipeCardBaseBinding extends ViewDataBinding {

    public final ImageView ivDone;
    public final LinearLayout linCard;
    public final LinearLayout llDefault;
    public final LinearLayout llDelete;
    public final LinearLayout llView;
    /**
     * This field may hold the layout's root view; SwipeCardBinding passes its slot 0 root here
     * instead of keeping a separate field.
     */
    public final SwipeLayout swipeLayout;
    public final CustomTextView tvCardNo;
    public final CustomTextView tvDate;

    protected SwipeCardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView ivDone, LinearLayout linCard, LinearLayout llDefault, LinearLayout llDelete, LinearLayout llView, SwipeLayout swipeLayout, CustomTextView tvCardNo, CustomTextView tvDate) {
        super(bindingComponent, root, localFieldCount);
        this.ivDone = ivDone;
        this.linCard = linCard;
        this.llDefault = llDefault;
        this.llDelete = llDelete;
        this.llView = llView;
        this.swipeLayout = swipeLayout;
        this.tvCardNo = tvCardNo;
        this.tvDate = tvDate;
    }
}
