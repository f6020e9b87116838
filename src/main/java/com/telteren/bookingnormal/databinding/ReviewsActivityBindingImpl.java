/*
 * Fills ReviewsActivityBinding's fields from a layout whose root is a CoordinatorLayout.
 * mapBindings uses sViewsWithIds to place nine views with ids into slots 1 to 9 of a ten-slot
 * array, with the root in slot 0 and no includes. The constructor casts each slot into the
 * superclass, clears the root's tag, stores this binding on the root and marks everything dirty.
 * With no variables to bind, executeBindings only clears the single dirty bit.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.telteren.bookingnormal.R;
import com.telteren.core.widget.CustomTextView;

public class ReviewsActivityBindingImpl extends ReviewsActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBar, 1);
        // The view with id collapsing fills slot 2 and becomes the collapsingToolbar field, so the
        // field name and the layout id differ.
        sViewsWithIds.put(R.id.collapsing, 2);
        sViewsWithIds.put(R.id.ivProfilePicture, 3);
        sViewsWithIds.put(R.id.tvDriverName, 4);
        sViewsWithIds.put(R.id.tvRatings, 5);
        sViewsWithIds.put(R.id.tvReviews, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.rvReviews, 8);
        sViewsWithIds.put(R.id.tvNoItemsFound, 9);
    }

    private final CoordinatorLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ReviewsActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has ten slots: the root plus the nine ids in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ReviewsActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the superclass's parameter order. For example, rvReviews comes
        // from slot 8 and tvNoItemsFound from slot 9, as the id table assigns them.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (CollapsingToolbarLayout) bindings[2]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[8]
                , (Toolbar) bindings[7]
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[9]
                , (CustomTextView) bindings[5]
                , (CustomTextView) bindings[6]
        );
        // The root must be a CoordinatorLayout, or this cast throws. Its tag is then cleared,
        // since mapBindings no longer needs it.
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The dirty bit is reset under the lock, so a concurrent invalidateAll is either seen
            // before the reset or sets the bit again afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
