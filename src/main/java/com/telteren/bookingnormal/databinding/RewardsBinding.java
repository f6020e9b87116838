/*
 * Creates the rewards binding from an inflated root. mapBindings fills eight slots from
 * sViewsWithIds and the root, and the private constructor casts them into the fields of
 * RewardsBaseBinding. There are no includes and no bound expressions, so invalidateAll,
 * hasPendingBindings and executeBindings work only on one dirty flag guarded by the instance lock.
 */
package com.telteren.bookingnormal.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class RewardsBinding extends RewardsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so this table stays null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 7, and slot 0 is the root. For example, llPoints in slot 4
        // becomes pointsContainer, and tvTotalRewards in slot 3 becomes totalRewardsText.
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.toolbar, 1);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTitle, 2);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTotalRewards, 3);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.llPoints, 4);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvTotalPoints, 5);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.rvRewards, 6);
        sViewsWithIds.put(com.telteren.bookingnormal.AppResources.ViewIds.tvError, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public RewardsBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RewardsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no nested bindings, so localFieldCount is 0. Arguments follow the superclass
        // order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (com.telteren.core.widget.CustomTextView) bindings[7]
            , (com.telteren.core.widget.CustomTextView) bindings[2]
            , (com.telteren.core.widget.CustomTextView) bindings[5]
            , (com.telteren.core.widget.CustomTextView) bindings[3]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        // The root container has no id in the table; its tag is cleared after mapping.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the invalidate bit for a localFieldCount of 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flag decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // This only clears the flag; no view is updated here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
