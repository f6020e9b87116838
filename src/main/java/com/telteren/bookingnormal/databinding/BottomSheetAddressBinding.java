/*
 * Declares the address bottom sheet's thirteen public view fields: six LinearLayouts, one
 * RecyclerView and six text views, each set once through the protected constructor.
 * ActivityEditLocationBinding holds an instance of it in its layoutToolbar field and registers it
 * as a contained binding.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class BottomSheetAddressBinding extends ViewDataBinding {

    /**
     * The sheet's own root is exposed as a public field, so callers can reach it directly.
     */
    public final LinearLayout rootLayout;
    public final LinearLayout linAddFavourite;
    public final LinearLayout shortcutsLayout;
    public final LinearLayout linLocHome;
    public final LinearLayout linLocWork;
    public final LinearLayout linSkipDestination;
    public final RecyclerView placesRecyclerView;
    public final CustomTextView homeTitle;
    public final CustomTextView workTitle;
    public final CustomTextView placeholderView;
    public final CustomTextView tvFavourite;
    public final CustomTextView homeAddress;
    public final CustomTextView workAddress;

    /**
     * The parameters mirror the field order one to one, so a subclass passing slot views must keep
     * this order. Swapping two LinearLayouts would still compile but would bind the wrong views.
     */
    protected BottomSheetAddressBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout rootLayout
            , LinearLayout linAddFavourite
            , LinearLayout shortcutsLayout
            , LinearLayout linLocHome
            , LinearLayout linLocWork
            , LinearLayout linSkipDestination
            , RecyclerView placesRecyclerView
            , CustomTextView homeTitle
            , CustomTextView workTitle
            , CustomTextView placeholderView
            , CustomTextView tvFavourite
            , CustomTextView homeAddress
            , CustomTextView workAddress
    ) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.linAddFavourite = linAddFavourite;
        this.shortcutsLayout = shortcutsLayout;
        this.linLocHome = linLocHome;
        this.linLocWork = linLocWork;
        this.linSkipDestination = linSkipDestination;
        this.placesRecyclerView = placesRecyclerView;
        this.homeTitle = homeTitle;
        this.workTitle = workTitle;
        this.placeholderView = placeholderView;
        this.tvFavourite = tvFavourite;
        this.homeAddress = homeAddress;
        this.workAddress = workAddress;
    }
}
