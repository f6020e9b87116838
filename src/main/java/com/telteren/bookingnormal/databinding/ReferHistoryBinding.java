/*
 * Holds a list layout's views: a RecyclerView, an error text and an included toolbar binding. A
 * subclass sets each one once through the protected constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarBaseBinding;

public abstract class ReferHistoryBinding extends ViewDataBinding {


    // views
    public final RecyclerView rvReferHistory;
    public final ToolbarBaseBinding layoutToolbar;
    public final CustomTextView tvError;

    protected ReferHistoryBinding(
            DataBindingComponent bindingComponent
            , View root
            , int localFieldCount
            , RecyclerView rvReferHistory
            , ToolbarBaseBinding layoutToolbar
            , CustomTextView tvError
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rvReferHistory = rvReferHistory;
        this.layoutToolbar = layoutToolbar;
        // Links the toolbar binding to this one as its container, so its rebinds follow this
        // binding's schedule.
        setContainedBinding(this.layoutToolbar);
        this.tvError = tvError;
    }

}
