/*
 * Base binding that stores six CustomTextView references as public final fields, each set once in
 * the constructor: an amount, a cab name and number, a reach-by text, and a time split into a
 * value and an AM/PM part. A subclass finds the views and passes them in, and localFieldCount goes
 * straight to ViewDataBinding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class FareDetailBaseBinding extends ViewDataBinding {
    // views
    public final CustomTextView tvAmount;
    public final CustomTextView tvCabName;
    public final CustomTextView tvCabNo;
    public final CustomTextView tvReachBy;
    public final CustomTextView tvTime;
    public final CustomTextView tvTimeAMPM;

    protected FareDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView tvAmount
            , CustomTextView tvCabName
            , CustomTextView tvCabNo
            , CustomTextView tvReachBy
            , CustomTextView tvTime
            , CustomTextView tvTimeAMPM
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvAmount = tvAmount;
        this.tvCabName = tvCabName;
        this.tvCabNo = tvCabNo;
        this.tvReachBy = tvReachBy;
        this.tvTime = tvTime;
        this.tvTimeAMPM = tvTimeAMPM;
    }

}
