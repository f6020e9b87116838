/*
 * Binds a layout whose root is a CardView, using RideLocationBaseBinding for its four text views.
 * mapBindings fills five slots: the card in slot 0, then the source location, destination
 * location, distance and next ride time in slots 1 to 4. After construction, only mDirtyFlags
 * changes.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telteren.bookingnormal.R;

public class RideSummaryBinding extends RideLocationBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvSourceLocation, 1);
        sViewsWithIds.put(R.id.tvDestinationLocation, 2);
        sViewsWithIds.put(R.id.tvDistance, 3);
        sViewsWithIds.put(R.id.tvNextRideTime, 4);
    }

    private final android.support.v7.widget.CardView mRootCard;

    private long mDirtyFlags = -1;

    public RideSummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RideSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent lists the destination first, so the arguments run slots 2, 3 and 4, then slot
        // 1 for the source location. Changing an index here would wire a field to the wrong view.
        super(bindingComponent, root, 0
                , (com.telteren.core.widget.CustomTextView) bindings[2]
                , (com.telteren.core.widget.CustomTextView) bindings[3]
                , (com.telteren.core.widget.CustomTextView) bindings[4]
                , (com.telteren.core.widget.CustomTextView) bindings[1]
        );
        this.mRootCard = (android.support.v7.widget.CardView) bindings[0];
        this.mRootCard.setTag(null);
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
        // Reads the flag under the same lock that executeBindings uses to clear it, so it never
        // sees a clear that is only half done.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
