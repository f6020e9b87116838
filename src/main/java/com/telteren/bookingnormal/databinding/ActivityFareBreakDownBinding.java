/*
 * Declares the fare breakdown screen's public fields: a toolbar binding plus nine text views, four
 * of them paired with a Dollar-suffixed view. A subclass fills them in through the protected
 * constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;
import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class ActivityFareBreakDownBinding extends ViewDataBinding {

    public final ToolbarTitleBaseBinding layoutToolbar;
    public final CustomTextView tvBaseFare;
    public final CustomTextView tvMinimumFare;
    public final CustomTextView tvMinimumFareDollar;
    public final CustomTextView tvPerKmFare;
    public final CustomTextView tvPerKmFareDollar;
    public final CustomTextView tvPerMinuteFare;
    public final CustomTextView tvPerMinuteFareDollar;
    public final CustomTextView tvTotalFare;
    public final CustomTextView tvTotalFareDollar;

    /**
     * The parameter order differs from the Impl's slot order. tvBaseFare is second here but slot 4
     * there, and tvMinimumFare is third here but slot 2.
     */
    protected ActivityFareBreakDownBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ToolbarTitleBaseBinding layoutToolbar
            , CustomTextView tvBaseFare
            , CustomTextView tvMinimumFare
            , CustomTextView tvMinimumFareDollar
            , CustomTextView tvPerKmFare
            , CustomTextView tvPerKmFareDollar
            , CustomTextView tvPerMinuteFare
            , CustomTextView tvPerMinuteFareDollar
            , CustomTextView tvTotalFare
            , CustomTextView tvTotalFareDollar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutToolbar = layoutToolbar;
        // Registers this binding as the container of the toolbar binding. It reads the field, so
        // it must follow the assignment.
        setContainedBinding(this.layoutToolbar);
        this.tvBaseFare = tvBaseFare;
        this.tvMinimumFare = tvMinimumFare;
        this.tvMinimumFareDollar = tvMinimumFareDollar;
        this.tvPerKmFare = tvPerKmFare;
        this.tvPerKmFareDollar = tvPerKmFareDollar;
        this.tvPerMinuteFare = tvPerMinuteFare;
        this.tvPerMinuteFareDollar = tvPerMinuteFareDollar;
        this.tvTotalFare = tvTotalFare;
        this.tvTotalFareDollar = tvTotalFareDollar;
    }
}
