/*
 * Base binding holding four text views as public final fields, for source and destination
 * locations, distance and next ride time. Each is assigned once in the constructor from views a
 * subclass has found, and localFieldCount is forwarded to ViewDataBinding unchanged.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.core.widget.CustomTextView;

public abstract class RideLocationBaseBinding extends ViewDataBinding {
    // views
    public final CustomTextView tvDestinationLocation;
    public final CustomTextView tvDistance;
    public final CustomTextView tvNextRideTime;
    public final CustomTextView tvSourceLocation;

    protected RideLocationBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CustomTextView tvDestinationLocation
            , CustomTextView tvDistance
            , CustomTextView tvNextRideTime
            , CustomTextView tvSourceLocation
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvDestinationLocation = tvDestinationLocation;
        this.tvDistance = tvDistance;
        this.tvNextRideTime = tvNextRideTime;
        this.tvSourceLocation = tvSourceLocation;
    }

}
