/*
 * Holds the views of a list screen that has an empty state: an included toolbar binding, a
 * RecyclerView, an empty-state group with its image and text, and a ProgressBar. A subclass
 * resolves these views and passes them in, and the constructor stores each one as a public final
 * field. The toolbar is registered as a child binding, so its rebinds follow this binding's
 * rebinds.
 */
package com.telteren.payment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class NoTripsBaseBinding extends ViewDataBinding {

    public final ToolbarBaseBinding toolbarBinding;
    public final ImageView ivNoTrips;
    public final ProgressBar pbProgress;
    public final RecyclerView recycler;
    public final RelativeLayout rlNoTrips;
    public final CustomTextView tvNoItemsFound;

    protected NoTripsBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 ToolbarBaseBinding toolbarBinding, ImageView ivNoTrips, ProgressBar pbProgress, RecyclerView recycler, RelativeLayout rlNoTrips, CustomTextView tvNoItemsFound
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // This is called right after the field is set, so the included toolbar binding is tied to
        // this binding as its container, and the toolbar's rebind requests are routed through this
        // one.
        setContainedBinding(toolbarBinding);
        this.ivNoTrips = ivNoTrips;
        this.pbProgress = pbProgress;
        this.recycler = recycler;
        this.rlNoTrips = rlNoTrips;
        this.tvNoItemsFound = tvNoItemsFound;
    }
}
