/*
 * Exposes the home screen's views and its included logo toolbar binding as public final fields. A
 * subclass resolves them from the inflated tree and passes them in. The constructor registers the
 * toolbar binding as contained in this one, and the subclass then forwards invalidation, pending
 * checks and execution to it.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telteren.core.widget.CustomTextView;

public abstract class HomeBaseBinding extends ViewDataBinding {
    public final LinearLayout cardWhereTo;
    public final FloatingActionButton fabNormal;
    public final FloatingActionButton fabOutstation;
    public final FloatingActionButton fabRental;
    /**
     * ivCurrentLoc, linLocHome and linLocWork are typed FloatingActionButton, so code that uses
     * these fields gets button behaviour rather than plain views.
     */
    public final FloatingActionButton ivCurrentLoc;
    public final ImageView ivFutureRide;
    public final ImageView ivPin;
    public final FloatingActionButton linLocHome;
    public final FloatingActionButton linLocWork;
    public final LinearLayout llNormal;
    public final LinearLayout llOutstation;
    public final LinearLayout llPin;
    public final LinearLayout llRental;
    /**
     * This is a child binding, not a view, and it carries its own dirty state.
     */
    public final LogoToolbarBindingBase toolbarLogo;
    public final CustomTextView tvMarkerLabel;
    public final CustomTextView tvMarkerTime;
    public final CustomTextView tvPickup;
    public final View viewFloat;
    /**
     * The subclass fills these parameters in declaration order from scattered slots of its
     * bindings array, so reordering them here also means reordering the subclass's casts.
     */
    protected HomeBaseBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout cardWhereTo
        , FloatingActionButton fabNormal
        , FloatingActionButton fabOutstation
        , FloatingActionButton fabRental
        , FloatingActionButton ivCurrentLoc
        , ImageView ivFutureRide
        , ImageView ivPin
        , FloatingActionButton linLocHome
        , FloatingActionButton linLocWork
        , LinearLayout llNormal
        , LinearLayout llOutstation
        , LinearLayout llPin
        , LinearLayout llRental
        , LogoToolbarBindingBase toolbarLogo
        , CustomTextView tvMarkerLabel
        , CustomTextView tvMarkerTime
        , CustomTextView tvPickup
        , View viewFloat
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardWhereTo = cardWhereTo;
        this.fabNormal = fabNormal;
        this.fabOutstation = fabOutstation;
        this.fabRental = fabRental;
        this.ivCurrentLoc = ivCurrentLoc;
        this.ivFutureRide = ivFutureRide;
        this.ivPin = ivPin;
        this.linLocHome = linLocHome;
        this.linLocWork = linLocWork;
        this.llNormal = llNormal;
        this.llOutstation = llOutstation;
        this.llPin = llPin;
        this.llRental = llRental;
        this.toolbarLogo = toolbarLogo;
        // This runs right after the field is assigned, so the toolbar is registered as contained
        // as soon as this binding's constructor completes.
        setContainedBinding(this.toolbarLogo);
        this.tvMarkerLabel = tvMarkerLabel;
        this.tvMarkerTime = tvMarkerTime;
        this.tvPickup = tvPickup;
        this.viewFloat = viewFloat;
    }

}
