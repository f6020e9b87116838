/*
 * Holds typed, final references to the rewards screen's views: a points container, the rewards
 * list, a toolbar and four text views. A subclass finds the views and passes them to the
 * constructor once. There are no nested bindings, so nothing is registered as contained and the
 * class carries no update state.
 */
package com.telteren.bookingnormal.databinding;

public abstract class RewardsBaseBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout pointsContainer;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView rewardsList;

    @android.support.annotation.NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView errorText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView titleText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView totalPointsText;

    @android.support.annotation.NonNull
    public final com.telteren.core.widget.CustomTextView totalRewardsText;

    /**
     * The arguments are positional, and four of them share the CustomTextView type. A subclass
     * that swaps two of them still compiles but wires the wrong widget, so every cast must match
     * this order.
     */
    protected RewardsBaseBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root_, int localFieldCount
        , android.widget.LinearLayout pointsContainer, android.support.v7.widget.RecyclerView rewardsList, android.support.v7.widget.Toolbar toolbar, com.telteren.core.widget.CustomTextView errorText, com.telteren.core.widget.CustomTextView titleText, com.telteren.core.widget.CustomTextView totalPointsText, com.telteren.core.widget.CustomTextView totalRewardsText) {
        super(bindingComponent, root_, localFieldCount);
        this.pointsContainer = pointsContainer;
        this.rewardsList = rewardsList;
        this.toolbar = toolbar;
        this.errorText = errorText;
        this.titleText = titleText;
        this.totalPointsText = totalPointsText;
        this.totalRewardsText = totalRewardsText;
    }
}
