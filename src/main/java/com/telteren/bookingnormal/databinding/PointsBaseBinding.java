/*
 * Holds typed, final references to the points screen's views: a list, a toolbar and five text
 * views. A subclass finds the views and passes them to the constructor. No nested binding is
 * registered, so this class adds no update logic of its own.
 */
package com.telteren.bookingnormal.databinding;

public abstract class PointsBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView errorText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView redeemText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView remainingPointsText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView titleText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView totalPointsText;

    /**
     * The arguments are positional, and five of them share the CustomTextView type. Swapping two
     * of them still compiles but wires the wrong widget, so keep this order in step with the
     * subclass's casts.
     */
    protected PointsBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView, android.support.v7.widget.Toolbar toolbar, com.telteren.core.widget.CustomTextView errorText, com.telteren.core.widget.CustomTextView redeemText, com.telteren.core.widget.CustomTextView remainingPointsText, com.telteren.core.widget.CustomTextView titleText, com.telteren.core.widget.CustomTextView totalPointsText) {
        super(bindingComponent, root_, localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.errorText = errorText;
        this.redeemText = redeemText;
        this.remainingPointsText = remainingPointsText;
        this.titleText = titleText;
        this.totalPointsText = totalPointsText;
    }
}
