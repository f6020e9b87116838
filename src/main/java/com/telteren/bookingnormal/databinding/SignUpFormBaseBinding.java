/*
 * Holds typed, final references to the sign-up form: a button, a card, source and destination text
 * fields with their TextInputLayout wrappers, a container, a progress bar, a rider text view and
 * two nested bindings. A subclass passes them all to the constructor once. The transparent toolbar
 * and the bottom-sheet address layout are bindings rather than views, and both are registered as
 * contained so that they are driven through this one.
 */
package com.telteren.bookingnormal.databinding;

public abstract class SignUpFormBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomButton button;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.CardView card;

    /**
     * etDestinationLocation and etSourceLocation share a type, as do the two TextInputLayouts.
     * Only the constructor's argument order keeps each field on its own widget.
     */
    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomEditText etDestinationLocation;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomEditText etSourceLocation;

    @android.support.annotation.NonNull
    public final com.telteren.bookingnormal.databinding.ToolbarBindingBase toolbarTransparent;

    @android.support.annotation.NonNull
    public final BottomSheetAddressBinding includedLayout;

    @android.support.annotation.NonNull
    public final android.widget.LinearLayout container;

    @android.support.annotation.NonNull
    public final android.widget.ProgressBar progressBar;

    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout tilDestinationLocation;

    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputLayout tilSourceLocation;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView tvRider;

    protected SignUpFormBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , com.telteren.core.widget.CustomButton button, android.support.v7.widget.CardView card, com.telteren.core.widget.CustomEditText etDestinationLocation, com.telteren.core.widget.CustomEditText etSourceLocation, com.telteren.bookingnormal.databinding.ToolbarBindingBase toolbarTransparent, BottomSheetAddressBinding includedLayout, android.widget.LinearLayout container, android.widget.ProgressBar progressBar, android.support.design.widget.TextInputLayout tilDestinationLocation, android.support.design.widget.TextInputLayout tilSourceLocation, com.telteren.core.widget.CustomTextView tvRider) {
        super(bindingComponent, root_, localFieldCount);
        this.button = button;
        this.card = card;
        this.etDestinationLocation = etDestinationLocation;
        this.etSourceLocation = etSourceLocation;
        this.toolbarTransparent = toolbarTransparent;
        // Each nested binding is registered right after its field is set, because the call reads
        // the field; the plain views skip this step.
        setContainedBinding(this.toolbarTransparent);
        this.includedLayout = includedLayout;
        setContainedBinding(this.includedLayout);
        this.container = container;
        this.progressBar = progressBar;
        this.tilDestinationLocation = tilDestinationLocation;
        this.tilSourceLocation = tilSourceLocation;
        this.tvRider = tvRider;
    }
}
