/*
 * Holds typed references to the reviews screen: an app bar with a collapsing toolbar, a profile
 * picture, driver name, ratings and reviews text views, a toolbar, the reviews RecyclerView and a
 * no-items text. There are no included layouts, so every field is a plain view and no contained
 * binding is registered. A concrete subclass finds the views and passes them to the constructor,
 * which only stores them.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.telteren.core.widget.CustomTextView;

public abstract class ReviewsActivityBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView ivProfilePicture;
    public final RecyclerView rvReviews;
    public final Toolbar toolbar;
    public final CustomTextView tvDriverName;
    public final CustomTextView tvNoItemsFound;
    public final CustomTextView tvRatings;
    public final CustomTextView tvReviews;

    /**
     * Parameters follow field order. The caller must supply them in this order, because four of
     * them share the CustomTextView type and a swap would not fail a cast.
     */
    protected ReviewsActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppBarLayout appBar
            , CollapsingToolbarLayout collapsingToolbar
            , ImageView ivProfilePicture
            , RecyclerView rvReviews
            , Toolbar toolbar
            , CustomTextView tvDriverName
            , CustomTextView tvNoItemsFound
            , CustomTextView tvRatings
            , CustomTextView tvReviews
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.ivProfilePicture = ivProfilePicture;
        this.rvReviews = rvReviews;
        this.toolbar = toolbar;
        this.tvDriverName = tvDriverName;
        this.tvNoItemsFound = tvNoItemsFound;
        this.tvRatings = tvRatings;
        this.tvReviews = tvReviews;
    }
}
