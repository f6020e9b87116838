/*
 * Exposes the included toolbar's binding, the linear layout that contains it, a tab layout and a
 * view pager as public final fields, each assigned once by the constructor.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.payment.binding.ToolbarTitleBaseBinding;

public abstract class YourTripsBindingBase extends ViewDataBinding {

    public final ToolbarTitleBaseBinding toolbar;

    public final LinearLayout container;

    public final TabLayout tabsYourTrips;

    public final ViewPager vpYourTrips;

    protected YourTripsBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ToolbarTitleBaseBinding toolbar, LinearLayout container, TabLayout tabsYourTrips
        , ViewPager vpYourTrips) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        // Registers the toolbar binding as contained, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.toolbar);
        this.container = container;
        this.tabsYourTrips = tabsYourTrips;
        this.vpYourTrips = vpYourTrips;
    }

}
